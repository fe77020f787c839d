/*
 * Unchecked exception; both constructors only delegate to RuntimeException's matching constructor.
 */
package tortatra.problem.exceptions;

public class UnmatchedPointException extends RuntimeException {

	public UnmatchedPointException() {
		super();
	}
	
	public UnmatchedPointException(String message) {
		super(message);
	}
}
