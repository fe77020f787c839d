package mirino.analyzers.tests;

import mirino.analyzers.utils.DataSelector;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/*
 * use this to test DataSelector
  */

public class DataSelectorTest {
	private Element dataSelectorElement;
	private String filename;
	public DataSelectorTest(String filename) { 
		this.filename = filename;
	}
	
	/**
	 * Unlike the DataReader test, this also needs SelectCols, because ColumnSelector throws when
	 * it is absent.
	 */
	public void constructTestElement() { 
		// Skip the first 6 lines and lines that start with # or Means or Std.
		
		// This is an example of what a DataSelector XML Element looks like.
		/* <DataSelector>
		 * 	 <SkipLines><Number>6</Number><StartsWith>#</StartsWith><StartsWith>Means</StartsWith><StartsWith>Std</StartsWith></SkipLines>
		 * 	 <SelectCols>
		 * 	    <Col><name>col name</name><number>1</number></Col>
		 *  </SelectCols>
		 * </DataSelector>
		 */
		
		
		//DataSelector Element
		dataSelectorElement = DocumentHelper.createElement("DataSelector");
		
		//SkipLines Element
		Element skipLines = dataSelectorElement.addElement("SkipLines");

		//Number of lines to skip in total.
		Element numberToSkip = skipLines.addElement("Number");
		// Same skip rules as the DataReader test.
		numberToSkip.setText("6");
		
		
		//Lines that start with these strings are also excluded (# indicates a data file comment line).
		Element starts1 = skipLines.addElement("StartsWith");
		starts1.setText("#");
		
		Element starts2 = skipLines.addElement("StartsWith");
		starts2.setText("Means");
		
		Element starts3 = skipLines.addElement("StartsWith");
		starts3.setText("Std");
		
		//SelectCols Element
		Element selectColumns = dataSelectorElement.addElement("SelectCols");
		
		
		
		//Col 1
		Element colElement1 = selectColumns.addElement("Col");
		
		Element name1 = colElement1.addElement("name");
		name1.setText("name1");
		
		Element number1 = colElement1.addElement("number");
		// Column numbers are 1-based: 3 reads the third field of each line, index 2 after the
		// split.
		number1.setText("3");
		
		
		//Col 2
		Element colElement2 = selectColumns.addElement("Col");
		
		Element name2 = colElement2.addElement("name");
		name2.setText("name2");
		
		Element number2 = colElement2.addElement("number");
		number2.setText("4");
		
		
		//Output to XML so you can double-check!
		System.out.println("Element");
		System.out.println(dataSelectorElement.asXML());
	    
	}
	/**
	 * Every kept line must have at least 4 fields, or the column lookup throws.
	 */
	public void runTest() { 
		constructTestElement();
		DataSelector r = new DataSelector();
		r.initialize(dataSelectorElement);
		r.setFileToProcess(this.filename);
		r.processData();
		System.out.println("Output");
		System.out.println(r.toString());
	}
	
	/**
	 * The data file path is the only argument.
	 */
	public static void main (String[] args) { 
		System.out.println("Running DataSelectorTest");
		DataSelectorTest t = new DataSelectorTest(args[0]);
		t.runTest();
		System.out.println("Completed DataSelectorTest");
	}
}
