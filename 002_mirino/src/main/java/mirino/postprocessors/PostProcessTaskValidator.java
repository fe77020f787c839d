/*
 * Reads the child elements of one task's XML element and turns them into settings on the
 * PostProcessTask: its name, directory, compiled file and replicate patterns, row and column
 * selection maps, extra-info map, header and naming flags, and output options. The steps run in a
 * fixed order and stop at the first failure, which is logged, and the settings not yet reached
 * keep the task's defaults. FilePattern, ReplicatePattern and InFile are required, while TaskName,
 * FileDirectory, the selection elements and OutFile fall back to defaults.
 */
package mirino.postprocessors;

import java.io.PrintWriter;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.dom4j.Element;

public class PostProcessTaskValidator
{
	private PostProcessTask task;
	private PrintWriter logFileWriter;
	/**
	 * The task's own element, from which every step reads its children.
	 */
	private Element taskElement;
	private Element inFileElement;
	private Element skipLinesElement;
	private Element selectColumnsElement;
	private Element selectRowsElement;
	private Element outFileElement;

	public PostProcessTaskValidator (PostProcessTask task)
	{
		this.task = task;
		taskElement = task.getTaskElement();
		logFileWriter = task.getLogFileWriter();
	}

	/**
	 * setColumnRowNames reads inFileElement, so it can only run after validateInFile has
	 * succeeded.
	 */
	public boolean validate ()
	{
		processTaskName();
		processFileDirectory();

		if (!validateFilePattern())
			return false;

		if (!validateReplicatePattern())
			return false;

		if (!validateInFile())
			return false;

		if (!validateOutFile())
			return false;

		setColumnRowNames();
		return true;
	}

	private void processTaskName ()
	{
		Element taskNameElement = taskElement.element (PostProcessTask.TASKNAME);
		if (taskNameElement == null)
			task.setTaskName ("Task");
		else
			task.setTaskName(taskNameElement.getTextTrim());
	}

	private void processFileDirectory ()
	{
		Element fileDirectory = taskElement.element (PostProcessTask.FILEDIRECTORY);
		// A missing directory becomes "." under the root, for example "/data/.".
		if (fileDirectory == null)
			task.setFileDirectory (".");
		else
			task.setFileDirectory (fileDirectory.getTextTrim());
	}

	private boolean validateFilePattern ()
	{
		// The text is not trimmed here, unlike ReplicatePattern, so any spaces inside the element
		// become part of the regex.
		String filePatternString = taskElement.elementText (PostProcessTask.FILEPATTERN);
		// Null only when the element is absent.
		if (filePatternString == null)
		{
			logFileWriter.println ("ERROR: No file pattern to match");
			return false;
		}

		Pattern filePattern = compilePattern(filePatternString, PostProcessTask.FILEPATTERN);
		if (filePattern == null)
		{
			// The syntax error has already been logged by compilePattern.
			return false;
		}

		task.setFilePattern (filePattern);
		return true;
	}

	private boolean validateReplicatePattern ()
	{
		String replicatePatternString = taskElement.elementTextTrim (PostProcessTask.REPLICATEPATTERN);
		if (replicatePatternString == null)
		{
			logFileWriter.println ("ERROR: No replicate pattern to match");
			return false;
		}

		Pattern replicatePattern = compilePattern(replicatePatternString, PostProcessTask.REPLICATEPATTERN);
		if (replicatePattern == null)
		{
			return false;
		}

		task.setReplicatePattern (replicatePattern);
		return true;
	}

	/**
	 * Returns null on a syntax error after logging it to both the log file and stdout, and callers
	 * treat null as failure.
	 */
	private Pattern compilePattern (String patternString, String elementName)
	{
		String errorMessage = "ERROR: Pattern Exception using pattern: " + patternString + "in " + elementName;
		Pattern pattern = null;
		try
    		{	
      		pattern = Pattern.compile(patternString);
    		} 
		catch (PatternSyntaxException pse)
    		{
			logFileWriter.println (errorMessage);
			System.out.println (errorMessage);
			logFileWriter.println (pse.getMessage());
    		}

		return pattern;
	}

	// PROCESS InFile STUFF
	private boolean validateInFile ()
	{
		// InFile is required, and all the selection elements are looked up beneath it.
		inFileElement = taskElement.element (PostProcessTask.INFILE);
		if (inFileElement == null)
		{
			logFileWriter.println ("ERROR: No InFile element to process");
			return false;
		}	

		String skipLines = PostProcessTask.SKIPLINES;
		skipLinesElement = inFileElement.element (skipLines);
		Map skipLinesMap = task.getDataMap (skipLines);
		// Without SkipLines no line is skipped.
		if (skipLinesElement != null && !validateElement(skipLinesElement, skipLines, skipLinesMap))
			return false;

		String selectColumns = PostProcessTask.SELECTCOLUMNS;
		selectColumnsElement = inFileElement.element (selectColumns);
		Map selectColumnsMap = task.getDataMap (selectColumns);
		if (selectColumnsElement == null)
		{
			logFileWriter.println ("NOTICE: No " + selectColumns + " entry; will " 
						+ "continue to process using defaults");
			// With no SelectColumns element, the default "All" is stored under Number for the
			// column selector to read.
			selectColumnsMap.put (PostProcessTask.NUMBER, "All");
		}
		else
		{
			if (!validateElement(selectColumnsElement, selectColumns, selectColumnsMap))
				return false;
		}

		String selectRows = PostProcessTask.SELECTROWS;
		selectRowsElement = inFileElement.element (selectRows);
		Map selectRowsMap = task.getDataMap (selectRows);
		if (selectRowsElement == null)
		{
			// No default is stored, so the SelectRows map stays empty.
			logFileWriter.println ("NOTICE: No " + selectRows + " entry; will " 
						+ "continue to process using defaults");
		}
		else
		{
			if (!validateElement(selectRowsElement, selectRows, selectRowsMap))
				return false;
		}

		processExtraInfoElement();

		return true;
	}

	private void processExtraInfoElement ()
	{
		String extraInfo = PostProcessTask.EXTRAINFO;
		Element extraInfoElement = inFileElement.element (extraInfo);
		if (extraInfoElement == null)
			return;

		// Extra info needs both StartsWith and Pattern, while HeaderName falls back to "NoName".
		Map extraInfoMap = task.getDataMap (PostProcessTask.EXTRAINFO);
		logFileWriter.println ("Found " + extraInfo + " element to process");

		String startsWith = extraInfoElement.elementTextTrim (PostProcessTask.STARTSWITH);
		if (startsWith != null)
		{
			extraInfoMap.put (PostProcessTask.STARTSWITH, startsWith);	
		}
		else
		{
			// The key is stored with a null value, so the map still holds a StartsWith entry.
			extraInfoMap.put (PostProcessTask.STARTSWITH, null);	
			logFileWriter.println ("NOTICE: The " + extraInfo + " element is incomplete "
						+ " No STARTSWITH element");
			return;
		}

		String headerName = extraInfoElement.elementTextTrim (PostProcessTask.HEADERNAME);
		if (headerName != null)
			extraInfoMap.put (PostProcessTask.HEADERNAME, headerName);	
		else
			extraInfoMap.put (PostProcessTask.HEADERNAME, "NoName");

		String pattern = extraInfoElement.elementTextTrim (PostProcessTask.PATTERN);
		if (pattern != null)
		{
			Pattern p = compilePattern (pattern, extraInfo);
			// If compiling fails, null is stored under Pattern.
			extraInfoMap.put (PostProcessTask.PATTERN, p);	
		}
		else
		{
			logFileWriter.println ("NOTICE: The " + extraInfo + " element is incomplete "
						+ " No PATTERN element");
			// drop the incomplete entries already stored
			extraInfoMap.clear();
			return;
		}
	}

	/**
	 * Each of StartsWith, Contains, Number and Pattern is optional and independent, and every one
	 * present is stored in valueMap; an uncompilable pattern is stored as null but still counts as
	 * an entry.
	 */
	private boolean validateElement (Element element, String elementName, Map valueMap)
	{
		boolean atLeastOneEntry = false;

		String startsWith = element.elementTextTrim (PostProcessTask.STARTSWITH);
		if (startsWith != null)
		{
			valueMap.put (PostProcessTask.STARTSWITH, startsWith);		
			atLeastOneEntry = true;
		}

		String contains = element.elementTextTrim (PostProcessTask.CONTAINS);
		if (contains != null)
		{
			valueMap.put (PostProcessTask.CONTAINS, contains);		
			atLeastOneEntry = true;
		}

		String number = element.elementTextTrim (PostProcessTask.NUMBER);
		if (number != null)
		{
			valueMap.put (PostProcessTask.NUMBER, number);		
			atLeastOneEntry = true;
		}

		String pattern = element.elementTextTrim (PostProcessTask.PATTERN);
		if (pattern != null)
		{
			Pattern p = compilePattern (pattern, elementName);
			valueMap.put (PostProcessTask.PATTERN, p);		
			atLeastOneEntry = true;
		}

		// With no entries the map stays empty, yet the method still returns true.
		if (!atLeastOneEntry)
		{
			logFileWriter.println ("NOTICE: There is a " + elementName + " entry"
						+ " but no entries" +
						" to specify which lines to process; therefore none will be processed according" +
						"to this element");
		}


		return true;
	}

	private void setColumnRowNames ()
	{
		Element headerRowElement = inFileElement.element (PostProcessTask.HEADERROW);
		// A missing element sets true, a text of "F" in any case sets false, and any other text,
		// such as "False", calls no setter, so the task keeps its default.
		if (headerRowElement == null)
		{
			task.setUseHeaderRow (true);
		}	
		else
		{
			String headerRow = headerRowElement.getTextTrim();
			if (headerRow.equalsIgnoreCase ("F"))
				task.setUseHeaderRow (false);
		}

		Element columnNamesElement = inFileElement.element (PostProcessTask.COLUMNNAMES);
		if (columnNamesElement == null)
		{
			task.setUseColumnNames (true);
		}	
		else
		{
			String columnNames = columnNamesElement.getTextTrim();
			if (columnNames.equalsIgnoreCase ("F"))
				task.setUseColumnNames (false);
		}

		// This flag works the other way round: it defaults to false and only "T" in any case turns
		// it on.
		Element rowNamesElement = inFileElement.element (PostProcessTask.ROWNAMES);
		if (rowNamesElement == null)
		{
			task.setUseRowNames (false);
		}	
		else
		{
			String rowNames = rowNamesElement.getTextTrim();
			if (rowNames.equalsIgnoreCase ("T"))
				task.setUseRowNames (true);
		}
	}

	// PROCESS OutFile STUFF
	private boolean validateOutFile ()
	{
		Map collectorMap = task.getCollectorMap ();
		// Defaults are stored before OutFile is read, so all three keys exist even without an
		// OutFile element.
		collectorMap.put (PostProcessTask.PREPEND, "");
		collectorMap.put (PostProcessTask.APPENDBY, PostProcessTask.ROW);
		// For example, the third task constructed gets "3.csv".
		collectorMap.put (PostProcessTask.FILENAME, constructOutputFileName (Integer.toString(task.getTaskNumber())));

		outFileElement = taskElement.element (PostProcessTask.OUTFILE);
		if (outFileElement == null)
			return true;

		Element prepend = outFileElement.element (PostProcessTask.PREPEND);
		if (prepend != null)
		{
			collectorMap.put (PostProcessTask.PREPEND, prepend.getTextTrim());
		}

		Element appendby = outFileElement.element (PostProcessTask.APPENDBY);
		if (appendby != null)
		{
			String appendbyString = appendby.getTextTrim();
			// Any text starting with C or c means Column and anything else means Row, so "col"
			// gives Column and "" gives Row.
			if (appendbyString.startsWith ("C") || appendbyString.startsWith ("c"))
			{
				collectorMap.put (PostProcessTask.APPENDBY, PostProcessTask.COLUMN);
			}
			else
			{
				collectorMap.put (PostProcessTask.APPENDBY, PostProcessTask.ROW);
			}
		}

		Element fileName = outFileElement.element (PostProcessTask.FILENAME);
		if (fileName != null)
		{
			// ".csv" is always appended, so "results" gives "results.csv" and "results.csv" gives
			// "results.csv.csv".
			collectorMap.put (PostProcessTask.FILENAME, constructOutputFileName (fileName.getTextTrim()));
		}

		return true;
	}

  	private String constructOutputFileName (String suffix)
  	{
   	 	StringBuffer name = new StringBuffer();
   	 	if (suffix == null)
        		name.append (task.getTaskName());
    		else
        		name.append (suffix);

    		name.append (".csv");
    		return name.toString();
  	}	
	
}
