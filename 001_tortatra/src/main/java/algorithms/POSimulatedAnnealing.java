package algorithms;

import tortatra.algorithms.AbstractAlgorithm;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.operators.evaluate.Evaluate;
import tortatra.operators.init.Initialize;
import tortatra.operators.init.InitializeUniform;
import tortatra.operators.select.LocalTempAccept;
import tortatra.operators.select.Select;
import tortatra.operators.stop.DefaultStopOperator;
import tortatra.operators.stop.Stop;
import tortatra.operators.transform.MutateLNSelfAdapt;
import tortatra.operators.transform.Transform;
import tortatra.populations.Population;

/**
 * This is an implementation of Population Oriented Simulated Annealing.
 */
public class POSimulatedAnnealing extends AbstractAlgorithm {

	public static final String INIT = "init";
	public static final String TRANSFORM = "transform";
	public static final String EVALUATE = "evaluate";
	public static final String SELECT = "select";
	public static final String STOP = "stop";

	public static final String PARENT = "parent";
	public static final String BEST = "best";
    public static final String OFFSPRING = "offspring";

	public static final String DEFAULTMAXITERATIONS="10";
	public static final String DEFAULTPOPULATIONSIZE="10";
	
    /**
     * name and description start as "POSimulatedAnnealing". setName then replaces only the name
     * with the fully qualified class name.
     */
    public POSimulatedAnnealing() {
        super("POSimulatedAnnealing");
        setName(getClass().getName());
        addOperator(new InitializeUniform(INIT));
        addOperator(new MutateLNSelfAdapt(TRANSFORM));
        addOperator(new BasicEvaluate(EVALUATE));
        // The acceptance operator is registered under SELECT. run() uses it as a Select over
        // parent and offspring.
        addOperator(new LocalTempAccept(SELECT));
        addOperator(new DefaultStopOperator(STOP,DEFAULTMAXITERATIONS));
        addPopulationNode(new Population(PARENT,DEFAULTPOPULATIONSIZE));
        addPopulationNode(new Population(OFFSPRING,DEFAULTPOPULATIONSIZE));
        addPopulationNode(new Population(BEST,DEFAULTPOPULATIONSIZE));
    }

	/**
	 * Using the structure of Population Oriented Simulated Annealing, along with the provided
	 * operators, run the algorithm using the setting provided for it. Note that the parameters are
	 * passed to the operators during the setup procedure, so the operators' configure method knows
	 * how to handle the given parameters.
	 * 
	 */
	public boolean run() {

		// Retrieve the algorithm's components (operators, population, etc.)
		Initialize init = (Initialize) getOperator(INIT);
		Transform transform = (Transform) getOperator(TRANSFORM);
		Evaluate evaluate = (Evaluate) getOperator(EVALUATE);
		Select select = (Select) getOperator(SELECT);
		Stop stop = (Stop) getOperator(STOP);

		Population parent = getPopulation(PARENT);
		Population offspring = getPopulation(OFFSPRING);
		Population bestHistory = getPopulation(BEST);

		// Cleared so repeated runs do not append to an earlier best history.
		bestHistory.clear();

		// Initilize and evaluate the parent population
		init.initialize(parent);
		evaluate.evaluate(parent);
		// Generation -1 marks the population before any loop iteration.
		parent.setGeneration(-1);
		notifyWatcher(PARENT, parent);

		// Main loop - continues until stop condition is met
		do {
			offspring = transform.transform(parent);
			// Offspring must be evaluated before acceptance compares it with the parent
			// population.
			evaluate.evaluate(offspring);

			// Select between the parent and the offspring
			notifyWatcher(OFFSPRING, offspring);
			// The accepted population becomes the parent for the next iteration and for the stop
			// check, one generation on from the last.
			Population selected = select.select(parent, offspring);
			selected.setGeneration(parent.getGeneration() + 1);
			parent = selected;

			//Checks if the algorithm should stop
			stop.stop(parent);
			notifyWatcher(PARENT, parent);

			//Store the parent with best fitness value
			bestHistory.add(parent.getBestIndividual());
			// One best individual per iteration, so the history length equals the iteration count.
			bestHistory.incrementGeneration();
		} while (!stop.stop());

		//Final increment and notification
		parent.incrementGeneration();
		// The final parent is notified before the best history.
		notifyWatcher(PARENT, parent);
		notifyWatcher(BEST, bestHistory);
		// Always returns true.
		return true;
	}
}
