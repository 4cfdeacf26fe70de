/*
 * Stand-in for CDT's IConfiguration: a managed build configuration.
 */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.core.resources.IResource;

public interface IConfiguration {

	IResource getOwner();

	IToolChain getToolChain();

	IBuilder getEditableBuilder();
}
