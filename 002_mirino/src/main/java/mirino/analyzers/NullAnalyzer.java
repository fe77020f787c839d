package mirino.analyzers;

// NullAnalyzer provides an empty, no-op implementation of all of the methods
// in the Analyzer interface. 
// Useful for experiment managers where we don't need an analyzer
// (i.e. for an experiment manager that starts everything up and tears it 
// down)

public class NullAnalyzer extends AbstractAnalyzer {

  /**
   * Always reports success without reading or writing the study document.
   */
  public boolean analyze () { 
    return true;
  }

}
