/*
 * Registers initialization, self-adaptive mutation, evaluation, tournament selection and stop
 * operators plus parent, offspring and best populations under fixed names. run only looks these
 * components up by name and returns true, so construction, setUp and lookup can be exercised
 * without any evolutionary step.
 */
package algorithms;

import tortatra.algorithms.AbstractAlgorithm;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.operators.evaluate.Evaluate;
import tortatra.operators.init.Initialize;
import tortatra.operators.init.InitializeUniform;
import tortatra.operators.select.QTournamentSelectWithoutDup;
import tortatra.operators.select.Select;
import tortatra.operators.stop.DefaultStopOperator;
import tortatra.operators.stop.Stop;
import tortatra.operators.transform.MutateLNSelfAdapt;
import tortatra.operators.transform.Transform;
import tortatra.populations.Population;

/**
 * Algorithm for testing: it registers its operators and populations, but running it only
 * retrieves them and does nothing else.
 */
public class DoNothingAlgorithmForTesting extends AbstractAlgorithm {

	/**
	 * Each name goes to an operator's constructor and is reused in run to fetch that operator, so
	 * the two uses must stay in step.
	 */
	public static final String INIT = "init";
	public static final String TRANSFORM = "transform";
	public static final String EVALUATE = "evaluate";
	public static final String SELECT = "select";
	public static final String STOP = "stop";

	public static final String PARENT = "parent";
	public static final String BEST = "best";
    public static final String OFFSPRING = "offspring";

	public static final String DEFAULTMAXITERATIONS="5";
	public static final String DEFAULTPOPULATIONSIZE="5";
	
    public DoNothingAlgorithmForTesting() {
        // super sets both name and description to this short name, and setName then swaps only the
        // name for the fully qualified class name, so the description stays
        // "DoNothingAlgorithmForTesting".
        super("DoNothingAlgorithmForTesting");
        setName(getClass().getName());
        addOperator(new InitializeUniform(INIT));
        addOperator(new MutateLNSelfAdapt(TRANSFORM));
        addOperator(new BasicEvaluate(EVALUATE));
        addOperator(new QTournamentSelectWithoutDup(SELECT));
        addOperator(new DefaultStopOperator(STOP,DEFAULTMAXITERATIONS));
        addPopulationNode(new Population(PARENT,DEFAULTPOPULATIONSIZE));
        addPopulationNode(new Population(OFFSPRING,DEFAULTPOPULATIONSIZE));
        addPopulationNode(new Population(BEST,DEFAULTMAXITERATIONS));
    }

	/**
	 * Retrieves the algorithm's components and returns without running any evolutionary process.
	 */
	public boolean run() {

		// Retrieve the algorithm's components (operators, population, etc.)
		Initialize init = (Initialize) getOperator(INIT);
		// A cast throws ClassCastException if the operator under that name does not implement the
		// expected interface, while a null lookup passes through unchanged.
		Evaluate eval = (Evaluate) getOperator(EVALUATE);
		Select select = (Select) getOperator(SELECT);
		Transform transform = (Transform) getOperator(TRANSFORM);
		Stop stop = (Stop) getOperator(STOP);

		Population parent = getPopulation(PARENT);
		Population offspring = getPopulation(OFFSPRING);
		Population bestHistory = getPopulation(BEST);

		// Nothing is initialized, evaluated or sent to the watcher, so the populations keep
		// whatever they held before.
		return true;
	}

}
