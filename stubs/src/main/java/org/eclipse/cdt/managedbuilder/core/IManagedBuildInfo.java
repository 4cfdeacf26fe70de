/*
 * Stand-in for CDT's IManagedBuildInfo: a project's managed build information.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedBuildInfo {

	void setManagedProject(IManagedProject managedProject);
}
