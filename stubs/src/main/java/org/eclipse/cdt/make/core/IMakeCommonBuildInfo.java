/*
 * Stand-in for CDT's IMakeCommonBuildInfo: the build command and attributes of a make target.
 */
package org.eclipse.cdt.make.core;

import org.eclipse.core.runtime.CoreException;

public interface IMakeCommonBuildInfo {

	String BUILD_COMMAND = "org.eclipse.cdt.make.core.build.command";

	void setUseDefaultBuildCmd(boolean on) throws CoreException;

	boolean isDefaultBuildCmd();

	void setBuildAttribute(String name, String value) throws CoreException;

	String getBuildAttribute(String name, String defaultValue);
}
