/*
 * Reads an XML control file whose root element must be named OMDPostProcessor, then runs each of
 * its PostProcessTask children in document order, logging progress to a file named after the
 * control file with ".log" appended. main parses the file with openPostProcessInputFile and then
 * calls begin. begin relies on postprocessorElement already being set, either by parsing or by
 * setPostProcessorRootElement; if it is null, begin only logs an error. Every task shares this
 * object's log writer and root directory, and an exception from any task ends the JVM with status
 * -1.
 */
package mirino.postprocessors;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class OMDPostProcessor 
{
	/**
	 * Handed to every task, which resolves relative directory and output names against it.
	 */
	private String rootDirectory;
	/**
	 * Also the base of the log file name, so it must be set before begin.
	 */
	private String postprocessInputFile;
	private List tasks;
	private File logFile;
	private PrintWriter logFileWriter;

	/**
	 * Null means the file failed to parse or had the wrong root name, and begin checks for this.
	 */
	private Element postprocessorElement;

	/**
	 * Leaves postprocessInputFile null, so begin writes its log to "null.log" and uses "null" in
	 * its messages.
	 */
	public OMDPostProcessor ()
	{
	}

	public OMDPostProcessor (String rootDirectory, String postprocessInputFile)
	{
		this.rootDirectory = rootDirectory;
		this.postprocessInputFile = postprocessInputFile;
	}

	/**
	 * Takes an already-parsed root as given, without the root-name check that
	 * openPostProcessInputFile applies.
	 */
	public void setPostProcessorRootElement (Element postprocessorElement)
	{
		this.postprocessorElement = postprocessorElement;
	}

	public void setRootDirectory (String rootDirectory)
	{
		this.rootDirectory = rootDirectory;
	}

	public void openPostProcessInputFile ()
	{

		try
		{
			SAXReader xmlReader = new SAXReader();
			// do not resolve external entities in the input file
			xmlReader.setFeature ("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
			// Whitespace-only text nodes are dropped, so element text read later holds no layout
			// indentation.
			xmlReader.setStripWhitespaceText (true);
			Document postprocessDoc = xmlReader.read(postprocessInputFile);
			postprocessorElement = postprocessDoc.getRootElement();
			// The name is compared ignoring case, and any other root is treated the same as a
			// parse failure.
			if (!postprocessorElement.getName().equalsIgnoreCase("OMDPostProcessor"))
				postprocessorElement = null;
		}
		catch (DocumentException de)
		{
			// This goes to stdout because the log file is not opened until begin.
			System.out.println ("Error attempting to parse: " + postprocessInputFile);
			postprocessorElement = null;
		}
		catch (SAXException se)
		{
			System.out.println ("Error attempting to parse: " + postprocessInputFile);
			postprocessorElement = null;
		}
	}

	public void begin ()
	{

		// The log is opened before the null check, so even a failed parse leaves a log with the
		// error.
		openLogFile();

		System.out.println ("See logfile for output: " + logFile.toString()); 
		
		if (postprocessorElement == null)
		{
			logFileWriter.println ("ERROR: Could not find a OMDPostProcessor element");
			logFileWriter.close();
			return;
		}
	
		logFileWriter.println ("Begin post processing: " + postprocessInputFile);	
		// Only direct children named PostProcessTask are taken, and any other children are
		// ignored.
		tasks = postprocessorElement.elements ("PostProcessTask");

		if (tasks.size() == 0)
		{
			logFileWriter.println ("ERROR: No PostProcessTask elements to process");
			logFileWriter.println ("Completed Post processing: " + postprocessInputFile);	
			logFileWriter.close();
			return;
		}

		try
		{
			Iterator taskIterator = tasks.iterator();		
			while (taskIterator.hasNext())
			{
				Element task = (Element) taskIterator.next();
				// Tasks write into this shared writer, and only this method closes it.
				PostProcessTask pptask = new PostProcessTask (task, logFileWriter);
				pptask.setRootDirectory (rootDirectory);
				pptask.doTask();
			}
		}
		catch (Exception e)
		{
			logFileWriter.println ("Encountered error on doing PostProcessTask");
			e.printStackTrace (logFileWriter);
			logFileWriter.close();
			// The log is closed first so that the stack trace reaches the file before the JVM
			// stops.
			System.exit(-1);
		}

		logFileWriter.println ("Completed Post processing: " + postprocessInputFile);	
		logFileWriter.close();
	}

	private void openLogFile ()
	{
		try
		{
			// For example, "run.xml" logs to "run.xml.log" beside it, and FileWriter truncates any
			// existing log.
			logFile = new File (postprocessInputFile + ".log");
			logFileWriter = new PrintWriter (new FileWriter(logFile));
		}
		catch (IOException ioe)
		{
			System.out.println ("Error attempting to open: " + logFile);
			ioe.printStackTrace (System.out);
			System.exit(-1);
		}
	}

	public static void main (String[] args)
	{
			
		// Both arguments are required, and with fewer the array access throws before anything is
		// logged.
		String rootDirectory = args[0];
		String postprocessInputFile = args[1];

		OMDPostProcessor postprocessor = new OMDPostProcessor (rootDirectory, postprocessInputFile);
		postprocessor.openPostProcessInputFile();
		postprocessor.begin();
	}

}
