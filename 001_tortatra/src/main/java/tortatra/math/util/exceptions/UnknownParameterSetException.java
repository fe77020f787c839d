/*
 * Unchecked exception carrying an optional message, so callers need not declare it.
 */
package tortatra.math.util.exceptions;

public class UnknownParameterSetException extends RuntimeException {

	public UnknownParameterSetException() {
	}
	
	public UnknownParameterSetException(String message) {
		super(message);
	}

}
