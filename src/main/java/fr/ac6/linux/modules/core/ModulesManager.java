package fr.ac6.linux.modules.core;

import fr.ac6.linux.modules.IModulesConstants;
import fr.ac6.linux.modules.parser.ModulesParser;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.envvar.IContributedEnvironment;
import org.eclipse.cdt.core.envvar.IEnvironmentVariable;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Class used to handle a kernel modules project configuration file as well as
 * getting and setting default modules project value
 */
public class ModulesManager {

	/**
	 * Lazily created single instance returned by getDefault.
	 */
	private static ModulesManager manager = null;

	private ModulesManager() {
	}

	/**
	 * Gets an instance of the ModulesManager class
	 * 
	 * @return the single instance of the ModulesManager class
	 */
	public static ModulesManager getDefault() {

		if (manager == null)
			manager = new ModulesManager();

		return manager;
	}

	/**
	 * Gets an instance of the ModulesPrject class
	 * 
	 * @return the ModulesProject object containing the .modules file content
	 */
	public static ModulesProject getModulesProject(IProject project) {
		// Returns null when the project has no .modules file at its root.
		IFile manifestFile = project.getFile(IModulesConstants.MANIFEST_FILE);
		if (manifestFile.exists()) {
			return ModulesParser.read(manifestFile);
		} else
			return null;

	}

	/**
	 * Set the content of the .modules file with his argument
	 */
	public static void saveModulesProject(ModulesProject modulesProj, IProject project) {

		// Writes the root .modules file, the same one getModulesProject reads.
		IFile manifestFile = project.getFile(IModulesConstants.MANIFEST_FILE);
		ModulesParser.write(modulesProj, manifestFile);

	}

	/**
	 * Apply modulesProj values to modules envinnorement variables
	 */
	public static void setModulesBuildVariable(IProject project, ModulesProject modulesProj) throws CoreException {
		// Writable description; returns without changes when the project has no CDT description.
		ICProjectDescription projDesc = CoreModel.getDefault().getProjectDescription(project, true);
		if(projDesc == null) return;
		IContributedEnvironment env = CCorePlugin.getDefault().getBuildEnvironmentManager()
				.getContributedEnvironment();

	
	
		 // modify project config description variables
		for (ICConfigurationDescription cfg : projDesc.getConfigurations()) {
			
			// Every configuration gets the same three values, replacing earlier ones; null fields
			// are passed on as null.
			env.addVariable(IModulesConstants.ARCH_ENVVAR, modulesProj.getArch(), IEnvironmentVariable.ENVVAR_REPLACE,
					null, cfg);
			env.addVariable(IModulesConstants.CROSS_COMPILER_ENVVAR, modulesProj.getCrossCompile(),
					IEnvironmentVariable.ENVVAR_REPLACE, null, cfg);
			env.addVariable(IModulesConstants.KDIR_ENVVAR, modulesProj.getKernelDir(),
					IEnvironmentVariable.ENVVAR_REPLACE, null, cfg);
		}
		// write project description variables modifications
		CoreModel.getDefault().setProjectDescription(project, projDesc);

	
		
		}

	/**
	 * Synchronize the build environnement variable with the .modules values
	 */
	public static void syncProject(ModulesProject modulesProj, IProject project) throws CoreException {
		// Only rewrites the build environment variables; the .modules file is not touched.
		setModulesBuildVariable(project, modulesProj);
	
	}
}
