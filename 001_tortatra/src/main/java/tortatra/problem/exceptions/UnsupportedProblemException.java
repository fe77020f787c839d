/*
 * Unchecked exception; the optional message is handed unchanged to RuntimeException.
 */
package tortatra.problem.exceptions;

public class UnsupportedProblemException extends RuntimeException {

	public UnsupportedProblemException() {
		super();
	}
	
	public UnsupportedProblemException(String message) {
		super(message);
	}
	
	

}
