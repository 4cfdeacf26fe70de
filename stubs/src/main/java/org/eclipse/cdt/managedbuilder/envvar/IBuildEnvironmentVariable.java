/*
 * Stand-in for CDT's IBuildEnvironmentVariable.
 */
package org.eclipse.cdt.managedbuilder.envvar;

import org.eclipse.cdt.core.envvar.IEnvironmentVariable;

public interface IBuildEnvironmentVariable extends IEnvironmentVariable {
}
