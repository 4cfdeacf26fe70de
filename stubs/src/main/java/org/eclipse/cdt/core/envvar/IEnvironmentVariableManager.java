/*
 * Stand-in for CDT's IEnvironmentVariableManager: the build environment of a configuration.
 */
package org.eclipse.cdt.core.envvar;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;

public interface IEnvironmentVariableManager {

	IContributedEnvironment getContributedEnvironment();

	IEnvironmentVariable getVariable(String name, ICConfigurationDescription cfg, boolean resolveMacros);
}
