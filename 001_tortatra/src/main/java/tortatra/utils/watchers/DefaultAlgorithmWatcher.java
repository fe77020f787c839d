/*
 * Coordinates all watchers for one algorithm run. Watchers are held in a map keyed by name, log
 * lines are gathered in memory, and run output goes to a ".dat" file. setUp opens that file, adds
 * watchers through the builder or the defaults, gives every watcher the same writer, and then
 * echoes the algorithm's input. watch(name, item) forwards to the watcher stored under that name.
 * stopWatching closes the output and the watchers. printLog appends the gathered entries to a
 * ".log" file.
 */
package tortatra.utils.watchers;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tortatra.algorithms.Algorithm;
import tortatra.operators.Operator;
import tortatra.populations.PopulationNode;
import tortatra.utils.builders.Builder;

/**
 * Default AlgorithmWatcher, writing run output and a log to files.
 */
public class DefaultAlgorithmWatcher implements AlgorithmWatcher {

	private Algorithm algorithm;
		
	/**
	 * Keys are watcher names; adding a second watcher under an existing name replaces the first.
	 * HashMap iteration order is unspecified, so output order across watchers is too.
	 */
	private Map watchers;

	// output for watchers
	private PrintWriter runOutput = null;
	
	private PrintWriter logOutput = null;
	
	private String outFileName;
	
	private String logFileName;
		
	// run output extension
	private String extension = ".dat";
	
	// log extension
	private String logExtension = ".log";
	
	private String name;
		
	private Builder builder = null;
		
	private List logEntries;
	
	// delimiter for the run output
	private String delim = ",";

	public DefaultAlgorithmWatcher() {
		super();
		watchers = new HashMap();
		// Until changed, the files are "default.dat" and "default.log".
		this.setOutFileName("default");
		this.setLogFileName("default");
		name = "DefaultAlgorithmWatcher";
		logEntries = new ArrayList();
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public Algorithm getAlgorithm() {
		return algorithm; 
	}
	public void setAlgorithm(Algorithm algorithm) {
		this.algorithm = algorithm;
		this.algorithm.setWatcher(this);
	}

	private void openLogFile() {
		try {						
			// The log opens in append mode, so entries accumulate across runs, while the run
			// output file is truncated each time it is opened.
			logOutput = new PrintWriter(new 
					BufferedWriter(new FileWriter(logFileName, true)));							
		}
		catch(IOException exc) {
			System.out.println("Can't open file in " + 
									"AlgorithmWatcher.openLogFile()");
			throw new UncheckedIOException(exc);
		}
	}
	
	public void setLogFileName(String logFileName) {
		// The extension is added to the argument, not to the current name: setLogFileName("run1")
		// gives "run1.log".
		this.logFileName = logFileName + logExtension; 
	}

	public void setOutFileName(String outFileName) {
		this.outFileName = outFileName + extension; 
	}

	public void logEntry(String entry) {
		logEntries.add(entry);
	}
	
	public void logEntry(String entry, boolean isNote) {
		if (isNote) {
			this.logEntry("Note: " + entry);
		}
		else {
			this.logEntry(entry);
		}
	}
	
	public void setOutput(PrintWriter output) {
		this.runOutput = output; 
	}
		
	public void setBuilder(Builder builder) {
		this.builder = builder;
	}
		
	protected void addWatchers() {
		
		// If a builder is provided then use it to
		// configure the watchers, else use the default
		if (builder != null) {
			// A builder replaces the defaults entirely; it must add the watchers it wants itself.
			builder.configure();
		}		
		else {
			this.addProblemWatcher();
			this.addAllOperatorWatchers();
			this.addAllPopulationWatchers();
		}
	}
	
	public void addProblemWatcher() {
		this.addWatcher("problem",
				ProblemWatcherFactory.instance(algorithm.getProblem()));		
	}

	public void addAllOperatorWatchers() {
		for (Iterator i = algorithm.getOperators().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			addWatcher((Operator) entry.getValue());
		}			
	}
	
	private void addWatcher(Operator operator) {
		OperatorWatcher opWatcher = 
			OperatorWatcherFactory.instance(operator);
		// Keyed by operator name, the same key that echoOperatorInput later looks up.
		this.addWatcher(operator.getName(),opWatcher);		
	}


	public void addAllPopulationWatchers() {
		for (Iterator i = algorithm.getPopulationNodes().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			addWatcher((PopulationNode) entry.getValue());
		}					
	}
	
	private void addWatcher(PopulationNode populationNode) {
		PopulationNodeWatcher popWatcher = 
			PopulationWatcherFactory.instance(populationNode);
		this.addWatcher(populationNode.getName(),popWatcher);
	}
	
	protected Map getWatchers() {
		return watchers;	
	}
		
	public void addWatcher(String name, Watcher watcher) {
		// Every registration leaves a "Note: Adding watcher: name" log entry.
		this.logEntry("Adding watcher: " + name,true);
		watchers.put(name,watcher);		
	}

	public Watcher getWatcher(String watcherName) {
		return (Watcher) watchers.get(watcherName);
	}
	
	public void removeWatcher(Watcher watcher) {
		// watchers are keyed by name, so remove by value
		watchers.values().remove(watcher);
	}

	public void clear() {
		watchers.clear();		
	}
	
	public void watch(Watchable w) {
		watch(w.getName(), w);
	}
	
	public void watch(String name, Watchable item) {					
		Watcher watcher = getWatcher(name);
		// Items with no registered watcher are silently ignored.
		if (watcher == null) return;
		watcher.watch(name, item);		
	}
		
	public void setUp() {

		// Order matters: the writer must exist before setWatcherOutput hands it out, and the
		// watchers must exist before echoInput looks up "problem" and the operator names.
		openRunOutputFile();				
		addWatchers();		
		setWatcherOutput();	
		echoInput(algorithm, runOutput);		
	}

	private void openRunOutputFile() {
		try {
			// Closes any writer left from an earlier setUp before opening a new one.
			if (runOutput != null) {
				runOutput.close();
			}
			runOutput = new PrintWriter(new 
							BufferedWriter(new FileWriter(outFileName)));
		}
		catch(IOException exc) {
			System.out.println("Can't open file in " + 
									"AlgorithmWatcher.configureRunOutput()");
			throw new UncheckedIOException(exc);
		}
	}

	private void setWatcherOutput() {
		for (Iterator i = watchers.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry) i.next();
			((Watcher) entry.getValue()).setOutput(runOutput);
		}	
	}
	
	public void echoInput(Watchable w, PrintWriter output) {
	
		output.println("Algorithm Name" + delim + algorithm.getName());
		echoProblemInput(output);
		echoOperatorInput(output);		
	}
	
	private void echoProblemInput(PrintWriter output) {
		// This requires a watcher registered under "problem"; otherwise getWatcher returns null
		// and the call fails.
		getWatcher("problem").echoInput(algorithm.getProblem(), output);
	}
	
	private void echoOperatorInput(PrintWriter output) {
		Operator operator;
		for (Iterator i = algorithm.getOperators().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			operator = (Operator) entry.getValue();
			getWatcher(operator.getName()).echoInput(operator, output);	
		}			
	}

	public void stopWatching() {
		
		// Each watcher's stopWatching also closes this shared writer; closing a PrintWriter again
		// has no further effect.
		if (runOutput != null) runOutput.close();
	
		for (Iterator i = watchers.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry) i.next();
			((Watcher) entry.getValue()).stopWatching();					
		}
		
		watchers.clear();
	}
	
	public void printLog() {
		// Entries are not cleared afterwards, so calling printLog twice appends them twice.
		openLogFile();
		String anEntry;
		for (Iterator i = logEntries.iterator(); i.hasNext();) {
			anEntry = (String) i.next();
			logOutput.println(anEntry.toString());
		}
		logOutput.close();
	}
}
