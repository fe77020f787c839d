package tortatra.utils.builders;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Iterator;

import tortatra.algorithms.Algorithm;
import tortatra.operators.Operator;

import org.dom4j.Element;

/**
 * Configures operators of an algorithm from XML elements.
 */

public class XMLOperatorBuilder  {

	private Algorithm algorithm;
	
	public XMLOperatorBuilder(Algorithm algorithm) {
		this.algorithm = algorithm;
	}
	
	/**
	 * Expected input looks like =
	 *      <Operator keyname="select" classname="...">
	 *          <parameter name="NumberOfMatches" value="4"/>
	 *      </Operator>
	 * 
	 * With a classname the operator is created under the keyname and
	 * replaces the algorithm's own; without one the algorithm's operator
	 * of that keyname is configured. Each parameter goes to the
	 * operator's set<name>(String) method.
	 * 
	 * @param parameter
	 */
	public void configure(Element parameter) {
		
		String keyName = parameter.attributeValue("keyname");
		String className = parameter.attributeValue("classname");
		
		try {
			Operator operator;
			if (className == null || className.equals("")) {
				operator = algorithm.getOperator(keyName);
			}
			else {
				Class operatorClass = Class.forName(className);
				Constructor constructor = 
					operatorClass.getConstructor(new Class[] {String.class});
				operator = (Operator) constructor.newInstance(new Object[] {keyName});
				algorithm.addOperator(operator);
			}
			// setters such as MutateLNSelfAdapt.setSigma read the problem
			operator.setProblem(algorithm.getProblem());
			
			for (Iterator i = parameter.elementIterator("parameter"); i.hasNext();) {
				Element e = (Element) i.next();
				Method setter = operator.getClass().getMethod(
						"set" + e.attributeValue("name"), new Class[] {String.class});
				setter.invoke(operator, new Object[] {e.attributeValue("value")});
			}
		}
		catch(Exception e) { 
			throw new RuntimeException("Operator " + keyName + " could not be configured", e);
		}
	}
	
}
