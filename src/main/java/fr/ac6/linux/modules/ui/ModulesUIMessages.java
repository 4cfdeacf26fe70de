/*
 * Binds each public static String field to the same-named key of the messages bundle through NLS
 * when the class is first loaded.
 */
package fr.ac6.linux.modules.ui;

import org.eclipse.osgi.util.NLS;

public class ModulesUIMessages extends NLS {
	private static final String BUNDLE_NAME = "fr.ac6.linux.modules.ui.messages"; //$NON-NLS-1$

	public static String Makefile_Modules_def;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ModulesUIMessages.class);
	}
	
}
