package tortatra.problem;

import tortatra.math.util.RealVector;

/**
 * Constraint counts and values all come from the Constraints object, so it must be set before any
 * of those methods or isFeasible is called.
 */
public abstract class ConstrainedProblem extends UnconstrainedProblem {
	
	public static final String INEQUALITIES = "INEQUALITIES";
	public static final String EQUALITIES = "EQUALITIES";
	
	private Constraints constraints;

	private double equalityTolerance;

	
	public ConstrainedProblem(String name) {
		super(name);
		// By default, equality values within 1e-7 of zero count as satisfied.
		this.equalityTolerance = 1e-7;
	}
	
	public Constraints getConstraints() {
		return constraints;
	}
	
	public int getNumberOfInequality() {
		return constraints.getNumberOfInequality();
	}
	
	public int getNumberOfEquality() {
		return constraints.getNumberOfEquality();
	}
	
	public void setConstraints(Constraints constraints) {
		this.constraints = constraints;
	}
	
	/**
	 * Sets the tolerance used to indicate where the function values
	 * for the equality constraints are considered feasible. Based
	 * on the value given here, if the value is not equal to zero
	 * for that particular equality constraint but within the 
	 * given tolerance, it will be considered feasible
	 * 
	 * @param tolerance the equality tolerance to set to
	 */
	public void setEqualityTolerance(double tolerance) {
		this.equalityTolerance = tolerance;
	}
	
	/**
	 * Returns the equality tolerance, the value used
	 * to determine where a particular equality
	 * constraint may be within a region to consider
	 * the equality constraint as feasible
	 */
	public double getEqualityTolerance() {
		return this.equalityTolerance;
	}
	
	public String toString() {
		return super.toString();
	}
	
	/**
	 * The bound is inclusive. With the default tolerance, 1e-7 and -1e-7 pass and 1.1e-7 fails.
	 */
	public boolean withinTolerance(double value) {
		if(Math.abs(value) > equalityTolerance) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * A null vector means there are no constraints of that kind, so that check is skipped. The
	 * check stops at the first violated constraint.
	 */
	public boolean isFeasible(Point x) {
		RealVector values;
		values = calculateInequalityConstraints(x);
		if(values != null) {
			for(int i=0; i<values.getSize(); i++) {
				// Zero is feasible; only strictly negative inequality values fail.
				if(values.getValue(i) < 0 ) {
					return false;
				}
			}
		}
		
		values = calculateEqualityConstraints(x);
		if(values != null) {
			for(int i=0; i<values.getSize(); i++) {
				if(!withinTolerance(values.getValue(i))) {
					return false;
				}
			}
		}

		return true;
	}
	
	public RealVector calculateInequalityConstraints(Point x) {
		return constraints.calculateInequalityConstraints(x);
	}
	
	public RealVector calculateEqualityConstraints(Point x) {
		return constraints.calculateEqualityConstraints(x);
	}

	
}
