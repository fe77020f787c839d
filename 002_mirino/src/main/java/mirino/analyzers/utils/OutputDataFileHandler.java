/*
 * Opens output data files for reading, either by full path or by a directory plus a name stub and
 * run number. Each open replaces the stored reader, and a file that cannot be opened ends the
 * process.
 */
package mirino.analyzers.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class OutputDataFileHandler { 
	
	private BufferedReader dataReader; //used to read data
    private File moeDir;
    private String moeFileStub;
    
	
	public OutputDataFileHandler() { 
	}
	
    public void setOutputFileInfo(File moeDirectory, String moeFileStub) {
        this.moeDir = moeDirectory;
        this.moeFileStub = moeFileStub;
    }
	
	public BufferedReader getDataReader(Integer excursionNumber) {
		// Needs setOutputFileInfo first; stub "run" and number 12 give the file name "run12"
		// inside that directory.
		String moeFileName = this.moeFileStub + excursionNumber;
		File moeFile = new File(this.moeDir, moeFileName);
		
		// A missing file yields null here, whereas the full-path variant exits instead.
		if(!moeFile.exists())
			return null;
		
		openFile(moeFile);
		return dataReader;
	}
	
	public BufferedReader getDataReader(String fullMoeFileName) {
		openFile(new File(fullMoeFileName));
		return dataReader;
	}
	
   	public BufferedReader getDataReader(int excursionNumber) {
   		return getDataReader(new Integer(excursionNumber));
	}

	public void openFile(File fileName) { 
		try { 
			dataReader = new BufferedReader(new FileReader(fileName));
		} 
		catch (IOException e) { 
			System.err.println("Can not find or open file: " + fileName.toString()) ;
			System.exit(-1);
		}
	}	
}
