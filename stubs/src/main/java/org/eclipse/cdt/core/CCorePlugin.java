/*
 * Stand-in for CDT's CCorePlugin (Eclipse C/C++ tooling): creates C projects and keeps the
 * contributed build environment in memory.
 */
package org.eclipse.cdt.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.envvar.IContributedEnvironment;
import org.eclipse.cdt.core.envvar.IEnvironmentVariable;
import org.eclipse.cdt.core.envvar.IEnvironmentVariableManager;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.envvar.IConfigurationEnvironmentVariableSupplier;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CCorePlugin {

	private static final CCorePlugin plugin = new CCorePlugin();

	private final EnvironmentManager environmentManager = new EnvironmentManager();

	public static CCorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Creates the project with the given description and opens it.
	 */
	public IProject createCDTProject(IProjectDescription description, IProject project, IProgressMonitor monitor)
			throws CoreException {
		project.create(description, monitor);
		project.open(monitor);
		return project;
	}

	public IEnvironmentVariableManager getBuildEnvironmentManager() {
		return environmentManager;
	}

	/**
	 * The build environment: the contributed variables, name to value for each configuration
	 * description. Only replacing a value is supported.
	 */
	private static class EnvironmentManager implements IEnvironmentVariableManager, IContributedEnvironment {

		private final Map<ICConfigurationDescription, Map<String, String>> variables = new HashMap<>();

		public IContributedEnvironment getContributedEnvironment() {
			return this;
		}

		/**
		 * As the build does, asks the configurationEnvironmentSupplier of the configuration's tool
		 * chain first, then the contributed environment.
		 */
		public IEnvironmentVariable getVariable(String name, ICConfigurationDescription cfg, boolean resolveMacros) {
			IConfiguration configuration = ManagedBuildManager.getConfigurationForDescription(cfg);
			if (configuration != null) {
				IConfigurationEnvironmentVariableSupplier supplier = configuration.getToolChain()
						.getEnvironmentVariableSupplier();
				IEnvironmentVariable variable = supplier == null ? null
						: supplier.getVariable(name, configuration, null);
				if (variable != null) {
					return variable;
				}
			}
			return getVariable(name, cfg);
		}

		public synchronized IEnvironmentVariable addVariable(String name, String value, int op, String delimiter,
				ICConfigurationDescription cfg) {
			variables.computeIfAbsent(cfg, key -> new HashMap<>()).put(name, value);
			return getVariable(name, cfg);
		}

		public synchronized IEnvironmentVariable getVariable(String name, ICConfigurationDescription cfg) {
			Map<String, String> values = variables.get(cfg);
			if (values == null || !values.containsKey(name)) {
				return null;
			}
			String value = values.get(name);
			return () -> value;
		}
	}
}
