package mirino.analyzers.utils.stats;

/**
 * Provides minimal behavior required of a statistic object.
 **/
public interface Statistic {

	/**
	 * Stores the result rather than returning it. Read it afterwards with getStatistic.
	 */
	public abstract void calculateStatistic(double[] d);

	public abstract Double getStatistic();

	public abstract String getName();

	public abstract void setStatistic(double d);
	
	public abstract String toString();
}
