/*
 * Unchecked exception carrying an optional message; callers need not declare it.
 */
package tortatra.math.util.exceptions;

public class NoFitnessException extends RuntimeException {
	
	public NoFitnessException() {
	}

	public NoFitnessException(String message) {
		super(message);
	}

}
