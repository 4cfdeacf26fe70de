/*
 * Stand-in for the templates plug-in's UIGeneratorPlugin: the resources folder of this bundle,
 * which holds the schema of the templates' XML description files.
 */
package fr.ac6.templates.ui.generator;

import java.io.IOException;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.URIUtil;
import org.osgi.framework.FrameworkUtil;

public class UIGeneratorPlugin {

	public static String getResourceLocation() throws URISyntaxException, IOException {
		return URIUtil.toFile(URIUtil.toURI(FileLocator.toFileURL(
				FrameworkUtil.getBundle(UIGeneratorPlugin.class).getEntry("resources")))).getAbsolutePath();
	}
}
