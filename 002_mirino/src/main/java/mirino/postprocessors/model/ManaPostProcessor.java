package mirino.postprocessors.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mirino.analyzers.utils.OutputDataFileHandler;
import mirino.utils.DefaultStudyXMLHandler;
import mirino.utils.StudyXMLHandler;

import org.dom4j.Element;

/**
 * This class does some data post processing for the MANA model.
 * 
 * <p>It reads an XML file containing information about the study(sample). Using this information
 * it will generate a packed data format text file easily used by most data analyzers.
 * 
 * <p> The required command line arguments are the directory where the study file resides and
 * the MOE files, the study file name, and the data file name where you wish to have the data
 * printed to.
 *
 * <p> Another useful option is to add a prefix to the data file prior to the iteration and
 * excursion output. This is an optional command line argument.
 *
 * <p>When invoking this class from the command line it is necessary to specify the number of lines 
 * prior to the data header line.
 *
 */


public class ManaPostProcessor {
	/**
	 * Reader for the MOE file currently being read. Each read reopens it and closes it before the
	 * next file is opened.
	 */
	protected OutputDataFileHandler outputDataFileHandler;
	protected BufferedReader fileToProcess;
	protected StudyXMLHandler studyXMLHandler;
	private String headerLine;
	private String variableNamesHeader;
	private String delimiter = ",";
	private String lineSeparator;
	private String prependIdentifier;
	private int numberOfLinesToHeader = 5;
	private int numberOfReplicates;
	private List dataList;
	private List iterationElements;
	private List excursions;
	private List moeFileNames;
	private File dataFile;
	private boolean doPrepend = false;
	private boolean dofitness = false;


/**
 * Constructor you need to provide the directory where your study file and the MOE dir and files
 * for all the iterations and excursions reside. Also you need to provide the name of the 
 * study file (without directory path),  and the name (w/o path) of the data file you would like
 * your data printed to.
 */

	public ManaPostProcessor(String studyDirName,String studyFileName,String dataFileName){
		
	    studyXMLHandler = new DefaultStudyXMLHandler(studyDirName,studyFileName);
		outputDataFileHandler= new OutputDataFileHandler();
		dataFile = new File(studyXMLHandler.getStudyDirectory(),dataFileName);
		lineSeparator = System.getProperty("line.separator");
	}

	/**
	 * you can set a prefix to help identify the data later. It is helpful if the batch data from multiple
	 * studies are appended into the same file.
	 */
	public void setPrependIdentifier(String prepend){
		prependIdentifier = prepend;
		doPrepend = true;
	}

	/**
	 * This method should cover the range from output to the header in the MOE data file.
	 * @param lh an int see <code>numberOfLinesToHeader</code>
	 */
	public void setNumberOfLinesToHeader(int lh){
		numberOfLinesToHeader = lh;
	}


	/**
	 * This is the launching method for the data post processor.
	 */
	public void postProcess(){
		
		// set up the handlers.
		
		studyXMLHandler.openStudyXMLDocument();

		// get the list of iteration elements, and via the first iteration element
		// get the list of variable names search values and excursion elements
		// and the corresponding output data file names. Also find out how many
		// replicates for this study.

		iterationElements = studyXMLHandler.getIterations();
		// Throws NumberFormatException if the study's replicate count is not an integer.
		numberOfReplicates = Integer.parseInt(studyXMLHandler.getNumberReplicates());

		// Index 0 is handled apart so that the header is written once. An empty iteration list
		// throws IndexOutOfBoundsException here.
		processFirstIteration();

		for (int i =1; i<iterationElements.size(); i++){
			Element iterationElement = (Element) iterationElements.get(i);
			processIteration(iterationElement);
		}
	}

	/**
	 * Only the first iteration writes the header, taken from its first MOE file. Nothing is
	 * checked against the MOE files of later iterations, so they must share the same layout.
	 */
	private void processFirstIteration(){
		Element iterationElement = (Element)iterationElements.get(0);
		excursions = studyXMLHandler.getExcursions(iterationElement);
		moeFileNames = studyXMLHandler.getMOEFileNames(iterationElement);
		dataList = new ArrayList();
		String moeFileName = (String)moeFileNames.get(0);
		// Must run before processExcursions, because printHeader sets dofitness, which decides
		// whether every row gets a Fitness column.
		printHeader(moeFileName);
		processExcursions();
		printData();
	}

	private void processIteration(Element iterationElement){
		dataList = new ArrayList();
		excursions = studyXMLHandler.getExcursions(iterationElement);
		moeFileNames = studyXMLHandler.getMOEFileNames(iterationElement);
		processExcursions();
		printData();
	}

	private void processExcursions(){
		// Excursions and MOE file names are paired by index, so moeFileNames needs at least as
		// many entries as excursions.
		for (int j=0;j<excursions.size();j++){
			Element excursion = (Element) excursions.get(j);
			String moeFileName = (String) moeFileNames.get(j);
			processExcursion(excursion,moeFileName);
		}
	}

	private void processExcursion(Element excursion,String moeFileName){
		List excursionValues = new ArrayList();

		String excursionID = excursion.attributeValue("id");
		String iterationID = excursion.getParent().attributeValue("id");
        StringBuffer sb = new StringBuffer("I")
 		  .append(iterationID);
		sb.append("E")
		  .append(excursionID);
		// Example: prefix "S1", iteration "2" and excursion "3" give "S1I2E3".
		if (doPrepend)sb.insert(0,prependIdentifier);

		excursionValues.add(sb.toString());
		excursionValues.addAll(studyXMLHandler.getExcursionValues(excursion));
		if (dofitness) {
			String fitness = excursion.element("Fitness").getTextTrim();
			excursionValues.add(fitness);
		}

		String values = composeValuesAsOneString(excursionValues);
		fileToProcess = outputDataFileHandler.getDataReader(moeFileName);
		processData(values);
	}

	/**
	 * Leaves a trailing delimiter, which then separates these values from the MOE text that
	 * follows. For example, ["Identifier","x"] gives "Identifier,x," and with "m1,m2" the line
	 * becomes "Identifier,x,m1,m2".
	 */
	private String composeValuesAsOneString(List values){
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<values.size(); i++){
			String vName = (String)values.get(i);
			sb.append(vName).append(delimiter);
		}
		return sb.toString();
	}

	private void skipNumberOfLines(int numberOfLinesToSkip){
		// An IOException is only printed. The reads that follow go on from wherever the reader
		// stopped.
		try {
			for (int i=0;i<numberOfLinesToSkip;i++){
				fileToProcess.readLine();
			}
		}catch (IOException e){
			e.printStackTrace(System.out);
		}
	}

	protected void processData(String prependString){
		try {
			// The MOE file must hold numberOfLinesToHeader lines, then the header line, then one
			// line per replicate. A line missing from a short file is added as the text "null".
			skipNumberOfLines(numberOfLinesToHeader+1);

			// read the data for each replicate and add it to the data arraylist
			for (int i=0; i<numberOfReplicates;i++){
				String dataLine = fileToProcess.readLine();
				dataList.add(prependString+dataLine);
			}
			fileToProcess.close();

		}catch (IOException e){
			e.printStackTrace(System.out);
		}
	}

	private void printHeader(String moeFileName){
		List variableNames = studyXMLHandler.getVariableNames();
		variableNames.add(0,"Identifier");
		if (studyXMLHandler.isExcursionElementExist("Fitness")){
			variableNames.add("Fitness");
			dofitness= true;
		}

		variableNamesHeader = composeValuesAsOneString(variableNames);
		fileToProcess = outputDataFileHandler.getDataReader(moeFileName);
		try {
			skipNumberOfLines(numberOfLinesToHeader);
			String header = fileToProcess.readLine();
			dataList.add(variableNamesHeader+header);
			fileToProcess.close();
		}catch (IOException e){
			e.printStackTrace(System.out);
		}
	}

	private void printData(){
			try{
				// Opened in append mode, so each iteration adds to the file and existing content
				// is kept. A write failure ends the whole run.
				FileWriter fw = new FileWriter(dataFile.toString(),true);
				for (int i=0;i<dataList.size();i++){
					String dataLine = (String)dataList.get(i);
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

	public static void main(String[] args){

		// Needs 4 or 5 arguments. The fourth must parse as an int.
		if ((args.length <4) || (args.length >5)){
			System.out.println("Usage: java mirino.postprocessors.model.ManaPostProcessor studyDir studyFileName dataFileName numberOfLinesToHeader <prependString>");
			System.out.println("studyDir is the directory that contains the study file, and the MOE directory");
			System.out.println("dataFileName is where you wish to have all the data printed to");
			System.out.println("An optional prependString can be added to the command line");
		}else {
		 ManaPostProcessor postprocessor = null;
		 System.out.println("Running ManaPostProcessor");

		 postprocessor = new ManaPostProcessor(args[0],args[1],args[2]);
		 postprocessor.setNumberOfLinesToHeader(Integer.parseInt(args[3]));

		 if (args.length ==5){
			postprocessor.setPrependIdentifier(args[4]);	    
		 }

		 postprocessor.postProcess();
		}
	}
}
