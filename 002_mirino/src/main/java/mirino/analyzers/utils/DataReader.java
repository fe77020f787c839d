/*
 * Reads a data file line by line and keeps only the lines that come after a fixed count of leading
 * lines and do not start with any configured prefix. Both rules come from a SkipLines element.
 * Call initialize, then setFileToProcess, then readLines; each readLines clears the previous
 * result before getLinesRead exposes it.
 */
package mirino.analyzers.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

 public class DataReader  {
 
 private List startsWithList;
 private List linesRead;
 private int numberOfLinesToSkip = 0;
 private int lineCount = 0;
 private OutputDataFileHandler outputDataFileHandler;
 private BufferedReader dataReader;

 
 public DataReader() { 
 	startsWithList = new Vector();
 	linesRead = new Vector();
 	outputDataFileHandler = new OutputDataFileHandler();
 }
 
public void initialize(Element e) { 
	
	// The element must contain SkipLines, or the next line throws NullPointerException.
	Element skipLines = e.element("SkipLines");
	
	String numberOfLinesToSkipValue = skipLines.elementText("Number");
	if (numberOfLinesToSkipValue != null) { 
		numberOfLinesToSkip = Integer.parseInt(numberOfLinesToSkipValue);
	}
	
	//Prefixes are stored with surrounding whitespace trimmed
	List startsWithElements = skipLines.elements("StartsWith");
	for (int i = 0; i< startsWithElements.size(); i++) { 
		Element startsWithElement = (Element)startsWithElements.get(i);
		String startsWithValue = startsWithElement.getTextTrim();
		if (startsWithValue != null) { 
			this.startsWithList.add(startsWithValue);
		}
	
	}
}
public void setFileToProcess(String filename) { 
	this.dataReader = this.outputDataFileHandler.getDataReader(filename);
}
public void readLines() { 
	String lineRead ="";
	boolean eof = false;
	this.linesRead.clear();
	this.lineCount = 0;
	 while (!eof) {
	 	try { 
	 		lineRead = dataReader.readLine();
	 		// Counts every physical line, so the skip count applies to raw file lines.
	 		lineCount++;
	 		if (lineRead == null) {
	 			eof = true;
	 			dataReader.close();
	 		} 
	 		else{
		 		if (lineCount <= this.numberOfLinesToSkip) { 
		 			//do nothing
		 		}
		 		else if (lineMatches(lineRead)) { 
			 		//do nothing
		 		}
		 		else { 
		 			this.linesRead.add(lineRead);
		 		}
	 		}
			
		}
		catch (IOException ioe) { 
			System.out.println("Had trouble reading line: " + this.lineCount);
			System.out.println(lineRead);
		}
	}
}

private boolean lineMatches(String lineToProcess) { 
	boolean matches = false;
	for (int i = 0; i< this.startsWithList.size(); i++) {
		String startsWithValue = (String)startsWithList.get(i);
		// Lines are not trimmed, so " #x" does not match the prefix "#".
		if(lineToProcess.startsWith(startsWithValue))  { 
			matches = true;
			break;
		}
	}
	return matches;
}
public List getLinesRead() {
	return linesRead;
}
 
}
