/*
 * Stand-in for the templates plug-in's XmlValidator: checks an XML file against a schema.
 */
package fr.ac6.templates.ui.xmlFile;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class XmlValidator {

	public boolean validate(File xmlFile, File schemaFile) {
		try {
			SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schemaFile).newValidator()
					.validate(new StreamSource(xmlFile));
			return true;
		} catch (SAXException | IOException e) {
			System.err.println(e.getMessage());
			return false;
		}
	}
}
