/*
 * Stand-in for the platform plug-in's PlatformNature: the nature that marks a platform project.
 */
package fr.ac6.platform.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class PlatformNature {

	public static final String NATURE_ID = "fr.ac6.platform.core.platformNature";

	public static boolean hasNature(IProject project) {
		try {
			return project.hasNature(NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}
}
