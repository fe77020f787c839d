package tortatra.utils.watchers;

import tortatra.algorithms.Algorithm;
import tortatra.utils.builders.Builder;

/**
 * AlgorithmWatchers log data for algorithms.
 */


public interface AlgorithmWatcher extends Watcher {

	/**
	 * Set the algorithm that is to be watched.
	 * 
	 * @param algorithm
	 */
	public void setAlgorithm(Algorithm algorithm);
	
	/**
	 * Builders reach the algorithm through this, so it must be set before the watcher is
	 * configured.
	 */
	public Algorithm getAlgorithm();
	
	/**
	 * Set the Builder for this watcher.
	 * 
	 * @param builder
	 */
	public void setBuilder(Builder builder);
	
	/**
	 * Set the file that writes messages logged by the watcher.
	 * 
	 * @param logFileName
	 */
	public void setLogFileName(String logFileName);	
	
	/**
	 * Every AlgorithmWatcher must write its output to an
	 * output file.
	 */	
	public void setOutFileName(String outFileName);
	
	/**
	 * AlgorithmWatchers must have a log that can be written for
	 * diagnostics purposes. This adds a string to the log.
	 * 
	 * @param message
	 */
	public void logEntry(String message);

	/**
	 * When isNote is true, the entry is marked as a note rather than stored as a plain message.
	 */
	public void logEntry(String message, boolean isNote);
	
	/**
	 * Write the log entries to the log file.
	 */
	public void printLog();		

	/**
	 * DefaultAlgorithmWatcher looks up the watcher registered under name and silently skips names
	 * with none.
	 */
	public void watch(String name, Watchable item);
	/**
	 * AlgorithmWatcher must keep track of watchers for outputing data
	 * to the run output.  
	 * 
	 * An example is:
	 * 
	 *   this.addWatcher("parent population", new PopulationWatcher());
	 *   this.addWatcher("child population", new PopulationWatcher());
	 *   
	 * @param name
	 * @param watcher
	 */
	public void addWatcher(String name, Watcher watcher);
	
	/**
	 * These three add default watchers for the problem, every operator and every population node.
	 * The algorithm must be set first.
	 */
	public void addProblemWatcher();
	
	public void addAllOperatorWatchers();

	public void addAllPopulationWatchers();
		
	public Watcher getWatcher(String name);
	
	/**
	 * To remove a watcher added previously
	 * via addWatcher().
	 * 
	 * @param watcher
	 */
	public void removeWatcher(Watcher watcher);
	
	/**
	 * Clear all watchers.
	 */
	public void clear();

	
}
