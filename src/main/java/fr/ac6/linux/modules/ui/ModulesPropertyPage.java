/*
 * Declares an empty class with no fields or methods.
 */
package fr.ac6.linux.modules.ui;

public class ModulesPropertyPage {
}
