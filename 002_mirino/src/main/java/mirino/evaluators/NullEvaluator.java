package mirino.evaluators;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Provides a null Evaluator (shocking I know).
 * This can be used to test whether a design is going to be problem or not, without actually incurring the time
 * cost of running the model multiple times.
 * It however needs to add something to the new iteration, so it adds a fitness. Moreover, it uses the study
 * xmlhandler to do this.
 */
public class NullEvaluator extends AbstractEvaluator {

	/* (non-Javadoc)
	 * @see mirino.evaluators.Evaluator#initialize()
	 */
	public void initialize() {
		System.out.println(getClass().getName() + " is in initialize()");	
	}

	/* (non-Javadoc)
	 * @see mirino.evaluators.Evaluator#evaluate()
	 */
	public void evaluate() {
		System.out.println(getClass().getName() + " is in evaluate()");
		// The document must be open before the iteration element can be read from it.
		studyXMLHandler.openStudyXMLDocument();
		
		//get a reference to the most recent iteration element and write to that
		Element iterationElement = studyXMLHandler.getMostRecentIterationElement();
		
		System.out.println("Most Recent Iteration Element: " + iterationElement.attributeValue("id") );
		
		// Every iteration receives the same fitness of 2.0, and no model is run.
		Element fitness = DocumentHelper.createElement("Fitness");
		fitness.addAttribute("value","2.0");
		iterationElement.add(fitness);
		// Without this write, the added Fitness element exists only in memory.
		studyXMLHandler.writeStudyXMLDocument();
	}
}
