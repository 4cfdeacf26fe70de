/*
 * Stand-in for CDT's CConfigurationData: the data a build system gives a configuration.
 */
package org.eclipse.cdt.core.settings.model.extension;

public abstract class CConfigurationData {

	public abstract String getId();

	public abstract String getName();
}
