/*
 * Stand-in for CDT's IMakeTargetManager.
 */
package org.eclipse.cdt.make.core;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Declares part of CDT's methods, with no removeTarget.
 */
public interface IMakeTargetManager {

	String[] getTargetBuilders(IProject project);

	IMakeTarget createTarget(IProject project, String name, String targetBuilderID) throws CoreException;

	void addTarget(IMakeTarget target) throws CoreException;

	IMakeTarget[] getTargets(IContainer container) throws CoreException;
}
