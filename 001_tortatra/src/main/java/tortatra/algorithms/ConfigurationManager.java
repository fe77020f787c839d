package tortatra.algorithms;

import java.util.List;

/**
 * Algorithm configuration manager. Used for defining the method in charge of setting up the
 * configuration of an algorithm. That is, to set up all the operators, populations, environments
 * and/or other components of the given algorithm.
 * 
 *
 */
public interface ConfigurationManager {

	/**
	 * Sets up the configuration of all the algorithm's components.
	 */
	public void setUp();

	/**
	 * The list is stored here and applied when setUp runs.
	 */
	public void setParameters(List algParameters);

	public List getParameters();
}
