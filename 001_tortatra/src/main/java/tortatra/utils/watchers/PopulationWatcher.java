/*
 * Writes one comma-separated line per individual: population name, generation, and the
 * individual's toString, as in "parent,3,<individual>".
 */
package tortatra.utils.watchers;

import tortatra.populations.Individual;
import tortatra.populations.Population;

/**
 * Watch the state of a Population.
 */ 
public class PopulationWatcher extends PopulationNodeWatcher {
	
	/**
	 * Delimiter for output.
	 */
	private String delim = ",";

	public PopulationWatcher() {
		super();
	}

	public PopulationWatcher(Population population) {
		this();
	}
	
	public void watch(String populationName, Watchable w) {
	
		Population population = (Population) w;
		Individual anIndividual;		
		
		// An empty population writes nothing.
		for (int i = 0; i < population.size(); i++) {
			anIndividual = population.getIndividual(i);			
			StringBuffer aBuf = new StringBuffer(populationName);
			aBuf.append(delim);
			aBuf.append(population.getGeneration());
			aBuf.append(delim);
			aBuf.append(anIndividual.toString());		
			output.println(aBuf.toString());
		}
	}

}
