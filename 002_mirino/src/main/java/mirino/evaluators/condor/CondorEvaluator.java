/*
 * Drives a Condor study. initialize reads the evaluator settings, and evaluate writes the
 * excursion files, builds one submit file and condor_submit command per excursion, then either
 * submits them through CondorJobRunner or only prints them. The excursion creator must run before
 * the builder, because the builder takes its argument map and excursion count.
 */
package mirino.evaluators.condor;

import java.util.List;

import mirino.evaluators.AbstractEvaluator;
import mirino.evaluators.CommandBuilder;
import mirino.utils.ExcursionFileCreator;

import org.dom4j.Element;

/** CondorEvaluator builds the command line and runs a job */

public class CondorEvaluator extends AbstractEvaluator {

    private static final String MAKERUNS = "MakeRuns";

    private CondorJobRunner jobRunner;
    private ExcursionFileCreator excursionFileCreator;
    /**
     * Defaults to true, so runs are submitted unless MakeRuns says otherwise.
     */
    private boolean makeRuns = true;
    private CommandBuilder cmdLineBuilder;

    public CondorEvaluator() {
        jobRunner = new CondorJobRunner();
        excursionFileCreator = new ExcursionFileCreator();
        cmdLineBuilder = new CondorCommandBuilder();
    }

    /** initialize() reads the evaluator settings and exits if they are invalid
     */
    public void initialize() {
        System.out.println(getClass().getName() + " is in initialize()");

        try {
            // Any configuration failure prints the trace and exits with status -1.
            configure();
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(-1);
        }
    }

    public void setMakeRuns(String noe) {
        // Boolean.valueOf yields true only for "true" in any letter case; any other text,
        // including "yes", turns submission off.
        Boolean b = Boolean.valueOf(noe);
        makeRuns = b.booleanValue();
    }

    /** configure() reads the optional MakeRuns setting from the evaluator
     * parameters and checks that the configuration file exists
     */
    private void configure() {
        Element parameters = studyXMLHandler.getEvaluatorParameters();

        // MakeRuns is optional; without it the default stays.
        Element makeRunsElement = parameters.element(MAKERUNS);
        if (makeRunsElement != null ) {
            setMakeRuns(makeRunsElement.getTextTrim());
        }

        if (!configFile.exists())
            throw new RuntimeException("MIRINO FAILED:MIRINO configuration file: " + configFile.toString() + " does not exist");

        System.out.println("configFile used: " + configFile.toString());
    }

    public void evaluate() {
        System.out.println(getClass().getName() + " is in evaluate()");

        excursionFileCreator.createExcursions(studyXMLHandler);
        cmdLineBuilder.buildCommandLines(configFile,
                                         studyXMLHandler,
                                         excursionFileCreator.getArgumentMap(),
                                         excursionFileCreator.getNumberOfExcursions());
        // In a dry run each argument of each command is printed on its own line, with no separator
        // between commands.
        if (!makeRuns) {
            List commandLines = cmdLineBuilder.getCommandLines();
            System.out.println("CommandLines");
            for (int i = 0; i< commandLines.size(); i++) {
                List commandLine = (List)commandLines.get(i);
                for (int j = 0; j< commandLine.size(); j++) {
                    String arg = (String)commandLine.get(j);
                    System.out.print(arg);
                    System.out.println();
                }
            }
        }
        else jobRunner.run(cmdLineBuilder.getCommandLines());
    }


}
