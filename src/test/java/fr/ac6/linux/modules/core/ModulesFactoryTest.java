/*
 * Checks the modules project factory and sync. createProject makes an open CDT managed-build
 * project with the modules nature, the template GNUmakefile and one configuration carrying the
 * factory's ARCH, CROSS_COMPILE and KDIR; calling it again on an existing name returns that
 * project untouched. createTargets adds three make targets, and syncProject writes the variables
 * into every configuration but leaves a project without a CDT description alone.
 */
package fr.ac6.linux.modules.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ac6.linux.modules.EclipseRunner;
import fr.ac6.linux.modules.ModulesPlugin;
import fr.ac6.linux.modules.TestProjects;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.envvar.IContributedEnvironment;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.make.core.IMakeCommonBuildInfo;
import org.eclipse.cdt.make.core.IMakeTarget;
import org.eclipse.cdt.make.core.MakeCorePlugin;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;
import org.eclipse.core.resources.IProject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class ModulesFactoryTest {

	@After
	public void deleteProjects() throws Exception {
		TestProjects.deleteAll();
	}

	/**
	 * The values of ARCH, CROSS_COMPILE and KDIR in the configuration.
	 */
	public static String[] variables(ICConfigurationDescription cfg) {
		// The contributed environment holds only the variables stored in the configuration, not
		// those added by suppliers, so this sees what the factory or sync wrote.
		IContributedEnvironment environment = CCorePlugin.getDefault().getBuildEnvironmentManager()
				.getContributedEnvironment();
		return Stream.of("ARCH", "CROSS_COMPILE", "KDIR").map(name -> environment.getVariable(name, cfg))
				.map(variable -> variable == null ? null : variable.getValue()).toArray(String[]::new);
	}

	@Test
	public void createdProjectIsAModulesProject() throws Exception {
		// The setters are called before the static createProject, which picks up their values.
		ModulesFactory factory = new ModulesFactory();
		factory.setArch("arm");
		factory.setCrossCompile("arm-linux-gnueabihf-");
		factory.setKdir("/src/linux");
		IProject project = ModulesFactory.createProject("module", null, null);

		assertTrue(project.isOpen());
		assertTrue(project.hasNature(ModulesNature.NATURE_ID));
		// The GNUmakefile is the template from the plug-in's resources, unchanged.
		assertEquals(Files.readString(Path.of(ModulesPlugin.getResourceLocation(), "templates", "GNUmakefile")),
				TestProjects.read(project.getFile("GNUmakefile")));
		ICConfigurationDescription[] cfgs = CoreModel.getDefault().getProjectDescription(project).getConfigurations();
		assertEquals(1, cfgs.length);
		assertEquals("Module Configuration", cfgs[0].getName());
		// The configuration id is the tool chain id followed by a dot and a suffix.
		assertTrue(cfgs[0].getId().startsWith(ModulesFactory.MODULES_CROSS_GCC_TOOLCHAIN_ID + "."));
		assertArrayEquals(new String[] { "arm", "arm-linux-gnueabihf-", "/src/linux" }, variables(cfgs[0]));
		assertTrue(ManagedBuildManager.getConfigurationForDescription(cfgs[0]).getEditableBuilder().isManagedBuildOn());

		// Changing the factory after creation must not reach the existing project: the second call
		// returns it, and ARCH stays "arm", not "x86".
		factory.setArch("x86");
		assertEquals(project, ModulesFactory.createProject("module", null, null));
		assertEquals("arm", variables(CoreModel.getDefault().getProjectDescription(project).getActiveConfiguration())[0]);
	}

	@Test
	public void targetsBuildTheModule() throws Exception {
		IProject project = ModulesFactory.createProject("targets", null, null);
		ModulesFactory.createTargets(project);

		// Targets are checked by index, so they must come back in the order modules, clean,
		// modules_install.
		IMakeTarget[] targets = MakeCorePlugin.getDefault().getTargetManager().getTargets(project);
		String[] names = { "modules", "clean", "modules_install" };
		assertEquals(names.length, targets.length);
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], targets[i].getName());
			assertEquals(names[i], targets[i].getBuildAttribute(IMakeTarget.BUILD_TARGET, null));
			// Only "modules" uses the default build command; clean and modules_install name "make"
			// explicitly, and the default one has no command attribute.
			assertEquals(i == 0, targets[i].isDefaultBuildCmd());
			assertEquals(i == 0 ? null : "make", targets[i].getBuildAttribute(IMakeCommonBuildInfo.BUILD_COMMAND, null));
		}
	}

	@Test
	public void syncWritesEveryConfiguration() throws Exception {
		IProject project = ModulesFactory.createProject("sync", null, null);
		ICProjectDescription des = CoreModel.getDefault().getProjectDescription(project);
		// A second configuration from the same extension tool chain, added only to this
		// description object, shows that sync reaches more than the active configuration.
		des.createConfiguration("", new Configuration(new ManagedProject(des),
				(ToolChain) ManagedBuildManager.getExtensionToolChain(ModulesFactory.MODULES_CROSS_GCC_TOOLCHAIN_ID),
				"second", "Second").getConfigurationData());
		ModulesProject modulesProject = new ModulesProject();
		modulesProject.setArch("x86");
		// An empty CROSS_COMPILE must be stored as "" rather than dropped.
		modulesProject.setCrossCompile("");
		modulesProject.setKernelDir("/src/linux-6.1");
		ModulesManager.syncProject(modulesProject, project);

		for (ICConfigurationDescription cfg : des.getConfigurations()) {
			assertArrayEquals(new String[] { "x86", "", "/src/linux-6.1" }, variables(cfg));
		}
		IProject plain = TestProjects.create("plain");
		ModulesManager.syncProject(modulesProject, plain);
		// A plain project has no CDT description, and sync must not create one.
		assertNull(CoreModel.getDefault().getProjectDescription(plain));
	}
}
