/*
 * Unchecked exception for a parameter type mismatch, with an optional message.
 */
package tortatra.math.util.exceptions;

public class MismatchedParameterTypeException extends RuntimeException {

	public MismatchedParameterTypeException() {
	}
	
	public MismatchedParameterTypeException(String msg) {
		super(msg);
	}

}
