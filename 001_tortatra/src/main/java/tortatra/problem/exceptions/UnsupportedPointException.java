/*
 * Unchecked exception, so callers need not declare it; message is optional.
 */
package tortatra.problem.exceptions;

public class UnsupportedPointException extends RuntimeException {

	public UnsupportedPointException() {
		super();
	}
	
	public UnsupportedPointException(String message) {
		super(message);
	}
	
}
