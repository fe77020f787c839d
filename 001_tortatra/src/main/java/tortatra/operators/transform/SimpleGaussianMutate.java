/*
 * Mutates each real-valued individual of a population by adding normal noise to a randomly chosen
 * subset of its coordinates, using a normal sequence built from the problem's lower and upper
 * bounds. configure must run before any transform, since it creates the random generators and the
 * mask array and registers the default ProbMutate value. transform(Population) sends each
 * individual through transform(Individual), which calls mutate to build a 0/1 mask and hands it to
 * the normal sequence.
 */
package tortatra.operators.transform;

import tortatra.math.random.NormalSequence;
import tortatra.math.random.URandom32;
import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Point;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;
import tortatra.problem.exceptions.UnsupportedPointException;

/**
 *
 * Can replace only some of the values in a vector.  Currently assumes
 * vector must be of type RealVector.  Currently no correlation among
 * parameters.
 *
 */

public class SimpleGaussianMutate extends BaseTransformOperator {

    private URandom32 u32;
    private NormalSequence normal;
    /**
     * One slot per problem dimension, rewritten on every mutate call; 1 marks a coordinate that
     * gets noise, 0 one that is left alone.
     */
    private int[] indicesToMutate;
    private final String MUTATE = "ProbMutate";
    
    public SimpleGaussianMutate(String s) {
        super(s);
    }

    public SimpleGaussianMutate(String name, Problem p) {
        this(name);
        this.setProblem(p);
    }

    // methods

    public void setProbMutate(String s) {
        // Stored as a one-element vector named ProbMutate; mutate reads its element 0 as the
        // per-coordinate probability.
        RealVector v = new RealVector(MUTATE,1, s);
        addParameter(v,true);
    }

    // end methods

   	public Population transform(Population oldPop) {
        Population pop = new Population();
        for(int i=0; i < oldPop.size(); i++)
            pop.add(transform(oldPop.getIndividual(i)));
        // Counted once per population, not once per individual.
        incOperatorCount();
        return pop;
    }
    
    public Individual transform(Individual i) {
        Individual newI;
        Point oldP = i.getPoint();

        if(oldP instanceof RealPoint) {
            RealVector vect = (RealVector)((RealPoint)oldP).getData();
            RealVector newVect = mutate(vect);
            newI = Individual.createInstance(new RealPoint(newVect));
        }
        else {
            throw new UnsupportedPointException("SimpleGaussianMutate only" +
            " supports RealPoints");
        }
        newI.addParent(i);
        newI.addParameterSet(i.getParameterSet(this).createNewCopy());
        return newI;
    }

    /*
    * Mutates each value of the vector with the probability
    * given by the ProbMutate parameter.
    * @param v the vector to be mutated.
    */
    private RealVector mutate(RealVector v) {
        // mutate the RealVector
        RealVector mutateProbNumber = (RealVector)getParameter(MUTATE);
    	int size = v.getSize();
        //locate the indices to mutate.
    	double mutationRate = mutateProbNumber.getValue(0);
        // Each coordinate is drawn independently: at rate 0.05 and dimension 20, about one
        // coordinate changes per call on average. v must not be longer than the problem dimension,
        // which is the length of indicesToMutate.
        for(int i=0; i < size; i++) {
            if(u32.generateNumber() < mutationRate)
                indicesToMutate[i] = 1;
            else
                indicesToMutate[i] = 0;
        }
        // The mask is set on the shared sequence right before generating, so it belongs to this
        // vector only.
        normal.setDimensionMask(indicesToMutate);
        return normal.generateRealFrom(v);
    }
    
    public void configure() {
        u32 = new URandom32(seedGenerator.nextSeed(this));
        Problem p = getProblem();
        indicesToMutate = new int[p.getDimension()];
        normal = new NormalSequence((RealVector)p.getLowerBounds(),
        (RealVector)p.getUpperBounds(),seedGenerator);
        RealVector v = new RealVector(MUTATE,1, 0.05);
        addParameter(v,false);
    }

}
