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
 * This is an example of how to create a new Algorithm. It uses the basic structure of an
 * Evolution Program using the operators in the package tortatra.operators.*
 */
public class EvolutionProgram extends AbstractAlgorithm {

	public static final String INIT = "init";
	public static final String TRANSFORM = "transform";
	public static final String EVALUATE = "evaluate";
	public static final String SELECT = "select";
	public static final String STOP = "stop";

	public static final String PARENT = "parent";
	public static final String BEST = "best";
    public static final String OFFSPRING = "offspring";

	/**
	 * Passed as text to the stop operator and population constructors.
	 */
	public static final String DEFAULTMAXITERATIONS="5";
	public static final String DEFAULTPOPULATIONSIZE="5";
	
    /**
     * name and description start as "EvolutionProgram". setName then replaces only the name with
     * the fully qualified class name.
     */
    public EvolutionProgram() {
        super("EvolutionProgram");
        setName(getClass().getName());
        addOperator(new InitializeUniform(INIT));
        addOperator(new MutateLNSelfAdapt(TRANSFORM));
        addOperator(new BasicEvaluate(EVALUATE));
        addOperator(new QTournamentSelectWithoutDup(SELECT));
        addOperator(new DefaultStopOperator(STOP,DEFAULTMAXITERATIONS));
        addPopulationNode(new Population(PARENT,DEFAULTPOPULATIONSIZE));
        addPopulationNode(new Population(OFFSPRING,DEFAULTPOPULATIONSIZE));
        addPopulationNode(new Population(BEST,DEFAULTPOPULATIONSIZE));
    }

	/**
	 * Using the typical structure of an Evolution Program, along with the provided operators, run
	 * the algorithm using the setting provided for it. Note that the parameters are passed to the
	 * operators during the setup procedure, so the operators' configure method knows how to handle
	 * the given parameters.
	 * 
	 */
	public boolean run() {

		// Retrieve the algorithm's components (operators, population, etc.)
		Initialize init = (Initialize) getOperator(INIT);
		Evaluate eval = (Evaluate) getOperator(EVALUATE);
		Select select = (Select) getOperator(SELECT);
		Transform transform = (Transform) getOperator(TRANSFORM);
		Stop stop = (Stop) getOperator(STOP);

		Population parent = getPopulation(PARENT);
		Population offspring = getPopulation(OFFSPRING);
		Population bestHistory = getPopulation(BEST);

		// Cleared so repeated runs do not append to an earlier best history.
		bestHistory.clear();

		// Initialize, evaluate and store the parent population
		init.initialize(parent);
		eval.evaluate(parent);
		// Generation -1 marks the population before any loop iteration.
		parent.setGeneration(-1);
		
		notifyWatcher(PARENT, parent);
		
		// Main loop - continues until stop condition is met
		do {
			// Transform parent population (crossover, mutation, etc.)
			offspring = transform.transform(parent);
			// Offspring must be evaluated before the selection below compares it with the parent
			// population.
			eval.evaluate(offspring);
			notifyWatcher(OFFSPRING, offspring);

			// Select the parent for the next iteration, one generation on from the last
			Population selected = select.select(parent, offspring);
			selected.setGeneration(parent.getGeneration() + 1);
			parent = selected;
			
			stop.stop(parent);
			// Notified on each iteration
			notifyWatcher(PARENT, parent);
			
			// One best individual per iteration, taken after selection.
			bestHistory.add(parent.getBestIndividual());
			bestHistory.incrementGeneration();

		} while (!stop.stop());
		
        // One more increment after the loop, before the final notifications.
        parent.incrementGeneration();
       
        // Final notification of the parent population
        notifyWatcher(PARENT, parent);
        
        // Notification of the best individuals found
        notifyWatcher(BEST, bestHistory);
        
		// Always returns true.
		return true;
	}

}
