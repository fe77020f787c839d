package mirino.analyzers.tests;

import java.util.List;

import mirino.analyzers.utils.DataReader;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/*
 * use this to test DataReader
 */
public class DataReaderTest {
	private Element dataSelectorElement;
	private String filename;
	public DataReaderTest(String filename) { 
		this.filename = filename;
	}
	
	/**
	 * Builds only SkipLines, because DataReader reads nothing else from the element.
	 */
	public void constructTestElement() { 
		// Skip the first 6 lines and lines that start with # or Means or Std.
		
		// This is an example of what a DataSelector XML Element looks like.
		/* <DataSelector>
		 * 	 <SkipLines><Number>6</Number><StartsWith>#</StartsWith><StartsWith>Means</StartsWith><StartsWith>Std</StartsWith></SkipLines>
		 * 	 <SelectCols>
		 *       <delimiter>,</delimiter>
		 * 	    <Col><name>col name 1</name><number>1</number></Col>
		 *       <Col><name>col name 2</name><number>2</number></Col>
		 *       <Col><name>col name 3</name><number>5</number></Col>
		 *   </SelectCols>
		 * </DataSelector>
		 */
		
		
		//DataSelector Element
		dataSelectorElement = DocumentHelper.createElement("DataSelector");
		
		//SkipLines Element
		Element skipLines = dataSelectorElement.addElement("SkipLines");

		//Number of lines to skip in total.
		Element numberToSkip = skipLines.addElement("Number");
		// Counts physical lines from the top, so lines 1 to 6 are dropped whatever they start
		// with.
		numberToSkip.setText("6");
		
		
		//Lines that start with these strings are also excluded (# indicates a data file comment line).
		Element starts1 = skipLines.addElement("StartsWith");
		// Prefix matching is case-sensitive and applies to the untrimmed line.
		starts1.setText("#");
		
		Element starts2 = skipLines.addElement("StartsWith");
		starts2.setText("Means");
		
		Element starts3 = skipLines.addElement("StartsWith");
		starts3.setText("Std");
	}
	/**
	 * initialize, setFileToProcess and readLines must run in this order, since readLines needs the
	 * open reader.
	 */
	public void runTest() { 
		constructTestElement();
		DataReader r = new DataReader();
		r.initialize(dataSelectorElement);
		r.setFileToProcess(this.filename);
		r.readLines();
		List lines = r.getLinesRead();
		for (int i =0; i< lines.size(); i++) { 
			String line = (String) lines.get(i);
			System.out.println("i: " + line);
		}
	}
	
	/**
	 * The data file path is the only argument.
	 */
	public static void main (String[] args) { 
		System.out.println("Running DataReaderTest");
		DataReaderTest t = new DataReaderTest(args[0]);
		t.runTest();
		System.out.println("Completed DataReaderTest");
	}
}
