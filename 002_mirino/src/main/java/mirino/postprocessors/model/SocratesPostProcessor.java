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
 * This class goes through a study file, collects all the iteration excursion
 * output MOE files, and combines them all into one data file.
 *
 */
public class SocratesPostProcessor {
    protected OutputDataFileHandler outputDataFileHandler;
	protected BufferedReader fileToProcess;
	protected StudyXMLHandler studyXMLHandler;
	private String headerLine;
	private String variableNamesHeader;
	private String delimiter = ",";
	private String lineSeparator;
	private String prependIdentifier;
	private int numberOfLinesToHeader = 0;
	private int numberOfReplicates;
	private List dataList;
	private List iterationElements;
	private List excursions;
	private List moeFileNames;
	private File dataFile;
	private boolean doPrepend = false;
	private boolean dofitness = false;
	private File basecase;
	private Element moeOutput;
	

    /**
     * Constructor.  The studyDirName is the directory that contains the study
     * file and all the excursions MOE files.  The studyFileName is the name
     * of the study file.  The dataFileName is the name of the file you wish
     * to have all the data printed to.
     * @param studyDirName
     * @param studyFileName
     * @param dataFileName
     */
	public SocratesPostProcessor(String studyDirName, String studyFileName,
    							String dataFileName) {
        // The data file is created in the study directory, not the working directory.
        this.studyXMLHandler = new DefaultStudyXMLHandler(studyDirName, studyFileName);
        this.outputDataFileHandler = new OutputDataFileHandler();
        dataFile = new File(studyXMLHandler.getStudyDirectory(), dataFileName);
		lineSeparator = System.getProperty("line.separator");
	}

    /**
     * Set an optional string to prepend to the front of every data line
     * printed in the data file.
     * @param prepend
     */
    public void setPrependIdentifier(String prepend) {
        this.prependIdentifier = prepend;
        this.doPrepend = true;
    }

    /**
     * perform the post processing on the study.
     */
    public void postProcess() {
        studyXMLHandler.openStudyXMLDocument();
        iterationElements = studyXMLHandler.getIterations();
        // NumberReplicates must parse as an int, or this throws NumberFormatException. It sets how
        // many lines are read from every MOE file.
        numberOfReplicates = Integer.parseInt(studyXMLHandler.getNumberReplicates());
        // Iteration 0 also writes the header line
        processFirstIteration();
        // process remaining iterations
        for (int i = 1; i < iterationElements.size(); i++) {
            Element iterationElement = (Element) iterationElements.get(i);
            processIteration(iterationElement);
        }
    }

    /**
     * The 1st iteration is a little different than 1+ iterations: before
     * its excursions are processed, the header line is added to the
     * data list.  The data list is then appended to the data file.
     */
    private void processFirstIteration() {
        Element iterationElement = (Element) iterationElements.get(0);
        excursions = studyXMLHandler.getExcursions(iterationElement);
        moeFileNames = studyXMLHandler.getMOEFileNames(iterationElement);
        dataList = new ArrayList();
        String moeFileName = (String) moeFileNames.get(0);
        // printHeader must run before processExcursions. It decides dofitness, and it puts the
        // header first in dataList so it is written ahead of the data.
        printHeader(moeFileName);
        processExcursions();
        printData();
    }

    /**
     * Go through all the excursions for a given iteration, process
     * each excursion and append the collected data to the data file.
     * @param iterationElement
     */
    private void processIteration(Element iterationElement) {
        // A fresh list per iteration, because printData writes everything in dataList. Reusing it
        // would write earlier lines again.
        dataList = new ArrayList();
        excursions = studyXMLHandler.getExcursions(iterationElement);
        moeFileNames = studyXMLHandler.getMOEFileNames(iterationElement);
        processExcursions();
        printData();
    }

    private void processExcursions() {
        // Excursions and MOE file names are matched by position. getMOEFileNames makes one name
        // per Excursion element, so index j is the j-th excursion in document order, not its id
        // attribute.
        for (int j = 0; j < excursions.size(); j++) {
            Element excursion = (Element) excursions.get(j);
            String moeFileName = (String) moeFileNames.get(j);
            processExcursion(excursion, moeFileName);
        }
    }

    /**
     * We need to get all of the values of the independent variables, plus the
     * single dependent variable (ie: fitness)
     * @param excursion
     */
    private void processExcursion(Element excursion, String moeFileName) {
        // just get the excursion value (text) of the independent variables
        // and place then into a single list.  Also prepend an identifer
        // of the excursion to the front of each line, so the user can
        // identify which excursion this data point represents.
        List excursionValues = new ArrayList();
        // create the prepend identifier for this excursion
        String excursionID = excursion.attributeValue("id");
        // The parent is the Iteration, since excursions are taken as direct children of it.
        // Example: prepend "run", iteration id 2, excursion id 5 gives "runI2E5"; without a
        // prepend it gives "I2E5".
        String iterationID = excursion.getParent().attributeValue("id");
        StringBuffer sb = new StringBuffer("I").append(iterationID);
        sb.append("E").append(excursionID);
        if (doPrepend) {
            sb.insert(0, prependIdentifier);
        }

        excursionValues.add(sb.toString());
        // Values come in the order of the Value elements. They must follow the order of the
        // Variable elements so they line up with the header columns.
        excursionValues.addAll(studyXMLHandler.getExcursionValues(excursion));
        // also get the fitness if it exists
        if (dofitness) {
            String fitness = excursion.element("Fitness").getTextTrim();
            excursionValues.add(fitness);
        }
        // excursionValues should contain all the values of the independent
        // varibles.  Compose the values and convert it to one string.
        String values = composeValuesAsOneString(excursionValues);
        // Open the moeFile and prepend the values to the data lines
        fileToProcess = outputDataFileHandler.getDataReader(moeFileName);
        processData(values);
    }

    private String composeValuesAsOneString(List values) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.size(); i++) {
            String vName = (String) values.get(i);
            sb.append(vName).append(delimiter);
        }
        // remove the last delimiter
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private void skipNumberOfLines(int numberOfLinesToSkip) {
        try {
            for (int i = 0; i < numberOfLinesToSkip; i++) {
                fileToProcess.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Read one data line per replicate and prepend the given string to
     * each line.
     * @param prependString
     */   
    protected void processData(String prependString) {
        try {
            // Reads exactly numberOfReplicates lines, one per replicate. If the file ends early,
            // readLine returns null and the text "null" is appended to the line.
            for (int i = 0; i < numberOfReplicates; i++) {
                String dataLine = fileToProcess.readLine();
                dataList.add(prependString + delimiter + dataLine);
            }	
            fileToProcess.close();
        } catch (IOException e) {
            e.printStackTrace(System.out);            
            // A read failure ends the whole process with status -1, as a write failure does.
            System.exit(-1);
        }
    }

    /**
     * Print the header of the very first run to the output file
     * Prepend the header with an identifer, but just call this column
     * Identifier
     */
    private void printHeader(String moeFileName) {
		// assemble the variable names ourself to make a header.
        List variableNames = studyXMLHandler.getVariableNames();
        // The header starts with "Identifier" to label the excursion ID column that
        // processExcursion puts first.
        variableNames.add(0,"Identifier");

        if (studyXMLHandler.isExcursionElementExist("Fitness")) {
            variableNames.add("Fitness");
            dofitness = true;
		}
        // add the names of the MOE columns
        composeMOENames(variableNames);

		variableNamesHeader = composeValuesAsOneString(variableNames);
		dataList.add(variableNamesHeader);		
	}

	private void composeMOENames(List variableNames) {

        // the order of the names needs to match the column order
        // of the MOE files.
        
	    variableNames.add("End Time");
		variableNames.add("Index");
		variableNames.add("seed");
		variableNames.add("DataFarmingString");
		variableNames.add("Red Dead");
		variableNames.add("Blue Dead");
		variableNames.add("Time 100% Red Dead");
		variableNames.add("Time 75% Red Dead");
		variableNames.add("Time 50% Red Dead");
		variableNames.add("Time 25% Red Dead");
		variableNames.add("Time 100% Blue Dead");
		variableNames.add("Time 75% Blue Dead");
		variableNames.add("Time 50% Blue Dead");
		variableNames.add("Time 25% Blue Dead");
		variableNames.add("Time First Blue Dead");
		variableNames.add("Time First Red Dead");
		variableNames.add("Number Red T0 decisions");
		variableNames.add("Number Blue T0 decisions");
		variableNames.add("Time First Greed Dead");
		variableNames.add("Number Yellow Agents");
		variableNames.add("Yellow Dead");
		variableNames.add("Time First Yellow Dead");
	}

    /**
     * Append the data in the dataList to the output file
     */
    private void printData() {
        try {
            // The true argument opens the file in append mode. Each iteration adds its lines after
            // the previous ones, and content already in the file is kept.
            FileWriter fw = new FileWriter (dataFile.toString(), true);
            for (int i = 0; i < dataList.size(); i++) {
                String dataLine = (String) dataList.get(i);
                fw.write(dataLine);
                fw.write(lineSeparator);
            }
            fw.close();
        } catch (IOException ioe) {
            System.out.println("Error attempting to open: " +
                                                dataFile.toString());
            ioe.printStackTrace(System.out);
            // A write failure ends the whole process with status -1.
            System.exit(-1);
        }
    }


    /**
     * The run method.
     * @param args  studyDir, studyFileName, dataFileName and an optional
     *              prependIdentifier.
     */
    public static void main (String[] args) {
        SocratesPostProcessor postprocessor = null;
        System.out.println ("Running SocratesPostProcessor");
        // Only three or four arguments run the processing. Any other count prints usage and exits
        // without doing anything.
        switch (args.length) {
            case 3:
                postprocessor =
                    new SocratesPostProcessor (args[0], args[1], args[2]);
                postprocessor.postProcess();
                break;
            case 4:
                postprocessor =
                    new SocratesPostProcessor (args[0], args[1], args[2]);
                postprocessor.setPrependIdentifier(args[3]);
                postprocessor.postProcess();
                break;
            default:
                System.out.println ("Usage: java mirino.postprocessors." +
                                    "model.SocratesPostProcessor studyDir studyFileName dataFileName " +
                                    "prependIdentifier");
                System.out.println ("studyDir is the directory that contains the study file, and the MOE directory");
                System.out.println ("dataFileName is a filename where you wish to have all the data printed to");
                System.out.println ("prependIdentifier is an optional text string to prepend to each data line");
                break;
         }
    }
}
