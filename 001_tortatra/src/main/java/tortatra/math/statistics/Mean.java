/*
 * Records the arithmetic mean of single fitness values; an empty population gives 0/0, which is
 * NaN.
 */
package tortatra.math.statistics;

import tortatra.populations.Population;

public class Mean extends Statistic {
	
	public Mean() {
		super("Mean");
	}
	
	public void calculate(Population pop){
		
		double sum = 0;
		int size = pop.size();
		for(int i = 0; i < size; i++){
			sum += pop.getIndividual(i).getFitness().getSingleFitnessValue();
		}
		this.setStatistic(sum/size);
	}
}
