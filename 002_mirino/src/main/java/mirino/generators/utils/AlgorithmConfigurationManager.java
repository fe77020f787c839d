/*
 * Builds and starts the TORTATRA evolution program from the generator parameters in the study XML.
 * configure must run first; until then getAlgorithm and getPopulationWriter return null. It reads
 * the problem type and the excursion and iteration counts, then registers the population output
 * files. It assembles an in-memory Algorithm element holding a parent population and select, stop
 * and evaluate operators, and builds the problem from the study variables. Finally it hands the
 * element and the problem to a new EvolutionProgram.
 */
package mirino.generators.utils;

import algorithms.EvolutionProgram;

import java.io.File;
import java.util.List;

import tortatra.algorithms.Algorithm;
import tortatra.problem.Problem;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * This class manages the configuring of the TORTATRA evolutionary program
 */
public class AlgorithmConfigurationManager
{
	protected final static String PROBLEMTYPE = "ProblemType";
	protected final static String POPULATIONOUTPUT = "PopulationOutput";
	protected final static String PARENT = "parent";
	protected final static String OFFSPRING = "offspring";
	protected final static String OPERATOR = "Operator";
	protected final static String KEYNAME = "keyname";
	protected final static String CLASSNAME = "classname";
	protected final static String PARAMETER = "parameter";
	protected final static String VALUE = "value";
	protected final static String NAME = "name";
	protected final static String POPULATION = "Population";
	protected final static String TOURNAMENTSIZE = "TournamentSize";
	protected final static String FITNESS = "Fitness";
	protected final static String NUMBEROFEXCURSIONS = "NumberOfExcursions";
	protected final static String NUMBEROFITERATIONS = "NumberOfIterations";
	
	// name of the problem type read from the study document
	private String problemType = "MAX";
	/**
	 * Kept as trimmed text and copied unparsed into XML attributes.
	 */
	private String numberOfExcursions;
	private String numberOfIterations;

	// generator algo parameters, the algorithm description, tortatra problem and algorithm
	private Element parameters;
	private Element algorithmElement;
	private Problem tortatraProblem;
	private Algorithm algorithm;
	private PopulationWriter popWriter;
	
	public Algorithm getAlgorithm()
	{
		return algorithm;
	}
	public void setProblemType( String problemType )
	{
		this.problemType = problemType;
		return;		
	}
	public PopulationWriter getPopulationWriter()
	{
		return popWriter;
	}
	
	public void configure( File studyDirectory, Element parameters, List variables )
	{
		this.parameters = parameters;
		Element problemTypeElement = parameters.element(PROBLEMTYPE);
		Element popOutputFileElement = parameters.element(POPULATIONOUTPUT);
		if (problemTypeElement != null )
		{
			// if not specified, then the default problemType is used
			setProblemType(problemTypeElement.getText());
		}
		// NumberOfExcursions and NumberOfIterations must be present; dom4j returns null for a
		// missing element, so getTextTrim then throws NullPointerException.
		numberOfExcursions = parameters.element(NUMBEROFEXCURSIONS).getTextTrim();
		numberOfIterations = parameters.element(NUMBEROFITERATIONS).getTextTrim();
		// configure population writer
		popWriter = new PopulationWriter( studyDirectory );
		configurePopulationWriter( popOutputFileElement );
		// configure algorithm and underlying pieces
		configureAlgorithm();
		// initialize algorithm and underlying pieces
		initializeProblem(variables);
		initializeAlgorithm();
	}
	
	private void configureAlgorithm()
	{
		// A fresh element on each call, so children are not duplicated if configure runs again.
		algorithmElement = DocumentHelper.createElement("Algorithm");
		configurePopulation();
		configureSelectOperator();
		configureStopOperator();
		configureEvaluateOperator();		
	}
	private void configurePopulation()
	{
		Element populationElement = DocumentHelper.createElement( POPULATION );
		populationElement.addAttribute( NAME, PARENT );
		// The parent population starts with NumberOfExcursions individuals, for example "20" gives
		// 20.
		populationElement.addAttribute( "initialSize", this.numberOfExcursions );
		algorithmElement.add( populationElement );
	}
	private void configureSelectOperator()
	{
		Element ts = parameters.element(TOURNAMENTSIZE);
		// Without TournamentSize, no select operator is added at all.
		if (ts == null)
		{
			return;
		}
		String tournamentSize = ts.getTextTrim();
		Element selectOperator = DocumentHelper.createElement(OPERATOR);
		selectOperator.addAttribute(KEYNAME,"select");
		Element parameter = DocumentHelper.createElement(PARAMETER);
		parameter.addAttribute(NAME,"NumberOfMatches");
		parameter.addAttribute(VALUE,tournamentSize);
		selectOperator.add(parameter);
		algorithmElement.add(selectOperator);
	}

	private void configureStopOperator()  
	{
		Element stopOperator = DocumentHelper.createElement(OPERATOR);
		stopOperator.addAttribute(KEYNAME,"stop");
		Element parameter = DocumentHelper.createElement(PARAMETER);
		parameter.addAttribute(NAME,"MaxIterations");
		parameter.addAttribute(VALUE, this.numberOfIterations);
		stopOperator.add(parameter);
		algorithmElement.add(stopOperator);

	}
	private void configureEvaluateOperator()  
	{
		Element evaluateOperator = DocumentHelper.createElement(OPERATOR);
		evaluateOperator.addAttribute(KEYNAME,"evaluate");
		// The evaluator is named by a string. Renaming or moving TORTATRAModelEvaluate requires
		// changing this value as well.
		evaluateOperator.addAttribute(CLASSNAME,"mirino.generators.utils.TORTATRAModelEvaluate");
		algorithmElement.add(evaluateOperator);
	}
	private void configurePopulationWriter( Element popOutputFileElement )
	{
		// Both files are registered unless PopulationOutput sets the parent or offspring
		// attribute. Boolean.parseBoolean is true only for "true" in any case, so a value such as
		// "yes" turns that output off.
		boolean parentOutput = true;
		boolean offspringOutput = true;
		if ( popOutputFileElement != null )
		{
			String printParents = popOutputFileElement.attributeValue(PARENT);
			String printOffspring = popOutputFileElement.attributeValue(OFFSPRING);
			if ( printParents != null)
			{
				parentOutput = Boolean.parseBoolean(printParents);
			}
			if ( printOffspring != null )
			{
				offspringOutput = Boolean.parseBoolean(printOffspring);
			}
		}
		if ( parentOutput )
		{
			// default file name and suffix is ".dat"
			popWriter.addWriter( "parents" );
		}
		if (offspringOutput)
		{
			popWriter.addWriter( OFFSPRING );
		}
	}
	
	private void initializeProblem(List variables)
	{
		tortatraProblem = new TORTATRAModelProblem( problemType, variables );
	}
	
	private void initializeAlgorithm()
	{
		try
		{
			algorithm = new EvolutionProgram();

			// The builder is given as a class name string; the parameters are the children of
			// algorithmElement, in the order the configure methods added them.
			algorithm.setBuilder("tortatra.utils.builders.XMLAlgorithmBuilder");

			algorithm.setParameters(algorithmElement.elements());
			algorithm.setProblem(tortatraProblem);

			algorithm.setUp();
		}
		
		catch (Exception anyex)
		{
			// Any failure during set-up prints the trace and ends the process with exit code -1.
			System.out.println("Failed to initialize algorithm for any reason");
			anyex.printStackTrace();
			System.exit(-1);
		}

	}

}
