/*
 * Holds the state shared by every population node: a name, a generation counter that starts at 0,
 * and a ParameterSetHandler built from the name given at construction. Parameter calls are
 * forwarded to that handler. setName changes only the name field, so the handler keeps the
 * constructor's name.
 */
package tortatra.populations;

import tortatra.math.util.Parameter;
import tortatra.math.util.ParameterSet;
import tortatra.math.util.ParameterSetHandler;

public abstract class AbstractPopulationNode implements PopulationNode {
	/* node lable */
	protected String name;
	/* operator parameters */
	protected ParameterSetHandler parameterHandler;
	/* generation */
	protected long generation;
	
	public AbstractPopulationNode(String name)
	{
		generation = 0;
		this.name = name;
		parameterHandler = new ParameterSetHandler(name);
	}

	public String getName()
	{
		return name;		
	}

	public void setName(String name)
	{
		this.name = name;		
	}
	
	public long getGeneration()
	{
		return generation;
	}
	
	public void setGeneration(long num)
	{
		generation = num;
	}
	
	public void incrementGeneration()
	{
		generation++;
	}
	
	public void decrementGeneration()
	{
		generation--;
	}
	
	public void addParameter(Parameter parameter)
	{		
		parameterHandler.addParameter(parameter);
	}

	public Parameter getParameter(String parameter)
	{		
		return parameterHandler.getParameter(parameter);
	}

	public ParameterSet getParameterSet()
	{		
		return parameterHandler.getParameterSet();
	}
}
