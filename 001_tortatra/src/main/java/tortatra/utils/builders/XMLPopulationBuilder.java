package tortatra.utils.builders;

import tortatra.algorithms.Algorithm;
import tortatra.populations.Population;

import org.dom4j.Element;

/**
 * Configures populations of an algorithm from XML elements.
 */

public class XMLPopulationBuilder  {

	private Algorithm algorithm;
	
	public XMLPopulationBuilder(Algorithm algorithm) {
		this.algorithm = algorithm;
	}
	
	/**
	 * Expected input looks like =
	 *      <Population name="parent" initialSize="$popSize"/>
	 * 
	 * 
	 * @param parameter
	 */
	public void configure(Element parameter) {
		
		// A missing attribute comes through as null and is passed on unchanged. initialSize stays
		// a string here, so a value like "$popSize" is not resolved by this class.
		String name = parameter.attributeValue("name");	
		String initialSize = parameter.attributeValue("initialSize");
							
		// create the population and add to the populations
		algorithm.addPopulationNode(new Population(name,initialSize));
	}
	
}
