package fr.ac6.linux.modules;

/**
 * The constants for Linux Modules plug-in.
 */
public interface IModulesConstants {

	String RESOURCES_DIRECTORY_NAME = "resources"; //$NON-NLS-1$

	String TEMPLATES_DIRECTORY_NAME = "templates"; //$NON-NLS-1$

	/**
	 * Manifest file name, looked up at the project root by ModulesManager.
	 */
	String MANIFEST_FILE = ".modules"; //$NON-NLS-1$

	String MODULES_MAKEFILE_TEMPLATE_FILENAME = "Makefile"; //$NON-NLS-1$

	String MODULES_GNUMAKEFILE_TEMPLATE_FILENAME = "GNUmakefile"; //$NON-NLS-1$
	
	/**
	 * Names of the variables set in each build configuration's environment.
	 */
	String ARCH_ENVVAR = "ARCH"; //$NON-NLS-1$

	String CROSS_COMPILER_ENVVAR = "CROSS_COMPILE"; //$NON-NLS-1$

	String KDIR_ENVVAR = "KDIR"; //$NON-NLS-1$
}
