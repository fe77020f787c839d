/*
 * Turns the most recent Iteration in the study file into one excursion input file per Excursion
 * element. Each file is a copy of the base-case document in which the nodes named by each
 * Variable's XPath texts are overwritten with that excursion's values.
 * createExcursions(StudyXMLHandler) fixes the order: open the study document, read the iteration's
 * children, parse the base case, check the XPaths, make the output directories, write each
 * excursion file, then publish the file lists. Each excursion's changed nodes are appended to a
 * log file in the study directory.
 */
package mirino.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/********************************************************************************
 * This class will build each of the excursion files, based on data stored in the Study.xml file.
 */
public class ExcursionFileCreator {

	// class member declarations
	private final String excursionFileSuffix = ".xml";
	/**
	 * The empty suffix leaves MOE file names as the stub plus the excursion id, with no extension.
	 */
	private final String moeFileSuffix = "";
	private final String playbackFileSuffix = ".moves";
	/**
	 * These three strings are the keys of argumentMap; each maps to an iterator over the matching
	 * file list.
	 */
	private final String EXCURSION = "ExcursionFile";
	private final String MOE = "MoeFile";
	private final String PLAYBACK = "PlaybackFile";

	private StudyXMLHandler studyXMLHandler;
	private Document basecaseDoc;
	private Element iteration;
	private Element excursionFileInfo;
	/**
	 * Keyed by the tag name of each directory element (ExcursionDir, MOEDir, PlaybackDir), the
	 * same string createFile receives as its directory key; each value is a File under the study
	 * directory.
	 */
	private Map directories = new HashMap();
	private Map argumentMap = new HashMap();
	private List variables;
	private List excursionElements;
	/**
	 * These three lists run in parallel: index i of each holds the excursion, MOE and playback
	 * file of the same Excursion element, in document order.
	 */
	private List excursionFiles = new ArrayList();
	private List moeFiles = new ArrayList();
	private List playbackFiles = new ArrayList();
	private int numberOfExcursions;
	private FileWriter logFileWriter;
	private static final String lineSeparator =
		System.getProperty("line.separator");
	/**
	 * Refilled for each excursion by createExcursion and flushed by writeLog; holds a header line,
	 * then one path:value line per changed node.
	 */
	private List<String> logEntries = new ArrayList<String>();

	/************************************************************************************
	 * Get functions
	 */
	public List getExcursionFiles() {
		// Returns the live list, which the next createExcursions call clears and refills.
		return excursionFiles;
	}
	public List getMOEFiles() {
		return moeFiles;
	}
	public List getPlaybackFiles() {
		return playbackFiles;
	}
	public Map getArgumentMap() {
		return argumentMap;
	}
	public int getNumberOfExcursions() {
		return numberOfExcursions;
	}
	/*************************************************************************************
	 * Builds the excursion files for the most recent iteration in the study file.
	 */
	public void createExcursions(StudyXMLHandler studyXMLHandler) {
		// Clearing first keeps files from a previous call out of the lists and the argument map.
		clearLists();
		this.studyXMLHandler = studyXMLHandler;
		// The study document must be open before the iteration is read, since every later step
		// works on elements taken from it.
		studyXMLHandler.openStudyXMLDocument();
		iteration = studyXMLHandler.getMostRecentIterationElement();
		excursionFileInfo = iteration.element(StudyXML.EXCURSIONFILEINFO);
		variables = iteration.elements(StudyXML.VARIABLE); 
		excursionElements = iteration.elements(StudyXML.EXCURSION);

		// The base case must be parsed before validateVariables, which resolves each XPath against
		// its root.
		openBaseCaseDocument();
		validateVariables();
		createDirectories();
		// createDirectories must run first, because createFile looks up each parent directory in
		// the map it fills.
		createExcursions();
		// Built last, so the iterators cover the complete file lists.
		buildArgumentMap();
	}
	/********************************************************************************
	 * A method to validate that all the XPath variables do map to a valid element in the
	 * simulation input file.
	 * If it does not the program will log this and
	 * abort the excursion file creation.
	 */
	private void validateVariables() {
		// Collects every XPath text that selects no node, so all bad paths are reported together
		// instead of stopping at the first one.
		List nullXPaths = new ArrayList();
		Element root = basecaseDoc.getRootElement();

		for(int i = 0; i < variables.size(); i++) {
			Element variable = (Element) variables.get(i);
			List xpaths = variable.elements(StudyXML.XPATH);

			for(int j=0; j<xpaths.size(); j++) {
				Element xpath = (Element) xpaths.get(j);
				// Only existence is checked here: one match is enough, while createExcursion later
				// rewrites every node the path selects.
				Node nodeToChange = root.selectSingleNode(xpath.getText());
				if(nodeToChange == null) {
					nullXPaths.add(xpath.getText());
				}
			}
		}
		if(nullXPaths.size() != 0) {  //ERROR
			System.err.println();
			System.err.println("***************    ERROR PROCESSING VARIABLES ***************");
			System.err.println("Can't find the below listed variables in scenario file");
	
			Iterator it = nullXPaths.iterator();
			while(it.hasNext()) {
				String xpathtext = (String) it.next();
				System.err.println(xpathtext);
			}
			System.err.println("Quitting *************");
			// Before exiting, the half-built iteration is cleared and the study file is rewritten,
			// so the file records the iteration without its excursion data.
			studyXMLHandler.clearMostRecentIterationElement();
			studyXMLHandler.writeStudyXMLDocument();
			
			// Ends the process, so no directories or excursion files are created for this
			// iteration.
			System.exit(-1);

		}
		
	}
	/*************************************************************************************
	 * Clear all the dynamic lists, in case createExcursions is called multiple times
	 */
	private void clearLists() {
		excursionFiles.clear();
		moeFiles.clear();
		playbackFiles.clear();
		argumentMap.clear();
	}
	/****************************************************************************************
	 * Create all the outputDirs if they are not already there
	 */
	private void createDirectories() {
		createDirectory(excursionFileInfo.element(StudyXML.EXCURSIONDIR));
		createDirectory(excursionFileInfo.element(StudyXML.MOEDIR));
		createDirectory(excursionFileInfo.element(StudyXML.PLAYBACKDIR));
	}
	/******************************************************************************************
	 * createDirectory builds the dir under the study directory
	 * and adds it to the directory Map
	 */
	private void createDirectory(Element dirToCreate) {
		// The element text is trimmed and resolved against the study directory; mkdir returns
		// false without error if the directory already exists, and it does not create missing
		// parent directories.
		File directory = new File(studyXMLHandler.getStudyDirectory(),
			dirToCreate.getTextTrim());
		directory.mkdir();
		// For example, an ExcursionDir element with text out stores studyDir/out under the key
		// ExcursionDir.
		directories.put(dirToCreate.getName(), directory);
	}
	/************************************************************************************
	 * Open the basecase input document
	 */
	public void openBaseCaseDocument() {
		String basecaseFileName = excursionFileInfo.
				element(StudyXML.BASECASEFILENAME).getText();
		File basecaseFile = new File(studyXMLHandler.getStudyDirectory(),
								 basecaseFileName);

		try{
			SAXReader xmlReader = new SAXReader();
			// Whitespace-only text is kept, so the copies written later keep the base case's
			// layout text.
			xmlReader.setStripWhitespaceText(false);
			basecaseDoc = xmlReader.read(basecaseFile);
		}
		catch (DocumentException de) {
			System.out.println("Error attempting to parse: " + basecaseFile);
			de.printStackTrace(System.out);
			// A base case that cannot be parsed ends the process before any directory or file is
			// made.
			System.exit(-1);
		}
	}
	/*************************************************************************************
	 * Create the excursion, playback, and MOE file for each excursion
	 */
	private void createExcursions() {
		// When DefaultTranslator built this ExcursionFileInfo, each stub already ends in
		// -iteration-, so a stub run in iteration 3 is run-3- and excursion 0 becomes run-3-0.xml.
		String excursionFileStub = excursionFileInfo.element(StudyXML.EXCURSIONFILESTUB)
			.getText();
		String moeFileStub = excursionFileInfo.element(StudyXML.MOEFILESTUB).getText();
		String playbackFileStub = excursionFileInfo.element(StudyXML.PLAYBACKFILESTUB).getText();

		Iterator excursionIterator = excursionElements.iterator();
		while(excursionIterator.hasNext()) {
			Element excursion = (Element) excursionIterator.next();
			File excursionFile = createFile(excursion, StudyXML.EXCURSIONDIR,
				excursionFileStub, excursionFileSuffix);
			File moeFile = createFile(excursion, StudyXML.MOEDIR,
				moeFileStub, moeFileSuffix);
			File playbackFile = createFile(excursion, StudyXML.PLAYBACKDIR,
				playbackFileStub, playbackFileSuffix);

			excursionFiles.add(excursionFile);
			moeFiles.add(moeFile);
			playbackFiles.add(playbackFile);
			// Only the excursion file is written here; the MOE and playback entries are names that
			// this code does not create.
			createExcursion(excursion, excursionFile);	
		}
		numberOfExcursions = excursionFiles.size();
	}
	/**********************************************************************************
	 * Build the filenames, based on the fileStubs+id+fileSuffix
	 */
	private File createFile(Element excursion, String directory,
			String fileStub, String fileSuffix) {
	
		// Stub, Excursion id attribute and suffix are joined with no separator, so any dash
		// between them must already end the stub.
		StringBuffer fileName = new StringBuffer(fileStub).
			append(excursion.attributeValue(StudyXML.ID)).append(fileSuffix);
		return new File((File) directories.get(directory), fileName.toString());
	}
	private void createExcursion(Element excursion, File excursionFile) {

		// Edits go to a clone, so basecaseDoc stays available as the starting point for the next
		// excursion.
		Document excursionDoc = (Document) basecaseDoc.clone();
		Element root = excursionDoc.getRootElement();
		List values = excursion.elements(StudyXML.VALUE);
		logEntries.clear();
		logEntries.add("Excursion: " + excursionFile.getName() + 
			"*********************");

		for(int i = 0; i < variables.size(); i++) { //go through the Variables and get the XPaths.
			Element variable = (Element) variables.get(i);
			// Values are paired with variables by position: the i-th Value child belongs to the
			// i-th Variable, so an excursion with fewer Value elements than variables throws
			// IndexOutOfBoundsException.
			Element value = (Element) values.get(i);
			String valueText = value.getTextTrim();
			List xpaths = variable.elements(StudyXML.XPATH); 
			for(int j=0; j<xpaths.size(); j++) { //for each Xpath update the node values
				Element xpath = (Element) xpaths.get(j);
				// Unlike validation, every node the XPath matches is rewritten; a path that
				// matches three nodes sets all three to the same trimmed text.
				List nodesToChange = root.selectNodes(xpath.getText());

				for(int k = 0; k < nodesToChange.size(); k++)
				{
					Node nodeToChange = (Node) nodesToChange.get(k);
					nodeToChange.setText(valueText);
					logEntries.add(nodeToChange.getUniquePath() + ":" + valueText);
				}
			}
		}
		// The document is written once every variable has been applied, and then this excursion's
		// log lines are appended.
		writeExcursionDocument(excursionFile, excursionDoc);
		writeLog();
	}
	public void writeExcursionDocument(File excursionFile, Document excursionDoc){

		try {
			FileOutputStream fw = new FileOutputStream(excursionFile);
			OutputFormat of = OutputFormat.createCompactFormat();
			// The compact format drops indentation, but turning off text trimming keeps the value
			// strings exactly as they were set.
			of.setTrimText(false);
			XMLWriter xmlWriter = new XMLWriter(fw, of);
			xmlWriter.write(excursionDoc);
			xmlWriter.close();
		}
		catch(IOException ioe) {
			System.out.println("Error attempting to open: " +
				excursionFile);
			ioe.printStackTrace(System.out);
			// A write failure ends the process, leaving any files written for earlier excursions
			// in place.
			System.exit(-1);
		}
	}
	private void buildArgumentMap() {
		// Each entry is an iterator over the list, so a consumer can walk it only once.
		argumentMap.put(EXCURSION, excursionFiles.iterator());
		argumentMap.put(MOE, moeFiles.iterator());
		argumentMap.put(PLAYBACK, playbackFiles.iterator());
	}
	/********************************************************************************
	 * Writes all events in the logEntries list
	 */
	public void writeLog()
	{
		// The log is opened and closed around each call, so each excursion's entries are on disk
		// when writeLog returns.
		openLogFile();
		try
		{
			for (String entry : logEntries)
			{
				logFileWriter.write(entry);
				logFileWriter.write(lineSeparator);
			}
		}
		catch(IOException io)
		{
			System.err.println("Attempted to write events to output file in Logger");
			io.printStackTrace(System.err);
		}

		// Closing still runs after a write error, because that error is caught above.
		closeLogFile();

	}
	/****************************************************************************************
	 * opens logFile for ExcursionLogFileCreator
	 */
	public void openLogFile()
	{
		File outFile = null;
		String outFileName = "ExcursionLogFileCreator.log";
		outFile = new File(studyXMLHandler.getStudyDirectory(), outFileName);
		try
		{
			// createNewFile does nothing if the file already exists, and the append flag makes the
			// writer add to earlier content instead of replacing it.
			outFile.createNewFile();
			logFileWriter = new FileWriter(outFile, true);
		}
		catch(IOException io)
		{
			System.err.println("Attempted to create output file in Logger");
			io.printStackTrace(System.err);
			}
	}
	/***********************************************************************************
	 * Closes the logFile
	 */
	public void closeLogFile()
	{
		try
		{
			logFileWriter.close();
		}
		catch(IOException io)
		{
			System.err.println("Attempted to close output file in Logger");
			io.printStackTrace(System.err);
		}
	}

}
