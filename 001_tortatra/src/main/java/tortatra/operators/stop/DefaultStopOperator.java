package tortatra.operators.stop;

import tortatra.operators.BaseOperator;
import tortatra.populations.Population;

/**
 * Default termination prodicated on the number of iterations
 */

public class DefaultStopOperator extends BaseOperator implements Stop {
	/**
	 * Kept as text so the default goes through the same String constructor as configured values.
	 */
	private static final String DEFAULTMAXITERATIONS = "10";
	private Long maxIterations;

    /**
        Creates the operator with the default maximum number of iterations.
    */

    public DefaultStopOperator (String s) {
        this (s, DEFAULTMAXITERATIONS);
    }

    /**
        Creates the operator with the given maximum number of iterations.
    */

    public DefaultStopOperator (String s, Long iter) {
        super(s);
        maxIterations = iter;
    }

    /**
        Creates the operator with the given maximum number of iterations.
    */

    public DefaultStopOperator (String s, String iter) {
    	// Text that is not a whole number makes new Long throw NumberFormatException.
    	this (s, new Long(iter));
    }

    /**
        Sets the maximum number of iterations.
    */

    public void setMaxIterations(String s) {
        maxIterations = new Long(s);
    }

    /**
        Returns the maximum number of iterations.
    */

    public Long getMaxIterations() {
        return maxIterations;
    }

    /**
        Tells if the number of iterations has reached it's limit.
    */

    public boolean stop() {
        // The counter is bumped before the test, so with a limit of 10 the tenth call returns
        // true. Call once per generation, since every call counts.
        incOperatorCount();
        return limitReached();
    }

    /**
     * The population is ignored; only the call count decides.
     */
    public boolean stop(Population pop) {
        // Only stop() counts a generation; the algorithms call both once per generation.
        return limitReached();
    }

    private boolean limitReached() {
        // maxIterations is unboxed here, so it must be set or this throws NullPointerException.
        return getOperatorCount() >= maxIterations;
    }

    public String toString() {
        StringBuffer returnString = new StringBuffer(super.toString());
        String separator = ",";
        returnString.append(separator);
        returnString.append("maxIterations").append(separator).append(maxIterations);
        return returnString.toString();
    }
}
