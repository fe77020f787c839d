/*
 * Evaluates a study by writing its excursion files, turning them into one LSF submit script per
 * excursion, and then either submitting each script with bsub or just printing the commands.
 * initialize() reads the optional MakeRuns flag and checks that the config file exists, so
 * setConfigFile and setStudyXMLHandler must be called first. evaluate() runs the excursion file
 * creator before the command builder, because the builder consumes its argument map and excursion
 * count.
 */
package mirino.evaluators.LSF;

import java.util.List;

import mirino.evaluators.AbstractEvaluator;
import mirino.evaluators.CommandBuilder;
import mirino.evaluators.CommandLineJobRunner;
import mirino.evaluators.JobRunner;
import mirino.utils.ExcursionFileCreator;

import org.dom4j.Element;

/**
 * Will bundle up the creation of excursions files, and the running of LSF jobs.
 * This provides the evaluation for doing designs of computation experiments, but only one point at a time.
 * 
 */
public class LSFEvaluator extends AbstractEvaluator {
	
	private final static String MAKERUNS = "MakeRuns";
	
	
	private JobRunner jobRunner;
	private ExcursionFileCreator excursionFileCreator;
	/**
	 * Runs are submitted by default; only a MakeRuns element that parses as false turns them off.
	 */
	private boolean makeRuns = true;
	private CommandBuilder cmdLineBuilder;
	
	

	/**
	 * Creates the job runner, excursion file creator and command line builder.
	 */
	public LSFEvaluator() {
		super();
		jobRunner = new CommandLineJobRunner();
		excursionFileCreator = new ExcursionFileCreator();
		cmdLineBuilder = new LSFCommandBuilder();
	}
	
	/* (non-Javadoc)
	 * @see mirino.evaluators.Evaluator#initialize()
	 */
	public void initialize() {
		System.out.println(getClass().getName() + " is in initialize()");
		
		try {
			configure();
		} catch (Exception e) {
			e.printStackTrace(System.out);
			System.exit(-1);
		}
	}
	
	public void setMakeRuns(String noe) {
		// Boolean parsing gives true only for "true" in any letter case, so "yes" or "1" turn runs
		// off.
		Boolean b = new Boolean(noe);
		makeRuns = b.booleanValue();
	}
	
	private void configure() {
		Element parameters = studyXMLHandler.getEvaluatorParameters();
		
		// Without a MakeRuns element, makeRuns keeps its current value.
		Element makeRunsElement = parameters.element(MAKERUNS);
		if (makeRunsElement!=null) {
			setMakeRuns(makeRunsElement.getTextTrim());
		}
		
		// configFile stays null until setConfigFile is called, so that call must come before
		// initialize().
		if (!configFile.exists()) {
			throw new RuntimeException("MIRINO FAILED:MIRINO configuration file: " + configFile.toString() + " does not exist");
		}
		System.out.println("configFile used: "+configFile.toString());		
	}

	/* (non-Javadoc)
	 * @see mirino.evaluators.Evaluator#evaluate()
	 */
	public void evaluate() {
		System.out.println(getClass().getName() + " is in evaluate()");
		
		excursionFileCreator.createExcursions(studyXMLHandler);
		cmdLineBuilder.buildCommandLines(configFile, studyXMLHandler, excursionFileCreator.getArgumentMap(), excursionFileCreator.getNumberOfExcursions());
		
		if (makeRuns) {
			jobRunner.run(cmdLineBuilder.getCommandLines());
		} else {
			// Each command line is a list of string tokens, for example bsub, <, and the submit
			// file path, and each token is printed on its own line.
			List commandLines = cmdLineBuilder.getCommandLines();
			System.out.println("CommandLines");
			for (int i=0; i<commandLines.size(); i++) {
				List commandLine = (List) commandLines.get(i);
				for (int j=0; j<commandLine.size(); j++) {
					String arg = (String) commandLine.get(j);
					System.out.print(arg);
					System.out.println();
				}
			}	
		}
	}
}
