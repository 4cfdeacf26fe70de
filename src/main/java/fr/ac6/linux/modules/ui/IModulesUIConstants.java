/*
 * Holds fixed English label strings for a kernel-source selection section (directory or archive,
 * location, copy option) and a build section (cross-compiler prefix, architecture, default
 * configuration, image format, load address).
 */
package fr.ac6.linux.modules.ui;

public interface IModulesUIConstants {
	
	public static final String SOURCES_MSG_LABEL = "Select the kernel source:";
	public static final String SOURCES_TYPE_DIR_LABEL = "Directory";
	public static final String SOURCES_TYPE_ARCHIVE_LABEL = "Archive";
	public static final String SOURCES_LOC_LABEL = "Location:";
	public static final String COPY_SOURCES_LABEL = "Copy sources into project";

	// build section
	public static final String CROSS_COMPILER_PREFIX_LABEL ="Cross-compiler prefix:";
	public static final String ARCHITECTURE_LABEL = "Architecture:";
	public static final String DEFCONFIG_LABEL = "Default configuration:";
	public static final String OUTPUT_IMAGE_LABEL = "Image format:";
	public static final String LOAD_ADDR_LABEL ="Start address (LOADADDR):";

}
