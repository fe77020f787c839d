package mirino.analyzers.utils.model;

/**
 * A class that extends the ModelDataProcessor, enabling the processing of
 * output files of the Socrates model
 **/

public class SocratesDataProcessor extends ModelDataProcessor {

	/**
	 * Default constructor for the SocratesDataProcessor class.
	 */
	public SocratesDataProcessor() {
		super();
	}

	/**
	 * Method to build the output schema used to obtain the index of the MOE data.
	 * Also sets the delimiter used to separate the data fields in the data file.
	 */
	public void buildSchema() {
		
		// The no-argument schema builder takes the MOE layout from its own configuration, so
		// moePosition is neither checked nor needed here.
		moeFormat.buildSchema();
		delimiter = moeFormat.getDelimiter();
	}
	
}
