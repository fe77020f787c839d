package tortatra.problem;

import tortatra.math.util.RealVector;

/**
 * This class contains the various constraints that are part of a problem.
 * 
 * Constraints includes information on the number of equality and inequality
 * constraints and the actual functions used to calculate the values
 * 
 *
 */
public abstract class Constraints {
	
	public static final int EQUALITY = 1;
	public static final int INEQUALITY = 2;
	
	/**
	 * Counts start at 0 and are only stored. Nothing here checks them against the size of the
	 * calculated vectors.
	 */
	private int numberOfInequality;
	private int numberOfEquality;
	
	public Constraints() {
		this.numberOfInequality = 0;
		this.numberOfEquality = 0;
	}
	
	public int getNumberOfInequality() {
		return numberOfInequality;
	}
	
	public int getNumberOfEquality() {
		return numberOfEquality;
	}
	
	public void setNumberOfInequality(int numInequality) {
		this.numberOfInequality = numInequality;
	}
	
	public void setNumberOfEquality(int numEquality) {
		this.numberOfEquality = numEquality;
	}
	
	
	/**
	 * ConstrainedProblem.isFeasible treats a null return as having no constraints of that kind.
	 */
	public abstract RealVector calculateInequalityConstraints(Point x);
	public abstract RealVector calculateEqualityConstraints(Point x);

}
