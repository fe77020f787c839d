package mirino.analyzers;

import mirino.utils.StudyXMLHandler;

/**
 * Call order used here: the handler is set first, then initialize, then analyze per iteration.
 */
public interface Analyzer {

  
  /**
   * Allows the ExperimentManager to notify the Analyzer that
   * it will be performing analysis, read in any parameters, 
   * and set itself up
   */
  void initialize();

  /**
   * Assigns the study XML handler that the Analyzer should use
   * @param handler the study XML handler that the Analyzer should use
   */
  void setStudyXMLHandler (StudyXMLHandler handler);

  /**
   * Sets the configuration file name
   */
  void setConfigFile(String filename);

  /**
   * Analyze the results for the iteration. Then, we need to 
   * update and save the StudyFile.
   * @return True if successful, false if not
   */
  boolean analyze();
}
