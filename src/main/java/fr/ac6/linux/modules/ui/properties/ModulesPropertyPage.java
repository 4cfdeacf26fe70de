/*
 * Declares an empty class, separate from the same-named class in the ui package.
 */
package fr.ac6.linux.modules.ui.properties;

public class ModulesPropertyPage {
}
