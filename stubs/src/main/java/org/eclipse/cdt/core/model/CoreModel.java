/*
 * Stand-in for CDT's CoreModel and its project description manager: one project description per
 * project, kept in memory. The first configuration of a description is its active one.
 */
package org.eclipse.cdt.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.resources.IProject;

public class CoreModel implements ICProjectDescriptionManager {

	private static final CoreModel model = new CoreModel();

	private final Map<IProject, ICProjectDescription> descriptions = new HashMap<>();

	public static CoreModel getDefault() {
		return model;
	}

	public ICProjectDescriptionManager getProjectDescriptionManager() {
		return this;
	}

	public synchronized ICProjectDescription getProjectDescription(IProject project) {
		return descriptions.get(project);
	}

	/**
	 * The write flag is ignored and the stored description itself comes back, so edits take effect
	 * without setProjectDescription, whereas CDT gives a writable copy only when write is true.
	 */
	public ICProjectDescription getProjectDescription(IProject project, boolean write) {
		return getProjectDescription(project);
	}

	/**
	 * Makes a description without configurations.
	 */
	public ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists) {
		// loadIfExists is ignored and a new empty description is always made, unlike CDT, which
		// loads the existing one when the flag is true.
		return new ProjectDescription(project);
	}

	public synchronized void setProjectDescription(IProject project, ICProjectDescription description) {
		descriptions.put(project, description);
	}

	private static class ProjectDescription implements ICProjectDescription {

		private final IProject project;

		private final List<ICConfigurationDescription> configurations = new ArrayList<>();

		ProjectDescription(IProject project) {
			this.project = project;
		}

		public IProject getProject() {
			return project;
		}

		public ICConfigurationDescription getActiveConfiguration() {
			return configurations.isEmpty() ? null : configurations.get(0);
		}

		public ICConfigurationDescription[] getConfigurations() {
			return configurations.toArray(new ICConfigurationDescription[0]);
		}

		public ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data) {
			ICConfigurationDescription configuration = new ConfigurationDescription(data);
			configurations.add(configuration);
			return configuration;
		}
	}

	private static class ConfigurationDescription implements ICConfigurationDescription {

		private final CConfigurationData data;

		ConfigurationDescription(CConfigurationData data) {
			this.data = data;
		}

		public String getId() {
			return data.getId();
		}

		public String getName() {
			return data.getName();
		}

		public CConfigurationData getConfigurationData() {
			return data;
		}
	}
}
