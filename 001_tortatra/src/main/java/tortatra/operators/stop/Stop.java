package tortatra.operators.stop;

import tortatra.operators.Operator;
import tortatra.populations.Population;

/**
 * An interface describing stop operators.
 */
public interface Stop extends Operator {

	/**
	 * Tells if the computation may end according to some criteria.
	 * @return true if the computation may end, false otherwise.
	 */
	public boolean stop();

	/**
	 * Tells if the computation may end according to some criteria.
	 * This abstract method allows calls to specific implementations
	 * of a stop() method using a reference to this interface.
	 * @param p The population to check
	 * @return true if the computation may end, false otherwise.
	 */
	public boolean stop(Population p);
}
