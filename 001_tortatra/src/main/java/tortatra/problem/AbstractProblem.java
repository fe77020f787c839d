package tortatra.problem;

import tortatra.math.util.Parameter;
import tortatra.math.util.RealVector;

/**
 * Base problem that starts as single-objective minimisation, with the description set to the name.
 * Dimension stays 0 and the bounds stay null until they are set.
 */
public abstract class AbstractProblem implements Problem {
	
	private int problemType;
	private int dimension;
	private String name;
	private String description;
	protected int numObjectives; //default
	protected Parameter upperBounds;
	protected Parameter lowerBounds;
		
	public AbstractProblem(String name) {
		problemType=MIN; //default to MIN
		this.name=name;
		this.description=name;
		this.numObjectives=1;//default
	}
	
	/**
	 * @return an int representing MIN or MAX
	 * @see Problem#MIN
	 * @see Problem#MAX
	 */
	public int getProblemType() {
		return problemType;
	}

	public int getNumberOfObjectives() {
		return numObjectives;
	}

	public int getDimension() {
		return dimension;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param type an int representing the problem type (MIN or MAX)
	 * @see Problem#MIN
	 * @see Problem#MAX
	 */
	public void setProblemType(int type) {		
		// Only MIN and MAX are accepted. Any other int throws and leaves the current type
		// unchanged.
		switch(type) {
			case MAX: problemType=MAX;
				break;
			case MIN: problemType=MIN;
				break;
			default: throw new IllegalArgumentException("Unknown Problem Type");
		}
	}
	
	/**
	 * @param type takes a String argument, either MAX or MIN, indicating
	 * 		the type of problem to set the problem to.
	 */
	public void setProblemType(String type) {
		
		// Matching ignores case, so "max" and "Max" both select MAX. A null argument throws
		// NullPointerException here.
		if(type.equalsIgnoreCase("MAX")) {
			setProblemType(Problem.MAX);
		} else if (type.equalsIgnoreCase("MIN")) {
			setProblemType(Problem.MIN);
		} else {
			throw new IllegalArgumentException("Unknown Problem Type - must be either MAX or " +
					"MIN");
		}
		
	}


	public void setName(String name) {
		this.name = name;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
	
	public Parameter getUpperBounds() {
		return upperBounds;
	}
	
	
	public Parameter getLowerBounds() {
		return lowerBounds;
	}

	public void setUpperBounds(Parameter upperBounds) {
		this.upperBounds = upperBounds;
	}
	
	public void setLowerBounds(Parameter lowerBounds) {
		this.lowerBounds = lowerBounds;
	}
	
	/**
	 * Checks to see if the specified Point is in the 
	 * feasible region or not. For this implementation
	 * this function always returns true; subclasses can
	 * override it with one that checks to see if the Point is
	 * feasible
	 * 
	 * @param x	 the Point to check
	 * @return	true if feasible 
	 */
	public boolean isFeasible(Point x) {
		// Every point counts as feasible unless a subclass overrides this.
		return true;
	}
	
	/**
	 * Override this with the function used to calculate
	 * the objective.
	 * 
	 * @param x the Point to feed into the function
	 */
	public abstract RealVector calculateObjective(Point x);
	
}
