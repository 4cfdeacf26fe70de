package fr.ac6.linux.modules.ui.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardMessages {

	private static final String BUNDLE_NAME= "fr.ac6.linux.modules.ui.wizards.WizardMessages";//$NON-NLS-1$

	/**
	 * Loaded when the class is initialised. A missing bundle makes the class fail to initialise
	 * rather than fall back to "!key!".
	 */
	private static final ResourceBundle RESOURCE_BUNDLE= ResourceBundle.getBundle(BUNDLE_NAME);

	private WizardMessages() {
	}

	/**
	 * Returns the message with the given key in the resource bundle. If there isn't any value under
	 * the given key, the key surrounded by '!' is returned.
	 * 
	 * @param key the message code
	 * @return the message
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
