/*
 * Writes kernel-module build variables into a project's active CDT configuration whenever the
 * build asks this supplier for any variable. getVariable finds the one accessible platform project
 * in the workspace and reads its environment map from PlatformManager. It then stores ARCH and
 * CROSS_COMPILE in the contributed environment and returns null itself. The static enable flag,
 * toggled through enableAutoVariableEnvironmentConfig, decides whether that writing happens.
 */
package fr.ac6.linux.modules.core;

import fr.ac6.linux.modules.IModulesConstants;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformNature;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.envvar.IContributedEnvironment;
import org.eclipse.cdt.core.envvar.IEnvironmentVariable;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.envvar.IBuildEnvironmentVariable;
import org.eclipse.cdt.managedbuilder.envvar.IConfigurationEnvironmentVariableSupplier;
import org.eclipse.cdt.managedbuilder.envvar.IEnvironmentVariableProvider;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Kernel Modules path configuration variables supplier. This class manage the
 * path kernel modules variable (ARCH, CROSS_COMPILE) during the build process
 * for each configurations of the project
 */
public class ConfigEnvironmentSupplier implements IConfigurationEnvironmentVariableSupplier {
	/**
	 * Static, so switching it off through any instance stops every instance from writing the
	 * variables.
	 */
	private static boolean enable = true;

	public ConfigEnvironmentSupplier() {
		super();
		
	}

	public IBuildEnvironmentVariable getVariable(String variableName, IConfiguration configuration,
			IEnvironmentVariableProvider provider) {
		IResource owner = configuration.getOwner();
		IProject project = owner.getProject();

		ICProjectDescription projectDescription = CoreModel.getDefault().getProjectDescription(project);
		ICConfigurationDescription activeConfiguration = projectDescription.getActiveConfiguration();
		IContributedEnvironment environment = CCorePlugin.getDefault().getBuildEnvironmentManager()
				.getContributedEnvironment();


		Map<String, String> vars;
		// When disabled, only the description lookups run and nothing is written.
		if(enable)
		{
		// Null unless exactly one accessible project with the platform nature exists.
		IProject prj = onePlatformIsAvailable();
		vars = PlatformManager.getPlatformEnvp(prj);
		String arch = null;
		String crossPrefix = null;
		String crossCompile = null;

		arch = vars.get("karch_name");
		crossPrefix = vars.get("CROSS_PREFIX");
		// Example: CROSS_COMPILER_LOC "/opt/tc" and CROSS_PREFIX "arm-linux" give
		// "/opt/tc/usr/bin/arm-linux-"; a missing key is concatenated as the text "null".
		crossCompile = vars.get("CROSS_COMPILER_LOC") + "/usr/bin/"+crossPrefix+"-";
	
		// ENVVAR_REPLACE overwrites any earlier value, on every lookup, for the active
		// configuration only.
		environment.addVariable(IModulesConstants.ARCH_ENVVAR, arch, IEnvironmentVariable.ENVVAR_REPLACE, null, activeConfiguration);
		environment.addVariable(IModulesConstants.CROSS_COMPILER_ENVVAR, crossCompile,
				IEnvironmentVariable.ENVVAR_REPLACE, null, activeConfiguration);
		}
		// The build receives these values only through the contributed environment, never through
		// this return value.
		return null;
	}

	public IBuildEnvironmentVariable[] getVariables(IConfiguration configuration,
			IEnvironmentVariableProvider provider) {

		return null;
	}
	
	private IProject[] getPlatformProjects() {
		ArrayList<IProject> listProject = new ArrayList<IProject>();

		for(IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())  {
						// Closed projects are skipped along with those lacking the platform
						// nature.
						if (project.isAccessible() && PlatformNature.hasNature(project)) {
							listProject.add(project);
					}
		}
 
		return listProject.toArray(new IProject[listProject.size()]);
	}
	
	private IProject onePlatformIsAvailable() {
		IProject[] proj = getPlatformProjects();
		IProject platformProject = null;
		// Zero or several matching projects both leave the result null.
		if (proj.length == 1) {
			 platformProject = proj[0];
		}
		return platformProject;
	}
	
	/**
	 * Enables or disables the automatic managing of make script variables
	 * 
	 * @param enbl true to enable it
	 */
	public void enableAutoVariableEnvironmentConfig(boolean enbl) {
		ConfigEnvironmentSupplier.enable = enbl;
	}
}
