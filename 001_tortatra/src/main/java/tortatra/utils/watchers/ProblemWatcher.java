package tortatra.utils.watchers;

import tortatra.problem.Problem;

/**
 * ProblemWatchers log data specific to Problems.
 */

public class ProblemWatcher extends DefaultWatcher {
	
	public ProblemWatcher() {
		super();
	}
	
	/**
	 * The problem is not stored; output comes from DefaultWatcher.
	 */
	public ProblemWatcher(Problem problem) {
		this();
	}
	
}
