package tortatra.operators.stop;

import tortatra.math.statistics.Statistics;
import tortatra.operators.BaseOperator;
import tortatra.populations.Population;

/**
 * This is a stopping policy that
 * checks the variance of the population and stops when the
 * population variance is less than the stopping variance or when
 * the number of iterations exceeds the max specified.
 *
 * This stoping policy might be dangerous since it is totaly
 * dependent on the variance of the fitness values of the individuals.
 */

public class VarianceStopOperator extends BaseOperator  implements Stop {
	/**
	 * Defaults are parsed from text by the no-name and name-only constructors: 10 iterations and a
	 * variance of 0.01.
	 */
	private static final String DEFAULTMAXITERATIONS = "10";
	private static final String DEFAULTSTOPPINGVARIANCE = "0.01";
    /**
     * Latches: once true it is never reset here, so every later stop() returns true.
     */
    private boolean criteria = false;
    private Statistics statistics = new Statistics();
    private Long maxIterations;
    private Double stoppingVariance;

    /**
        Creates the operator named "stop" with the default settings.
    */
    public VarianceStopOperator () {
        this("stop", new Long(DEFAULTMAXITERATIONS),
        		new Double(DEFAULTSTOPPINGVARIANCE));
    }

    /**
     * Creates the operator with the default settings.
     * @param s String to set as the name of this operator
     */
    public VarianceStopOperator (String s) {
        this (s, new Long(DEFAULTMAXITERATIONS),
        		new Double(DEFAULTSTOPPINGVARIANCE));
    }

    /**
     * Creates the operator with the default stopping variance.
     * @param s String to set as the name of this operator
     * @param iter Long value of the maximum number of iterations
     */
    public VarianceStopOperator (String s, Long iter) {
        this (s, iter, new Double(DEFAULTSTOPPINGVARIANCE));
    }

    /**
     * Creates the operator with the given settings.
     * @param s String to set as the name of this operator
     * @param iter Long value of the maximum number of iterations
     * @param stopVariance A value giving the variance used to determine stopping
     */
    public VarianceStopOperator (String s, Long iter, Double stopVariance) {
        super(s);
        maxIterations = iter;
        stoppingVariance = stopVariance;
    }

    /**
        Sets the maximum number of iterations.
    */
    public void setMaxIterations(String s) {
        maxIterations = new Long(s);
    }

    /**
        Sets the variance allowed.  If the populations gets to
        this value the computation stops.
    */
    public void setStoppingVariance(String s) {
        stoppingVariance= new Double(s);
    }


    /**
     * Returns the max number of iterations allowed
     * @return the max number of iterations allowed
     */
    public Long getMaxIterations() {
        return maxIterations;
    }

    /**
     * Gets the stopping variance to check population.
     * @return the stopping variance to check population
     */
    public Double getStoppingVariance() {
    return stoppingVariance;
}

    /**
        Tells if the number of iterations has reached it's limit.
    */
    public boolean stop() {
        incOperatorCount();
        // The count is bumped first, so with a limit of 10 calls 1 to 10 return false and call 11
        // returns true. That is one call later than DefaultStopOperator, which stops on call 10.
        return limitReached();
    }

    /**
     * Data is collected before counting, so this population's variance decides this very call.
     */
    public boolean stop(Population pop) {
        collectData(pop);
        // Only stop() counts a generation; the algorithms call both once per generation.
        return limitReached();
    }

    private boolean limitReached() {
        return getOperatorCount() > maxIterations || criteria;
    }

    public void collectData(Population pop) {
        statistics.collectStatistics(pop);
        // Looked up by this exact name; the variance is taken as its square.
        double stdDev = statistics.getStatistic("StandardDeviation");
        // Strict test: the default 0.01 is met only when the standard deviation is below 0.1.
        if (stdDev*stdDev < stoppingVariance.doubleValue()) {
            criteria = true;
        }
        return;
    }

    /**
     * Appends comma-separated name,value pairs after the base operator's text.
     */
    public String toString() {
        StringBuffer returnString = new StringBuffer(super.toString());
        String separator = ",";
        returnString.append(separator);
        returnString.append("maxIterations").append(separator).append(maxIterations);
        returnString.append(separator);
        returnString.append("stoppingVariance").append(separator).append(stoppingVariance);
        return returnString.toString();
    }
}
