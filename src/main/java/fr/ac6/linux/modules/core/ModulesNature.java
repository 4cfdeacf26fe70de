package fr.ac6.linux.modules.core;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The nature of a kernel modules project.
 */
public class ModulesNature implements IProjectNature {

	public static final String NATURE_ID = "fr.ac6.linux.modules.modulesNature"; //$NON-NLS-1$

	private IProject project;

	/**
	 * Adds the Modules nature to the project, keeping its other natures.
	 * 
	 * @param project The project
	 * @param monitor The progress monitor
	 * @throws CoreException When the project description can't be changed
	 */
	public static void addNature(IProject project, IProgressMonitor monitor) throws CoreException {
		if (!project.hasNature(NATURE_ID)) {
			IProjectDescription description = project.getDescription();
			String[] natures = Arrays.copyOf(description.getNatureIds(), description.getNatureIds().length + 1);
			natures[natures.length - 1] = NATURE_ID;
			description.setNatureIds(natures);
			project.setDescription(description, monitor);
		}
	}

	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
