package mirino.postprocessors;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>DataCollector</code> - class to collect and concatenate the
 * individual lines from all of the files.
 * 
 * 
 * <br>
 * 
 */

public class DataCollector {

	private static final int APPENDBYROW = 0;
	private static final int APPENDBYCOLUMN = 1;

	private int fileCount = 0;

	/**
	 * In row mode this holds one row list per data line. In column mode it holds one list per
	 * file, each a list of row lists.
	 */
	private List allData; //holds all the files's lines until they are appended

	private List currentData; //contains the contents of the current file

	private List finalData; //the constructed appended data

	private boolean useColumnNames; // whether or not to include the top row (as a column)

	private boolean useRowNames; // whether or not to include the first column (as a row)
	private boolean isExtraInfo = false; // whether or not to include any extra info
	private Map myMap;
	private PrintWriter logFileWriter;
	private Pattern replicatePattern; //how to extract the replicate number
	private String replicateNumber = null; //eventually will hold replicate number
	private String extraInfo = null; //eventually will hold extra info
	private String extraInfoHeader; // will hold extra info header
	private String currentFileName; //the file name of the file being processed
	private int appendBy = APPENDBYROW;

	private String delimiter = ",";

	private PostProcessTask myTask;

	public DataCollector(PostProcessTask task) {
		myTask = task;
		configure();
	}

	public void configure() {

		allData = new ArrayList();
		logFileWriter = myTask.getLogFileWriter();

		useColumnNames = myTask.getUseColumnNames();
		useRowNames = myTask.getUseRowNames();

		myMap = myTask.getCollectorMap();
		String appendByString = (String) myMap.get("AppendBy");
		// AppendBy must be non-null. Only the exact, case-sensitive "Column" selects column mode,
		// and anything else appends by row.
		if (appendByString.equals("Column")) {
			appendBy = APPENDBYCOLUMN;
		}
		else {
			appendBy = APPENDBYROW;
		}

		setReplicatePattern(myTask.getReplicatePattern());
	}

	public void setCurrentFileName(String fileName) {
		currentFileName = fileName;
	}

	public void setReplicatePattern(Pattern p) {
		replicatePattern = p;
	}

	/**
	 * Call once per file, after setCurrentFileName. fileCount is bumped first, so the first file
	 * counts as 1.
	 */
	public void globData(List selectedData) {
		fileCount++;
		currentData = selectedData; //kept as a field so the helper methods can use it

		// Both values must be known before appending, because the append methods prepend them to
		// each row.
		determineReplicateNumber();
		determineExtraInfo();

		switch (appendBy) {
			case APPENDBYROW:
				appendByRow();
				break;
			case APPENDBYCOLUMN:
				appendByColumn();
				break;
			default:
				appendByRow();
				break;
		}

		if (useColumnNames) {
			logFileWriter.println("Used column names");
		}
		else {
			logFileWriter.println("Did not use column names");
		}
		if (useRowNames) {
			logFileWriter.println("Used row names");
		}
		else {
			logFileWriter.println("Did not use row names");
		}

	} //method

	/**
	 * Rebuilds finalData from allData on every call, so call it after the last file is collected.
	 */
	public List getCollectedData() {

		finalData = new ArrayList();

		switch (appendBy) {
			case APPENDBYROW:
				concatenateByRow();
				break;
			case APPENDBYCOLUMN:
				concatenateByColumn();
				break;
			default:
		}

		return finalData;
	}

	private void concatenateByRow() {

		//flatten out the arrays of data to Strings
		//determine if need column names
		constructHeader();
		for (int i = 0; i < allData.size(); i++) {
			List dataline = (List) allData.get(i);
			finalData.add(convertListToString(dataline));
		}
	} // method

	/**
	 * Header order must match the row layout built by appendByRow: "Rep", then the optional extra
	 * info header, then the selected columns in ascending set order.
	 */
	private void constructHeader() {
		if (!myTask.getUseHeaderRow()) {
			return;
		}

		String headerRow = (String) myTask.getHeaderRows().get(0);
		String[] header = headerRow.split(delimiter);

		List headerList = new ArrayList();

		//the column numbers selected for the output
		Set columnNumbers = myTask.getColumnNumbers();

		//prepend "Rep"
		headerList.add("Rep");

		// Set whenever the task has ExtraInfo, as it is for every row.
		if (isExtraInfo) {
			headerList.add(extraInfoHeader);
		}

		//add the header name of each selected column

		Iterator columnIterator = columnNumbers.iterator();
		while (columnIterator.hasNext()) {
			int columnToSelect = ((Integer) columnIterator.next()).intValue();
			// Column numbers are 1-based.
			headerList.add(header[columnToSelect - 1]);
		}

		finalData.add(convertListToString(headerList));
	}

	private void concatenateByColumn() {

		//determine the largest number of rows
		int maxNumberOfRows = 0;
		int numberOfColumns = allData.size();
		int subColumns[] = new int[numberOfColumns];
		for (int j = 0; j < numberOfColumns; j++) {
			List column = (List) allData.get(j);
			// get(0) always exists, because appendByColumn puts the replicate row first in every
			// block.
			List firstRow = (List) column.get(0);
			subColumns[j] = firstRow.size();

			int numberOfRows = column.size();
			maxNumberOfRows = Math.max(maxNumberOfRows, numberOfRows);

		}

		//could have a column with 3 sub columns, and another with 4 sub columns

		for (int i = 0; i < maxNumberOfRows; i++) {
			List rowString = new ArrayList();
			for (int j = 0; j < numberOfColumns; j++) {
				List columnData = (List) allData.get(j);
				int rowSize = columnData.size();
				// A block with 3 rows of width 2 next to one with 2 rows of width 3 gives a third
				// output row of "x,y, , , ".
				if (i < rowSize) {
					List rowData = (List) columnData.get(i);
					rowString.add(convertListToString(rowData));
				}
				else {
					//pad the missing row with one blank string per sub column
					rowString.add(numberOfBlankStrings(subColumns[j]));
				}
			}
			finalData.add(convertListToString(rowString));
		}

	} //method to concatenate the lines together into a List

	/**
	 * Returns b blanks joined by the delimiter, for example 3 gives " , , ". b must be at least 1,
	 * since with 0 the buffer is empty and deleteCharAt(-1) throws.
	 */
	private String numberOfBlankStrings(int b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b; i++) {
			sb.append(" ");
			sb.append(delimiter);
		}
		//delete that last delimiter
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	private void determineReplicateNumber() {

		String result = null;

		replicateNumber = Integer.toString(fileCount);

		// The pattern must be non-null and have at least one capturing group. A group that takes
		// no part in the match yields null and so falls back to the file count.
		Matcher matcher = replicatePattern.matcher(currentFileName);
		if (matcher.find()) {
			result = matcher.group(1);
		}

		if (result == null) {
			logFileWriter.println("Could not determine replicate number from pattern: "
					+ replicatePattern.pattern());
			logFileWriter.println("Using file count as replicate number: " + replicateNumber);
		}
		else {
			replicateNumber = result.trim();
			logFileWriter.println("Using replicate number: " + replicateNumber);
			logFileWriter.println("Determined from file: " + currentFileName);
		}
	}

	private void determineExtraInfo() {

		String result = null;

		// "Value" is the entry DataReader.extractInfo stores from a matching line.
		Map extraInfoMap = myTask.getDataMap("ExtraInfo");
		//an empty map will return false
		isExtraInfo = !extraInfoMap.isEmpty();
		if (!isExtraInfo) {
			return;
		}

		extraInfoHeader = (String) extraInfoMap.get("HeaderName");
		// A file without extra info gets an empty entry, so its rows keep the header's columns.
		extraInfo = "";

		Pattern extraInfoPattern = (Pattern) extraInfoMap.get("Pattern");
		String extraInfoValue = (String) extraInfoMap.get("Value");

		if (extraInfoValue == null) {
			return;
		}

		// group(1) needs a capturing group in the ExtraInfo pattern.
		Matcher matcher = extraInfoPattern.matcher(extraInfoValue);
		if (matcher.find()) {
			result = matcher.group(1);
		}

		if (result == null) {
			logFileWriter.println("Could not determine extra info from pattern: "
					+ extraInfoPattern.pattern());

		}

		else {
			extraInfo = result.trim();
			logFileWriter.println("Added extra info: " + extraInfo);
		}
	}

	private void appendByRow() {
		logFileWriter.println("Appending replicate " + replicateNumber + " data by row");
		for (int i = 0; i < currentData.size(); i++) {
			List dataline = (List) currentData.get(i);
			// This modifies the row lists passed in. Replicate "2" and row ["5","7"] give
			// ["2","5","7"].
			dataline.add(0, replicateNumber);
			if (isExtraInfo) {
				dataline.add(1, extraInfo);
			}
			allData.add(dataline);
		}

	} // method

	private void appendByColumn() {
		logFileWriter.println("Appending replicate " + replicateNumber + " data by column");

		//check if need column names or row names
		List replicateColumn = new ArrayList();
		// Both branches put the replicate row on top. Without column names the file's first row is
		// dropped.
		if (useColumnNames) { //copy starting at row 0, and add replicate number

			replicateColumn.add(makeReplicateRow());
			makeColumn(replicateColumn, 0);

		}
		else { //doesn't have column names, so start with row 1, and prepend row with replicate number
			replicateColumn.add(makeReplicateRow());
			makeColumn(replicateColumn, 1);
		}

		//check if need to remove row names (first column)
		if ( (useRowNames) && (fileCount != 1)) {
			//remove the leading item in each List

			for (int i = 0; i < replicateColumn.size(); i++) {
				List row = (List) replicateColumn.get(i);
				row.remove(0);
			}

		}

		allData.add(replicateColumn);
	}

	private List makeReplicateRow() {

		List replicateRow = new ArrayList();
		// currentData must be non-empty. The replicate row is as wide as the first row.
		List headerColumn = (List) currentData.get(0);

		for (int i = 0; i < headerColumn.size(); i++) {
			replicateRow.add(replicateNumber);
		}
		return replicateRow;
	}

	private void makeColumn(List column, int startIndex) {
		for (int i = startIndex; i < currentData.size(); i++) {
			List dataline = (List) currentData.get(i);
			column.add(dataline);
		}
	}

	/**
	 * <code>convertListToString</code> converts the <code>List</code> of
	 * <code>String</code> items into a single <code>String</code>, with
	 * each item separated by a comma.
	 * 
	 * @param listOfStrings
	 *            a <code>List</code> of <code>String</code> items
	 * @return a <code>String</code>
	 */
	private String convertListToString(List listOfStrings) {

		StringBuffer sb = new StringBuffer();

		if (listOfStrings.size() == 0) {
			//empty list, so nothing to make into a string
			return sb.toString();
		}

		Iterator stringList = listOfStrings.iterator();
		while (stringList.hasNext()) {
			sb.append( (String) stringList.next());
			sb.append(delimiter);
		}
		//delete that last comma
		sb.deleteCharAt(sb.length() - 1);

		return sb.toString();
	}

}//class
