/*
 * Unchecked size-mismatch error that IndexOutOfBoundsException handlers catch; sizes 3 and 4 give
 * a message ending "3!=4".
 */
package tortatra.math.util.exceptions;

public class MismatchedParameterSizeException extends IndexOutOfBoundsException {

	public MismatchedParameterSizeException() {
	}
	
	public MismatchedParameterSizeException(int p1size,int p2size) {
		super("Parameters of different sizes: " + p1size + "!=" + p2size);
	}
	
	public MismatchedParameterSizeException(String msg) {
		super(msg);
	}
	
}
