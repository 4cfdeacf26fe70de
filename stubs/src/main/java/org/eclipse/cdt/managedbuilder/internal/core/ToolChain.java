/*
 * Stand-in for CDT's ToolChain: a toolChain element of the buildDefinitions extension point, with
 * its builder and its configurationEnvironmentSupplier.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.envvar.IConfigurationEnvironmentVariableSupplier;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class ToolChain implements IToolChain {

	private static final String SUPPLIER = "configurationEnvironmentSupplier";

	private final String id;

	final String builderId;

	private IConfigurationEnvironmentVariableSupplier supplier;

	public ToolChain(IConfigurationElement element) {
		id = element.getAttribute("id");
		IConfigurationElement[] builders = element.getChildren("builder");
		// Only the element's own first builder child counts, so a toolChain that takes its builder
		// from its superClass, as CDT allows, gets null here.
		builderId = builders.length > 0 ? builders[0].getAttribute("id") : null;
		try {
			if (element.getAttribute(SUPPLIER) != null) {
				supplier = (IConfigurationEnvironmentVariableSupplier) element.createExecutableExtension(SUPPLIER);
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public String getBaseId() {
		return id;
	}

	public IConfigurationEnvironmentVariableSupplier getEnvironmentVariableSupplier() {
		return supplier;
	}
}
