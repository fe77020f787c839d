/*
 * Writes a ConstrainedProblem's input summary: its name, objective function dimension and name,
 * and initial upper and lower bounds. ProblemWatcherFactory chooses this watcher only for
 * ConstrainedProblem instances.
 */
package tortatra.utils.watchers;

import java.io.PrintWriter;

import tortatra.problem.ConstrainedProblem;
import tortatra.problem.Problem;

/**
 * ConstrainedProblemWatchers log data specific to ConstrainedProblems.
 */

public class ConstrainedProblemWatcher extends ProblemWatcher {

	public ConstrainedProblemWatcher() {
		super();
	}

	public ConstrainedProblemWatcher(Problem problem) {
		super(problem);
	}
		
	public void echoInput(Watchable w, PrintWriter output) {
	
		// The watchable must be a ConstrainedProblem, otherwise this cast throws
		// ClassCastException. Lines go to the writer passed in, not to the watcher's own output.
		ConstrainedProblem problem = (ConstrainedProblem) w;
		
		output.println("Problem Information ");
		output.println("Problem name: " + problem.getName());
		output.println("Problem dimension: " + 
			problem.getObjectiveFunction().getDimension());
		output.println("Objective Function: " + 
			problem.getObjectiveFunction().getName());	
		output.println("Size of problem is: " + 
			problem.getObjectiveFunction().getDimension());
		output.println("Initial upper bounds are: " + 
			problem.getUpperBounds());
		output.println("Initial lower bounds are: " + 
			problem.getLowerBounds());			

	}

}
