/*
 * Unchecked exception carrying an optional message; callers need not declare it.
 */
package tortatra.math.util.exceptions;

public class NoPointException extends RuntimeException {

	public NoPointException() {
	}
	
	public NoPointException(String message) {
		super(message);
	}

}
