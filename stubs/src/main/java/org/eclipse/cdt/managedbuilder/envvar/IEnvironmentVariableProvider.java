/*
 * Stand-in for CDT's IEnvironmentVariableProvider.
 */
package org.eclipse.cdt.managedbuilder.envvar;

public interface IEnvironmentVariableProvider {
}
