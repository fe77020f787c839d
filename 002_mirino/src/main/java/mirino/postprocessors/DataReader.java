package mirino.postprocessors;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <code>DataReader</code> - class to read the data in the files. Can skip
 * a number of lines at the head of the file.
 *  <br>
 * 
 */

public class DataReader {

	private List data;
	private BufferedReader reader;
	private PrintWriter logFileWriter;
	private RowSelector rowSelector;
	int numberOfLinesToSkip = 0;

	private PostProcessTask myTask;

	private int lineCount; //keeps track of the line number being read

	private String extraInfoStartsWith; //keeps track of extra info rows to be extracted

	private Map extraInfoMap;

	public DataReader(PostProcessTask task) {
		myTask = task;
		configure();
	}

	public void configure() {

		logFileWriter = myTask.getLogFileWriter();
		// Lines matching the SkipLines selector are kept out of the data and only searched for
		// extra info.
		rowSelector = new RowSelector(myTask, "SkipLines");

		Map skipLinesMap = myTask.getDataMap("SkipLines");
		setNumberOfLinesToSkip( (String) skipLinesMap.get("Number"));

		extraInfoMap = myTask.getDataMap("ExtraInfo");
		extraInfoStartsWith = (String) extraInfoMap.get("StartsWith");

	} //configure

	public List getData(File dataFile) {

		data = new ArrayList();
		// each file's extra info comes from that file alone
		extraInfoMap.remove("Value");
		if (!openFile(dataFile)) {
			return data;
		}

		logFileWriter.println("Begin processing file: " + dataFile.getName());

		readData();

		logFileWriter.println("Completed processing file: " + dataFile.getName());
		logFileWriter.println("Number of lines processed: " + lineCount);
		logFileWriter.println("Number of lines selected: " + data.size());

		return data;
	} //method

	private boolean openFile(File fileToOpen) {
		boolean result = true;
		try {
			reader = new BufferedReader(new FileReader(fileToOpen));
		}
		catch (IOException ioe) {
			logFileWriter.println("Had trouble opening file: " + fileToOpen.getName());
			logFileWriter.println(ioe.getMessage());
			result = false;
		}
		return result;
	}

	private void readData() {

		// The null read at end of file is counted too, so a 10-line file logs 11 lines processed.
		lineCount = 0;
		String lineRead = "";
		List headerRows = myTask.getHeaderRows(); //contains header rows from previous files
		boolean setHeaderRow = myTask.getUseHeaderRow();

		boolean eof = false;
		while (eof == false) {
			try {
				lineRead = reader.readLine();
				lineCount++;
				if (lineRead != null) { //not end of file
					// Order matters: skipped lines come first, then the first remaining line
					// becomes the header, and only then does the row selector apply.
					if (lineCount <= numberOfLinesToSkip) {
						//skip lines within the numberOfLinesToSkip
						extractInfo(lineRead);

						//continue to next line
					}

					else if (setHeaderRow) {
						// Added for every file when the header row is used, but callers read only
						// the first entry.
						headerRows.add(lineRead);
						setHeaderRow = false;
					}

					else if (rowSelector.lineMatches(lineRead)) {
						extractInfo(lineRead);
					}

					else { //everything is as normal

						data.add(lineRead);
					}

				}
				else { //end of file
					eof = true;
					reader.close();
				}
			}
			catch (IOException ioe) {
				logFileWriter.println("Had trouble reading line: " + lineCount);
				logFileWriter.println(lineRead);
			}
		} //while

	} // method

	public void extractInfo(String lineRead) {
		if (extraInfoStartsWith == null) {
			return;
		}

		// A later matching line overwrites Value, so the last match in the file wins.
		if (lineRead.startsWith(extraInfoStartsWith)) {
			extraInfoMap.put("Value", lineRead);
			System.out.println("Extracting info from: " + lineRead);
		}
	}

	/**
	 * @param s
	 *            the number of lines to skip, as text
	 */
	public void setNumberOfLinesToSkip(String s) {
		// null or untrimmed text such as " 3" fails to parse and leaves 0. A negative number skips
		// nothing.
		Integer number = new Integer(0);
		try {
			number = new Integer(s);
		}
		catch (NumberFormatException nfe) {
			logFileWriter.println("Unrecognized Number in SkipLines: " + s);
			logFileWriter.println("Using default of 0");
		}
		numberOfLinesToSkip = number.intValue();
	}

}//class
