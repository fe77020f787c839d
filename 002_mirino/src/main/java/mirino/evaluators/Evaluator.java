package mirino.evaluators;

import jade.core.Agent;
import jade.core.behaviours.Behaviour;

import mirino.utils.StudyXMLHandler;

/**
 * The Evaluator interface defines the interface for objects that will perform a problem specific evaluation procedure.
 * 
 */
public interface Evaluator {

	/**
	 * Reads any special values from the study xml document and sets up any data structures nec
	 * to run the method
	 *
	 */
	abstract public void initialize();
	
	/**
	 * Sets the instance variable for the StudyXMLHandler
	 * 
	 * @param studyXMLHandler a concrete instance of the StudyXMLHandler interface
	 */
	abstract public void setStudyXMLHandler(StudyXMLHandler studyXMLHandler);
	
	/**
	 * Sets the config file from the given file name
	 * 
	 * @param fileName
	 */
	abstract public void setConfigFile(String fileName);	
	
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
	abstract public void scheduleAgentsNextBehavior(Agent agent, Behaviour behaviour);	
}
