/*
 * Stand-in for the templates plug-in's TemplatesWizard: the wizard that holds template pages.
 */
package fr.ac6.templates.ui.templatesWizard;

import org.eclipse.jface.wizard.Wizard;

public abstract class TemplatesWizard extends Wizard {
}
