package mirino.evaluators;

import jade.core.Agent;
import jade.core.behaviours.Behaviour;

import java.io.File;

import mirino.utils.StudyXMLHandler;

/**
 * Abstract implementation of Evaluator.
 * 
 */
public abstract class AbstractEvaluator implements Evaluator {

	//the instance of the StudyXMLHandler used to access configuration information
	protected StudyXMLHandler studyXMLHandler;
	
	//the configFile in the study that specifies how arguments to the model are set up, as well as
	//run engine specific information
	protected File configFile;
	
	
	/**
	 * Reads any special values from the study xml document and sets up any data structures nec
	 * to run the method
	 *
	 */
	abstract public void initialize();
	
	/**
	 * Makes any excursions needed, as well as running excursions and obtaining fitnesses
	 *
	 */
	abstract public void evaluate();
	
	/**
	 * Used to schedule the next behavior of agents. The standard behavior is simply
	 * to add the behavior, as no timing information is given.
	 * 
	 * @param agent - the calling agent
	 * @param behaviour - the next behavior for the agent
	 */
	public void scheduleAgentsNextBehavior(Agent agent, Behaviour behaviour) {
		// Adds the behaviour at once. No timing is applied here.
		agent.addBehaviour(behaviour);
	}
	
	/**
	 * Sets the instance variable for the StudyXMLHandler
	 * 
	 * @param studyXMLHandler a concrete instance of the StudyXMLHandler interface
	 */
	public void setStudyXMLHandler(StudyXMLHandler studyXMLHandler) {
		this.studyXMLHandler = studyXMLHandler;
	}
	
	/**
	 * Sets the config file from the given file name
	 * 
	 * @param fileName
	 */
	public void setConfigFile(String fileName) {
		// Only wraps the path. Existence is not checked here, so a missing file is first noticed
		// by whatever checks or reads it.
		configFile = new File(fileName);
	}	
}
