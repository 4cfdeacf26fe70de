/*
 * Stand-in for the platform plug-in's PlatformManager: a platform project's variables are the
 * key=value lines of the file platform.env at its root.
 */
package fr.ac6.platform.core;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IProject;

public class PlatformManager {

	public static final String PLATFORM_ENV_FILE = "platform.env";

	/**
	 * The variables of the given platform project; none for null.
	 */
	public static Map<String, String> getPlatformEnvp(IProject project) {
		Map<String, String> envp = new HashMap<>();
		if (project != null) {
			try (Reader reader = new FileReader(project.getLocation().append(PLATFORM_ENV_FILE).toFile())) {
				Properties properties = new Properties();
				properties.load(reader);
				properties.forEach((key, value) -> envp.put((String) key, (String) value));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return envp;
	}
}
