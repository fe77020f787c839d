package tortatra.utils.builders;

/**
 * Basic interface for Builders.
 */

public interface Builder {

	/**
	 * Builders must be able to configure something as a result of
	 * the construction.
	 *
	 */
	public void configure();
	
}
