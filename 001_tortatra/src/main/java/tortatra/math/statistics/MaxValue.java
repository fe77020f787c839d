/*
 * Records the largest single fitness value in a population, scanning from the first individual
 * onward.
 */
package tortatra.math.statistics;

import tortatra.populations.Population;

public class MaxValue extends Statistic {
	
	public MaxValue() {
		super("MaxValue");
	}
	
	public void calculate(Population pop){
		
		int size = pop.size();
		// Starting from individual 0 requires at least one individual.
		double maxValue = pop.getIndividual(0).getFitness().getSingleFitnessValue();
		for(int i = 1; i < size; i++){
			double candidateValue = pop.getIndividual(i).getFitness().getSingleFitnessValue();
			if(maxValue < candidateValue)
				maxValue = candidateValue;
		}
		
		this.setStatistic(maxValue);
	}
}
