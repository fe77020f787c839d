/*
 * Unchecked exception whose optional message goes unchanged to RuntimeException.
 */
package tortatra.problem.exceptions;

public class ProblemNotSetException extends RuntimeException {
	
	public ProblemNotSetException() {
		super();
	}
	
	public ProblemNotSetException(String message) {
		super(message);
	}

}
