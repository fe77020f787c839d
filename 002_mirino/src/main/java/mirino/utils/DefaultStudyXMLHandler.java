/*
 * Parses a study XML file into a dom4j Document and caches handles to its main sections, so other
 * code can read iterations, excursions, variables and run settings. openStudyXMLDocument must run
 * before any getter, because it alone fills the cached element fields; the constructor only
 * records paths. Directory getters read the ExcursionFileInfo of the last Iteration and resolve
 * the names against the study directory. Changes to the in-memory Document, such as removing the
 * last iteration, reach disk only through writeStudyXMLDocument, which rewrites the study file in
 * place.
 */
package mirino.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * This is the default study XML handler.  It is responsible for
 * parsing the study XML into a Document and giving access to its elements.
 * Excursion, playback and MOE directories are resolved relative to the
 * study directory.
 *
 */
public class DefaultStudyXMLHandler implements StudyXMLHandler {
	/**
	 * Base directory that MOE, excursion, playback and basecase names are resolved against.
	 */
	private File studyDir;
    private File studyFile;
	private String studyFileName;
	private Document studyDoc;
    private Element rootElement;
	private Element modelParameters;
	private Element submissionParameters;
	private Element modelIdentification;
	private Element modelVersion;
	private Element algorithm;
	private Element modelRunInformation;
	private Element algorithmSpecification;
	private Element generatorAlgorithm;
	private Element analyzerAlgorithm;
	private Element evaluator;

    public DefaultStudyXMLHandler (String studyDirName, String studyFileName) {
        this.studyDir = new File(studyDirName);
        this.studyFile = new File(studyDir, studyFileName);
		this.studyFileName = studyFileName;
    }

    public void openStudyXMLDocument() {
        try {
            SAXReader xmlReader = new SAXReader();
            // do not resolve external entities or DTDs
            try {
                // Turning off external general and parameter entities and external DTD loading
                // keeps the parser from fetching content the study file points to; a parser that
                // rejects a feature throws, the error is printed, and parsing still goes ahead
                // with its defaults.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException se) {
                se.printStackTrace(System.out);
            }
            xmlReader.setStripWhitespaceText(true);
            studyDoc = xmlReader.read(studyFile);
            rootElement = studyDoc.getRootElement();
            // Order matters: algorithmSpecification and modelRunInformation are read from
            // algorithm, evaluator from submissionParameters, and the generator and analyzer from
            // algorithmSpecification, so each parent setter must run before its children.
            setAlgorithmElement();
			setModelIdentificationElement();
			setModelParametersElement();
			setModelRunInformationElement();
			setSubmissionParametersElement();
			setAlgorithmSpecificationElement();
			setEvaluatorElement();
			setGeneratorAlgorithmElement();
			setAnalyzerAlgorithmElement();
        } catch (DocumentException de) {
            // A parse failure prints the path and ends the JVM with status -1, so callers never go
            // on with a half-loaded document.
            System.out.println("Error attempting to parse: " + studyFile);
            de.printStackTrace(System.out);
            System.exit(-1);
        }
    }

    public void setAlgorithmElement() {
        algorithm = rootElement.element("Algorithm");
    }

	public void setSubmissionParametersElement() {
		submissionParameters = rootElement.element("SubmissionParameters");
	}

	public void setModelParametersElement() {
		modelParameters = rootElement.element("ModelParameters");
	}

	public void setModelIdentificationElement() {
		modelIdentification = rootElement.element("ModelIdentification");
		// ModelVersion is cached here for the Major and Minor version getters.
		modelVersion = modelIdentification.element("ModelVersion");				
	}

	public void setEvaluatorElement() {
		evaluator = submissionParameters.element("Evaluator");
	}

	public void setAlgorithmSpecificationElement() {
		algorithmSpecification = algorithm.element("AlgorithmSpecification");
	}

	public void setGeneratorAlgorithmElement() {
		generatorAlgorithm = algorithmSpecification.element("GeneratorAlgorithm");
	}

	public void setAnalyzerAlgorithmElement() {
		analyzerAlgorithm = algorithmSpecification.element("AnalyzerAlgorithm");
	}

    public void setModelRunInformationElement() {
        modelRunInformation = algorithm.element("ModelRunInformation");
    }


	public File getStudyDirectory() {
		return studyDir;
	}

	public File getExcursionDirectory() {
		// Each directory getter reads the last Iteration's ExcursionFileInfo, so once a new
		// iteration is appended the returned paths follow it.
		Element iteration = getMostRecentIterationElement();
		Element iterationExcursionFileInfo = 
			iteration.element("ExcursionFileInfo");
		String excursionDirName = iterationExcursionFileInfo.element("ExcursionDir").getTextTrim();
		return new File(studyDir, excursionDirName);
	}

	public File getPlaybackDirectory() {
		Element iteration = getMostRecentIterationElement();
		Element iterationExcursionFileInfo =
			iteration.element("ExcursionFileInfo");
		String playbackDirName = iterationExcursionFileInfo.element("PlaybackDir").getTextTrim();
		return new File(studyDir, playbackDirName);
	}

	public File getMOEDirectory() {
		Element iteration = getMostRecentIterationElement();
		Element iterationExcursionFileInfo =
			iteration.element("ExcursionFileInfo");
		String moeDirName = iterationExcursionFileInfo.element("MOEDir").getTextTrim();
		return new File(studyDir, moeDirName);
	}


    public File getStudyFile() {
        return studyFile;
    }

	public String getStudyFileName() {
		return studyFileName;
	}

	public Element getAlgorithmElement() {
        return algorithm;
    }

	public Element getGeneratorAlgorithmElement() {
		return generatorAlgorithm;
	}

	public Element getAnalyzerAlgorithmElement() {
		return analyzerAlgorithm;
	}

	public Element getAlgorithmSpecificationElement() {
		return algorithmSpecification;
	}

	public Element getModelRunInformationElement() {
		return modelRunInformation;
	}

	public Element getModelParametersElement() {
		return modelParameters;
	}

	public Element getSubmissionParametersElement() {
		return submissionParameters;
	}

	public Element getModelIdentificationElement() {
		return modelIdentification;
	}

	public Element getGeneratorAlgorithmParameters() {
		return generatorAlgorithm.element("Parameters");
	}

	public String getGeneratorAlgorithmClassName() {
		if (generatorAlgorithm == null) {
			return null;
		}
		return generatorAlgorithm.attributeValue("classname");
	}

	public File getBaseCaseFileName() {
		Element basecase = 
			generatorAlgorithm.element("ExcursionFileInfo").element("BasecaseFileName");
		// The basecase name is taken with getText, untrimmed, and resolved against the study
		// directory.
		return new File(getStudyDirectory(), basecase.getText());
	}

	public String getAnalyzerAlgorithmClassName() {
		if (analyzerAlgorithm == null) {
			return null;
		}
        return analyzerAlgorithm.attributeValue("classname");
    }


	public List getVariables() {
		// Variables are the Variable children of GeneratorAlgorithm/Dimensions in document order;
		// getVariableNames keeps that order, which lets SocratesPostProcessor line its header
		// names up with each excursion's Value elements.
		return generatorAlgorithm.element("Dimensions").elements("Variable");
	}

	public List getVariableNames() {
		List variableElements = getVariables();
		List variableNames = new ArrayList();
		for (int i = 0; i < variableElements.size(); i++) {
			Element variable = (Element) variableElements.get(i);
			// A Variable with no name attribute adds null to the list.
			variableNames.add(variable.attributeValue("name"));
		}
		return variableNames;
	}

	public List getIterations() {
		return modelRunInformation.elements("Iteration");
	}

	public List getExcursions(Element iterationElement) {
		return iterationElement.elements("Excursion");
	}

	public List getExcursionValues(Element excursion) {
		List excursionValues = new ArrayList();
		// One raw, untrimmed text string per Value child, in document order.
		List valueElements = excursion.elements("Value");
		for (int i = 0; i < valueElements.size(); i++) {
			Element valueElement = (Element) valueElements.get(i);
			excursionValues.add(valueElement.getText());
		}
		return excursionValues;
	}

	/**
	 * Return an iteration, by ID, or null if it can not be found.
	 * @param iterationID
	 */
	public Element getIteration(String iterationID) {
		Element iterationRequested = null;
		// For iterationID "3" the path is Iteration[@id='3'], evaluated relative to
		// ModelRunInformation, so only its direct Iteration children match and the first match is
		// returned.
		StringBuffer xpathString = new StringBuffer("Iteration[@id='");
		xpathString.append(iterationID).append("']");
		XPath xpath = DocumentHelper.createXPath(xpathString.toString());
		Node iterationNode = xpath.selectSingleNode(modelRunInformation);
		if (iterationNode == null) {
			System.out.println("Can not locate iteration " + iterationID);
		}
		else {
			iterationRequested = (Element) iterationNode;
		}
		return iterationRequested;
	}

	public Element getExcursion(String iterationID, String excursionID) {
		Element excurisonRequested = null;
		// Iteration "2" and excursion "5" give Iteration[@id='2']/Excursion[@id='5']; a miss
		// prints both ids joined by a colon and returns null.
		StringBuffer xpathString = new StringBuffer("Iteration[@id='");
		xpathString.append(iterationID).append("']");
		xpathString.append("/Excursion[@id='");
		xpathString.append(excursionID).append("']");
		XPath xpath = DocumentHelper.createXPath(xpathString.toString());
		Node excursionNode = xpath.selectSingleNode(modelRunInformation);
		if (excursionNode == null) {
			System.out.println("Can not locate iteration/excursion " +
								iterationID + ":" + excursionID);
		}
		else {
			excurisonRequested = (Element) excursionNode;
		}
		return excurisonRequested;		
	}


	/**
	 * This is where the last iteration Element is found.  If there are none,
	 * null is returned.
	 */
	public Element getMostRecentIterationElement() {
        List iterations = modelRunInformation.elements("Iteration");
        int size = iterations.size();
        if (size == 0) {
        	return null;
        }
        // always pull the last one in the list
        return (Element) iterations.get(size - 1);                
	}
	
	/**
	 * This method is used to return all of the excursions of the most
	 * recent iteration, or null if there is no iteration.
	 */
	public List getMostRecentExcursions() {
		Element currentIteration = getMostRecentIterationElement();
		if (currentIteration == null) {
			return null;
		}
		// now get all the excursions that are in the current Iteration
		return currentIteration.elements("Excursion");
	}	
		
	/**
	 * This method will assemble all of the file names where the moe data is
     * stored for the current iteration
	 * @return  returns a list of moe file names.
	 */
	public List getMOEFileNames() {
		// Uses the last iteration; the overload below shows how the names are formed.
		return getMOEFileNames(getMostRecentIterationElement());
	}

	public List getMOEFileNames(Element iterationElement) {
		List moeFileNames = new ArrayList();
		// assume the moedir and fileStub are the same for all excursions of
		// a given iteration.
		int numberOfExcursions = iterationElement.elements("Excursion").size();
		Element excursionFileInfo = 
			iterationElement.element("ExcursionFileInfo");
		String moeDirName = excursionFileInfo.element("MOEDir").getTextTrim();
		File moeDir = new File(studyDir, moeDirName);
		String moeFileStub =
			excursionFileInfo.element("MOEFileStub").getTextTrim();
		for (int i = 0; i < numberOfExcursions; i++) {
			// With MOEDir "moe", MOEFileStub "run" and three excursions this yields
			// studyDir/moe/run0, run1 and run2.
			String moeFileName = moeFileStub + Integer.toString(i);
			File moeFile = new File(moeDir, moeFileName);
			moeFileNames.add(moeFile.toString());
		}
		return moeFileNames;
	}

	public boolean isExcursionElementExist(String elementName) {
		// construct a xpath expression according the element name
		String xpath = "//Iteration/Excursion/" + elementName;
		// The leading // searches the whole document, so the answer is true if any excursion of
		// any iteration has the element; the name is placed into the expression as given.
		Node excursionElementNode = rootElement.selectSingleNode(xpath);
		if (excursionElementNode == null) {
			return false;
		}
		else {
			System.out.println("did find excursionElement: " + elementName);
			System.out.println("xpath expression: " + xpath);
			return true;
		}		
	}

	public void clearMostRecentIterationElement() {
		// Removal only changes the in-memory Document; writeStudyXMLDocument persists it, and
		// afterwards the most-recent getters see the previous iteration.
		Element iteration = getMostRecentIterationElement();
		Element parent = iteration.getParent();
		parent.remove(iteration);
	}


    public String getEvaluatorClassName() {
        if (evaluator == null) {
			return null;
		}
        return evaluator.attributeValue("classname");
    }

	public Element getEvaluatorParameters() {
		return evaluator.element("Parameters");
	}

	public String getNumberReplicates() {
		// Returned as trimmed text; SocratesPostProcessor turns it into a count with
		// Integer.parseInt.
		return modelParameters.element("NumberReplicates").getTextTrim();
	}

	public List getInitialSeeds() {
		List seedList = modelParameters.elements("InitialRandomSeed");
		List seeds = new ArrayList();
		for (int i = 0; i < seedList.size(); i++) {
			Element seed = (Element) seedList.get(i);
			// Seeds stay trimmed strings, one per InitialRandomSeed element, in document order.
			seeds.add(new String(seed.getTextTrim()));
		}
		return seeds;
	}

	public String getModelName() {
		return modelIdentification.element("ModelName").getTextTrim();
	}

	public String getModelMajorVersion() {
		return modelVersion.element("Major").getTextTrim();
	}
	
	public String getModelMinorVersion() {
		return modelVersion.element("Minor").getTextTrim();
	}

	public String getModelVersion() {
		String majorVersion = modelVersion.element("Major").getTextTrim();
		String minorVersion = modelVersion.element("Minor").getTextTrim();
		// Major "2" and Minor "5" give "2.5".
		return majorVersion + "." + minorVersion;
	}

	/**
	 * Concurrent calls on one handler run one after another, so their writes to the study file do
	 * not interleave.
	 */
	public synchronized void writeStudyXMLDocument() {
        try {
            FileOutputStream fw =
                            new FileOutputStream(studyFile);
            // Pretty printing re-indents the whole document, so the file's previous layout is not
            // kept.
            XMLWriter xmlWriter = new XMLWriter(fw, OutputFormat.createPrettyPrint());
            xmlWriter.write(studyDoc);
            xmlWriter.close();
        } catch (IOException ioe) {
            // A write failure prints the path and ends the JVM with status -1.
            System.out.println("Error attempting to open: " +
                                                studyFile);
            ioe.printStackTrace(System.out);
            System.exit(-1);
        }
    }
}
