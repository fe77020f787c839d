package mirino.evaluators;

import java.util.List;

/**
 * Defines an interface for running jobs described in a library specific way.
 * 
 * 
 */
public interface JobRunner {

	/**
	 * Runs jobs as described in the passed in objects.
	 * 
	 * @param cmdLines
	 */
	void run(List cmdLines);
	
	/**
	 * Runs a single command line
	 */
	void runCommandLine();

}
