/*
 * Writes "name text" lines for each watched item to a writer supplied through setOutput, which
 * must be set before watch is called. echoInput writes to the writer it is given instead.
 * stopWatching closes the output, which may be shared with other watchers.
 */
package tortatra.utils.watchers;

import java.io.PrintWriter;

/**
 * Basic Watcher that writes watched items to its output.
 */

public class DefaultWatcher implements Watcher {
	
	protected PrintWriter output;	
	protected String name;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setUp() {
	}

	public void setOutput(PrintWriter output) {
		this.output = output;
	}
	
	public void echoInput(Watchable w, PrintWriter output) {
		output.println(w.toString());
	}
	
	public void watch(String name, Watchable w) {
		output.println(name + " " + w.toString());
	}
	
	public void stopWatching() {
		if (output != null) {
			output.close();
		}
	}
	
}
