/*
 * Stand-in for CDT's managed build Configuration. It serves as its own configuration data, so the
 * configuration description made from that data leads back to it.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.resources.IResource;

public class Configuration extends CConfigurationData implements IConfiguration {

	private final ManagedProject managedProject;

	private final ToolChain toolChain;

	private final String id;

	private final String name;

	private final Builder builder;

	private ICConfigurationDescription description;

	public Configuration(ManagedProject managedProject, ToolChain toolChain, String id, String name) {
		this.managedProject = managedProject;
		this.toolChain = toolChain;
		this.id = id;
		this.name = name;
		builder = new Builder(toolChain.builderId);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public CConfigurationData getConfigurationData() {
		return this;
	}

	public void setConfigurationDescription(ICConfigurationDescription description) {
		this.description = description;
	}

	/**
	 * No build artifact is described here, so there is nothing to export.
	 */
	public void exportArtifactInfo() {
	}

	public IResource getOwner() {
		return managedProject.getOwner();
	}

	public IToolChain getToolChain() {
		return toolChain;
	}

	public IBuilder getEditableBuilder() {
		return builder;
	}

	/**
	 * This configuration's copy of its tool chain's builder.
	 */
	private static class Builder implements IBuilder {

		private final String id;

		private boolean managedBuildOn;

		Builder(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setManagedBuildOn(boolean on) {
			managedBuildOn = on;
		}

		public boolean isManagedBuildOn() {
			return managedBuildOn;
		}
	}
}
