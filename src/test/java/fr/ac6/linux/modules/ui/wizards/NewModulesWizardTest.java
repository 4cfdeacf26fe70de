/*
 * Drives the new-module wizard through its SWT widgets on the running workbench's UI thread. It
 * names the project, presses Next, picks kernel and platform projects in the combos, fills four
 * text fields and runs performFinish. The tests then check the files written from the template,
 * the manifest, the build variables and the make targets, and that nothing is created when the
 * location is a regular file.
 */
package fr.ac6.linux.modules.ui.wizards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ac6.linux.modules.EclipseRunner;
import fr.ac6.linux.modules.TestProjects;
import fr.ac6.linux.modules.core.ModulesFactoryTest;
import fr.ac6.linux.modules.core.ModulesManager;
import fr.ac6.linux.modules.core.ModulesProject;
import fr.ac6.templates.ui.generator.UIGeneratorPlugin;
import fr.ac6.templates.ui.xmlFile.XmlValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.make.core.MakeCorePlugin;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class NewModulesWizardTest {

	@After
	public void deleteProjects() throws Exception {
		TestProjects.deleteAll();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> widgets(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add((T) control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				widgets(child, type, found);
			}
		}
		return found;
	}

	private static Button button(WizardDialog dialog, String label) {
		// get() throws NoSuchElementException when no button has this label.
		return widgets(dialog.getShell(), Button.class, new ArrayList<>()).stream()
				.filter(button -> label.equals(button.getText())).findFirst().get();
	}

	/**
	 * Finishes the wizard on project "hello" (at a location if one is given), checking that Finish
	 * stays disabled until the last text field is filled, then closes it.
	 */
	private static IProject finish(IProject kernel, IProject platform, String location) throws Exception {
		// Waits up to 600 × 100 ms = 60 s for the workbench, started on EclipseRunner's daemon
		// thread, to open a window.
		for (int i = 0; i < 600 && (!PlatformUI.isWorkbenchRunning()
				|| PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0); i++) {
			Thread.sleep(100);
		}
		// The workbench only logs what its UI thread throws, so failures are handed back here.
		Throwable[] failure = new Throwable[1];
		// SWT widgets may only be touched on the UI thread; syncExec runs the block there and
		// waits for it.
		Display.getDefault().syncExec(() -> {
			try {
				IWorkbench workbench = PlatformUI.getWorkbench();
				INewWizard wizard = (INewWizard) workbench.getNewWizardRegistry()
						.findWizard(NewModulesWizard.class.getName()).createWizard();
				wizard.init(workbench, StructuredSelection.EMPTY);
				WizardDialog dialog = new WizardDialog(workbench.getWorkbenchWindows()[0].getShell(), wizard);
				// A blocking open would run the event loop until the dialog closed, so this code
				// could not go on.
				dialog.setBlockOnOpen(false);
				dialog.open();
				widgets(dialog.getShell(), Text.class, new ArrayList<>()).get(0).setText("hello");
				if (location != null) {
					// The first button is taken as the "use default location" check box;
					// setSelection fires no event, so the listeners are called by hand to enable
					// the location field, the second text.
					Button useDefault = widgets(dialog.getShell(), Button.class, new ArrayList<>()).get(0);
					useDefault.setSelection(false);
					useDefault.notifyListeners(SWT.Selection, new Event());
					widgets(dialog.getShell(), Text.class, new ArrayList<>()).get(1).setText(location);
				}
				// Pressing Next by sending its Selection event moves the dialog to the project
				// page.
				button(dialog, IDialogConstants.NEXT_LABEL).notifyListeners(SWT.Selection, new Event());

				Control page = dialog.getCurrentPage().getControl();
				// Searching only the current page keeps the first page's widgets out of the
				// indexes.
				List<Combo> combos = widgets(page, Combo.class, new ArrayList<>());
				IProject[] projects = { kernel, platform };
				for (int i = 0; i < projects.length; i++) {
					// Index 0 is the empty entry meaning no project; a chosen project is found by
					// its name.
					combos.get(i).select(projects[i] == null ? 0 : combos.get(i).indexOf(projects[i].getName()));
					// select fires no event, so the page is told of the choice explicitly.
					combos.get(i).notifyListeners(SWT.Selection, new Event());
				}
				List<Text> texts = widgets(page, Text.class, new ArrayList<>());
				String[] values = { "hello", "Jane Doe", "Says hello", "GPL" };
				for (int i = 0; i < values.length; i++) {
					// Checked before each fill: after "hello", "Jane Doe" and "Says hello", Finish
					// must still be disabled, and only the fourth value enables it.
					assertFalse(button(dialog, IDialogConstants.FINISH_LABEL).isEnabled());
					texts.get(i).setText(values[i]);
				}
				assertTrue(button(dialog, IDialogConstants.FINISH_LABEL).isEnabled());
				// What the Finish button runs, without the event loop's handler in between.
				wizard.performFinish();
				dialog.close();
			} catch (Throwable e) {
				// Throwable also catches the AssertionErrors raised inside this block.
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
		// getProject returns a handle even when no project was created, so callers can test
		// exists.
		return ResourcesPlugin.getWorkspace().getRoot().getProject("hello");
	}

	@Test
	public void finishWritesTheModuleFromTheTemplate() throws Exception {
		// No kernel and no platform: files come from the template, but no manifest or make targets
		// are made.
		IProject project = finish(null, null, null);

		assertTrue(project.getFile("GNUmakefile").exists());
		String source = TestProjects.read(project.getFile("hello.c"));
		assertTrue(source.contains("module_init(hello_init);"));
		assertTrue(source.contains("MODULE_AUTHOR(\"Jane Doe\");"));
		// Example: module name "hello" gives the Makefile line "obj-m := hello.o".
		assertEquals("obj-m := hello.o\n", TestProjects.read(project.getFile("Makefile")));
		assertTrue(new XmlValidator().validate(project.getFile("templates.xml").getLocation().toFile(),
				new File(UIGeneratorPlugin.getResourceLocation(), "xsd_shema_templates.xsd")));
		assertNull(ModulesManager.getModulesProject(project));
		assertEquals(0, MakeCorePlugin.getDefault().getTargetManager().getTargets(project).length);
	}

	@Test
	public void finishConfiguresTheModuleForTheKernelAndPlatform() throws Exception {
		IProject kernel = TestProjects.create("linux");
		IProject project = finish(kernel, TestProjects.platform("board",
				"karch_name=arm\nCROSS_PREFIX=arm-linux-gnueabihf\nCROSS_COMPILER_LOC=/opt/tc\n"), null);

		// The kernel directory is the kernel project's location; CROSS_COMPILE joins /opt/tc,
		// /usr/bin/ and the prefix with a trailing "-".
		String[] expected = { "arm", "/opt/tc/usr/bin/arm-linux-gnueabihf-", kernel.getLocation().toOSString() };
		ModulesProject manifest = ModulesManager.getModulesProject(project);
		assertArrayEquals(expected, new String[] { manifest.getArch(), manifest.getCrossCompile(), manifest.getKernelDir() });
		assertArrayEquals(expected, ModulesFactoryTest
				.variables(CoreModel.getDefault().getProjectDescription(project).getActiveConfiguration()));
		// With a kernel and a platform chosen, the three module targets are created.
		assertEquals(3, MakeCorePlugin.getDefault().getTargetManager().getTargets(project).length);
	}

	@Test
	public void finishFailsWhereTheProjectCannotBeCreated() throws Exception {
		// The location is an existing regular file, so no project folder can be made there, and no
		// "hello" project may exist afterwards.
		File file = File.createTempFile("hello", null);
		file.deleteOnExit();

		assertFalse(finish(null, null, file.getPath()).exists());
	}
}
