/*
 * Stand-in for CDT's IManagedProject: a project's managed build model.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedProject {
}
