/*
 * Stand-in for the templates plug-in's TemplateParser. A template (NAME.tpl) is a header, one
 * parameter a line as "id|type|name", then a line "---" and a body, one file a line as
 * "file under the templates location|file in the project". Lines starting with # are comments.
 */
package fr.ac6.templates.ui.templateParser;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class TemplateParser {

	private static final String BODY_SEPARATOR = "---";

	public List<TemplateParameter> headerParser(Path template) throws IOException {
		String templateName = template.getFileName().toString().replaceFirst("\\.tpl$", "");
		List<TemplateParameter> parameters = new ArrayList<>();
		for (String[] fields : parse(template, true)) {
			parameters.add(new TemplateParameter(fields[0], fields[1], fields[2], templateName));
		}
		return parameters;
	}

	/**
	 * The lines of the template's header, or of its body, split at "|".
	 */
	public static List<String[]> parse(Path template, boolean header) throws IOException {
		List<String[]> lines = new ArrayList<>();
		boolean inHeader = true;
		for (String line : Files.readAllLines(template)) {
			if (line.equals(BODY_SEPARATOR)) {
				inHeader = false;
			} else if (inHeader == header && !line.isBlank() && !line.startsWith("#")) {
				lines.add(line.split("\\|"));
			}
		}
		return lines;
	}
}
