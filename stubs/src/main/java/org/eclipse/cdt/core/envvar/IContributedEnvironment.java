/*
 * Stand-in for CDT's IContributedEnvironment: the variables set on each configuration.
 */
package org.eclipse.cdt.core.envvar;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;

public interface IContributedEnvironment {

	IEnvironmentVariable addVariable(String name, String value, int op, String delimiter,
			ICConfigurationDescription cfg);

	IEnvironmentVariable getVariable(String name, ICConfigurationDescription cfg);
}
