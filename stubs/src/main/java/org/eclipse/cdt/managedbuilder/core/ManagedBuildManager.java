/*
 * Stand-in for CDT's ManagedBuildManager: the tool chains contributed to the extension point
 * org.eclipse.cdt.managedbuilder.core.buildDefinitions, and the configurations behind
 * configuration descriptions.
 */
package org.eclipse.cdt.managedbuilder.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class ManagedBuildManager {

	private static final String BUILD_DEFINITIONS = "org.eclipse.cdt.managedbuilder.core.buildDefinitions";

	private static final Map<String, IToolChain> toolChains = new HashMap<>();

	private static final Random random = new Random();

	/**
	 * Nothing here reads the managed project back, so the build information does not keep it.
	 */
	public static IManagedBuildInfo createBuildInfo(IResource resource) {
		return managedProject -> {
		};
	}

	public static int getRandomNumber() {
		return random.nextInt(Integer.MAX_VALUE);
	}

	/**
	 * The tool chain of the given id, made once from its toolChain element; null for an unknown id.
	 */
	public static synchronized IToolChain getExtensionToolChain(String id) {
		if (!toolChains.containsKey(id)) {
			for (IConfigurationElement element : Platform.getExtensionRegistry()
					.getConfigurationElementsFor(BUILD_DEFINITIONS)) {
				if ("toolChain".equals(element.getName()) && id.equals(element.getAttribute("id"))) {
					toolChains.put(id, new ToolChain(element));
				}
			}
		}
		return toolChains.get(id);
	}

	/**
	 * A managed build configuration is the data of its configuration description.
	 */
	public static IConfiguration getConfigurationForDescription(ICConfigurationDescription cfg) {
		return cfg != null && cfg.getConfigurationData() instanceof IConfiguration
				? (IConfiguration) cfg.getConfigurationData()
				: null;
	}
}
