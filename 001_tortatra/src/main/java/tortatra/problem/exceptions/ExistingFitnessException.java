/*
 * Unchecked exception; either constructor passes straight to RuntimeException, message optional.
 */
package tortatra.problem.exceptions;

public class ExistingFitnessException extends RuntimeException {

	public ExistingFitnessException() {
		super();
	}
	
	public ExistingFitnessException(String message) {
		super(message);
	}

}
