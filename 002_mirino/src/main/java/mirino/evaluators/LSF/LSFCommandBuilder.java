package mirino.evaluators.LSF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mirino.evaluators.AbstractCommandLineBuilder;
import mirino.utils.StudyXMLHandler;

import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Provides the ability to build LSF jobs
 * 
 *
 */
public class LSFCommandBuilder extends AbstractCommandLineBuilder {
	
	private final static String TRANSFERINPUTFILES = "transfer_input_files";
	
	//the LSF specification element of the config file
	private Element lsfElement;
	
	//the element that details the arguments to the model in condor terms
	private Element condorArguments;
	
	//element representing the transferInputFiles element
	private Element transferInputFiles;
	
	//element indicting the excursionFile that needs to be transferred
	private Element excursionTransferFileElement;
	
	//element indicating the study xml file itself that needs to be transferred
	private Element studyTransferFileElement;
	
	private LSFSubmitFileCreator submitFileCreator;
	
	//the studyFile to be used in the study
	private File studyFile;
	
	//the directory that will contain the LSF submit files
	private File submitDirectory;
	
	private File studyDirectory;
	
	public LSFCommandBuilder() {
		super();
		submitFileCreator = new LSFSubmitFileCreator();
	}
	
	/**
	 * The steps depend on their order. The study document supplies the model name and version. The
	 * config root must exist before the model lookup. setParameters sets argumentsElement and
	 * studyDirectory, which setPlaybacksWanted and createSubmitDirectory then use. Any failure
	 * ends the program.
	 */
	public void buildCommandLines(File configFile, StudyXMLHandler studyXMLHandler, Map argumentMap, int numberOfExcursions) {
		this.configFile = configFile;
		this.studyXMLHandler = studyXMLHandler;
		this.argumentMap = argumentMap;
		this.numberOfExcursions = numberOfExcursions;
		
		try {
			openStudyXML();
			openConfigFile();
			setModelElement();
			setParameters();
			setReplicationsInfo();
			setPlaybacksWanted();
			createSubmitDirectory();
			buildCommandLines();
			
		} catch (Exception e) {
			e.printStackTrace(System.out);
			System.exit(-1);
		}
	}
	
	protected void setParameters() {
		studyDirectory = studyXMLHandler.getStudyDirectory();
		
		// The config must hold an executable of type LSF, in any case, with a value attribute and
		// an arguments child, plus a top-level LSF element. Each missing piece throws.
		executableElement = getExecutableElement("LSF");
		if (executableElement==null) {
			throw new RuntimeException("MIRINO ERROR: can not find matching executable in " + configFile.toString());
		}
		
		executable = executableElement.attributeValue(VALUE);
		if (executable==null) {
			throw new RuntimeException("MIRINO ERROR: no executable specified in " + configFile.toString());
		}
		
		argumentsElement = executableElement.element(ARGUMENTS);
		if (argumentsElement==null)  {
			throw new RuntimeException("MIRINO ERROR: an ordering of arguments in " + configFile.toString() + " has not been specified");
		}
		
		lsfElement =  configRootElement.element("LSF");
		if (lsfElement==null) {
			throw new RuntimeException("MIRINO ERROR: LSF specification missing in " + configFile.toString());
		}
	}
	
	private void createSubmitDirectory() {
		// The result of mkdir is ignored, so an existing submit directory is simply reused.
		submitDirectory = new File(studyDirectory,"submit");
		submitDirectory.mkdir();
	}
	
	protected void buildCommandLines() {
		studyFile = studyXMLHandler.getStudyFile();
		commandLines = new ArrayList();
		argumentList = argumentsElement.elements();
		// Each excursion's arguments and files go into the LSF stanza, where the submit file
		// creator reads them.
		condorArguments = lsfElement.addElement(ARGUMENTS);
		transferInputFiles = lsfElement.addElement(TRANSFERINPUTFILES);
		
		// One submit file and one command per excursion. Excursion 0 gives submit/lsfSubmit-0.dat.
		for (int i=0; i<numberOfExcursions; i++) {
			List<String> commandLine = new ArrayList<String>();
			
			// Create the submission file for each LSF job
			condorArguments.clearContent();
			transferInputFiles.clearContent();
			addExcursionInfo();
			submitFileCreator.createSubmitFile(submitDirectory, lsfElement, i);
			
			// Each command is a list of strings, not an Element.
			commandLine.add("bsub");
			commandLine.add("<");
			// getSubmitFile names the file written by the createSubmitFile call just above.
			commandLine.add(submitFileCreator.getSubmitFile());
			commandLines.add(commandLine);
		}
	}

	
	/**
	 * Pretty-prints an element to standard out. An IOException ends the program.
	 */
	public void writeElement(Element el) {
		try {
			XMLWriter xmlWriter = new XMLWriter(System.out,
					OutputFormat.createPrettyPrint());
			xmlWriter.write(el);
			xmlWriter.close();
		} catch (IOException ioe) {
			System.out.println("Error attempting to write to System.out");
			ioe.printStackTrace(System.out);
			System.exit(-1);
		}
	}

    /**
     * Adds the arguments for one excursion, and records the files that need to be transferred.
     */
    private void addExcursionInfo() {
        Iterator argIt = argumentList.iterator();

        while (argIt.hasNext()) {
        	Element argument = (Element) argIt.next();	
        	String argValue = argument.getText();
        	
        	Element condorArg = argument.createCopy();
        	
        	if (argValue.equals(NUMBEROFREPLICATIONS)) {
        		condorArg.setText(numberOfReplications);
				condorArguments.add(condorArg);
			} else if (argValue.equals(SEED)) {
				condorArg.setText((String) seedList.get(0));
				condorArguments.add(condorArg);
			} else if (argValue.equals("ExcursionFile")) {
				Iterator exfileit = (Iterator) argumentMap.get(argValue);
				File excursionFile = (File) exfileit.next();
				condorArg.setText(excursionFile.getName());
				condorArguments.add(condorArg);
				excursionTransferFileElement = transferInputFiles.addElement("file");
				excursionTransferFileElement.setText(excursionFile.toString());
			} else if (argValue.equals("MoeFile")) {
				Iterator moefileit = (Iterator) argumentMap.get(argValue);
				File moeFile = (File) moefileit.next();
				condorArg.setText(moeFile.getName());
				condorArguments.add(condorArg);
			} else if (argValue.equals("PlaybackFile")) {
				if (playbacksWanted) { 
					Iterator pbfileit = (Iterator) argumentMap.get(argValue);
					File pbFile = (File) pbfileit.next();
					condorArg.setText(pbFile.getName());
					condorArguments.add(condorArg);
				}
			} else if (argValue.equals("Study")) {
				condorArg.setText(studyFile.getName());
				condorArguments.add(condorArg);
				studyTransferFileElement = transferInputFiles.addElement("file");
				studyTransferFileElement.setText(studyFile.toString());			
			}
        }
    }

}
