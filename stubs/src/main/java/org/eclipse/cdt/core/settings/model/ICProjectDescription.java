/*
 * Stand-in for CDT's ICProjectDescription: a project's build configurations.
 */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Declares only part of CDT's interface, with no setActiveConfiguration.
 */
public interface ICProjectDescription {

	IProject getProject();

	ICConfigurationDescription getActiveConfiguration();

	ICConfigurationDescription[] getConfigurations();

	ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data)
			throws CoreException;
}
