/*
 * Stand-in for the templates plug-in's generation command: writes the files of templates.
 */
package fr.ac6.templates.generation.Commands;

import fr.ac6.templates.ui.templateParser.TemplateParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;

public class TemplatesGenrationCommands {

	private final LinkedHashMap<String, Object> allData;

	public TemplatesGenrationCommands(LinkedHashMap<String, Object> allData) {
		this.allData = allData;
	}

	/**
	 * Writes each file that a template's body names, found under templatesLocation, into the
	 * project folder; in its name and content, each parameter's key is replaced by its text value.
	 */
	public void instantiateTemplates(List<Path> templates, File projectDir, String templatesLocation)
			throws IOException, CoreException {
		for (Path template : templates) {
			for (String[] file : TemplateParser.parse(template, false)) {
				String content = Files.readString(Paths.get(templatesLocation, file[0]));
				Files.writeString(new File(projectDir, replaceValues(file[1])).toPath(), replaceValues(content));
			}
		}
	}

	private String replaceValues(String text) {
		for (Map.Entry<String, Object> entry : allData.entrySet()) {
			if (entry.getValue() instanceof String) {
				text = text.replace(entry.getKey(), (String) entry.getValue());
			}
		}
		return text;
	}
}
