/*
 * Stand-in for CDT's IToolChain.
 */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.managedbuilder.envvar.IConfigurationEnvironmentVariableSupplier;

/**
 * Declares two of CDT's many methods.
 */
public interface IToolChain {

	String getBaseId();

	IConfigurationEnvironmentVariableSupplier getEnvironmentVariableSupplier();
}
