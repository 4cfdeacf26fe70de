/*
 * Provides a new-project wizard for Linux kernel modules: a name and location page, followed by a
 * template configuration page built from the module.tpl header. The constructor creates several
 * shared LinkedHashMaps, createTemplatePage hands them to the template page, and performFinish
 * reads them afterwards. Finishing creates the project, writes kernel build settings when a kernel
 * project is present in allData, instantiates the used templates into the project directory,
 * writes and validates an XML record of the template parameters, and refreshes the workspace.
 */
package fr.ac6.linux.modules.ui.wizards;

import fr.ac6.linux.modules.ModulesPlugin;
import fr.ac6.linux.modules.core.ModulesFactory;
import fr.ac6.linux.modules.core.ModulesManager;
import fr.ac6.linux.modules.core.ModulesProject;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.templates.generation.Commands.TemplatesGenrationCommands;
import fr.ac6.templates.ui.generator.UIGeneratorPlugin;
import fr.ac6.templates.ui.pageCreation.TemplatePageCreation;
import fr.ac6.templates.ui.templateParser.TemplateParser;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;
import fr.ac6.templates.ui.templatesWizard.TemplatesWizard;
import fr.ac6.templates.ui.xmlFile.CreateXMLFile;
import fr.ac6.templates.ui.xmlFile.XmlValidator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

public class NewModulesWizard extends TemplatesWizard implements INewWizard, IExecutableExtension{

	private static final String FIRST_TEMPLATE = "first";
	public static final String USED_TEMPLATES="@used_templates";
	
	/**
	 * Maps a template key to its template file; createTemplatePage registers module.tpl under
	 * "first", and performFinish instantiates the non-null paths in insertion order.
	 */
	public LinkedHashMap<String, Path> usedTemplatesPaths;


	public WizardNewProjectCreationPage pageCreation;
	protected LinkedHashMap<String, Path> allTemplatesNamesAndPaths;
	/**
	 * Keyed by page hashCode; holds the name page as well as the template pages, which is why
	 * performFinish filters for TemplatePageCreation.
	 */
	protected LinkedHashMap<Integer, Object> generatedPages;
	protected LinkedHashMap<String, String> futurNextTemplates;
	protected LinkedHashMap<Integer, String> pageHashCodeAndTemplateName;
	protected LinkedHashMap<Integer, List<String>> pageHashCodeAndTemplateParametersIds;

	private LinkedHashMap<String, Object> allData;

	/**
	 * Set only by createTemplatePage, so addPages must run before performFinish uses it.
	 */
	private String templatesLocation ;

	/**
	 * Assigned inside the forked runnable and read after run returns, on the calling thread.
	 */
	private IProject project;
	
	private URI location;	

    private String name;
	
	
	/**
	 * The maps are created here, before addPages, so the template page and performFinish share the
	 * same instances.
	 */
	public NewModulesWizard() {
		super();
		pageCreation = new WizardNewProjectCreationPage("From Scratch Project Wizard");
		pageCreation.setTitle("ac6 Linux Modules");
		pageCreation.setDescription("Choose project name");
		usedTemplatesPaths = new LinkedHashMap<>();
		allTemplatesNamesAndPaths = new LinkedHashMap<>();
		generatedPages = new LinkedHashMap<>();
		futurNextTemplates = new LinkedHashMap<>();
		pageHashCodeAndTemplateName = new LinkedHashMap<>();
		pageHashCodeAndTemplateParametersIds = new LinkedHashMap<>();
		allData = new LinkedHashMap<>();
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Only the window title is set; the workbench and selection are ignored.
		setWindowTitle("Ac6 Linux Modules Project ");
		
	}
	
	
	@Override
	public void addPages() {
		// Pages are shown in the order added: any pages from the superclass, then the name page,
		// then the module template page.
		super.addPages();
		addPage(pageCreation);
		TemplatePageCreation firstPage = createTemplatePage();
		addPage(firstPage);

	}
	

	@Override
	public boolean canFinish() {
		// Finish is enabled only on a template page that has no next page and when the static
		// allWidgedsFilled flag is set; for example, on the name page it returns false.
		IWizardPage page = getContainer().getCurrentPage();		
		if(page instanceof TemplatePageCreation) {
			if(!page.canFlipToNextPage()) {
				if(TemplatePageCreation.allWidgedsFilled) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	
	@Override
	public boolean performFinish() {
		// A missing key gives null; a null kernelProject skips the whole build configuration step
		// below.
		IProject platformProject = (IProject) allData.get("@platform_project:");
		IProject kernelProject = (IProject) allData.get("@kernel_project:");
		
		// The name and location are read here, on the UI thread, because the runnable below runs
		// forked in another thread.
		name=pageCreation.getProjectName();
		location=null;
    	if (!pageCreation.useDefaults()) {
			location= pageCreation.getLocationURI();
			System.err.println("Location: "+location.toString());
    	}
    	
		try {
			// fork=true runs the runnable outside the UI thread, and cancelable=true lets the user
			// cancel, which surfaces as InterruptedException.
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override 
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					
					String arch = null;
					String crossPrefix = null;
					String crossCompile = null;
					String kdir = null;
					
					Map<String, String> vars = PlatformManager.getPlatformEnvp(platformProject);
					arch = vars.get("karch_name");
					crossPrefix = vars.get("CROSS_PREFIX");
					// With CROSS_COMPILER_LOC "/opt/tc" and CROSS_PREFIX "arm-linux", this gives
					// "/opt/tc/usr/bin/arm-linux-".
					crossCompile = vars.get("CROSS_COMPILER_LOC")+"/usr/bin/"+crossPrefix+"-";
					kdir = kernelProject != null ? kernelProject.getLocation().toOSString() : null;
					
					
					//create the Modules project
					project = ModulesFactory.createProject(name, location, monitor);

					if(kernelProject!=null) {
						// configure modules project
						ModulesProject modulesProject = new ModulesProject();
						modulesProject.setArch(arch);
						modulesProject.setCrossCompile(crossCompile);
						modulesProject.setKernelDir(kdir);
						
						//save module project
						try {
							// A sync failure is only printed; saving the project and creating
							// targets still run.
							ModulesManager.syncProject(modulesProject, project);
						} catch (CoreException e) {
							e.printStackTrace();
						}
						ModulesManager.saveModulesProject(modulesProject, project);
						// Create a build target for the Modules project
						ModulesFactory.createTargets(project);
					}
					
					// The project's filesystem directory is the target for template output and for
					// the XML file.
					File projectFile = new File(project.getLocationURI());
					List<Path> paths = new ArrayList<Path>();
					// Null paths are skipped; insertion order is kept.
					for (String key : usedTemplatesPaths.keySet()) {
						Path path = usedTemplatesPaths.get(key);
						if(path!=null) {
							paths.add(path);
						}
					}
					TemplatesGenrationCommands createNewFiles = new TemplatesGenrationCommands(allData);
					try {
						createNewFiles.instantiateTemplates(paths,projectFile,templatesLocation);
					} catch (IOException | CoreException e) {
						// Wrapping the exception lets run rethrow it, which makes performFinish
						// return false.
						throw new InvocationTargetException(e);
					}
					

					LinkedHashMap<String, List<TemplateParameter>> templateAndParameters = new LinkedHashMap<>();
					// Each template page contributes its parameter list under the template name of
					// its first parameter, so a list must not be empty, and two pages with the
					// same template name keep only the later list.
					for (int pageHashCode : generatedPages.keySet()) {
						Object page =  generatedPages.get(pageHashCode);
						if(page instanceof TemplatePageCreation) {
							TemplatePageCreation templateConfPage = (TemplatePageCreation) page;	
							List<TemplateParameter> params = templateConfPage.allParameters;
							String templateName = params.get(0).getTemplateName();
							templateAndParameters.put(templateName,params);
						}
					}
					File xmlFile = CreateXMLFile.createXMLFile(allData,templateAndParameters,projectFile);	
					try {
						File schemaFile = new File(UIGeneratorPlugin.getResourceLocation(),"xsd_shema_templates.xsd");
						XmlValidator xmlValidator = new XmlValidator();
						// The validation result is only printed and does not affect whether Finish
						// succeeds.
						boolean valid = xmlValidator.validate(xmlFile, schemaFile);
						System.out.printf("%s validation = %b.",xmlFile,valid);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			});	
		} catch (InvocationTargetException | InterruptedException e1) {
			// On failure or cancel, the workspace is not refreshed and the wizard stays open.
			e1.printStackTrace();
			return false;
		}

		
		try {
			// Files written by the templates become visible in the workspace.
			project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		// Success depends only on the project existing. XML errors above do not change it.
		return project.exists();
	}


	/**
	 * Nothing from the extension configuration is used.
	 */
	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {

	}
	
	/**
	 * Builds the first template page from the header parameters of templates/module.tpl and
	 * registers it in the shared maps; the first parsed parameter supplies both the page
	 * description and the template name, so the header must yield at least one parameter.
	 */
	private TemplatePageCreation createTemplatePage() {

		TemplatePageCreation page = null; 
		String resourcesLocation = null;
		try {
			resourcesLocation = ModulesPlugin.getResourceLocation();
		} catch (URISyntaxException | IOException e) {
			e.printStackTrace();
		}

		TemplateParser parser = new TemplateParser();
		List<TemplateParameter> templateParams = new ArrayList<TemplateParameter>();
		Path modulePath = StaticFunctions.getFilePath(resourcesLocation, "/templates/module.tpl");

		try {
			templateParams = parser.headerParser(modulePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// templatesLocation is stored for performFinish, which passes it to instantiateTemplates.
		templatesLocation = resourcesLocation+"/templates";
		page = new TemplatePageCreation("",this,allTemplatesNamesAndPaths,usedTemplatesPaths,generatedPages,futurNextTemplates,
				pageHashCodeAndTemplateName,pageHashCodeAndTemplateParametersIds,allData,templatesLocation);
		page.setTemplateParameters(templateParams);
		String moduleTableTitle = templateParams.get(0).getParameterName();
		page.setTitle("Ac6 Linux Modules ");
		page.setDescription(moduleTableTitle);

		String templateName = templateParams.get(0).getTemplateName();
		// Page hashCodes are the keys that link each page to its template name and to its
		// parameter IDs in the shared maps.
		int templateConfigPageHashCode = page.hashCode();
		int pageCreationHashCode = pageCreation.hashCode();
		// The name page is registered too, so generatedPages holds every page this wizard adds
		// itself.
		generatedPages.put(pageCreationHashCode, pageCreation);
		generatedPages.put(templateConfigPageHashCode, page);
		pageHashCodeAndTemplateName.put(templateConfigPageHashCode, templateName);
		usedTemplatesPaths.put(FIRST_TEMPLATE, modulePath);
		pageHashCodeAndTemplateParametersIds.putAll(StaticFunctions.associatePageAndParametersIDs(templateConfigPageHashCode, templateParams));

		return page;
	}

}
