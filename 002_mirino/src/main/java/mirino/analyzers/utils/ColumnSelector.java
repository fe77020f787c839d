/*
 * Turns SelectCols configuration into 1-based column numbers with one DataVector each. It then
 * splits every data line by the delimiter and parses the chosen fields into those vectors.
 * initialize must run before processData.
 */
package mirino.analyzers.utils;

import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class ColumnSelector {
	private Vector columns; // vector of DataVectors, one per selected column
	private String delimiter; // delimiter in file 
	/**
	 * Holds 1-based field positions parallel to columns, so columnNumbers[j] supplies the field
	 * for columns.get(j).
	 */
	int[] columnNumbers; //for indexing the columns of data that we want to grab.
	
	public ColumnSelector() { 
		columns = new Vector();
	}
	
	public void initialize(Element e) { 
	
		Element selectCols = e.element("SelectCols");
		if(selectCols == null) { 
			throw new NullPointerException("SelectCols is null in DataSelector element");
		}
		
		//Default delimiter.
		String delimiterElement = selectCols.elementText("delimiter");
		if (delimiterElement == null) { 
			delimiter = ",";
		}
		else { 
			delimiter = delimiterElement;
		}
		
		List columnElements = selectCols.elements("Col");
		int numberOfColumns = columnElements.size();
		columnNumbers = new int[numberOfColumns];
		
		for (int i =0; i< numberOfColumns; i++) { 
		
			Element column = (Element)columnElements.get(i);
			String colName = column.elementText("name");
			String colNumber = column.elementText("number");
			System.out.println("colNumber: " + colNumber);
			
			columnNumbers[i] = Integer.parseInt(colNumber);
			DataVector columnVector = new DataVector(colName);
			columns.add(columnVector);
		}
	}
	
	public void processData(List dataLines) { 
		int numberOfRows = dataLines.size();
		for (int j = 0; j<columns.size(); j++) {
			DataVector columnVector = (DataVector)columns.get(j);
			// Each column is resized to one zeroed slot per row before filling, so any earlier
			// data is discarded.
			columnVector.setValues(numberOfRows,0);
		}
		
		for (int i = 0; i< numberOfRows; i++) { 
			String line = (String)dataLines.get(i);
			// String.split treats the delimiter as a regular expression.
			String[] values = line.split(delimiter);
			for (int j = 0; j<columns.size(); j++) {
				DataVector columnVector = (DataVector)columns.get(j);
				// Converts the 1-based configured number to a split index, so number 3 reads
				// values[2]; a line with fewer fields throws ArrayIndexOutOfBoundsException.
				columnVector.setValue(i,values[columnNumbers[j]-1]);
			}
		}
	}
	
	public Vector getColumns() { 
		return columns;
	}
}
