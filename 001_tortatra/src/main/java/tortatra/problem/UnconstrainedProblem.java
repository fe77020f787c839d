/*
 * Adds a replaceable objective Function to AbstractProblem: calculateObjective hands each Point
 * straight to it, and toString reports its name and dimension. Subclasses must implement
 * setBounds.
 */
package tortatra.problem;

import tortatra.math.util.RealVector;
import tortatra.utils.UString;

public abstract class UnconstrainedProblem extends AbstractProblem {
	
	protected Function objFunction;
	
	public UnconstrainedProblem(String name) {
		super(name);
	}
	
	public Function getObjectiveFunction() {
		return objFunction;
	}
	
	public void setObjectiveFunction(Function function) {
		this.objFunction = function;
	}
	
	/**
	 * Reads dimension and name from objFunction, not the problem, so objFunction must be set
	 * first; any type besides MIN prints as Max.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		String s;
		String LINE_SEPARATOR = UString.getLineSeparator();
		
		if(this.getProblemType() == MIN) { s = "Min"; }
		else {s = "Max";}
		buffer.append("Problem Name: ");
		buffer.append(this.getName());
		buffer.append(LINE_SEPARATOR);
		buffer.append("Problem Type: ");
		buffer.append(s);
		buffer.append(LINE_SEPARATOR);
		buffer.append("Dimensions: ");
		buffer.append(objFunction.getDimension());
		buffer.append(LINE_SEPARATOR);
		buffer.append("Objective Function: ");
		buffer.append(objFunction.getName());
		
		return buffer.toString();
	}
	
	/**
	 * Goes through the getter, so a subclass overriding getObjectiveFunction changes what is
	 * evaluated.
	 */
	public RealVector calculateObjective(Point x) {
		return getObjectiveFunction().calculateFunctionValue(x);
	}
	
	/**
	 * Sets the upper and lower bounds of this 
	 * problem, one pair of bounds for each
	 * dimension of the point.
	 * 
	 */
	public abstract void setBounds();
	

}
