/*
 * Gives access to the study XML file: opening and writing it, and returning its elements, names,
 * directories and file lists. DefaultTranslator uses it to append an Iteration under
 * ModelRunInformation. ExcursionFileCreator opens the document and reads the most recent
 * Iteration; when an XPath resolves to nothing, it clears that iteration and writes the file back.
 */
package mirino.utils;

import java.io.File;
import java.util.List;

import org.dom4j.Element;

public interface StudyXMLHandler {
	/**
	 * ExcursionFileCreator calls this before any getter it uses on the document.
	 */
	public void openStudyXMLDocument();
	public void writeStudyXMLDocument();
	
	public Element getAlgorithmElement();
	public Element getModelRunInformationElement();
	public Element getMostRecentIterationElement();
	
	public List getMostRecentExcursions();
	public Element getGeneratorAlgorithmElement();
	public Element getAnalyzerAlgorithmElement();
	public String getGeneratorAlgorithmClassName();
	public String getAnalyzerAlgorithmClassName();
	public Element getGeneratorAlgorithmParameters();
	public String getNumberReplicates();
	public List getInitialSeeds();
	public List getVariables();
	public String getEvaluatorClassName();
	public Element getEvaluatorParameters();
	public Element getModelIdentificationElement();
	public Element getSubmissionParametersElement();
	public Element getModelParametersElement();
	/**
	 * Relative paths are resolved against this directory, including the base-case file, the output
	 * directories and the creator's log file.
	 */
	public File getStudyDirectory();
	public File getExcursionDirectory();
	public File getPlaybackDirectory();
	public File getMOEDirectory();
	public File getStudyFile();
	public String getStudyFileName();
	public String getModelName();
	public String getModelMajorVersion();
	public String getModelMinorVersion();
	public String getModelVersion();
	public List getMOEFileNames();
	public File getBaseCaseFileName();
	public List getIterations();
	public Element getIteration(String iterationId);
	public List getExcursionValues(Element excursion);
	public List getExcursions(Element iteration);
	public List getVariableNames();
	public List getMOEFileNames(Element iteration);
	public boolean isExcursionElementExist(String excursionId);
	/**
	 * In the event that a failure occurs prior to running the model, the file should show that the
	 * iteration occurred, but the excursion elements and the ExcursionFileInfo element should be
	 * removed. 
	 */
	public void clearMostRecentIterationElement();

}
