package fr.ac6.linux.modules.core;

import fr.ac6.linux.modules.IModulesConstants;
import fr.ac6.linux.modules.ModulesPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.envvar.IContributedEnvironment;
import org.eclipse.cdt.core.envvar.IEnvironmentVariable;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.make.core.IMakeCommonBuildInfo;
import org.eclipse.cdt.make.core.IMakeTarget;
import org.eclipse.cdt.make.core.IMakeTargetManager;
import org.eclipse.cdt.make.core.MakeCorePlugin;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The factory class to create a new Kernel Module project.
 */
public class ModulesFactory {
	/** Toolchain to set for Cross gcc builds */
	public static final String CROSS_GCC_TOOLCHAIN_ID = "cdt.managedbuild.toolchain.gnu.cross.base";
	/** Modules toolchaing extensionID */
	public static final String MODULES_CROSS_GCC_TOOLCHAIN_ID = "fr.ac6.linux.module.toolchain.gnu.cross.base";
	/**
	 * Static values read by createBaseProject. The instance setters write them, so they must be
	 * set before createProject and carry over to later projects. Unset ones stay null.
	 */
	static String arch = null;
	static String crossCompile = null;
	static String kdir = null;
	static String crossPrefix = null;

	/**
	 * Create a new kernel modules project in the specified location.
	 * 
	 * @param projectName The project name.
	 * @param location    The project location.
	 * @param monitor     The progress monitor.
	 * @return The created project.
	 */
	public static IProject createProject(String projectName, URI location, IProgressMonitor monitor) {

		// The name must be non-null and not blank, otherwise an assertion fails.
		Assert.isNotNull(projectName);
		Assert.isTrue(projectName.trim().length() > 0);

		IProject project = createBaseProject(projectName, location, monitor);
		/* Add the GNUmakefile template and the Modules nature */
		// The template is read from the plug-in resource location under templates/GNUmakefile.
		try (InputStream gnuMakefileInput = new FileInputStream(
					new File(ModulesPlugin.getResourceLocation(),
							IModulesConstants.TEMPLATES_DIRECTORY_NAME + File.separatorChar
									+ IModulesConstants.MODULES_GNUMAKEFILE_TEMPLATE_FILENAME))) {
			createFile(project.getFile(IModulesConstants.MODULES_GNUMAKEFILE_TEMPLATE_FILENAME), gnuMakefileInput, monitor);
			ModulesNature.addNature(project, monitor);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
			// Only this failure yields null. Other caught failures still return the project, which
			// may lack the GNUmakefile or the Modules nature.
			project = null;
		}

		return project;
	}

	/**
	 * Create the base project.
	 * 
	 * @param projectName The project name.
	 * @param location    The project location.
	 * @param monitor     The progress monitor.
	 * @return The created project.
	 */
	private static IProject createBaseProject(String projectName, URI location, IProgressMonitor monitor) {

		IProject newProject = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		// When the project already exists it is returned as is and none of the CDT setup below
		// runs.
		if (!newProject.exists()) {
			URI projectLocation = location;
			IProjectDescription desc = newProject.getWorkspace().newProjectDescription(newProject.getName());
			// Passing the workspace root itself is treated as the default location, which a null
			// location URI requests.
			if ((location != null) && ResourcesPlugin.getWorkspace().getRoot().getLocationURI().equals(location)) {
				projectLocation = null;
			}

			desc.setLocationURI(projectLocation);

			try {

				newProject = CCorePlugin.getDefault().createCDTProject(desc, newProject, monitor);

				IContributedEnvironment environment = CCorePlugin.getDefault().getBuildEnvironmentManager()
						.getContributedEnvironment();
				ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
				ICProjectDescription des = mngr.createProjectDescription(newProject, true);

				IManagedProject mProj = new ManagedProject(des);
				IManagedBuildInfo buildInfo = ManagedBuildManager.createBuildInfo(newProject);

				buildInfo.setManagedProject(mProj);

				// The id is the tool chain's base id, a dot and a random number, e.g.
				// "<baseId>.12345".
				Configuration config = new Configuration((ManagedProject) mProj, (ToolChain) getToolChain(),
						getToolChain().getBaseId() + "." + ManagedBuildManager.getRandomNumber(),
						"Module Configuration");

				// The configuration is registered with the managed build data provider, then
				// linked back so both sides refer to each other.
				ICConfigurationDescription cfgDes = des.createConfiguration(
						"org.eclipse.cdt.managedbuilder.core.configurationDataProvider", config.getConfigurationData());
				config.setConfigurationDescription(cfgDes);

				config.exportArtifactInfo();

				// Values come from the static fields; an unset one is passed on as null.
				environment.addVariable(IModulesConstants.ARCH_ENVVAR, arch, IEnvironmentVariable.ENVVAR_REPLACE, null,
						cfgDes);
				environment.addVariable(IModulesConstants.CROSS_COMPILER_ENVVAR, crossCompile,
						IEnvironmentVariable.ENVVAR_REPLACE, null, cfgDes);
				environment.addVariable(IModulesConstants.KDIR_ENVVAR, kdir, IEnvironmentVariable.ENVVAR_REPLACE, null,
						cfgDes);

				mngr.setProjectDescription(newProject, des);

				IBuilder bld = config.getEditableBuilder();
				if (bld != null) {
					bld.setManagedBuildOn(true);
				}
				// Saved again so the managed-build flag set on the builder is stored too.
				mngr.setProjectDescription(newProject, des);
			} catch (CoreException e) {
				// On failure the project handle is still returned, possibly only partly
				// configured.
				e.printStackTrace();
			}
		}

		return newProject;
	}

	/**
	 * Looks up the tool chain registered under MODULES_CROSS_GCC_TOOLCHAIN_ID; createBaseProject
	 * calls this twice.
	 */
	private static IToolChain getToolChain() {
		return ManagedBuildManager.getExtensionToolChain(ModulesFactory.MODULES_CROSS_GCC_TOOLCHAIN_ID);
	}

	/**
	 * Create the specified folder.
	 * 
	 * @param folder  The folder to create.
	 * @param monitor The progress monitor.
	 * @throws CoreException When can't create the specified folder.
	 */
	private static void createFolder(IFolder folder, IProgressMonitor monitor) throws CoreException {
		// Missing parent folders are created first, recursively, so the deepest folder is made
		// last.
		IContainer parent = folder.getParent();
		if (parent instanceof IFolder && !((IFolder) parent).exists()) {
			createFolder((IFolder) parent, monitor);
		}
		if (!folder.exists()) {
			// An existing folder is left untouched.
			folder.create(false, true, monitor);
		}
	}

	/**
	 * Create the specified file from the input stream.
	 * 
	 * @param file    The file to create.
	 * @param input   The input stream.
	 * @param monitor The progress monitor.
	 * @throws CoreException When can't create the specified file.
	 */
	private static void createFile(IFile file, InputStream input, IProgressMonitor monitor) throws CoreException {
		IContainer parent = file.getParent();
		if (parent instanceof IFolder && !((IFolder) parent).exists()) {
			createFolder((IFolder) parent, monitor);
		}
		// An existing file is not overwritten, and the input stream is then not read.
		if (!file.exists()) {
			file.create(input, true, monitor);
		}
	}

	/**
	 * Create clean, modules targets.
	 * 
	 * @param project The project
	 */
	public static void createTargets(IProject project) {
		IMakeTargetManager targetManager = MakeCorePlugin.getDefault().getTargetManager();
		// Uses the first builder id, so the project needs at least one target builder.
		String[] id = targetManager.getTargetBuilders(project);
		try {
			IMakeTarget[] target = new IMakeTarget[3];

			target[0] = targetManager.createTarget(project, "modules", id[0]);
			target[1] = targetManager.createTarget(project, "clean", id[0]);
			target[2] = targetManager.createTarget(project, "modules_install", id[0]);

			// Starts at 1, so only clean and modules_install get the explicit "make" command;
			// modules keeps the default build command.
			for (int i = 1; i < target.length; i++) {
				target[i].setUseDefaultBuildCmd(false);
				target[i].setBuildAttribute(IMakeCommonBuildInfo.BUILD_COMMAND, "make");
			}

			target[0].setBuildAttribute(IMakeTarget.BUILD_TARGET, "modules");
			target[1].setBuildAttribute(IMakeTarget.BUILD_TARGET, "clean");
			target[2].setBuildAttribute(IMakeTarget.BUILD_TARGET, "modules_install");

			// Targets are registered only after all their attributes are set.
			for (int i = 0; i < target.length; i++) {
				targetManager.addTarget(target[i]);
			}

		} catch (CoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * set Arch envvar value
	 * 
	 * @param arch
	 */
	public void setArch(String arch) {
		// Writes the shared static field, so the value applies to every later createProject call.
		ModulesFactory.arch = arch;
	}

	/**
	 * set KDIR envvar value
	 * 
	 * @param kdir
	 */
	public void setKdir(String kdir) {
		ModulesFactory.kdir = kdir;
	}

	/**
	 * set Cross_compile value
	 * 
	 * @param cc
	 */
	public void setCrossCompile(String cc) {
		ModulesFactory.crossCompile = cc;
	}
}
