/*
 * Stand-in for CDT's IConfigurationEnvironmentVariableSupplier: a tool chain's
 * configurationEnvironmentSupplier, asked when a configuration's build environment is read.
 */
package org.eclipse.cdt.managedbuilder.envvar;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;

public interface IConfigurationEnvironmentVariableSupplier {

	IBuildEnvironmentVariable getVariable(String variableName, IConfiguration configuration,
			IEnvironmentVariableProvider provider);

	IBuildEnvironmentVariable[] getVariables(IConfiguration configuration, IEnvironmentVariableProvider provider);
}
