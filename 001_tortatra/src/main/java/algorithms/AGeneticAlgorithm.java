package algorithms;

import tortatra.algorithms.AbstractAlgorithm;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.operators.evaluate.Evaluate;
import tortatra.operators.init.Initialize;
import tortatra.operators.init.InitializeUniform;
import tortatra.operators.select.QTournamentSelectWithDup;
import tortatra.operators.select.Select;
import tortatra.operators.stop.DefaultStopOperator;
import tortatra.operators.stop.Stop;
import tortatra.operators.transform.NaiveNPointCrossover;
import tortatra.operators.transform.SimpleGaussianMutate;
import tortatra.operators.transform.Transform;
import tortatra.populations.Population;

/**
 * This is an example of how to create a new Algorithm. It uses the basic structure of a Genetic
 * Algorithm using the operators in the package tortatra.operators.*
 */
public class AGeneticAlgorithm extends AbstractAlgorithm {

	/**
	 * Operator instance names. run() fetches each operator by the name it was given in the
	 * constructor, so a key and its registration must match.
	 */
	public static final String INIT = "init";
	public static final String MUTATE = "mutate";
	public static final String CROSSOVER = "crossover";
	public static final String EVALUATE = "evaluate";
	public static final String SELECT = "select";
	public static final String STOP = "stop";

	public static final String PARENT = "parent";
	public static final String OFFSPRING = "offspring";
	public static final String BEST = "best";
	public static final String MATING = "mating";
	/**
	 * Defaults are kept as text because they go straight to the stop operator and population
	 * constructors as strings.
	 */
	public static final String DEFAULTMAXITERATIONS="10";
	public static final String DEFAULTPOPULATIONSIZE="10";

	public AGeneticAlgorithm() {
		super();
		setName(getClass().getName());
		setDescription(getName());
		addOperator(new InitializeUniform(INIT));
		addOperator(new SimpleGaussianMutate(MUTATE));
		addOperator(new NaiveNPointCrossover(CROSSOVER));
		addOperator(new BasicEvaluate(EVALUATE));
		addOperator(new QTournamentSelectWithDup(SELECT));
		addOperator(new DefaultStopOperator(STOP,DEFAULTMAXITERATIONS));
		addPopulationNode(new Population(PARENT,DEFAULTPOPULATIONSIZE));
		addPopulationNode(new Population(OFFSPRING,DEFAULTPOPULATIONSIZE));
		addPopulationNode(new Population(MATING,DEFAULTPOPULATIONSIZE));
		addPopulationNode(new Population(BEST,DEFAULTPOPULATIONSIZE));
	}
	
	/**
	 * Using the typical structure of a Genetic Algorithm, along with the provided operators, run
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
		Transform mutate = (Transform) getOperator(MUTATE);
		Transform crossover = (Transform) getOperator(CROSSOVER);
		Stop stop = (Stop) getOperator(STOP);

		Population parent = getPopulation(PARENT);
		Population offspring = getPopulation(OFFSPRING);
		Population mating = getPopulation(MATING);
		Population bestHistory = getPopulation(BEST);
		// Cleared so a second call to run() does not append to the previous run's best
		// individuals.
		bestHistory.clear();

		// Initialize, evaluate and store the parent population
		init.initialize(parent);
		eval.evaluate(parent);
		// Generation -1 marks the population before any loop iteration.
		parent.setGeneration(-1);
		notifyWatcher(PARENT, parent);

		// Main loop - continues until stop condition is met
		do {

			// Selection from parent population, Crossover, Mutation and evaluation to produce
			// offspring population
			mating = select.select(parent);
			// Reassigning the local does not replace the population registered under MATING; the
			// watcher receives the one the selection returned.
			notifyWatcher(MATING, mating);

			offspring = crossover.transform(mating);
			offspring = mutate.transform(offspring);
			eval.evaluate(offspring);
			// Notified once evaluated, since the watchers print each individual's fitness.
			notifyWatcher(OFFSPRING, offspring);
			// Feeds this generation to the stop operator; the loop condition then queries it
			// through the no-argument stop().
			stop.stop(offspring);
			
			//Set up the generation (iteration) number of the offspring population to store parent's + 1
			offspring.setGeneration(parent.getGeneration() + 1);
			parent = offspring;
			notifyWatcher(PARENT, parent);
			// One best individual is added per iteration, so the history length equals the number
			// of iterations.
			bestHistory.add(parent.getBestIndividual());
			bestHistory.incrementGeneration();
			
		} while (!stop.stop());

		
		// After the loop, parent is the last offspring population. It gets one more increment and
		// is sorted before the final notifications.
		parent.incrementGeneration();
		parent.sort();
		notifyWatcher(PARENT, parent);
		notifyWatcher(BEST, bestHistory);
		
		// Always returns true.
		return true;
	}
}
