package mirino.evaluators.condor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;

import mirino.evaluators.JobRunner;

import org.dom4j.Element;

/** Runs each command line as an external process */

public class CondorJobRunner implements JobRunner {
    private String[] cmdarray;

    public CondorJobRunner() {
    }

    /** Run the job as specified by a list of command lines
     *  @param cmdLines List
     */
    public void run(List cmdLines) {
        Object commandLine;

        Iterator cmds = cmdLines.iterator();
        while (cmds.hasNext()) {
            commandLine = cmds.next();
            // An entry is either a List of String tokens or an Element with argument children.
            if (commandLine instanceof List)
                constructCommandLine((List) commandLine);
            if (commandLine instanceof Element)
                constructCommandLine((Element) commandLine);
            runCommandLine();
        }
    }


    /** Construct the command to run the job on the submit machine
     */
    private void constructCommandLine(Element cmdLine) {
        Element argument;
        List arguments = cmdLine.elements("argument");
        cmdarray = new String[arguments.size()];
        for (int i = 0; i < arguments.size(); i++) {
            argument = (Element) arguments.get(i);
            cmdarray[i] = argument.getTextTrim();
        }
    }

    /** Construct the Condor command to run the job on a Condor pool */
    private void constructCommandLine(List arguments) {
        cmdarray = new String[arguments.size()];
        for (int i = 0; i < arguments.size(); i++)
            cmdarray[i] = (String) arguments.get(i);
    }


    /** Run the command line and echo its output */
    public void runCommandLine() {
        boolean err = false;


        System.out.println("Command Line: ");
        for (int i=0; i<cmdarray.length; i++)
            System.out.print(cmdarray[i] + " ");
        System.out.println();


        try {
            Process pp = new ProcessBuilder(cmdarray).start();
            // Standard error is gathered on its own thread, so a child that fills that pipe
            // before it closes standard output does not hang.
            FutureTask<String> errorText = new FutureTask<String>(() -> new String(pp.getErrorStream().readAllBytes()));
            new Thread(errorText).start();
            // Get the process input
            BufferedReader results = new BufferedReader(
                new InputStreamReader(pp.getInputStream()));

            String s;

            while ((s = results.readLine()) != null) {
                System.out.println(s);
            }
            results.close();

            BufferedReader errors = new BufferedReader(new StringReader(errorText.get()));

            while ((s = errors.readLine()) != null) {
                System.err.println(s);
                // Failure is judged from stderr output alone. Any line there makes this method
                // throw after the process ends.
                err = true;

            }

            pp.waitFor();
            pp.getErrorStream().close();
            pp.getOutputStream().close();
        }
        catch (Exception ex) {
            // A failure to start the process or to read its output ends the JVM with status -1.
            ex.printStackTrace(System.out);
            System.exit(-1);
        }

        if (err) throw new RuntimeException("Errors executing command: " + String.join(" ", cmdarray));
    }


}
