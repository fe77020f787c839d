/*
 * Unconstrained TORTATRA problem whose dimension equals the number of study variables. Its bounds
 * come from each variable's MinimumValue and MaximumValue elements. The variable names are kept,
 * in the same order, as dimension information.
 */
package mirino.generators.utils;

import java.util.ArrayList;
import java.util.List;

import tortatra.math.util.RealVector;
import tortatra.problem.UnconstrainedProblem;

import org.dom4j.Element;

public class TORTATRAModelProblem extends UnconstrainedProblem
{
	protected final static String MAXIMUMVALUE = "MaximumValue";
	protected final static String MINIMUMVALUE = "MinimumValue";
	
	private List variables;
	private List dimensionInfo;

	public TORTATRAModelProblem( String problemType, List variables )
	{
		super("TORTATRAModelProblem");
		setDescription("TORTATRAModelProblem");
		this.variables = variables;
		setObjectiveFunction(new TORTATRAModelProblemFunction( variables ));
		setProblemType(problemType);
		// The objective function must be set first, because the dimension (the variable count) is
		// read from it.
		setDimension(getObjectiveFunction().getDimension());
		// The list must exist before setBounds appends names to it.
		dimensionInfo = new ArrayList();
		setBounds();
	}
	public List getDimensionInformation()
	{
		return dimensionInfo;
	}
	public void setBounds()
	{
		// The defaults of 0.0 and 1.0 are overwritten at every index that has a variable; each
		// variable element needs both child elements, or a NullPointerException follows.
		RealVector lowerBounds = new RealVector(getDimension(), 0.0);
		RealVector upperBounds = new RealVector(getDimension(), 1.0);

		String variableName;
		String maximumValue;
		String minimumValue;
		Element variable;
		for( int i=0;i<variables.size();i++ )
		{
			variable = (Element)variables.get(i);
			variableName = variable.attributeValue( "name" );
			maximumValue = variable.element(MAXIMUMVALUE).getText();
			minimumValue = variable.element(MINIMUMVALUE).getText();
			upperBounds.setValue(i,Double.parseDouble(maximumValue));
			lowerBounds.setValue(i,Double.parseDouble(minimumValue));
			
			// Each call appends the names again, so calling setBounds twice duplicates the
			// entries.
			dimensionInfo.add( variableName );
		}

		setUpperBounds(upperBounds);
		setLowerBounds(lowerBounds);
	}
}
