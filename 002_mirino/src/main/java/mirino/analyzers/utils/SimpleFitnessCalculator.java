package mirino.analyzers.utils;

import java.util.Vector;

import mirino.analyzers.utils.stats.Statistic;
import mirino.analyzers.utils.stats.StatisticFactory;

import org.dom4j.Element;

/**
 * A fitness calculator that uses a statistic to represent
 * fitness.
 * @see Statistic
 **/

public class SimpleFitnessCalculator implements FitnessCalculator{
	private Statistic statistic;



	/**
	 * Mean is used until setStatistic or the String overload picks another.
	 */
	public SimpleFitnessCalculator(){
		statistic = StatisticFactory.getInstance("Mean");
	}

	public void setStatistic(String stat) {
		statistic = StatisticFactory.getInstance(stat);
	}

	/**
	 * Runs the current statistic on the data and returns the value it stored.
	 */
	public Double calculateFitness(double[] data) {
		statistic.calculateStatistic(data);
		return statistic.getStatistic();
	}
	
	
   /**
	* Calculates the fitness for some set of data
	* using a specified statistic
	**/
	  
	public Double calculateFitness(String stat, double[] data){
		// Replaces the statistic kept by this calculator, so later calls without a name keep using
		// this one.
		this.setStatistic(stat);
		return this.calculateFitness(data);
	}
	
   /**
	* Calculates the fitness for some set of data passed as
	* a vector of DataVectors
	**/

	public Double calculateFitness(Vector data){
	  	// Only the first DataVector is used. An empty Vector throws
	  	// ArrayIndexOutOfBoundsException.
	  	DataVector dv = (DataVector)data.get(0);
		return this.calculateFitness(dv.getValues());
	}

	public void initialize(Element e) {
	}	
	
}
