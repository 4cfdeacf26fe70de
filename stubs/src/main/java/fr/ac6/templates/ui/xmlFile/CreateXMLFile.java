/*
 * Stand-in for the templates plug-in's CreateXMLFile: writes into the project an XML file that
 * describes the templates used and their parameters' values (schema: xsd_shema_templates.xsd).
 */
package fr.ac6.templates.ui.xmlFile;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateXMLFile {

	public static final String XML_FILE_NAME = "templates.xml";

	public static File createXMLFile(LinkedHashMap<String, Object> allData,
			LinkedHashMap<String, List<TemplateParameter>> templatesAndParameters, File projectDir) {
		File xmlFile = new File(projectDir, XML_FILE_NAME);
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element templates = (Element) document.appendChild(document.createElement("templates"));
			for (Map.Entry<String, List<TemplateParameter>> entry : templatesAndParameters.entrySet()) {
				Element template = (Element) templates.appendChild(document.createElement("template"));
				template.setAttribute("name", entry.getKey());
				for (TemplateParameter parameter : entry.getValue()) {
					Object value = allData.get(parameter.getDataKey());
					Element element = (Element) template.appendChild(document.createElement("parameter"));
					element.setAttribute("id", parameter.getParameterId());
					element.setAttribute("value", value instanceof IResource ? ((IResource) value).getName()
							: value == null ? "" : value.toString());
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(xmlFile));
		} catch (ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}
		return xmlFile;
	}
}
