package mirino.evaluators;

import java.io.File;
import java.util.List;
import java.util.Map;

import mirino.utils.StudyXMLHandler;

/**
 * The interface specifies that the implementing class will build the command lines for running the model
 * either from condor dags, LSF jobs, Loadleveler jobs, or other.
 * 
 */
public interface CommandBuilder {

	/**
	 * @return Returns the commands that can be executed to create the excursions.
	 */
	public List getCommandLines();

	/**
	 * Creates the command lines to be run, and places them in the commandLines field
	 * 
	 * @param configFile the file used to configure the command line building
	 * @param studyXMLHandler
	 * @param argumentMap
	 * @param numberOfExcursions
	 */
	public void buildCommandLines(File configFile, StudyXMLHandler studyXMLHandler, Map argumentMap, int numberOfExcursions);

}
