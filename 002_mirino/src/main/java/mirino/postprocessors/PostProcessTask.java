/*
 * Runs one post-processing task: it validates the task's XML element, finds the matching input
 * files, reads each one, selects rows and columns from it and passes the result to a collector,
 * then writes everything collected to a single output file. The validator fills this object's
 * shared maps and its pattern and flag fields. FileMatcher, DataReader, DataSelector and
 * DataCollector then read those settings back through the getters, so validation has to come
 * first. Columns are determined once, from the first file that yields data, and reused for later
 * files. Relative paths resolve against rootDirectory.
 */
package mirino.postprocessors;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.dom4j.Element;

public class PostProcessTask 
{

// CONSTANTS
	public static final String TASKNAME = "TaskName";
	/**
	 * These strings serve both as XML child-element names and as keys into the task maps.
	 */
	public static final String FILEDIRECTORY = "FileDirectory";
	public static final String FILEPATTERN = "FilePattern";

	public static final String INFILE = "InFile";
	public static final String OUTFILE = "OutFile";

	public static final String EXTRAINFO = "ExtraInfo";
	public static final String SKIPLINES = "SkipLines";
	public static final String SELECTCOLUMNS = "SelectColumns";
	public static final String SELECTROWS = "SelectRows";
	public static final String STARTSWITH = "StartsWith";
	public static final String CONTAINS = "Contains";
	public static final String NUMBER = "Number";
	public static final String PATTERN = "Pattern";
	public static final String HEADERNAME = "HeaderName";

	/**
	 * Element names of the three boolean flags that the validator parses.
	 */
	public static final String HEADERROW = "UseHeaderRow";
	public static final String COLUMNNAMES = "UseColumnNames";
	public static final String ROWNAMES = "UseRowNames";

	/**
	 * Keys of collectorMap, which holds the output options.
	 */
	public static final String PREPEND = "Prepend";
	public static final String APPENDBY = "AppendBy";
	public static final String FILENAME = "FileName";

	public static final String VALUE = "Value";
	public static final String COLUMN = "Column";
	/**
	 * ROW and COLUMN are the two values the validator stores under APPENDBY.
	 */
	public static final String ROW = "Row";
	public static final String CURRENTFILE = "CurrentFile";

	public static final String REPLICATEPATTERN = "ReplicatePattern";

// MEMBER VARS
	private static int taskNumber = 0;
	/**
	 * Owned by OMDPostProcessor and shared across tasks, so this class never closes it on success.
	 */
	private PrintWriter logFileWriter;

	private List fileList;
	private List data; 		// RAW DATA
	private List selectedData;  // SELECTED TEMP DATA to be passed to DATACOLLECTOR
	private List headerRows;
	/**
	 * Maps each of EXTRAINFO, SKIPLINES, SELECTCOLUMNS and SELECTROWS to its own sub-map, so
	 * selectors can look up their criteria by key.
	 */
	private Map taskData;
	private Map skipLinesMap;
	private Map selectColumnsMap;
	private Map selectRowsMap;
	/**
	 * Filled by the validator with defaults, then overridden by the OutFile element.
	 */
	private Map collectorMap;
	private Map extraInfoMap;
	/**
	 * Set from the first file that yields data and kept for every later file.
	 */
	private Set columnNumbers;
	private File currentFile;

	private Element taskElement;

	private Pattern filePattern;
	private Pattern replicatePattern;

	private String taskName;
	private String fileDirectory;
	/**
	 * Defaults to the working directory until OMDPostProcessor supplies its root.
	 */
	private String rootDirectory = ".";
	private String outputFileName = null;

	/**
	 * These defaults are overwritten by the validator during doTask.
	 */
	private boolean useColumnNames = true;
	private boolean useRowNames = false;
	private boolean useHeaderRow = true;
	
	private DataReader reader;
	private DataSelector selector;
	private DataCollector collector;
	private FileMatcher fileMatcher;

	public PostProcessTask (Element task, PrintWriter logFileWriter)
	{
		taskElement = task;

		skipLinesMap = new HashMap();
		selectColumnsMap = new HashMap();
		selectRowsMap = new HashMap();
		collectorMap = new HashMap();
		extraInfoMap = new HashMap();

		taskData = new HashMap();
		headerRows = new ArrayList();
		taskData.put (EXTRAINFO, extraInfoMap);
		taskData.put (SKIPLINES, skipLinesMap);	
		taskData.put (SELECTCOLUMNS, selectColumnsMap);	
		taskData.put (SELECTROWS, selectRowsMap);	

		this.logFileWriter = logFileWriter;
		// The counter is static, so it counts tasks constructed across the whole JVM.
		taskNumber++;
	}

	public Element getTaskElement()
	{
		return taskElement;
	}

	public PrintWriter getLogFileWriter()
	{
		return logFileWriter;
	}

	/**
	 * Returns null for any key other than the four registered in the constructor.
	 */
	public Map getDataMap (String mapValue)
	{
		return (Map) taskData.get(mapValue);
	}

	public Map getCollectorMap ()
	{
		return collectorMap;
	}

	/**
	 * Returns the shared static count, not a per-instance id, so it equals this task's ordinal
	 * only while tasks are built and run one at a time, as OMDPostProcessor does.
	 */
	public int getTaskNumber ()
	{
		return taskNumber;
	}

	public String getTaskName ()
	{
		return taskName;
	}

	public void setFilePattern (Pattern pat)
	{
		filePattern = pat;
	}

	public Pattern getFilePattern ()
	{
		return filePattern;
	}

	public void setReplicatePattern (Pattern pat)
	{
		replicatePattern = pat;
	}

	public Pattern getReplicatePattern ()
	{
		return replicatePattern;
	}

	public void setUseColumnNames (boolean b)
	{
		useColumnNames = b;
	}

	public boolean getUseColumnNames ()
	{
		return useColumnNames;
	}

	public void setUseRowNames (boolean b)
	{
		useRowNames = b;
	}

	public boolean getUseRowNames ()
	{
		return useRowNames;
	}

	public void setUseHeaderRow (boolean b)
	{
		useHeaderRow = b;
	}

	public boolean getUseHeaderRow ()
	{
		return useHeaderRow;
	}

	public void setTaskName (String name)
	{
		this.taskName = name;	
	}

	public void setRootDirectory (String dir)
	{
		this.rootDirectory = dir;	
	}
	/**
	 * An absolute name is used as given; a relative one resolves against the root directory.
	 */
	private File resolve (String name)
	{
		File file = new File (name);
		return file.isAbsolute() ? file : new File (rootDirectory, name);
	}

	public void setFileDirectory (String dir)
	{
		// For example, root "/data" and dir "in" give "/data/in", while "/abs/in" is kept as
		// given.
		this.fileDirectory = resolve (dir).getPath();	
	}

	public String getFileDirectory ()
	{
		return fileDirectory;
	}

	public List getHeaderRows ()
	{
		return headerRows;
	}

	public Set getColumnNumbers ()
	{
		return columnNumbers;
	}

	public void doTask ()
	{
		// A failed validation ends the task silently here and produces no output file, because the
		// validator has already logged the reason.
		PostProcessTaskValidator validator = new PostProcessTaskValidator (this);
		if (!validator.validate())
			return;

		fileMatcher = new FileMatcher (this);
		fileMatcher.matchFiles();
		// With no matching files, the task stops without writing output.
		if (!getFilesToMatch())
			return;

		reader = new DataReader (this);
		selector = new DataSelector (this);
		collector = new DataCollector (this);
		
		int filecount = 1;
		Iterator files = fileList.iterator();
		while (files.hasNext())
		{
			// Kept in a field so that collectData can pass its name on.
			currentFile = (File) files.next();		

			// A file that yields no lines is skipped and does not advance filecount, so columns
			// come from the first file that has data.
			if (!readData(currentFile))
				continue;

			// determine which columns are to be used here
			if (filecount == 1)
				columnNumbers = selector.determineColumns();

			// Replaced for each file, so only the current file's selection is held here.
			selectedData = selector.processData (data);

			collectData();
			filecount++;
		}

		// Called once after every file has been gathered, so all files go into one output.
		writeData();
	}

	// if returns false, then there are no files to process, so just return and finish
	private boolean getFilesToMatch()
	{
		fileList = fileMatcher.getMatchingFiles();

		if (fileList.size() == 0)
			return false;

		return true;
	}

	private boolean readData (File fileToProcess)
	{
		boolean result = true;

		data = reader.getData (fileToProcess);
		// An empty list means the file is skipped.
		if (data.size() == 0)
			result = false;

		return result;
	}

	private void collectData ()
	{
		// The name is set before the data is passed on, so the collector always has the name of
		// the file whose rows it is receiving.
		collector.setCurrentFileName (currentFile.getName());
		collector.globData (selectedData);
	}

	
	private void writeData ()
	{
		List collectedData = collector.getCollectedData();
		// When nothing is collected, no output file is created and any earlier file stays
		// untouched.
		if (collectedData.size() == 0)
		{
			logFileWriter.println ("NOTICE: No data to output");	
			return;
		}

		// Always present, because the validator sets a default name before reading OutFile. A
		// relative name resolves against the root directory, not FileDirectory, and an existing
		// file is overwritten.
		outputFileName = (String) collectorMap.get(FILENAME);
		File outputFile = resolve (outputFileName);
		try
		{
			PrintWriter outFileWriter = new PrintWriter (new FileWriter (outputFile));

			Iterator dataItems = collectedData.iterator();
			while (dataItems.hasNext())
			{
				String lineOfData = (String) dataItems.next();
				outFileWriter.println (lineOfData);
			}

			outFileWriter.close();

			logFileWriter.println ("Completed writing data to: " + outputFile.getName ());
			logFileWriter.println ("**************************");
			logFileWriter.println ();

		}
		catch (IOException ioe)
		{
			// Exits the JVM, so any tasks after this one never run.
			System.out.println ("Error attempting to open: " + outputFile.getName());
			ioe.printStackTrace (System.out);
			logFileWriter.close();
			System.exit(-1);
		}
	}

}
