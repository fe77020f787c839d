/*
 * Holds a statistic's name and its most recent result; subclasses compute in calculateStatistic
 * and store through setStatistic, which getStatistic then returns.
 */
package mirino.analyzers.utils.stats;

/**
 * Provides a partial implementation of a statistic object
 **/
public abstract class AbstractStatistic implements Statistic{
	private String name;
	/**
	 * Stays null until setStatistic first runs, so toString needs a prior calculation.
	 */
	private Double stat;
	
	public AbstractStatistic(String n){
		name = n;
	}

	public abstract void calculateStatistic(double[] d);

	public Double getStatistic() {
		return stat;
	}
	
	public String getName() {
		return name;
	}

	public void setStatistic(double d) {
		stat = new Double(d);
	}
	
	public String toString() {
		return new StringBuilder(" ").append(stat.toString()).toString();
	}

}
