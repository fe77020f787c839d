/*
 * Reports whether every file in a configured list of paths exists yet, printing each path that is
 * still missing. setMoeFilesToWatch must run before checkForOutput.
 */
package mirino.analyzers.utils;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class FileWatcher {

    private List moeFileNames;
	
	public FileWatcher() {};
		  
	public void setMoeFilesToWatch(List moeFileNames) {
	     this.moeFileNames = moeFileNames;
	}
	
    public boolean checkForOutput() {
    	List filesThatExist = new Vector();
  	    for (int i =0; i< this.moeFileNames.size(); i++) {
  	    	String moeFileName = (String)moeFileNames.get(i);
	  	    File test = new File(moeFileName);

            if (test.exists()) {
                filesThatExist.add(test);
            }
            else {
               System.out.println("Looking for File:"+moeFileName);
            }
  	    }
  	    boolean finished = false;
	    // An empty list yields true, since zero found files equals zero expected.
	    if (filesThatExist.size() == moeFileNames.size() )  {
  	    	finished = true;
  	    }
  	    
	    return finished;
	}
  
   
}
