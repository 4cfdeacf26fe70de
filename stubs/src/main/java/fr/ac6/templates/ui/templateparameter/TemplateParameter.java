/*
 * Stand-in for the templates plug-in's TemplateParameter: one parameter of a template's header.
 */
package fr.ac6.templates.ui.templateparameter;

public class TemplateParameter {

	/** The type of a parameter whose value is a workspace project; others are text. */
	public static final String PROJECT_TYPE = "project";

	private final String parameterId;

	private final String parameterType;

	private final String parameterName;

	private final String templateName;

	public TemplateParameter(String parameterId, String parameterType, String parameterName, String templateName) {
		this.parameterId = parameterId;
		this.parameterType = parameterType;
		this.parameterName = parameterName;
		this.templateName = templateName;
	}

	public String getParameterId() {
		return parameterId;
	}

	public String getParameterType() {
		return parameterType;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getTemplateName() {
		return templateName;
	}

	/**
	 * The key of the parameter's value in the wizard's data, which also stands for the value in the
	 * template's files.
	 */
	public String getDataKey() {
		return '@' + parameterId + ':';
	}
}
