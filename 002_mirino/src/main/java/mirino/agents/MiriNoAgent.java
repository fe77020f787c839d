/*
 * Base for the study agents: setup reads the study directory, study file and config file from the
 * agent arguments, opens a per-agent log and prepares messaging, and the constants give the local
 * names the agents use to address each other.
 */
package mirino.agents;

import jade.core.Agent;
import jade.lang.sl.SL0Codec;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MiriNoAgent extends Agent {
    protected PrintWriter output;
    protected String studyFileName, studyDirName, configFileName;
    public static final String generator = "generator";
    public static final String evaluator = "evaluator";
    public static final String analyzer = "analyzer";
    public static final String starter = "starter";

    protected void setup() {
        try {
            Object[] args = getArguments();
            // Needs at least three String arguments; only IOException is caught, so a missing or
            // short argument array ends setup with an exception.
            studyDirName = (String) args[0];
            studyFileName = (String) args[1];
            configFileName = (String) args[2];
            // Directory runs and local name analyzer give runs/analyzer.log with a slash
            // separator; if opening fails, output stays null and the two calls below are skipped.
            this.output = new PrintWriter(new BufferedWriter(new FileWriter(studyDirName + File.separator + getLocalName() + ".log")));
            // Zero leaves the message queue unbounded, so replies that arrive before their waiting
            // behaviour are kept.
            setQueueSize(0);
            registerLanguage("FIPA-SL0", new SL0Codec());
        } catch (IOException ioe) {
            ioe.printStackTrace(System.out);
        }

    }
}
