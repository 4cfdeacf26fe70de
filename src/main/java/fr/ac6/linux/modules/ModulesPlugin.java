package fr.ac6.linux.modules;

import java.io.IOException;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.URIUtil;
import org.osgi.framework.FrameworkUtil;

/**
 * The Linux Modules plug-in.
 */
public class ModulesPlugin extends Plugin {

	/**
	 * Gets the absolute path of the plug-in's resources folder, taken out of the packed plug-in
	 * when needed.
	 * 
	 * @return the resources folder path
	 */
	public static String getResourceLocation() throws URISyntaxException, IOException {
		return URIUtil.toFile(URIUtil.toURI(FileLocator.toFileURL(FrameworkUtil.getBundle(ModulesPlugin.class)
				.getEntry(IModulesConstants.RESOURCES_DIRECTORY_NAME)))).getAbsolutePath();
	}
}
