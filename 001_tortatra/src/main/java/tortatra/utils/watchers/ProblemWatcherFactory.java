/*
 * Returns a ConstrainedProblemWatcher for ConstrainedProblem instances and a plain ProblemWatcher
 * for every other Problem.
 */
package tortatra.utils.watchers;

import tortatra.problem.ConstrainedProblem;
import tortatra.problem.Problem;

/**
 * Simple Factory class for ProblemWatchers.
 */

public class ProblemWatcherFactory {

	public static ProblemWatcher instance(Watchable w) {		
		
		// A non-Problem watchable throws ClassCastException.
		Problem problem = (Problem) w;
		
		if (problem instanceof ConstrainedProblem) {
			return new ConstrainedProblemWatcher(problem);
		}
		
		return new ProblemWatcher(problem);
	}
}
