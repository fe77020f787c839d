package mirino.analyzers;

import java.io.File;

import mirino.utils.StudyXMLHandler;

// AbstractAnalyzer provides an empty, no-op implementation of all of the methods
// in the Analyzer interface. Anyone who implements analzyer functionality
// should extend this class so that new methods can be added to the
// Analyzer interface and the required changes are confined to this class.
// The Analyzer author then can choose to override new stuff or not.

public abstract class AbstractAnalyzer implements Analyzer {

  /**
   * Assigned by AnalyzerFactory; subclasses read it in initialize and analyze.
   */
  protected StudyXMLHandler studyXMLHandler;
  protected File configFile;

  public void setStudyXMLHandler (StudyXMLHandler handler) {
    this.studyXMLHandler = handler;
  }
 
  public void setConfigFile (String filename) {
    // The File is only built here; existence is not checked.
    this.configFile = new File(filename);
  }
 
  /**
   * Subclasses that need setup override this.
   */
  public void initialize() { /* no-op */ }
 
  public abstract boolean analyze ();

}
