/*
 * Stand-in for CDT's ManagedProject: the managed build model of a project description.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.core.resources.IResource;

public class ManagedProject implements IManagedProject {

	private final ICProjectDescription description;

	public ManagedProject(ICProjectDescription description) {
		this.description = description;
	}

	public IResource getOwner() {
		return description.getProject();
	}
}
