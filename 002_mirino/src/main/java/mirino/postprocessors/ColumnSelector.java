package mirino.postprocessors;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>ColumnSelector</code> - class to select the relevant columns.
 * 
 * Columns can be selected by number (location in the table), by some string
 * in the header label, either starting with or containing it, and by a
 * regular expression matched against the header label.
 * 
 * <br>
 * 
 */

public class ColumnSelector {

	private PrintWriter logFileWriter;
	/**
	 * Used both to split the header and data rows and to split the Number, StartsWith and Contains
	 * lists, so a list separator is always a comma.
	 */
	private String delimiter = ",";

	private String[] header = null; //contains the header names

	/**
	 * A TreeSet keeps the numbers ascending and unique, so a column found by several criteria
	 * appears once and output follows table order, not criteria order.
	 */
	private Set columnNumbers; //can contain the processed numbers

	private int numberOfColumns = 0; //total number in the table

	private String columnNumbersString; //raw column number string

	private String startsWithString; //raw starts-with string
	private String containsString; //raw contains string
	private Pattern pattern;

	private PostProcessTask myTask;

	public ColumnSelector(PostProcessTask task) {
		myTask = task;
		configure();
	}

	private void configure() {
		logFileWriter = myTask.getLogFileWriter();
		columnNumbers = new TreeSet();

		Map selectColumnsMap = myTask.getDataMap("SelectColumns");
		setNumberString( (String) selectColumnsMap.get("Number"));
		setContainsString( (String) selectColumnsMap.get("Contains"));
		setStartsWithString( (String) selectColumnsMap.get("StartsWith"));

		setPattern( (Pattern) selectColumnsMap.get("Pattern"));
	}

	/**
	 * <code>determineColumns</code> figures out which columns to use.
	 * 
	 * @param headerRow
	 *            a <code>String</code>
	 * @return a <code>Set</code> of column numbers
	 */
	public Set determineColumns(String headerRow) {
		/*
		 * set columns to All or to the numbers given, then add the columns
		 * found by the starts-with, contains and regex criteria
		 */

		columnNumbers.clear();
		// String.split drops trailing empty fields, so "a,b,," gives only 2 columns.
		header = headerRow.split(delimiter);
		numberOfColumns = header.length;

		// The Number entry must be non-null, since it is dereferenced with no null check. The
		// other criteria only add columns to what it selects.
		processColumnNumbersString();
		processStartsWithString();
		processContainsString();

		processRegexPattern();

		return columnNumbers;
	}

	public void setNumberString(String s) {
		columnNumbersString = s;
	}

	public void setStartsWithString(String s) {
		startsWithString = s;
	}

	public void setContainsString(String s) {
		containsString = s;
	}

	public void setPattern(Pattern p) {
		pattern = p;
	}

	private void processColumnNumbersString() {
		//determine values of the columnNumbersString
		if (columnNumbersString.equalsIgnoreCase("All")) {
			logFileWriter.println("Processing the default of All columns");
			// Column numbers are 1-based: a 3-column header gives {1, 2, 3}.
			for (int i = 0; i < numberOfColumns; i++) {
				Integer columnIndex = new Integer(i + 1);
				columnNumbers.add(columnIndex);
			}
		}
		else { //columnNumbersString is not the default, "All"

			List processedColumns = new ArrayList();
			String[] numbers = columnNumbersString.split(delimiter);
			for (int i = 0; i < numbers.length; i++) {
				String numberToTry = numbers[i];
				try {
					// Tokens are not trimmed: "2, 3" yields " 3", which fails to parse and is only
					// logged.
					Integer columnIndex = new Integer(numberToTry);
					// Only 1 to numberOfColumns inclusive is kept. Anything outside is logged and
					// skipped.
					if ( (columnIndex.intValue() > 0)
							& (columnIndex.intValue() <= numberOfColumns)) {
						processedColumns.add(columnIndex.toString());
						columnNumbers.add(columnIndex);
					}
					else {
						logFileWriter.println("columnNumber outside of range: "
								+ columnIndex.toString());
					}
				}
				catch (NumberFormatException nfe) {
					logFileWriter
							.println("Unrecognized number in ColumnNumber: "
									+ numberToTry);
				}

			}

			printProcessedColumns("ColumnNumbers", processedColumns);
		}

	}

	private void processStartsWithString() {
		//select the columns whose header starts with one of the startsWithString items
		if ( (startsWithString == null) || (startsWithString.length() == 0)) {
			return;
		}

		List processedColumns = new ArrayList();
		String[] starterStrings = startsWithString.split(delimiter);
		// An empty token, as from "a,,b", matches every header, because every string starts with
		// "".
		for (int j = 0; j < starterStrings.length; j++) {
			for (int i = 0; i < numberOfColumns; i++) {
				// The match is case-sensitive. A column matched by several tokens is logged once
				// per token but stored once in the set.
				if (header[i].startsWith(starterStrings[j])) {
					Integer addColumnNumber = new Integer(i + 1);
					processedColumns.add(addColumnNumber.toString());
					columnNumbers.add(addColumnNumber);
				}
			}

		}

		printProcessedColumns("StartsWithString", processedColumns);

	}

	private void processContainsString() {
		//select the columns whose header contains one of the containsString items
		if ( (containsString == null) || (containsString.length() == 0)) {
			return;
		}

		List processedColumns = new ArrayList();
		String[] containStrings = containsString.split(delimiter);
		for (int j = 0; j < containStrings.length; j++) {
			for (int i = 0; i < numberOfColumns; i++) {
				// An empty token matches every column here too, because indexOf("") is 0.
				if (header[i].indexOf(containStrings[j]) != -1) {
					Integer addColumnNumber = new Integer(i + 1);
					processedColumns.add(addColumnNumber.toString());
					columnNumbers.add(new Integer(i + 1));
				}
			}

		}

		printProcessedColumns("ContainsString", processedColumns);

	}

	private void processRegexPattern() {
		if (pattern == null) {
			return;
		}

		List processedColumns = new ArrayList();
		for (int i = 0; i < numberOfColumns; i++) {
			Matcher matcher = pattern.matcher(header[i]);
			// find() matches anywhere in the label. The pattern needs anchors to require a
			// whole-label match.
			if (matcher.find()) {
				Integer addColumnNumber = new Integer(i + 1);
				processedColumns.add(addColumnNumber.toString());
				columnNumbers.add(addColumnNumber);
				matcher.reset();
			}
		}

		printProcessedColumns("RegexPattern", processedColumns);

	}

	private void printProcessedColumns(String methodProcessing, List processedColumns) {
		String columnsProcessed = convertListToString(processedColumns);
		logFileWriter.println("Column Numbers calculated by: " + methodProcessing);
		logFileWriter.println("Column Numbers: " + columnsProcessed);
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

		// Joins the items with the delimiter, for example ["1","3"] gives "1,3". An empty list
		// gives "".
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

}
