/*
 * Base for named population statistics: subclasses compute in calculate and store the value with
 * setStatistic.
 */
package tortatra.math.statistics;

import tortatra.populations.Population;

public abstract class Statistic {

    private String name;
    /**
     * Starts at 0.0 and keeps the last stored value until the next calculation.
     */
    private double stat;
    
    public Statistic(String name) {
        this.name = name;
    }
	
	public abstract void calculate(Population pop);
	
	public Double getStatistic(){
        return new Double(this.stat);
	}

    public String getName(){
        return this.name;
    }

    public void setStatistic( double stat ) {
        this.stat = stat;
    }
	
	public String toString() {
		return Double.toString(this.stat);
	}
}
