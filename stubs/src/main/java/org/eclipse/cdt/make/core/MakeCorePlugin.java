/*
 * Stand-in for CDT's MakeCorePlugin: the make targets of each project, kept in memory.
 */
package org.eclipse.cdt.make.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

public class MakeCorePlugin {

	private static final MakeCorePlugin plugin = new MakeCorePlugin();

	private final IMakeTargetManager targetManager = new TargetManager();

	public static MakeCorePlugin getDefault() {
		return plugin;
	}

	public IMakeTargetManager getTargetManager() {
		return targetManager;
	}

	private static class TargetManager implements IMakeTargetManager {

		private final Map<IContainer, List<IMakeTarget>> targets = new HashMap<>();

		/**
		 * The builder of the project's active configuration; none for a project without one.
		 */
		public String[] getTargetBuilders(IProject project) {
			ICProjectDescription description = CoreModel.getDefault().getProjectDescription(project);
			IConfiguration cfg = description == null ? null
					: ManagedBuildManager.getConfigurationForDescription(description.getActiveConfiguration());
			return cfg == null ? new String[0] : new String[] { cfg.getEditableBuilder().getId() };
		}

		/**
		 * targetBuilderID is ignored and the target's container is the project itself, whereas a
		 * CDT make target keeps its builder id.
		 */
		public IMakeTarget createTarget(IProject project, String name, String targetBuilderID) {
			return new Target(project, name);
		}

		/**
		 * Names are not checked, so two targets of one name are both kept, where CDT refuses a
		 * name already in the container.
		 */
		public synchronized void addTarget(IMakeTarget target) {
			targets.computeIfAbsent(((Target) target).container, key -> new ArrayList<>()).add(target);
		}

		public synchronized IMakeTarget[] getTargets(IContainer container) {
			return targets.getOrDefault(container, new ArrayList<>()).toArray(new IMakeTarget[0]);
		}
	}

	private static class Target implements IMakeTarget {

		private final IContainer container;

		private final String name;

		private final Map<String, String> attributes = new HashMap<>();

		private boolean useDefaultBuildCmd = true;

		Target(IContainer container, String name) {
			this.container = container;
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setUseDefaultBuildCmd(boolean on) {
			useDefaultBuildCmd = on;
		}

		public boolean isDefaultBuildCmd() {
			return useDefaultBuildCmd;
		}

		public void setBuildAttribute(String name, String value) {
			attributes.put(name, value);
		}

		public String getBuildAttribute(String name, String defaultValue) {
			return attributes.getOrDefault(name, defaultValue);
		}
	}
}
