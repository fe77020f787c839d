package mirino.analyzers.utils.model;

import java.io.IOException;

/**
 * A class that contains the logic to pull the required MOE information from the data
 * files produced by a MANA model run.
 **/

public class ManaDataProcessor extends ModelDataProcessor {
	
	private String headerLine;
	/**
	 * Five lines come before the header line, so the header is the sixth line and data starts on
	 * the seventh.
	 */
	private int numberOfLinesToHeader = 5;

	/**
	 * Constructor for the ManaDataProcessor class
	 */
	public ManaDataProcessor() {
		super();
	}
	
	/**
	 * Method to read the header line of the first data set to obtain the index of the MOE data in
	 * the data that is to follow.  Also sets the delimiter used to separate the data fields in
	 * the data file.
	 */
	public void buildSchema() {
		
		// The header comes from data set 0 only, so every other data set must use the same column
		// layout. MOE positions are found by column name, so no moePosition is needed here.
		try{
			
			//open the first data set
			fileToProcess = outputDataFileHandler.getDataReader(0);
			
			//skip first n lines of the file, as the line after them contains the names of the data fields
			skipNumberOfLines(numberOfLinesToHeader);
			
			// This reader has already skipped five lines, so this reads the header itself.
			headerLine = fileToProcess.readLine();
			
			fileToProcess.close();
			
			moeFormat.buildSchema(headerLine);
			delimiter = moeFormat.getDelimiter();
			
		} catch(IOException e) {
			e.printStackTrace(System.out);
			throw new RuntimeException("Cannot read the header of data set 0", e);
		}
		
	}
	
	/**
	 * Method to process all of the data within a data set
	 */
	protected void processData() {
		
		try {
			
			//skip the leading lines and the header line of the file
			skipNumberOfLines(numberOfLinesToHeader + 1);
			
			for(int i = 0; i < numberOfReplications; i++) {
				
				//read in a data line from the file
				String dataLine = fileToProcess.readLine();
				
				//parse the data line, extracting the MOE data from it.
				tokenizeDataLine(dataLine);
				selectData();
			}
			
			//convert the selected data - all found in the selectedData list - into doubles
			//and place them into the data array
			convertData();
			
			//close the data input stream
			fileToProcess.close();
			
			//clear the selectedData list
			selectedData.clear();
		} catch(IOException e) {
			e.printStackTrace(System.out);
			// this excursion has no data, and none of its values carry over to the next
			data = null;
			selectedData.clear();
		}
		
	}
}
