/*
 * Stand-in for the platform plug-in's PlatformNature: the nature that marks a platform project.
 */
package fr.ac6.platform.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

public class PlatformNature implements IProjectNature {

	public static final String NATURE_ID = "fr.ac6.platform.core.platformNature";

	private IProject project;

	public static boolean hasNature(IProject project) {
		try {
			return project.hasNature(NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
