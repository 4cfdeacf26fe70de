/*
 * Checks that both message bundles load: a known key gives its text, and an unknown wizard key
 * comes back wrapped in "!".
 */
package fr.ac6.linux.modules.ui;

import static org.junit.Assert.assertEquals;

import fr.ac6.linux.modules.EclipseRunner;
import fr.ac6.linux.modules.ui.wizards.WizardMessages;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class MessagesTest {

	@Test
	public void messageBundlesLoad() {
		assertEquals("Makefile for Linux kernel modules", ModulesUIMessages.Makefile_Modules_def);
		assertEquals("!missing!", WizardMessages.getString("missing"));
	}
}
