package mirino.postprocessors;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * <code>DataSelector</code> - class to select the relevant rows and columns.
 * It has a <code>ColumnSelector</code> member variable, since determining
 * which columns to use is not a trivial issue, and a <code>RowSelector</code>
 * member variable to decide which rows are selected.
 * 
 * The column numbers are kept in a Set, thereby eliminating any duplicates
 * found by more than one selection criterion.
 * 
 * If no column numbers were determined, all columns of all rows are selected.
 * 
 * <br>
 * 
 */

public class DataSelector {

	private PrintWriter logFileWriter;

	private List selectedData; //rows that are selected will be added to this List

	private String delimiter = ",";

	/**
	 * Stays empty unless a header row is used, and an empty set means every column is kept.
	 */
	private Set columnNumbers; //can contain the processed numbers
	private RowSelector rowSelector;
	private ColumnSelector columnSelector;

	private PostProcessTask myTask;

	public DataSelector(PostProcessTask task) {
		myTask = task;
		logFileWriter = myTask.getLogFileWriter();
		columnNumbers = new TreeSet();
		rowSelector = new RowSelector(myTask, "SelectRows");
		columnSelector = new ColumnSelector(myTask);
	}

	/**
	 * <code>determineColumns</code> figures out which columns to use.
	 * 
	 * @return a <code>Set</code> of column numbers
	 */
	public Set determineColumns() {

		if (myTask.getUseHeaderRow()) {
			List headerRows = myTask.getHeaderRows();
			// This takes the ColumnSelector's own set, which is cleared and refilled on each call.
			columnNumbers = columnSelector.determineColumns( (String) headerRows.get(0));

		}

		logFileWriter.println("Column numbers selected: " + columnNumbers.toString());
		return columnNumbers;

	}

	public List processData(List data) {

		String[] dataRow;
		List columnData;

		selectedData = new ArrayList();

		String dataLine;

		// With no column selection the row selector is not applied, and rows keep their own
		// widths.
		if (columnNumbers.size() == 0) { //no column selection, so use all

			Iterator dataLines = data.iterator();
			while (dataLines.hasNext()) { //step through the data one row at a time
				dataLine = (String) dataLines.next();

				dataRow = dataLine.split(delimiter);
				List rowData = new ArrayList();
				for (int i = 0; i < dataRow.length; i++) {
					rowData.add(dataRow[i]);
				}
				selectedData.add(rowData);
			}

			return selectedData;
		}

		//might select all rows, so save that determination
		boolean selectAllRows = rowSelector.selectAllRows();

		Iterator dataLines = data.iterator();
		while (dataLines.hasNext()) { //step through the data one row at a time
			dataLine = (String) dataLines.next();

			//check if all rows should be selected, or if line matches specifications
			if (selectAllRows || rowSelector.lineMatches(dataLine)) {

				dataRow = dataLine.split(delimiter);
				columnData = new ArrayList();

				//collect the values of the selected columns

				Iterator columnIterator = columnNumbers.iterator();
				while (columnIterator.hasNext()) {
					int columnToSelect = ( (Integer) columnIterator.next()).intValue();

					// split drops trailing empty fields, so for "a,b," column 3 gets "NA".
					if (columnToSelect > dataRow.length) {
						//columnToSelect larger than number of values found in data file
						//place "not available" in its place
						columnData.add("NA");
					}
					else {
						//only columns that pass muster (specifications) get selected
						columnData.add(dataRow[columnToSelect - 1]);
					}

				}

				selectedData.add(columnData);
			} //if
		} //while

		return selectedData;

	} // method

}//class
