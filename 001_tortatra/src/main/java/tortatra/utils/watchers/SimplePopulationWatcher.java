/*
 * Writes one line per individual to the output with its population name, generation, ID, point
 * data, and fitness, separated by commas.
 */
package tortatra.utils.watchers;

import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Point;

/**
 * Watch the state of a Population.
 * 
 * Output per individual is
 * populationName,generation,id,pointData,fitness
 */ 
public class SimplePopulationWatcher extends PopulationWatcher {
	
	/**
	 * This delimiter belongs to this class; the parent's private one is not visible here.
	 */
	private String delim = ",";
	
	public SimplePopulationWatcher() {
		super();
	}

	public SimplePopulationWatcher(Population population) {
		// The parent constructor ignores the population.
		super(population);
	}

	
	public void watch(String populationName, Watchable w) {
	
		Population population = (Population) w;
		Individual anIndividual;		
		Point point;
		Fitness fitness;
		
		for (int i = 0; i < population.size(); i++) {
			anIndividual = population.getIndividual(i);
			point = anIndividual.getPoint();
			fitness = anIndividual.getFitness();
			StringBuffer aBuf = new StringBuffer(populationName);
			// For example, individual 17 of "parent" in generation 3 gives "parent,3,17,<point
			// data>,<fitness>".
			aBuf.append(delim).append(population.getGeneration());
			aBuf.append(delim).append(anIndividual.getID());
			aBuf.append(delim).append(point.getData().toString());
			aBuf.append(delim).append(fitness.toString());
			output.println(aBuf.toString());
		}
	}

}
