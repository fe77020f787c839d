package tortatra.operators.transform;

import cern.jet.random.Uniform;

import tortatra.math.random.URandom32;
import tortatra.math.util.IntegerVector;
import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;

/**
 *
 * Simplest implementation of an n-point crossover on real-valued vectors.
 *
 */

public class NaiveNPointCrossover extends BaseTransformOperator {

    private URandom32 u32;
    private cern.jet.random.Uniform unif;
    /**
     * Both default in configure when unset: 0.65 and 1 point.
     */
    private Double probXover;
    private Integer numberOfXOverPoints;
    private int[] crossoverPoints;

	public NaiveNPointCrossover(String s) {
        super(s);
    }

	public NaiveNPointCrossover(String name, Problem p) {
        this(name);
        this.setProblem(p);
    }

    // methods

    public void setProbXOver(String s) {
        probXover = new Double(s);
    }

    public void setProbXOver(Double d) {
        probXover = d;
    }

    public Double getProbXOver() {
        return probXover;
    }

    public void setNumberOfXOverPoints(String s) {
        numberOfXOverPoints = new Integer(s);
    }

    public void setNumberOfXOverPoints(Integer i) {
        numberOfXOverPoints = i;
    }

    public Integer getNumberOfXOverPoints() {
        return numberOfXOverPoints;
    }

    public int[] getCrossoverPoints() {
        return crossoverPoints;
    }

    // end methods

    /**
     * Generates a new population with the n-point crossover.  This is done by
     * taking random pairs of individuals (parents) and apply the crossover to them. <p>
     */
	public Population transform(Population oldPop) {
        // Counted once per call, before any mating.
        incOperatorCount();

        Population newPop = new Population();
        // get a random array of individual
        // one by one add the individuals to the new poulation

        Individual indi1;
        Individual indi2;

        int popSize = oldPop.size();
        // Random order of the indices 0 to popSize-1, so pairs are random and each individual is
        // used at most once.
        int[] rand = IntegerVector.permutation(unif,popSize);
        // Steps by two and stops before a lone last index, which is handled below.
        for(int i = 0; i < popSize - 1; i += 2) {
            indi1 = oldPop.getIndividual(rand[i]);
            indi2 = oldPop.getIndividual(rand[i+1]);
            // A pair mates when the draw falls below probXover.
            if(u32.generateNumber() < probXover.doubleValue()) {
                // take 2 individuals and apply the xover
                doMating(indi1, indi2, newPop);
            }
            else {
                // if the mating did not occur, just add the individuals to
                // the population
                newPop.add(indi1);
                // Unmated parents go in as the same objects, not as new individuals.
                newPop.add(indi2);
            }
        }
        // For 5 individuals there are 2 pairs, and rand[4] is carried over unchanged, so the
        // output size equals the input size.
        if(popSize % 2 != 0) {
            // if we had an odd number of individuals in the population
            // we lost one so we bring it back
            newPop.add(oldPop.getIndividual(rand[popSize-1]));
        }
        // Unlike the mutation operators, the children here get no parent link or parameter set.
        return newPop;
    }


    /**
     * Applies the crossover to 2 individuals and adds the resulting individuals to
     * the population passed as argument.<p>
     */
    public void doMating(Individual i1, Individual i2, Population pop) {
        // Both points must be RealPoints holding RealVectors or the casts throw.
        RealPoint p1 = (RealPoint)i1.getPoint();
        RealPoint p2 = (RealPoint)i2.getPoint();

        RealVector indiVector1 = (RealVector)p1.getData();
        RealVector indiVector2 = (RealVector)p2.getData();

        doCrossover(indiVector1, indiVector2);

        // The children wrap the same vectors passed to doCrossover, so they carry whatever it did
        // to them.
        Individual k1 = Individual.createInstance(new RealPoint(indiVector1));
        Individual k2 = Individual.createInstance(new RealPoint(indiVector2));
        pop.add(k1);
        pop.add(k2);
    }

    
    protected void doCrossover(RealVector vect1,RealVector vect2) {
        double size = getProblem().getDimension();
        // The draw is bounded by 1 and dimension-1 so the cut leaves genes on both sides;
        // dimension 10 gives bounds 1 and 9.
        crossoverPoints[0] = (int)(Math.floor(u32.generateNumber(1,size-1)));
        vect1.swapFromWith(crossoverPoints[0], vect2);
    }

    public String toString() {
        StringBuffer returnString = new StringBuffer(super.toString());
        String separator = ",";
        returnString.append(separator);
        returnString.append("probXover").append(separator).append(probXover.toString());
        returnString.append(separator);
        returnString.append("numberOfXOverPoints").append(separator).append(numberOfXOverPoints.toString());
        return returnString.toString();
    }
    
    public void configure() {
        u32 = new URandom32(seedGenerator.nextSeed(this));
        // Two seeds are drawn in order; swapping these lines swaps the streams.
        unif = new cern.jet.random.Uniform(0,1,seedGenerator.nextSeed(this));

        if(probXover == null)
            probXover = new Double(0.65);
        if(numberOfXOverPoints == null)
            numberOfXOverPoints = new Integer(1);
        // Sized from the point count, so configure must run before transform.
        crossoverPoints = new int[numberOfXOverPoints.intValue()];
    }
}
