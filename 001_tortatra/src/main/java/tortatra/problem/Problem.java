/*
 * Sets the contract for an optimisation problem: a MIN or MAX type, name, description, dimension,
 * bounds, a feasibility test and objective evaluation for a Point.
 */
package tortatra.problem;

import tortatra.math.util.Parameter;
import tortatra.math.util.RealVector;
import tortatra.utils.watchers.Watchable;

public interface Problem extends Watchable {
	
	/**
	 * Only these two codes are valid; AbstractProblem rejects any other int, or any name but these
	 * two.
	 */
	public static final int MIN = 0;
	public static final int MAX = 1;
	
	public int getProblemType();
	public int getNumberOfObjectives();
	public int getDimension();
	public String getDescription();

	public String getName();
	
	public void setProblemType(int problemType);
	public void setProblemType(String problemType);
	public void setName(String name);
	public void setDimension(int dimension);
	public void setDescription(String description);
	
	public Parameter getUpperBounds();
	public Parameter getLowerBounds();
	
	public void setUpperBounds(Parameter upperBounds);
	public void setLowerBounds(Parameter lowerBounds);
	
	public boolean isFeasible(Point x);
	public RealVector calculateObjective(Point x);
	 
}
