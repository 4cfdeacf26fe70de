/*
 * Stand-in for CDT's IMakeTarget: a named make target of a project.
 */
package org.eclipse.cdt.make.core;

public interface IMakeTarget extends IMakeCommonBuildInfo {

	String BUILD_TARGET = "org.eclipse.cdt.make.core.build.target";

	String getName();
}
