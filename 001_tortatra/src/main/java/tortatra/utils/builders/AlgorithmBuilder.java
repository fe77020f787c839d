package tortatra.utils.builders;

import java.util.List;

import tortatra.algorithms.Algorithm;

/**
 * Extends the basic interface for Builders to handle the
 * construction of Algorithms.
 */

public interface AlgorithmBuilder extends Builder {

	/**
	 * Algorithm Builders must be able to set an
	 * Algorithm
	 *
	 */
	public void setAlgorithm(Algorithm algorithm);
	
	/**
	 * AlgorithmBuilders must be able to set parameters
	 *
	 */
	public void setParameters(List parameterList);
	
}
