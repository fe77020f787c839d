/*
 * Writes the same three fixed value lines to the study document on every generate call. From the
 * second call on, it first logs the id of the most recent iteration element.
 */
package mirino.generators;

import java.util.ArrayList;

import org.dom4j.Element;

public class TestGenerator extends AbstractGenerator
{
	private int count=0;
	private boolean isIterationEvaluated=false;
	
	public TestGenerator()
	{
		super();
	}
	public void initialize()
	{
		System.out.println(this.getClass().getName() + ":initialize()");
		// set up variable information
		translator.initialize();
	}
	public void evaluate()
	{
		System.out.println(this.getClass().getName() + ":evaluate()");
		isIterationEvaluated = true;
		// check to see what the most recently generated iteration is
		Element iterationElement = studyXMLHandler.getMostRecentIterationElement();
		System.out.println("Most Recent Iteration Element: " + iterationElement.attributeValue("id"));
		return;
	}
	public boolean generate()
	{
		studyXMLHandler.openStudyXMLDocument();

		// Skipped on the first call, when count is 0. Because the flag is reset right after, every
		// later call evaluates.
		if( !isIterationEvaluated && count != 0 )
		{
			evaluate();
			// reset after we have evaluated
			isIterationEvaluated = false;
		}
		
		ArrayList l = new ArrayList();
		l.add("1.0, 1.0, 1.0");
		l.add("25.0, 25.0, 215.0");
		l.add("47.0, two, mealso");
		System.out.println(this.getClass().getName() + ":generate()");
		translator.translate(count, l, studyXMLHandler);
		studyXMLHandler.writeStudyXMLDocument();

		// The comparison uses the old count: calls made with count 0 and 1 return false, and the
		// third call returns true.
		if (count++ > 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
