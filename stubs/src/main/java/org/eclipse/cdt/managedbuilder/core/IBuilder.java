/*
 * Stand-in for CDT's IBuilder: a builder of a tool chain.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface IBuilder {

	String getId();

	void setManagedBuildOn(boolean on);

	boolean isManagedBuildOn();
}
