/*
 * Stand-in for the templates plug-in's TemplatePageCreation: a wizard page with a field for each
 * parameter of a template, a text, or a choice among the workspace's projects that may stay
 * empty. Each value goes into the wizard's data under the parameter's key.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesWizard.TemplatesWizard;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TemplatePageCreation extends WizardPage {

	/** Whether every text field of the current page is filled. */
	public static boolean allWidgedsFilled;

	public List<TemplateParameter> allParameters = new ArrayList<>();

	private final LinkedHashMap<String, Object> allData;

	private final List<Text> texts = new ArrayList<>();

	public TemplatePageCreation(String pageName, TemplatesWizard wizard,
			LinkedHashMap<String, Path> allTemplatesNamesAndPaths, LinkedHashMap<String, Path> usedTemplatesPaths,
			LinkedHashMap<Integer, Object> generatedPages, LinkedHashMap<String, String> futurNextTemplates,
			LinkedHashMap<Integer, String> pageHashCodeAndTemplateName,
			LinkedHashMap<Integer, List<String>> pageHashCodeAndTemplateParametersIds,
			LinkedHashMap<String, Object> allData, String templatesLocation) {
		super(pageName);
		this.allData = allData;
	}

	public void setTemplateParameters(List<TemplateParameter> parameters) {
		allParameters = parameters;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (TemplateParameter parameter : allParameters) {
			new Label(composite, SWT.NONE).setText(parameter.getParameterName() + ':');
			String key = parameter.getDataKey();
			if (TemplateParameter.PROJECT_TYPE.equals(parameter.getParameterType())) {
				Combo combo = new Combo(composite, SWT.READ_ONLY);
				combo.add("");
				for (IProject project : projects) {
					combo.add(project.getName());
				}
				combo.addListener(SWT.Selection, event -> allData.put(key,
						combo.getSelectionIndex() > 0 ? projects[combo.getSelectionIndex() - 1] : null));
			} else {
				Text text = new Text(composite, SWT.BORDER);
				text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				text.addModifyListener(event -> {
					allData.put(key, text.getText());
					updateFilled();
				});
				texts.add(text);
			}
		}
		setControl(composite);
		updateFilled();
	}

	private void updateFilled() {
		allWidgedsFilled = texts.stream().noneMatch(text -> text.getText().isEmpty());
		if (isCurrentPage()) {
			getContainer().updateButtons();
		}
	}
}
