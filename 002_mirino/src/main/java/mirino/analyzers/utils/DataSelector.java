/*
 * Chains a DataReader and a ColumnSelector that are both configured from one DataSelector element.
 * The reader filters the file's lines, and the selector parses the chosen columns from them. Call
 * initialize, setFileToProcess and processData in that order, then getRows, getColumns or
 * toString.
 */
package mirino.analyzers.utils;

import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/*
 * This is a class that takes in a DataSelector XML element 
 * and spits out a vector of DataVectors 
 * of data that it is responsible for generating.  
 * 
 */
public class DataSelector { 

	private DataReader reader;
	private ColumnSelector colSelector;
	
	public DataSelector() { 
		reader = new DataReader();
		colSelector = new ColumnSelector();
	}
	
	public void initialize(Element dataSelectorElement) { 
		reader.initialize(dataSelectorElement);
		colSelector.initialize(dataSelectorElement);
	}
	
	public void setFileToProcess(String filename) { 
		reader.setFileToProcess(filename);
	}
	
	public void processData() { 
		reader.readLines();
		List linesRead = reader.getLinesRead();
		colSelector.processData(linesRead);
	}
	

	/**
	 * Transposes the column vectors into row vectors. The row count comes from the first column,
	 * so at least one Col must be configured. Example: columns (1,2) and (5,6) give row1 = 1,5 and
	 * row2 = 2,6.
	 */
	public Vector getRows() { 
		Vector rows = new Vector();
		Vector coldata = this.colSelector.getColumns();
		DataVector col1 = (DataVector)coldata.get(0);
		int numberOfRows = col1.getSize();
		int numberOfCols = coldata.size();
		for (int i = 0; i<numberOfRows; i++) { 
			DataVector row = new DataVector("row" + (i+1));
			rows.add(row);
			row.setValues(numberOfCols,0); 
			for (int j =0; j<numberOfCols; j++) { 
				DataVector col = (DataVector)coldata.get(j);
				row.setValue(j,col.getValue(i));
			}
		}
		return rows;
	}
	
	public Vector getColumns() { 
		return this.colSelector.getColumns();
	}
	
	public String toString() { 
		String newline = System.getProperty("line.separator");
		StringBuffer result = new StringBuffer();
		Vector rows = this.getRows();
		for (int i =0; i<rows.size(); i++) { 
			DataVector row = (DataVector)rows.get(i);
			// Prefixes each output line with its 1-based row number, so the first line starts with
			// "1,".
			result.append(i+1).append(",");
			result.append(row.toString()).append(newline);
		}
		return result.toString();
	}
}
