/*
 * Stand-in for CDT's ICConfigurationDescription: one build configuration of a project.
 */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;

public interface ICConfigurationDescription {

	String getId();

	String getName();

	CConfigurationData getConfigurationData();
}
