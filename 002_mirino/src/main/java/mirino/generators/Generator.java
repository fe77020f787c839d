package mirino.generators;

import mirino.utils.StudyXMLHandler;

/**
 * Generator is an interface that defines the interface
 * necessary to implement a generator to create parameter
 * sets to run. 
 */
public interface Generator {

	/**
	 * Prepares the generator before any excursions are generated.
	 */
	public abstract void initialize();

	/**
	 * Allows you to set the StudyXMLHandler that should be used.
	 * @param handler the StudyXMLHandler to use
	 */
	public abstract void setStudyXMLHandler(StudyXMLHandler handler);
    
    /**
     * Allows you to set the configuration file that is used for your GeneratorAlgorithm implementation
     * @param filename the name of the configuration file
     */
    public abstract void setConfigFile(String filename);
    
    /**
     * In the implementations here, false means new excursions were written and should be run
     * before the next call, and true means nothing more is generated.
     */
    public abstract boolean generate();
}
