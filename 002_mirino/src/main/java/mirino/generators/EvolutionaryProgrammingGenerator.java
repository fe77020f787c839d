/*
 * Runs an evolutionary algorithm over repeated generate calls by keeping a queue of steps. The
 * steps share the algorithm, the parent, offspring and under-evaluation populations, and the
 * excursions list. configure must run first: it builds the algorithm and population writer, then
 * queues initialize, evaluate and transform. Each generate call pops steps until one returns
 * false. The initializer and transformer return false after writing new excursions to the study
 * document, which hands control back so those excursions can be run.
 */
package mirino.generators;

import java.util.ArrayList;
import java.util.List;

import tortatra.algorithms.Algorithm;
import tortatra.operators.init.Initialize;
import tortatra.operators.select.Select;
import tortatra.operators.stop.Stop;
import tortatra.operators.transform.Transform;
import tortatra.populations.Individual;
import tortatra.populations.Population;

import mirino.generators.utils.AlgorithmConfigurationManager;
import mirino.generators.utils.TORTATRAModelEvaluate;
import mirino.generators.utils.PopulationWriter;

import org.dom4j.Element;

/**
 * EvolutionaryProgrammingGenerator configures a TORTATRA algorithm and runs it
 * as a queue of steps (initialize, evaluate, transform, select).
 * Additionally, this algorithm writes out intermediary
 * population information through a PopulationWriter.
 */
public class EvolutionaryProgrammingGenerator extends NaturalHeuristicGenerator {

	/**
	 * Name of each study excursion's child element whose trimmed text is read as its fitness.
	 */
	private static final String FITNESS = "Fitness";

    /**
     * Queue of pending AlgorithmStep objects; steps append their successors, so the queue holds
     * where the next generate call resumes.
     */
    private List steps;
	private PopulationWriter popWriter;
	private Algorithm algorithm;
	/**
	 * Points at whichever of parentPopulation or offspringPopulation was last written as
	 * excursions, so the next EvaluatorStep assigns fitnesses to it.
	 */
	private Population currentPopulationUnderEvaluation;
	private Population parentPopulation;
	private Population offspringPopulation;

	// Initialize variables
	public EvolutionaryProgrammingGenerator() {
		super();
		steps = new ArrayList();
	}
	
	/**
	 * @see mirino.generators.NaturalHeuristicGenerator#configure()
	 */
	public void configure() {
		super.configure();
		
		AlgorithmConfigurationManager configManager = new AlgorithmConfigurationManager();
		configManager.configure(this.studyXMLHandler.getStudyDirectory(), 
									this.studyXMLHandler.getGeneratorAlgorithmParameters(), 
									this.studyXMLHandler.getVariables());
		algorithm = configManager.getAlgorithm();
		popWriter = configManager.getPopulationWriter();
		
		this.steps.add(new InitializerStep());
		this.steps.add(new EvaluatorStep());
		this.steps.add(new TransformerStep());
	}

	/**
	 * Runs queued steps until one of them returns false.
	 * @return whether the stop operator has ended the run
	 */
	public boolean generate() {
		this.excursions = new ArrayList();
		boolean doNextStep = true;
		
		System.out.println(this.getClass().getName() + ":generate()");
		
		while (doNextStep) {
			AlgorithmStep step = (AlgorithmStep) this.steps.remove(0);
			doNextStep = step.execute();
		}
		// Stays false until TransformerStep's stop check ends the run, and no further steps are
		// queued after that.
		return this.stop;
	}

	
	
	/**
	 * Appends one excursion per individual in index order, the order in which the study later
	 * lists them with their fitnesses.
	 */
	private void generateExcursions(Population pop) {
		for (int i=0; i<pop.size(); i++) {
			Individual tortatraIndividual = pop.getIndividual(i);
			this.excursions.add(tortatraIndividual.getPoint().toString());
		}
	}

	class InitializerStep implements AlgorithmStep {
		public boolean execute() {
			// 1. Open the StudyXML Document
			studyXMLHandler.openStudyXMLDocument();
			// 2. Create the initial parent population and its excursions
			this.initializeIndividuals();
			
			// iterationCount is still -1 here, so the initial parents are translated as iteration
			// -1.
			translator.translate((int)iterationCount, excursions, studyXMLHandler);
			// 3. Write the document that has been updated
			studyXMLHandler.writeStudyXMLDocument();
			
			writeRenamedBaseCase();
			return false;
		}
		
		public void initializeIndividuals() {
			Initialize initialize = (Initialize)algorithm.getOperator("init");
			parentPopulation = algorithm.getPopulation("parent");
			// Initialize the parents
			initialize.initialize(parentPopulation);
			
			parentPopulation.setGeneration(iterationCount);
			// Set the current population to the parents population for 
			// evaluation.
			currentPopulationUnderEvaluation = parentPopulation;
			generateExcursions(parentPopulation);
		}
	}

	class TransformerStep implements AlgorithmStep {
		public boolean execute() {
			// increment iterations
			// if stop return false
			studyXMLHandler.openStudyXMLDocument();
			this.transformIndividuals();
			// The offspring were tagged with the old count above; the count advances here, so the
			// first offspring are translated as iteration 0.
			this.incrementIterations();
			if (stop) {
				// On stop the offspring are not written and nothing new is queued.
				return false;
			}
			translator.translate((int)iterationCount, excursions, studyXMLHandler);
			studyXMLHandler.writeStudyXMLDocument();
			writeRenamedBaseCase();
			
			// Queued so the next call scores these offspring, then selects survivors from parents
			// and offspring.
			steps.add(new EvaluatorStep());
			steps.add(new SelectorStep());
			return false;
		}
		
		void transformIndividuals() {
			Transform transform =  (Transform)algorithm.getOperator("transform");
			offspringPopulation = transform.transform(parentPopulation);
			offspringPopulation.setGeneration(iterationCount);
			currentPopulationUnderEvaluation = offspringPopulation;
			generateExcursions(offspringPopulation);
		}

		void incrementIterations() {
			Stop stopOp = (Stop)algorithm.getOperator("stop");
			stopOp.setOperatorCount(iterationCount);
			iterationCount++;
			stop = stopOp.stop();
		}
	}

	class EvaluatorStep implements AlgorithmStep  {
		public boolean execute() {
			// Update individuals
			// Write Population
			this.updateIndividuals();
			// The initial parents are written as parents, each later generation as offspring.
			popWriter.writePopulation(currentPopulationUnderEvaluation,
				currentPopulationUnderEvaluation == parentPopulation ? "parents" : "offspring");
			// True lets generate continue straight into the next queued step within the same call.
			return true;
		}
		
		void updateIndividuals() {
			studyXMLHandler.openStudyXMLDocument();
			// The fitness strings keep the study's excursion order and go to updateFitnesses along
			// with the population under evaluation.
			List excursions = studyXMLHandler.getMostRecentExcursions();
			List fitnesses = new ArrayList();
			for (int i=0; i<excursions.size(); i++) {
				Element excursion = (Element)excursions.get(i);
				fitnesses.add(excursion.element(FITNESS).getTextTrim());
			}
			TORTATRAModelEvaluate evaluator = (TORTATRAModelEvaluate)algorithm.getOperator("evaluate");
			evaluator.updateFitnesses(currentPopulationUnderEvaluation,fitnesses);
		}
	}

	class SelectorStep implements AlgorithmStep {
		public boolean execute() {
			Select select = (Select)algorithm.getOperator("select");
			parentPopulation = select.select(parentPopulation, offspringPopulation);
			parentPopulation.setGeneration(iterationCount);
			popWriter.writePopulation(parentPopulation, "parents");
			// Queueing a transform again makes every later call run evaluate, select, then
			// transform.
			steps.add(new TransformerStep());
			return true;
		}
	}
}
