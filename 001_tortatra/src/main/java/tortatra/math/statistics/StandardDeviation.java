/*
 * Records the sample standard deviation of single fitness values, dividing by size minus one.
 * Fitness values 1, 2 and 3 give a mean of 2, a sum of squares of 2, and a result of 1.
 */
package tortatra.math.statistics;

import tortatra.populations.Population;

public class StandardDeviation extends Statistic {
	
	public StandardDeviation() {
		super("StandardDeviation");
	}
	
	public void calculate(Population pop){
		
		double sumSquares = 0;
		int size = pop.size();
		Mean mean = new Mean();
		mean.calculate(pop);
		double meanValue = mean.getStatistic().doubleValue();
		
		for(int i = 0; i < size; i++){
			sumSquares += Math.pow((pop.getIndividual(i).getFitness().getSingleFitnessValue() - meanValue), 2);
		}
		this.setStatistic(Math.sqrt(sumSquares/(size-1)));

	}
}
