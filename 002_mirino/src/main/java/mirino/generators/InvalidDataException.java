package mirino.generators;

/**
 * This exception signals that the data passed to a GeneratorAlgorithm through the
 * StudyXML file is itself invalid.
 */

public class InvalidDataException extends RuntimeException {

	/**
	 * Unchecked, so methods that throw it need no throws clause.
	 */
	public InvalidDataException() {
		super();
	}

	/**
	 * @param s the detail message
	 */
	public InvalidDataException(String s) {
		super(s);
	}
}
