package mirino.analyzers.utils.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import mirino.analyzers.utils.OutputDataFileHandler;
import mirino.analyzers.utils.OutputSchemaBuilder;

/** 
 * A class that contains the logic to pull the required MOE information from the data
 * files produced by a model run.
 **/

public class ModelDataProcessor {
	
	/**The delimiter used to tokenize a line of data*/
	protected static final String DEFAULTDATADELIMITER = ",";
	/**The default number of lines to skip in the data file*/
	protected static final int DEFAULTLINESTOSKIP = 0;

	/**The BufferedReader for the data file to be processed*/
	protected BufferedReader fileToProcess;
	
	/**The OutputSchemaBuilder*/
	protected OutputSchemaBuilder moeFormat;

	/**The OutputDataFileHandler for the output files for the model run*/
	protected OutputDataFileHandler outputDataFileHandler;

	/**The delimiter used to tokenize a line of data in the data file*/
	protected String delimiter;
	/**The MOE to be extracted from the data file*/
	protected String moe;
	/**The MOE position in the data file*/
	protected String moePosition;
	/**The list to contain the selected data acquired from the data file*/
	protected List selectedData;
	/**The list to contain a line of tokenized data from a data file*/
	protected List rundata;
	/**The array to contain the selected data acquired from the data file*/
	protected double[] data;

	/**The number of lines of data in the data file to process*/
	protected int numberOfReplications;
	/**The number of lines to be skipped in the data file*/
	protected int linesToSkip = DEFAULTLINESTOSKIP;

	/**
	 * Constructor for the DataProcessor class
	 */
	public ModelDataProcessor() {
		super();
		moeFormat = new OutputSchemaBuilder();
		outputDataFileHandler = new OutputDataFileHandler();
		delimiter = DEFAULTDATADELIMITER;
		selectedData = new ArrayList();
		rundata = new ArrayList();
	}
	
	/**
	 * This method is used to instantiate the ModelDataProcessor required to process the
	 * data from the model being used.  Here, the class name associated with the specific
	 * type of model is created by concatenating modelName with the string "DataProcessor".
	 * Thus, for a model with a model name, for example, of Socrates, the class name would
	 * be SocratesDataProcessor, which contains the logic to process the data output by
	 * the Socrates model.
	 * @param modelName   the model - FID, Socrates, BLAST, ...
	 * @param modelVersion the version of the model
	 * @return            a ModelDataProcessor of the type required by the model
	 */
	public static ModelDataProcessor getInstance(String modelName, String modelVersion) {
		
		//the ModelDataProcessor to be returned
		ModelDataProcessor dataProcessor = null;
		//this Constructor will be used to actually create the ModelDataProcessor to be used
		Constructor ctor = null;

		//use a StringBuffer to compose the fully qualifed name for the class constructor needed,
		StringBuffer composeClassName = new StringBuffer("mirino.analyzers.utils.model.");
		// The model name becomes part of a class name, so it must match a class in this package
		// exactly, including case. For example, "Mana" gives ManaDataProcessor.
		composeClassName.append(modelName);
		composeClassName.append("DataProcessor");
		
		//extract the String value from the StringBuffer - this is the fully qualified name for
		//the class constructor needed
		String fullyQualifiedClassName = composeClassName.toString();

		try {

			//dynamically load the Class
			Class c = Class.forName(fullyQualifiedClassName);

			//obtain the default (no arguments) Constructor
			ctor = c.getConstructor(null);

			//create a ModelDataProcessor to extract the required data from the model data file
			dataProcessor = (ModelDataProcessor)ctor.newInstance(null); 

		} catch (ClassNotFoundException cfne){
		  //no specific ModelDataProcessor exists for the model, so fall back to the
		  //default one instead of reporting an error
		  dataProcessor = new ModelDataProcessor();
		  
		} catch(NoSuchMethodException nsme) {
			// handleException ends the program, so dataProcessor is never null when setModelInfo
			// is reached below.
			handleException(nsme,
			 new StringBuilder("Class: ").append(fullyQualifiedClassName).
			 append(" has no constructor with 0 arguments").toString());

		} catch(InvocationTargetException ite) {
			handleException(ite,
			 new StringBuilder("Can not construct instance of Class: ").
			 append(fullyQualifiedClassName).toString());

		} catch(IllegalAccessException iae) {
			handleException(iae,
			 new StringBuilder("Can not access: ").append(fullyQualifiedClassName).
			 append(" - not public").toString());
			 
		} catch(InstantiationException ie) {
			handleException(ie,
			 new StringBuilder("Class: ").append(fullyQualifiedClassName).
			 append(" can not be constructed as it is an interface or abstract class").toString());
		}

		//initialize the dataProcessor with the information about the model whose data must
		//be processed
		dataProcessor.setModelInfo(modelName, modelVersion);

		//return the ModelDataProcessor that will be used to extract the required MOE information
		return dataProcessor;
	}

	/**
	 * Setter method to set the model information for the DataProcessor.
	 * @param modelName		the name of the model (Socrates, FID, BLAST, Strawman, ...)
	 * @param modelVersion	the version of the model
	 */
	public void setModelInfo(String modelName, String modelVersion) {
		moeFormat.setModelInfo(modelName, modelVersion);
	}
  
	/**
	 * setter method for the MOE name
	 * @param moe	the name/identifier of the MOE
	 */
	public void setMOE(String moe) {
		this.moe = moe;
	}

	/**
	 * setter method for the position of the MOE field in the data file
	 * @param moepos		the position of the MOE field in the data file
	 */
	public void setMOEPosition(String moepos) {
		moePosition = moepos;
	}

	/**
	 * setter method for the number of lines to skip in the MOE data file to reach
	 * the start of the line containing actual data
	 * @param lines		the number of lines to skip in the MOE file before beginning
	 * to read the data output
	 */
	public void setLinesToSkip(String lines) {
		// A missing value means no lines are skipped. Text that is not a number throws
		// NumberFormatException.
		if(lines == null){
			linesToSkip = DEFAULTLINESTOSKIP;
		}else{
			linesToSkip = Integer.parseInt(lines);
		}
	}

	/**
	 * setter method for the name and path of the config file containing information about the
	 * data file to process
	 * @param configFile	the name and path of the configuration file to pass on to the
	 * OutputSchemaBuilder
	 */
	public void setConfigFile(File configFile) {
		moeFormat.setConfigFile(configFile);
	}

	/**
	 * setter method for the name and path of the data directory, and the stub for the actual
	 * data file to process
	 * @param moeDirectory	the name and path of the moe directory containing the data files
	 * to be processed
	 * @param moeFileStub	the stub for the actual data files to be processed
	 */
	public void setOutputFileInfo(File moeDirectory, String moeFileStub) {
		outputDataFileHandler.setOutputFileInfo(moeDirectory, moeFileStub);
	}

	/**
	 * setter method for the name and path of the basecase directory, and the name of the
	 * basecase data file
	 * @param studyDirectory	the name and path of the basecase directory
	 * @param basecaseFileName	the name of the data file containing the basecase data
	 */
	public void setBasecaseFileInfo(File studyDirectory, String basecaseFileName) {
		moeFormat.setBasecaseFileInfo(studyDirectory, basecaseFileName);
	}

	/**
	 * setter method for the number of replications, rows of data, to process in the data file
	 * @param numberOfReplications	the number of rows of data to process
	 */
	public void setNumberOfReplications(String numberOfReplications) {
		// There is no default here. A null or non-numeric value throws NumberFormatException.
		this.numberOfReplications = Integer.parseInt(numberOfReplications);
	}

	/**
	 * Builds the output schema from the MOE and its position, and sets the delimiter
	 * used in the data file
	 */
	public void buildSchema() {
		// The generic schema finds the MOE column only by its given position, so a position is
		// required. Subclasses that override this method do not check it.
		if(moePosition == null) {
			throw new RuntimeException("MOE Position has not been specified");
		}
		moeFormat.buildSchema(moe, moePosition);
		// The schema may change the delimiter from the default comma, so the delimiter has to be
		// read after the schema is built.
		delimiter = moeFormat.getDelimiter();
	}

	/**
	 * Method that handles the data extraction process
	 * @param excursionNumber	the sequential excursion number that identifies the data set to be processed
	 * @return                  the metric data for the excursion with excursion number, or null
	 * if no data file exists for it
	 */
	public double[] getData(String excursionNumber) {
		
		// The excursion number must be a decimal integer string, or NumberFormatException is
		// thrown. A missing file gives null, not an empty array.
		fileToProcess = outputDataFileHandler.getDataReader(new Integer(excursionNumber));
		if (fileToProcess == null){
	          return null;
		}else{
	          //will need to skip the number of lines at beginning of data file before
	          //reaching actual data
	          processData();
		}

		// data is a field that convertData replaces on each call, so the caller gets a new array
		// for every excursion.
		return data;
	}

	/**
	 * Method to get the MOE data from a data file
	 */
	protected void processData() {
		
		try {
			
			//skip the lines preceding the actual data
			skipNumberOfLines(linesToSkip);
			
			// The file must hold at least numberOfReplications data lines after the skipped ones.
			// At end of file readLine returns null, and the StringTokenizer then throws a
			// NullPointerException.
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
			e.printStackTrace(System.err);
			// this excursion has no data, and none of its values carry over to the next
			data = null;
			selectedData.clear();
		}
		
	}

	/**
	 * Method to skip lines in the output file before the MOE data
	 * @param numberOfLinesToSkip	the number of lines in the file that need to be skipped before the MOE data can be read in.
	 */
	protected void skipNumberOfLines(int numberOfLinesToSkip) {
		
		try{
			//skip first n lines of the file
			for(int i = 0; i < numberOfLinesToSkip; i++) {
				fileToProcess.readLine();
			}

		} catch(IOException e) {
			e.printStackTrace(System.out);
		}
		
	}
	
	/**
	 * Method to tokenize the lines of data read in from the data file
	 * @param dataLine	a line of data read in from the data file
	 */
	protected void tokenizeDataLine(String dataLine) {
		
		//use StringTokenizer to tokenize the input line of data using the delimiter set
		StringTokenizer tokenizer = new StringTokenizer(dataLine, delimiter);
		
		// StringTokenizer treats a run of delimiters as one, so an empty field takes no column
		// index and later columns shift left.
		while(tokenizer.hasMoreTokens()) {
			rundata.add(tokenizer.nextToken());
		}
		
	}

	/**
	 * Method to obtain the selected data from the tokenized line of data
	 */
	protected void selectData() {
		
		//MOE data located at index columnSelectedData in rundata - add this data
		//to selectedData
		int columnSelectedData = moeFormat.getMOEPosition(moe);
		
		// A line too short to reach the MOE column gives "NaN". The statistics skip NaN values.
		if(rundata.size() <= columnSelectedData) {
			//select NaN for the MOE
			selectedData.add("NaN");
			// rundata is cleared in both branches, so the next line's tokens start again at index
			// 0.
			rundata.clear();
		} else {
			selectedData.add(rundata.get(columnSelectedData));
			//clear the temporary list for the next round of data
			rundata.clear();
		}
		
		
	}

	/**
	 * Method to convert the Strings in the selectedData list into doubles
	 * in the doubles array data.
	 */
	protected void convertData() {
		
		//create the double array
		data = new double[selectedData.size()];
		
		//convert each String element in selectedData into its double equivalent
		for(int i = 0; i < data.length; i++) {
			String currentData = (String)selectedData.get(i);
			// The "NaN" placeholder is matched without regard to case. Any other text that is not
			// a number throws NumberFormatException.
			if(currentData.equalsIgnoreCase("NaN")) {
				data[i] = Double.NaN;
			} else {
				data[i] = Double.parseDouble(currentData);
			}
		}
	}

	/**
	 * A helper method to handle the exceptions raised while creating a
	 * ModelDataProcessor in the getInstance method.
	 * @param ex       		the exception to be handled
	 * @param message		the error msg to print
	 */
	protected static void handleException(Exception ex, String message) {
		
		//print the error message provided
		System.out.println(message);
		
		//print out the stack trace for this exception
		ex.printStackTrace(System.out);

		//exit the program
		System.exit(-1);
	}
}
