/*
 * Checks that ModulesManager saves and reads back a project's manifest, and how ModulesParser
 * reads and writes its key=value lines.
 */
package fr.ac6.linux.modules.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fr.ac6.linux.modules.EclipseRunner;
import fr.ac6.linux.modules.IModulesConstants;
import fr.ac6.linux.modules.TestProjects;
import fr.ac6.linux.modules.parser.ModulesParser;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class ModulesManagerTest {

	@After
	public void deleteProjects() throws Exception {
		TestProjects.deleteAll();
	}

	@Test
	public void savedManifestIsReadBack() throws Exception {
		IProject project = TestProjects.create("manifest");
		// A project without a manifest gives null.
		assertNull(ModulesManager.getModulesProject(project));

		ModulesProject saved = new ModulesProject();
		saved.setArch("arm");
		saved.setCrossCompile("/opt/tc/usr/bin/arm-linux-gnueabihf-");
		saved.setKernelDir("/src/linux");
		ModulesManager.saveModulesProject(saved, project);
		assertEquals(saved.getData(), ModulesManager.getModulesProject(project).getData());

		saved.setArch("arm64");
		// Saving again must overwrite the existing manifest rather than fail.
		ModulesManager.saveModulesProject(saved, project);
		assertEquals("arm64", ModulesManager.getModulesProject(project).getArch());
	}

	@Test
	public void manifestLinesSplitAtTheirFirstSeparator() throws Exception {
		IFile manifest = TestProjects.create("lines").getFile(IModulesConstants.MANIFEST_FILE);
		// Example: "no separator" and the empty line are skipped, and "cross_compile=a=b" splits
		// at its first "=", giving the value "a=b".
		TestProjects.write(manifest, "no separator\n\narch=x86\ncross_compile=a=b\n");
		ModulesProject read = ModulesParser.read(manifest);
		assertEquals("x86", read.getArch());
		assertEquals("a=b", read.getCrossCompile());
		// A key missing from the file gives null.
		assertNull(read.getKernelDir());

		// Writing replaces the whole file with the map's lines, so the arch and cross_compile
		// lines are gone.
		ModulesParser.write(Map.of(ModulesProject.PARENT_KERNEL_DIR, "/src/linux"), manifest);
		assertEquals("kernel_dir=/src/linux\n", TestProjects.read(manifest));
	}
}
