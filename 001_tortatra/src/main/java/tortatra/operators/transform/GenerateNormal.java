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
 * GenerateNormal generates a set of vectors constrained to problem bounds.
 * Currently assumes vector must be of type RealVector
 *
 * Still uses no correlation among parameters with on single sigma
 *
 */

public class GenerateNormal extends BaseTransformOperator {
    private static final String MU = "Mu";
    private static final String SIGMA = "Sigma";
    private NormalSequence normal;
    private URandom32 u1;

    public GenerateNormal(String s) {
        super(s);
    }

    public GenerateNormal(String s, Problem p) {
        this(s);
        this.setProblem(p);
    }

    /**
     * Generate a new population.
     *
     * @param pop the previous population (tells us what the number
     * of points needed is).
     * @return Population the new random generated points.
     */
    public Population transform(Population pop) {
        Population returnPop = new Population();
        // One new individual per input, so the output size equals the input size; an empty
        // population gives an empty result.
        for(int i=0;i<pop.size();i++) {
            returnPop.add(transform(pop.getIndividual(i)));
        }
        // Counted once per population, not once per individual.
        incOperatorCount();
        return returnPop;
    }

    /**
     * Generate one individual from the input individual.
     *
     * @param i the input individual to convert
     * @return Individual the converted individual
     */
    public Individual transform(Individual i)
    throws UnsupportedPointException {
        Individual newI;
        Point oldP = i.getPoint();
        if(oldP instanceof RealPoint) {
            RealVector center = (RealVector)((RealPoint)oldP).getData();
            // Mu and Sigma come from each individual's own parameter set and are reset before
            // every draw, because one generator serves all individuals.
            normal.setMean((RealVector)i.getParameter(this,MU));
            normal.setVariance((RealVector)i.getParameter(this,SIGMA));
            RealVector newPointVect = normal.generateRealFrom(center);
            newI = Individual.createInstance(new RealPoint(newPointVect));
        }
        else {
            // A non-real point aborts the whole population call, leaving no partial result.
            throw new UnsupportedPointException("GenerateNormal only supports" +
            " RealPoints");
        }
        // The child keeps a parent link and the parameter set returned by createNewCopy, so the
        // next call finds its Mu and Sigma.
        newI.addParent(i);
        newI.addParameterSet(i.getParameterSet(this).createNewCopy());
        return newI;
    }

    /**
     * Configure the operator for a run.
     */
    public void configure() {
        // Must run after setProblem and before transform; until then normal is null.
        Problem p = getProblem();
        int dim = p.getDimension();
        seedGenerator.notifyHandler("Seeds used for Operator: "
                +this.getClass().getName());
        // The problem bounds keep generated points inside the problem box.
        normal = new NormalSequence((RealVector)p.getLowerBounds(),
        (RealVector)p.getUpperBounds(),seedGenerator);
        u1 = new URandom32(seedGenerator.nextSeed(this));
        // The defaults are Mu 0.0 and Sigma 3.0 in every dimension.
        addParameter(new RealVector(MU,dim, 0.0),false);
        addParameter(new RealVector(SIGMA,dim, 3.0),false);
    }
}
