/*
 * Reads and writes a flat key=value text file held in an Eclipse workspace file, converting it to
 * and from a ModulesProject backed by a string map. read keeps each non-empty line that contains
 * "=", splitting it at the first "="; both write overloads emit one key=value line per map entry
 * and then overwrite or create the target file. Errors are printed rather than thrown, so read can
 * return a project whose data is partial or empty.
 */
package fr.ac6.linux.modules.parser;

import fr.ac6.linux.modules.core.ModulesProject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ModulesParser {
	
	private static final String SEPARATOR = "=";
	/**
	 * For a null value, write emits this NUL character after "=", and read does not turn it back
	 * into null, so such a value comes back as a one-character string.
	 */
	private static final char EMPTY_CHAR = 0x00;
	private static final char NEWLINE_CHAR = '\n';
	
	/**
	 * Map from modules.config file to an ModulesProject instance
	 * 
	 * @param inputFile
	 * @return ModulesProject
	 */
	public static ModulesProject read(IFile inputFile) {
		Map<String,String> mapData = new HashMap<String, String>();
		
		String sCurrentLine;
		BufferedReader br = null;
		
		
		try {
			InputStream input = inputFile.getContents();
			// The reader decodes with the platform default charset, matching the default-charset
			// getBytes used by both write overloads.
			br = new BufferedReader(new InputStreamReader(input));
			
			// readLine strips line terminators; because mapData is a HashMap, a key that appears
			// twice keeps the value from its last line.
			while ((sCurrentLine = br.readLine()) != null) {
				if (!sCurrentLine.isEmpty()) {
					if(sCurrentLine.contains(SEPARATOR)) {
						// The limit of 2 splits only at the first "=", so "CROSS=a=b" gives key
						// "CROSS" and value "a=b", and "KEY=" gives an empty-string value.
						String[] line = sCurrentLine.split(SEPARATOR, 2);
						if(line.length > 1)
							mapData.put(line[0], line[1]);
						else
							mapData.put(line[0], null);
					}
				}	
			}
	
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		} finally {
	
			// Closing the reader also closes the stream returned by getContents, including after a
			// read error.
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
	
		}
		// Reached after any caught exception too, so callers get a project even when the file
		// could not be read.
		return new ModulesProject(mapData);
	}
	
	public static void write(ModulesProject modulesProj, IFile outputFile) {
		try {
			Map<String, String> mapData = modulesProj.getData();
			StringBuilder builder = new StringBuilder();
			// Lines are written in the map's iteration order, which the file format does not
			// depend on because read rebuilds a map.
			for (Map.Entry<String, String> entry : mapData.entrySet()) { 
				builder.append(entry.getKey());
				builder.append(SEPARATOR);
				if(entry.getValue()!=null) {
					builder.append(entry.getValue());
				} else {
					builder.append(EMPTY_CHAR);
				}
				
				builder.append(NEWLINE_CHAR);
			}
			
			InputStream source = new ByteArrayInputStream(builder.toString().getBytes());
			
			if(outputFile.exists()){
				// force=true writes even if the workspace copy is out of sync with disk, and
				// keepHistory=false records no local history entry.
				outputFile.setContents(source, true, false, new NullProgressMonitor());
			} else {
				outputFile.create(source, true, new NullProgressMonitor());
			}
		}catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Map from Modules config to an ModulesConfig file
	 * 
	 * @param mapData
	 * @param outputFile
	 */
	public static void write(Map<String, String> mapData, IFile outputFile) {
		// Same output as the ModulesProject overload but takes the map directly, so callers can
		// write data without building a project.
		try {
			StringBuilder builder = new StringBuilder();
			for (Map.Entry<String, String> entry : mapData.entrySet()) { 
				builder.append(entry.getKey());
				builder.append(SEPARATOR);
				if(entry.getValue()!=null) {
					builder.append(entry.getValue());
				} else {
					builder.append(EMPTY_CHAR);
				}
				
				builder.append(NEWLINE_CHAR);
			}
			
			InputStream source = new ByteArrayInputStream(builder.toString().getBytes());
			
			if(outputFile.exists()){
				outputFile.setContents(source, true, false, new NullProgressMonitor());
			} else {
				outputFile.create(source, true, new NullProgressMonitor());
			}
		}catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
