package tortatra.problem;

import tortatra.math.util.RealVector;

/**
 * Holds the objective values for one point together with a feasibility flag. Every objective
 * starts at SMALLESTFITNESS and the point starts as feasible.
 */
public class Fitness {   
    
	/**
	 * Public and not final, so changing it affects every Fitness constructed afterwards.
	 */
	public static double SMALLESTFITNESS = -1.0e300;

	private int numObjectives;
	
	private RealVector fitness;
	
	/**
	 * A flag used by the problem indicating whether a Point is part
	 * of the feasible region or not if the problem supports
	 * feasibility checking for the Points and constraint
	 * values
	 */
	private boolean feasible;
	
	/**
	 * A reference to the point to which this fitness
	 * is applied to.
	 */
    private Point point;
    
    /*
	 * Initialized to the smallest possible fitness value.
	 */
	private double smallestFitness;

    
    public Fitness(Point point) {
    	this(point, 1);
    }
    
    public Fitness(Point point, int numObjectives) {
    	this.point = point;
        this.numObjectives = numObjectives;
        smallestFitness = SMALLESTFITNESS;
        fitness = new RealVector(this.numObjectives, smallestFitness);
        feasible = true;
    }
    
    
    /**
     * Ordering comes only from the objective values, larger is better, compared in order.
     * Feasibility is ignored here, unlike in sameAs.
     */
    public int compareTo(Fitness f) {
    	double[] values = fitness.getValues();
    	double[] others = f.fitness.getValues();
    	for (int i = 0; i < values.length; i++) {
    		int result = Double.compare(values[i], others[i]);
    		if (result != 0) return result;
    	}
    	return 0;
    }
    
    public boolean sameAs(Fitness f) {
    	return (fitness.sameAs(f.fitness) && f.feasible == this.feasible);
    }
    
    public boolean samePointAs(Point x) {
    	return this.point.sameAs(x);
    }
    
    private void copyValuesFrom(Fitness other) {
    	fitness.copyValuesFrom(other.fitness);
    	smallestFitness = other.smallestFitness;
    	feasible = other.isFeasible();
    }
    
    public Fitness createNewCopy() {
    	// The copy gets its own copy of the point as well as of the values.
    	Fitness fitness = new Fitness(this.point.createNewCopy(), this.fitness.getSize());
    	fitness.copyValuesFrom(this);
    	return fitness;
    }
    
    public void setSmallestFitness(double smallestFitness) {
		this.smallestFitness = smallestFitness;
	}
    
    public void setFitness(RealVector fitness) {
    	// The size must match the current vector. The stored vector is a copy, so later changes to
    	// the argument do not reach this Fitness.
    	if (fitness.getSize() != this.fitness.getSize()) {
    		throw new IllegalArgumentException("Incoming RealVector size not " +
    				"equal to numberOfObjectives of this Fitness");
    	} else {
    		this.fitness = (RealVector) fitness.createNewCopy();
    	}
    	
    }
    
    public void setFeasible(boolean feasible) {
    	this.feasible = feasible;
    }
    
    /**
     * Returns a flag which indicates if the Point to which
     * this fitness belongs to is within the feasible region
     * of the problem given the constraints and value of
     * the Point
     */
    public boolean isFeasible() {
    	return feasible;
    }
    
    public RealVector getFitness() {
    	// Returns a copy, so values can only be changed through setFitness.
    	return (RealVector) fitness.createNewCopy();
    }
    
    public double getSingleFitnessValue() {
    	// Only the first objective is returned; any other objectives are ignored.
    	return fitness.getValue(0);
    }
    
    public int getNumberOfObjectives() {
    	return numObjectives;
    }
    
    public double getSmallestFitness() {
    	return smallestFitness;
    }
    
    public String toString() {
    	
    	String DELIM = ",";
    	
		StringBuffer buffer = new StringBuffer();
		buffer.append("fitness");
		buffer.append(DELIM);
		buffer.append(fitness.toString());
		buffer.append(DELIM);
		buffer.append("feasible");
		buffer.append(DELIM);
		buffer.append(feasible);

		return buffer.toString();

    }

}
