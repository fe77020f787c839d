/*
 * Unchecked exception carrying an optional message; callers need not declare it.
 */
package tortatra.math.util.exceptions;

public class UnknownParameterException extends RuntimeException {

	public UnknownParameterException() {
	}
	
	public UnknownParameterException(String message) {
		super(message);
	}

}
