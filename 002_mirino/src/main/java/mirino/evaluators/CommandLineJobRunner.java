package mirino.evaluators;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.dom4j.Element;

/**
 * Implements JobRunner to provide the ability to execute a list of commands as process calls.
 * 
 */
public class CommandLineJobRunner implements JobRunner {

	private List<String> cmdarray;
	
	/* (non-Javadoc)
	 * @see mirino.evaluators.JobRunner#run(java.util.List)
	 */
	public void run(List cmdLines) {
		Iterator cmds = cmdLines.iterator();
		while (cmds.hasNext()) {
			Object commandLine = cmds.next();
			if (commandLine instanceof Element) {
				constructCommandLine((Element)commandLine);
			}
			// a command may also come as a list of string tokens
			if (commandLine instanceof List) {
				cmdarray = new ArrayList<String>((List<String>)commandLine);
			}
			runCommandLine();
		}
	}

	private void constructCommandLine(Element cmdLine) { 
		List<Element> arguments = cmdLine.elements("argument");
		cmdarray = new ArrayList<String>();
		// Each argument child becomes one process token, in document order, with its text trimmed.
		for (int i = 0; i < arguments.size(); i++) {
			Element argument = arguments.get(i);
			cmdarray.add(argument.getTextTrim());
		}
	}
	
	public void runCommandLine() {
		boolean err = false;
		
		System.out.println("Command Line: ");
		for (String cmd: cmdarray) {
		    System.out.print(cmd + " ");
		}
		System.out.println();
		try {
			// Started directly, without a shell, so each list item reaches the program as one
			// argument. A "<" item feeds the file after it to the program's standard input, as
			// "bsub < script" does in a shell.
			ProcessBuilder builder = new ProcessBuilder(cmdarray);
			int input = cmdarray.indexOf("<");
			if (input >= 0) {
				builder.command(cmdarray.subList(0, input)).redirectInput(new File(cmdarray.get(input + 1)));
			}
			Process pp = builder.start();
			// Standard error is gathered on its own thread, so a child that fills that pipe before
			// it closes standard output does not hang.
			FutureTask<String> errorText = new FutureTask<String>(() -> new String(pp.getErrorStream().readAllBytes()));
			new Thread(errorText).start();
			BufferedReader results=new BufferedReader(new InputStreamReader(pp.getInputStream()));
		    String s;
		    while ((s=results.readLine()) != null) {
		        System.out.println(s);
		    }
		    results.close();
		    
		    BufferedReader errors=new BufferedReader(new StringReader(errorText.get()));
		    // Any output on standard error counts as failure, even if the process exits with
		    // status zero.
		    while ((s=errors.readLine()) != null) {
		        System.err.println(s);
		        err = true;
		    }
			pp.waitFor();
			pp.getErrorStream().close();
			pp.getOutputStream().close();
			
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			// A failure to start or read the process ends the whole program.
			System.exit(-1);
		}
		
		if (err) {
			throw new RuntimeException("Errors executing command: " + cmdarray);
		}
	}
}
