/*
 * Registry of statistics keyed by name, preloaded with Mean, StandardDeviation and MaxValue.
 * collectStatistics recomputes every entry for one population, and afterwards values can be read
 * by name or printed.
 */
package tortatra.math.statistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tortatra.populations.Population;

public class Statistics {
    private Map statistics = new HashMap();
    
    public Statistics() {
	    Statistic mean = new Mean();
		Statistic std = new StandardDeviation();
		Statistic maxVal = new MaxValue();
        
		this.addStatistic(mean);
		this.addStatistic(std);
		this.addStatistic(maxVal);
	}
    
    public void addStatistic(Statistic statistic){
        // A statistic with an existing name replaces the earlier one.
        this.statistics.put(statistic.getName(), statistic);
    }

    public Double getStatistic(String statisticName){
        Statistic statistic 
            = (Statistic)this.statistics.get(statisticName);
        // An unregistered name yields null from the map, and this call then throws
        // NullPointerException.
        return statistic.getStatistic();
    }
   
    public void collectStatistics(Population pop) {
        Map.Entry entry;
        Iterator iter = this.statistics.entrySet().iterator();
        while(iter.hasNext()){
            entry = (Map.Entry)iter.next();
            ((Statistic)entry.getValue()).calculate(pop);
        }
	}
    
    /**
     * Emits name and value pairs in hash order, all joined by commas.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        String delimitter = ",";
        Statistic statistic;
        Map.Entry entry;
        Iterator iter = this.statistics.entrySet().iterator();
        while( iter.hasNext() ){
            entry = (Map.Entry)iter.next();
            statistic = (Statistic)entry.getValue();
            buf.append( statistic.getName() ).
                append( delimitter ).
                append( statistic.getStatistic() ).
                append( delimitter );
        }
        // Drops the final comma; the map is never empty, because the constructor registers three
        // entries and nothing removes them.
        buf.deleteCharAt( buf.length() - 1 );
        return buf.toString();
    }

}
