package tortatra.utils.builders;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * Build an algorithm from an XML source.
 */

public class XMLAlgorithmBuilder extends BaseAlgorithmBuilder {

	/**
	 * Configure the AlgorithmBuilder from input in XML format.
	 * 
	 * The XML format must have one row for each population or operator
	 * that is to be added to the algorithm.  For instance:
	 *  
	 *      <Population name="parent" initialSize="500"/>
  	 *      <Operator name="testOperator"/>
     *      
	 */
	public void configure() {
		
		// Both builders add straight into the algorithm, so populations and operators are added in
		// document order.
		XMLPopulationBuilder 
			populationBuilder = new XMLPopulationBuilder(algorithm);
			
		XMLOperatorBuilder 
			operatorBuilder = new XMLOperatorBuilder(algorithm);
			
		Element aParameter;
		
		// The parameters must be dom4j Elements. Names are matched without regard to case, and any
		// other element name is skipped.
		for (Iterator i = parameters.iterator(); i.hasNext();) {
			aParameter = (Element) i.next();
			String aName = aParameter.getName();
			if (aName.equalsIgnoreCase("Population")) {
				populationBuilder.configure(aParameter);
			}
			else if (aName.equalsIgnoreCase("Operator")) {
				operatorBuilder.configure(aParameter);	
			}
		}
	}


}
