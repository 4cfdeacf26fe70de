/*
 * Starts one Equinox framework per JVM from a bundle list built out of system folders and the
 * class path. Each test class is then loaded through the plug-in bundle and handed to a plain
 * JUnit 4 runner. The static bundle field is shared state: the first constructor call starts the
 * framework and the workbench, and later test classes reuse both. start must run before
 * EclipseStarter.run, which runs the application named in the properties.
 */
package fr.ac6.linux.modules;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Runs a test class inside Eclipse: Debian's Eclipse 4.26 bundles, a few bundles from Maven
 * Central found on the class path, the stubs bundle, this plug-in and its tests as a fragment,
 * with the IDE workbench running. main starts the same Eclipse on a workspace for a user.
 */
public class EclipseRunner extends Runner {

	private static final String PLUGINS = "/usr/lib/eclipse/plugins/";

	private static final String JAVA = "/usr/share/java/";

	/**
	 * Set once, by the first test class run in this JVM.
	 */
	private static Bundle plugin;

	private final Runner runner;

	public EclipseRunner(Class<?> testClass) throws Exception {
		if (plugin == null) {
			plugin = start(new File("target/workspace"), true);
			// EclipseStarter.run blocks while the workbench runs, so it gets a daemon thread; the
			// constructor can then return, and the thread does not keep the JVM alive after the
			// tests.
			Thread workbench = new Thread(EclipseRunner::run);
			workbench.setDaemon(true);
			workbench.start();
		}
		// Loading through the bundle gives the test the bundle's copies of the plug-in classes,
		// not those on the JVM class path.
		runner = new BlockJUnit4ClassRunner(plugin.loadClass(testClass.getName()));
	}

	public static void main(String[] args) throws Exception {
		start(new File(args[0]), false);
		run();
		// osgi.noShutdown keeps the framework alive after the workbench closes, so the JVM is
		// ended here.
		System.exit(0);
	}

	private static void run() {
		try {
			EclipseStarter.run(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Bundle start(File workspace, boolean tests) throws Exception {
		List<String> bundles = new ArrayList<>();
		for (File jar : new File(PLUGINS).listFiles()) {
			String name = jar.getName();
			// The framework jar, the launcher and org.eclipse.osgi.services are skipped, since the
			// framework already runs from the class path.
			if (!name.matches("org\\.eclipse\\.(osgi|equinox\\.launcher|osgi\\.services)_.*")) {
				// Example: org.eclipse.equinox.common_<version>.jar is listed with "@2:start",
				// core.runtime with "@start" at the default level 4, and the rest are only
				// installed.
				bundles.add(jar + (name.matches("org\\.eclipse\\.equinox\\.(common|event)_.*") ? "@2:start"
						: name.startsWith("org.eclipse.core.runtime_") ? "@start" : ""));
			}
		}
		bundles.add(JAVA + "org.apache.felix.scr.jar@1:start");
		for (String name : new String[] { "jna", "jna-platform", "batik-css", "batik-util", "batik-gui-util",
				"batik-i18n", "xml-apis-ext", "icu4j-60.2", "atinject-jsr330-api-1.0",
				"geronimo-annotation-1.3-spec-1.3", "commons-jxpath", "servlet-api" }) {
			bundles.add(JAVA + name + ".jar");
		}
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = new File(entry).getName();
			if (name.matches("(org\\.eclipse\\.swt|org\\.osgi\\.|bcp|xz-).*") || name.startsWith("fr.ac6.linux.modules.stubs")
					|| entry.endsWith("stubs/target/classes")) {
				bundles.add(entry);
			}
		}
		bundles.add(new File(System.getProperty("plugin", "target/classes")).getAbsolutePath());
		if (tests) {
			bundles.add(new File("target/test-classes").getAbsolutePath());
			deleteAll(workspace);
		}
		Map<String, String> properties = new TreeMap<>();
		// Example: /a.jar and /b.jar@2:start become
		// "reference:file:/a.jar,reference:file:/b.jar@2:start"; reference makes the framework use
		// the files in place.
		properties.put("osgi.bundles", "reference:file:" + String.join(",reference:file:", bundles));
		properties.put("osgi.bundles.defaultStartLevel", "4");
		properties.put("osgi.configuration.area", new File(workspace, ".configuration").getAbsolutePath());
		properties.put("osgi.instance.area", workspace.getAbsolutePath());
		properties.put("osgi.clean", "true");
		properties.put("osgi.noShutdown", "true");
		properties.put("osgi.parentClassloader", "fwk");
		// With the framework loader as parent, these packages come from the JVM class path, so
		// tests inside the bundle share JUnit and Hamcrest classes with the runner outside.
		properties.put("org.osgi.framework.bootdelegation", "org.junit,org.junit.*,junit.*,org.hamcrest,org.hamcrest.*");
		properties.put("eclipse.application", "org.eclipse.ui.ide.workbench");
		properties.put("eclipse.consoleLog", "true");
		EclipseStarter.setInitialProperties(properties);
		BundleContext context = EclipseStarter.startup(new String[0], null);
		for (Bundle bundle : context.getBundles()) {
			if ("fr.ac6.linux.modules".equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		throw new IllegalStateException("fr.ac6.linux.modules is not installed");
	}

	/**
	 * Children go first because File.delete fails on a non-empty folder; a missing file gives null
	 * children and a failed delete, not an error.
	 */
	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	@Override
	public Description getDescription() {
		return runner.getDescription();
	}

	@Override
	public void run(RunNotifier notifier) {
		runner.run(notifier);
	}
}
