/*
 * Checks that a modules configuration's build environment follows the workspace's platform
 * projects when automatic configuration is on. With it off, the value set through the factory
 * shows; with exactly one platform, its ARCH and CROSS_COMPILE show; a second platform removes
 * them.
 */
package fr.ac6.linux.modules.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import fr.ac6.linux.modules.EclipseRunner;
import fr.ac6.linux.modules.TestProjects;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.envvar.IEnvironmentVariable;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class ConfigEnvironmentSupplierTest {

	/**
	 * The supplier that CDT made from the tool chain in plugin.xml.
	 */
	private static ConfigEnvironmentSupplier supplier() {
		// The supplier belongs to the extension tool chain, so toggling it affects every
		// configuration built from it; restore undoes that.
		return (ConfigEnvironmentSupplier) ManagedBuildManager
				.getExtensionToolChain(ModulesFactory.MODULES_CROSS_GCC_TOOLCHAIN_ID).getEnvironmentVariableSupplier();
	}

	/**
	 * The variable's value in the configuration's build environment, read as CDT's build does.
	 */
	private static String build(ICConfigurationDescription cfg, String name) {
		// The true argument resolves macros in the value; an undefined variable gives null.
		IEnvironmentVariable variable = CCorePlugin.getDefault().getBuildEnvironmentManager().getVariable(name, cfg,
				true);
		return variable == null ? null : variable.getValue();
	}

	@After
	public void restore() throws Exception {
		supplier().enableAutoVariableEnvironmentConfig(true);
		TestProjects.deleteAll();
	}

	@Test
	public void buildEnvironmentComesFromTheSinglePlatform() throws Exception {
		// A fresh factory still affects the static createProject below, so the arch is held in
		// shared state.
		new ModulesFactory().setArch("x86");
		ICConfigurationDescription cfg = CoreModel.getDefault()
				.getProjectDescription(ModulesFactory.createProject("env", null, null)).getActiveConfiguration();
		TestProjects.platform("arm", "karch_name=arm\nCROSS_PREFIX=arm-linux-gnueabihf\nCROSS_COMPILER_LOC=/opt/tc\n");

		supplier().enableAutoVariableEnvironmentConfig(false);
		assertEquals("x86", build(cfg, "ARCH"));

		supplier().enableAutoVariableEnvironmentConfig(true);
		assertEquals("arm", build(cfg, "ARCH"));
		// Example: CROSS_COMPILER_LOC /opt/tc, then /usr/bin/, then CROSS_PREFIX
		// arm-linux-gnueabihf and a final "-".
		assertEquals("/opt/tc/usr/bin/arm-linux-gnueabihf-", build(cfg, "CROSS_COMPILE"));

		TestProjects.platform("mips", "karch_name=mips\nCROSS_PREFIX=mips-linux-gnu\nCROSS_COMPILER_LOC=/opt/mips\n");
		// With the "arm" and "mips" platforms both present, neither is chosen.
		assertNull(build(cfg, "ARCH"));
		assertFalse(build(cfg, "CROSS_COMPILE").contains("linux"));
	}
}
