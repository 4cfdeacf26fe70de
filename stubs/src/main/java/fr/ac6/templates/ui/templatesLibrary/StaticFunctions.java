/*
 * Stand-in for the templates plug-in's StaticFunctions.
 */
package fr.ac6.templates.ui.templatesLibrary;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaticFunctions {

	public static Path getFilePath(String location, String file) {
		return Paths.get(location, file);
	}

	/**
	 * Maps the page to the ids of its parameters.
	 */
	public static Map<Integer, List<String>> associatePageAndParametersIDs(int pageHashCode,
			List<TemplateParameter> parameters) {
		List<String> ids = new ArrayList<>();
		for (TemplateParameter parameter : parameters) {
			ids.add(parameter.getParameterId());
		}
		Map<Integer, List<String>> pageAndIds = new HashMap<>();
		pageAndIds.put(pageHashCode, ids);
		return pageAndIds;
	}
}
