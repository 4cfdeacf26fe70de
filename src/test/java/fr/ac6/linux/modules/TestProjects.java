/*
 * Helpers that create, fill, read and remove workspace projects; each test class calls deleteAll
 * after every test so names can be reused.
 */
package fr.ac6.linux.modules;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformNature;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Workspace projects for the tests.
 */
public class TestProjects {

	public static IProject create(String name, String... natures) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		// Throws CoreException if a project of this name already exists.
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		// Replaces the nature list with exactly the given ids; with none, the project is plain.
		description.setNatureIds(natures);
		project.setDescription(description, null);
		return project;
	}

	/**
	 * A platform project whose platform.env holds the given lines.
	 */
	public static IProject platform(String name, String env) throws CoreException {
		IProject project = create(name, PlatformNature.NATURE_ID);
		write(project.getFile(PlatformManager.PLATFORM_ENV_FILE), env);
		return project;
	}

	public static void write(IFile file, String content) throws CoreException {
		// Fails if the file exists; the text is encoded with the platform's default charset.
		file.create(new ByteArrayInputStream(content.getBytes()), true, null);
	}

	public static String read(IFile file) throws IOException {
		// Reads the file on disk, so it sees what was written without going through the workspace.
		return Files.readString(file.getLocation().toFile().toPath());
	}

	public static void deleteAll() throws CoreException {
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// Also deletes the contents on disk.
			project.delete(true, true, null);
		}
	}
}
