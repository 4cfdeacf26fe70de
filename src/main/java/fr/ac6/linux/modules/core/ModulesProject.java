package fr.ac6.linux.modules.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The kernel modules project configuration
 */
public class ModulesProject {

	/** map key for the architecture attribute */
	public static final String ARCH = "arch"; //$NON-NLS-1$

	/**
	 * Key used to access the HashMap that contain the current configuration of the
	 * Modules project
	 */
	public static final String CROSS_COMPILE = "cross_compile"; //$NON-NLS-1$

	/**
	 * key for the parent kernel directory attribute
	 */
	public static final String PARENT_KERNEL_DIR = "kernel_dir"; //$NON-NLS-1$

	/**
	 * architecture attribute
	 */
	private String arch;
	/**
	 * cross compile prefix definition
	 */
	private String crossCompile;
	/**
	 * parent kernel directory
	 */
	private String kernelDir;

	/**
	 * Default constructor
	 */
	public ModulesProject() {
		super();
	}

	/**
	 * Construct a kernel modules project using the values of the specific HashMap
	 * object
	 * 
	 * @param mapData A Hashmap containing values of a ModulesProject object
	 */
	public ModulesProject(Map<String, String> mapData) {
		// Uses the same keys getData writes, so the two round-trip; missing keys leave the
		// matching field null.
		this();

		setArch(mapData.get(ModulesProject.ARCH));
		setCrossCompile(mapData.get(ModulesProject.CROSS_COMPILE));
		setKernelDir(mapData.get(ModulesProject.PARENT_KERNEL_DIR));
	}

	public String getArch() {

		return arch;
	}

	public void setArch(String arch) {
		this.arch = arch;
	}

	public String getCrossCompile() {
		return crossCompile;
	}

	public void setCrossCompile(String crossCompile) {
		this.crossCompile = crossCompile;
	}

	public String getKernelDir() {
		return kernelDir;
	}

	public void setKernelDir(String kernelDir) {
		this.kernelDir = kernelDir;
	}

	/**
	 * Gets the data associated with a kernel module project.
	 *
	 * @return The data according to their respective keys
	 */
	public Map<String, String> getData() {
		// Always holds all three keys, with null values for unset fields. A fresh map is built on
		// each call, so editing it does not change this object.
		Map<String, String> mapData = new HashMap<String, String>();

		mapData.put(ModulesProject.ARCH, getArch());
		mapData.put(ModulesProject.CROSS_COMPILE, getCrossCompile());
		mapData.put(ModulesProject.PARENT_KERNEL_DIR, getKernelDir());
		return mapData;
	}

}
