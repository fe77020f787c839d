/*
 * Selects the files to process by listing the task's directory and keeping every entry whose name
 * contains a match of the task's pattern. The constructor takes the directory and pattern from the
 * task, matchFiles fills the shared list, and getMatchingFiles logs and returns it, so matchFiles
 * has to run first or the list stays empty.
 */
package mirino.postprocessors;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>FileMatcher</code> - class to select the files to process.
 * 
 * 
 * <br>
 *
 */

public class FileMatcher {
	
	private PrintWriter logFileWriter;
	/**
	 * Never cleared, so each matchFiles call appends to what earlier calls found.
	 */
	private List fileList; //List of files that match criteria

	private Pattern filePattern;
	private File[] listOfFilesInThisDirectory;
	private String fileDirectory;
	
	private PostProcessTask myTask;

	public FileMatcher(PostProcessTask task) {
		myTask = task;
		logFileWriter = myTask.getLogFileWriter();
		fileList = new ArrayList();
		setFileDirectory(myTask.getFileDirectory());
		setMatchingPattern(myTask.getFilePattern());
	}

	public void setMatchingPattern(Pattern p) {
		filePattern = p;
	}
	
	public void setFileDirectory(String dir) {
		fileDirectory = dir;
	}

	private boolean isDirectoryEmpty() {
		File thisDirectory = new File(fileDirectory);
		// Entries include subdirectories as well as files, and they are judged by name alone.
		listOfFilesInThisDirectory = thisDirectory.listFiles();
		
		//listFiles returns null when the directory cannot be read
		if (listOfFilesInThisDirectory == null || listOfFilesInThisDirectory.length == 0) {
			logFileWriter.println("No files in this directory: " + fileDirectory);
			return true;
		}
				
		return false;
	}

	public void matchFiles() {
		
		if (isDirectoryEmpty()) {
			return;
		}
		
		for (int i = 0; i < listOfFilesInThisDirectory.length; i++) {
			File fileToCheck = listOfFilesInThisDirectory[i];

			//only add files if they match criteria

			logFileWriter.println("Checking file for match: " + fileToCheck.getName());
			// find() accepts a match anywhere in the name, so a pattern "rep" keeps
			// "data_rep1.csv" as well as "rep.txt".
			Matcher matcher = filePattern.matcher(fileToCheck.getName());
			if (matcher.find()) {
				fileList.add(fileToCheck);
			}
		}
	}
	
	public List getMatchingFiles() {
		if (fileList.size() == 0) {
			logFileWriter.println("No files in this directory: " + fileDirectory);
			logFileWriter.println("matched this pattern: " + filePattern.pattern());
		}
		else {
			logFileWriter.println("These files matched this pattern: " + filePattern.pattern());
			logFileWriter.println("Using Directory: " + fileDirectory);
			
			Iterator files = fileList.iterator();
			while (files.hasNext()) {
				File fileName = (File) files.next();
				logFileWriter.println("File to process: " + fileName.getName());
			}
		}
		// The list itself is returned, not a copy.
		return fileList;
	}

}
