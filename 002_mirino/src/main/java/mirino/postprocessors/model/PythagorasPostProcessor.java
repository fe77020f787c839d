package mirino.postprocessors.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mirino.utils.DefaultStudyXMLHandler;
import mirino.utils.StudyXMLHandler;

import org.dom4j.Element;

/**
 * This class does some data post processing for the Pythagoras model.
 *
 * <p>It reads an XML file containing information about the study(sample). Using this information
 * it will generate a packed data format text file easily used by most data analyzers.
 *
 * <p> The required command line arguments are the directory where the study file resides and
 * the MOE files, the study file name, and the data file name where you wish to have the data
 * printed to.
 *
 * <p> Two other useful options are to add a prefix to the data file prior to the iteration and
 * excursion output and to change the separator between the MOE file name and the replicate
 * number (default ".").
 *
 * <p>When invoking this class from the command line you can specify an optional prepend identifier,
 * and the -multiple option.
 *
 */


public class PythagorasPostProcessor {

	/**
	 * MOE file rows are taken as they are. Unlike the MANA processor, this class builds the header
	 * from the study variables and the base case scenario's moeOutput.
	 */
	protected BufferedReader fileToProcess;
	protected StudyXMLHandler studyXMLHandler;
	private String studyDirName;
	private FileWriter logFileWriter;
	private String headerLine;
	private String delimiter = ",";
	private String lineSeparator;
	private String prependIdentifier;
	private String repSeparator = ".";
	private int numberOfReplicates;
	private List iterationElements;
	private List excursions;
	private List<String> dataList;
	private List<String> moeFileNames;
	private File dataFile;
	private File logFile;
	private boolean doPrepend = false;
	private boolean dofitness = false;
	private boolean multipleRepsPerFile = false;
	private File basecase;


  /**
  * Constructor you need to provide the directory where your study file and the MOE dir and files
  * for all the iterations and excursions reside. The MOE files shall have an extension on them
  * such as "." which will start the "numbers". Also you need to provide the name of the
  * study file (without directory path),  and the name (w/o path) of the data file you would like
  * your data printed to.
  */
	public PythagorasPostProcessor(String studyDirName,String studyFileName,String dataFileName){

		studyXMLHandler = new DefaultStudyXMLHandler(studyDirName,studyFileName);
		this.studyDirName = studyDirName;
		dataFile = new File(studyXMLHandler.getStudyDirectory(),dataFileName);
		logFile = new File(studyXMLHandler.getStudyDirectory(),"PythagorasPostProcessor.log");
		lineSeparator = System.getProperty("line.separator");
		openLogFile();
	}

	/**
	 * you can set a prefix to help identify the data later. It is helpful if the batch data from multiple
	 * studies are appended into the same file.
	 * @param prepend String the prepend
	 */
	public void setPrependIdentifier(String prepend){
		prependIdentifier = prepend;
		doPrepend = true;
	}

    /**
     * Sets the separator between the MOE file name and the replicate number.
     * The default is ".".
     * @param sep the replication file name splitter
     */
	public void setReplicationSeparator(String sep){
		repSeparator = sep;
	}

	/**
	 * opens the log file.
	 */
	public void openLogFile(){
        try{
            // Append mode, so the log accumulates across runs. If it cannot be opened, the JVM
            // exits.
            logFileWriter = new FileWriter(logFile.toString(),true);

        } catch (IOException ioe){
        System.err.println("Error attempting to open log file: "+logFile.toString());
        System.exit(-1);
		}
	}

	/**
	 * set this to true if the MOE results for one parameter set (excursion), are
	 * in a single MOE file.
	 * @param b boolean multiple MOE per file
	 */
	public void setMultipleRepsPerFile(boolean b){
		multipleRepsPerFile = b;
	}


  /**
   * This is the launching method for the data post processor.
   */
	public void postProcess(){

		// set up the handlers.

		studyXMLHandler.openStudyXMLDocument();

		// get the list of iteration elements, and via the first iteration element
		// get the list of variable names and search values and excursion elements
		// and the corresponding output data file names. Also find out how many
		// replicates for this study.

		numberOfReplicates = Integer.parseInt(studyXMLHandler.getNumberReplicates());
		dataList = new ArrayList<String>();
		// Builds the header and sets dofitness before any excursion is processed, since every row
		// depends on that flag.
		constructHeader();

		iterationElements = studyXMLHandler.getIterations();
		// With no iterations, the MHPCC layout is used: excursions sit directly under the model
		// run information element, and their files come from a stub.
		if ((iterationElements==null) || (iterationElements.size()==0)){
			Element modelRunInformationElement = studyXMLHandler.getModelRunInformationElement();
			System.out.println("doing just excursions from MHPCC study.xml format");
			excursions = modelRunInformationElement.elements("Excursion");
			moeFileNames = getMOEFileNames(modelRunInformationElement);
			processExcursions();
			printData();
		}else {
			System.out.println("doing iterations from study.xml format");
			for (int i =0; i<iterationElements.size(); i++){
				Element iterationElement = (Element) iterationElements.get(i);
				processIteration(iterationElement);
			}
		}
		try{
		logFileWriter.close();
		}catch (IOException ioe){
			System.err.println("Error attempting to close log file: "+logFile.toString());
			System.exit(-1);
		}
	}

	public List<String> getMOEFileNames(Element modelRunInformationElement){
		List<String> moeFileNames = new ArrayList<String>();
		int numberOfExcursions = modelRunInformationElement.elements("Excursion").size();
		Element excursionFileInfo = modelRunInformationElement.element("ExcursionFileInfo");
		// Throws NullPointerException if ExcursionFileInfo or MOEDir is absent.
		String moeDirName = excursionFileInfo.element("MOEDir").getTextTrim();
		File moeDir = new File(this.studyDirName, moeDirName);
		String moeFileStub = excursionFileInfo.element("MOEFileStub").getTextTrim();
		// Files are numbered by excursion position from 0. For example, MOEDir "moe" and stub
		// "run" give studyDir/moe/run0, studyDir/moe/run1, and so on.
		for (int i=0;i<numberOfExcursions;i++){
			String moeFileName = moeFileStub+Integer.toString(i);
			File moeFile = new File(moeDir,moeFileName);
			moeFileNames.add(moeFile.toString());
		}
		return moeFileNames;
	}

	private void processIteration(Element iterationElement){
		// A fresh list per iteration, because printData writes everything in dataList.
		dataList = new ArrayList<String>();
		excursions = studyXMLHandler.getExcursions(iterationElement);
		moeFileNames = studyXMLHandler.getMOEFileNames(iterationElement);

		processExcursions();
		printData();
	}

	private void processExcursions(){
		for (int j=0;j<excursions.size();j++){
			Element excursion = (Element) excursions.get(j);
			String moeFileName = moeFileNames.get(j);
			processExcursion(excursion,moeFileName,j);
		}
	}

	private void processExcursion(Element excursion,String moeFileName, int whichone){
		StringBuilder sb = new StringBuilder();
		List<String> excursionValues = new ArrayList<String>();

		String excursionID = excursion.attributeValue("id");
		// Excursions without an id are named by their list index.
		if (excursionID==null){
			excursionID = Integer.toString(whichone);
        }
		String iterationID = excursion.getParent().attributeValue("id");
		// When the parent has no id, the identifier has no "I" part. For example, the excursion at
		// index 4 becomes "E4", or "S1E4" with prefix "S1".
		if (iterationID!=null){
        sb = new StringBuilder("I")
 		  .append(iterationID);
        }
		sb.append("E")
		  .append(excursionID);

		if (doPrepend)sb.insert(0,prependIdentifier);

		excursionValues.add(sb.toString());
		excursionValues.addAll(studyXMLHandler.getExcursionValues(excursion));
		if (dofitness) {
			String fitness = excursion.element("Fitness").getTextTrim();
			excursionValues.add(fitness);
		}

		String values = composeValuesAsOneString(excursionValues);

        if (multipleRepsPerFile){
			processMultipleReplicatesPerMOEFile(moeFileName,values);
		}else {
			processSingleReplicatePerMOEFile(moeFileName, values);
		}
	}

	/**
	 * This makes a String out of a List and adds
	 * the delimiter set for the class.
	 * @param values a List
	 * @return a delimited String
	 */
	private String composeValuesAsOneString(List<String> values){
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<values.size(); i++){
			String vName = values.get(i);
			sb.append(vName).append(delimiter);
		}
		//remove trailing delimiter
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}

	/**
	 * Gets the buffer reader for that file.
	 * @param fileName A String containing the filename and path
	 */

	public BufferedReader openFile(String fileName){
		BufferedReader dataReader = null;
		try{
			// Returns null instead of throwing when the file cannot be opened, so callers must
			// check for null.
			dataReader = new BufferedReader(new FileReader(fileName));
		}catch (IOException e){
			System.err.println("Can not find or open file: " + fileName);
		}
		return dataReader;
	}

	protected void processSingleReplicatePerMOEFile(String moeFileName,String prependString){
		try {
			String repMOEFileName;
			String noOutput = "NoOutput";

			// read the data for each replicate, its name is moeFileName + repSeparator + replication#
			// and add it to the data list.
			for (int i=1; i<=numberOfReplicates;i++){
				// Replicates are numbered from 1. For example, "moe/run0" with "." and i=2 gives
				// "moe/run0.2".
				repMOEFileName = moeFileName + repSeparator + i;
				fileToProcess = openFile(repMOEFileName);
				if (fileToProcess==null){
					 logFileWriter.write("Can not find MOE file: "+repMOEFileName);

					 // A missing or empty file still yields a row marked NoOutput, so each
					 // replicate keeps exactly one row. Only the first line of each file is read.
					 dataList.add(prependString+delimiter+noOutput);
					 logFileWriter.write(lineSeparator);
				}else {

					 String dataLine = fileToProcess.readLine();
					 if (dataLine ==null) dataLine = noOutput;
					 dataList.add(prependString+delimiter+dataLine);
					 fileToProcess.close();
				}
			}

		}catch (IOException e){
			e.printStackTrace(System.err);
		}
	}

	protected void processMultipleReplicatesPerMOEFile(String moeFileName,String prependString){
		try {
			fileToProcess = openFile(moeFileName);
			// A missing file is logged, and no rows are added for that excursion.
			if (fileToProcess==null){
                 logFileWriter.write("Can not find MOE file: "+moeFileName);
                 logFileWriter.write(lineSeparator);
                 return;
			}

			// read the data for each replicate and add it to the data list.
			for (int i=0; i<numberOfReplicates;i++){
				// Reads the first numberOfReplicates lines. A missing line is added as the text
				// "null".
				String dataLine = fileToProcess.readLine();
				dataList.add(prependString+delimiter+dataLine);
			}
			fileToProcess.close();

		}catch (IOException e){
			e.printStackTrace(System.err);
		}
	}

	private void constructHeader(){
		ArrayList<String> header = new ArrayList<String>();
		List<String> variableNames = studyXMLHandler.getVariableNames();
		String variableNamesHeader = composeValuesAsOneString(variableNames);
		header.add(variableNamesHeader);

		basecase = studyXMLHandler.getBaseCaseFileName();
		PythagorasMOEHeader pythMOES = new PythagorasMOEHeader(basecase.toString());
		String moeHeader = pythMOES.getHeader(delimiter);

		// Header order is Identifier, the joined variable names, Fitness when present, then the
		// MOE names, as in each row. The entries are already joined strings and are joined again
		// with the delimiter.
		header.add(0,"Identifier");

		if (studyXMLHandler.isExcursionElementExist("Fitness")){
			header.add("Fitness");
			dofitness= true;
		}
		header.add(moeHeader);

		headerLine = composeValuesAsOneString(header);
		try{
		logFileWriter.write("Variable header: "+variableNamesHeader);
		logFileWriter.write(lineSeparator);
	    logFileWriter.write("MOE header: "+moeHeader);
	    logFileWriter.write(lineSeparator);
		}catch (IOException e){
			e.printStackTrace(System.err);
		}
	}

	private void printData(){
			try{
				FileWriter fw = new FileWriter(dataFile.toString(),true);
				// The header is written before the rows on every call, and the file is opened in
				// append mode.
				fw.write(headerLine);
				fw.write(lineSeparator);
				for (int i=0;i<dataList.size();i++){
					String dataLine = dataList.get(i);
					fw.write(dataLine);
					fw.write(lineSeparator);
				}
				fw.close();
			}catch (IOException ioe){
				System.out.println("Error attempting to open: "+dataFile.toString());
				ioe.printStackTrace(System.out);
				System.exit(-1);
			}
	}

	/**
	 * Get a string containing usage instructions for displaying on the command line.
	 * @return String the usage instructions
	 */

	public static String printUsageMessage(){

		String[] message = {"Usage: java mirino.postprocessors.model.PythagorasPostProcessor ",
		"studyDir studyFileName dataFileName prependIdentifier"," ",
		"where studyDir is the directory that contains the study file, and the MOE directory",
		"dataFileName is a filename where you wish to have all the data printed to",
		"prependIdentifier is an optional text string to prepend to each data line",
		"-multiple can be specified as the final argument, to use if the MOE results ",
		"for each excursion are in a single file."
		};

		String lineSep = System.getProperty("line.separator");

	    StringBuilder usageMessage = new StringBuilder();
		for (String line: message){
			usageMessage.append(line).append(lineSep);
		}
		return usageMessage.toString();
	}

	public static void main(String[] args){
		 PythagorasPostProcessor postprocessor = null;
		 System.out.println("Running PythagorasPostProcessor");

		switch (args.length)
		{
			case 3:
				postprocessor = new PythagorasPostProcessor(args[0],args[1],args[2]);
				postprocessor.postProcess();
				break;
			case 4:
				postprocessor = new PythagorasPostProcessor(args[0],args[1],args[2]);
				// With four arguments, "-multiple" in any letter case switches modes. Anything
				// else is taken as the prefix.
				if (args[3].equalsIgnoreCase("-multiple")){
					postprocessor.setMultipleRepsPerFile(true);
				}else {
			        postprocessor.setPrependIdentifier(args[3]);
			        }
				postprocessor.postProcess();
		        break;
			case 5:
				postprocessor = new PythagorasPostProcessor(args[0],args[1],args[2]);
				// With five arguments, "-multiple" must come last. Otherwise usage is printed and
				// the run exits.
				if (args[4].equalsIgnoreCase("-multiple")){
					postprocessor.setMultipleRepsPerFile(true);
					postprocessor.setPrependIdentifier(args[3]);
                    } else {
						System.out.println(printUsageMessage());
						System.out.println("It appears you may have the -multiple option specified prior to the prepend option.");
						System.exit(-1);
					}
				postprocessor.postProcess();
				break;
			default:
				System.out.println(printUsageMessage());
		}

	System.out.println("Completed PythagorasPostProcessor");
	}
}
