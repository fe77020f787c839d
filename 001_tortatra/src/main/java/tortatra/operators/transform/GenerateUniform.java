package tortatra.operators.transform;

import tortatra.math.random.UniformSequence;
import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Point;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;
import tortatra.problem.exceptions.UnsupportedPointException;

/**
 * GenerateUniform generates a set of vectors constrained to problem bounds.
 * Currently assumes vector must be of type RealVector
 *
 */

public class GenerateUniform extends BaseTransformOperator {
    private UniformSequence u;

    public GenerateUniform(String s) {
        super(s);
    }

    public GenerateUniform(String name, Problem p) {
        this(name);
        this.setProblem(p);
    }

    /**
     * Generate a new population.
     *
     * @param pop the previous population (tells us how many points
     * needed)
     * @return Population the new random generated points.
     */

    public Population transform(Population pop) {
        // One new individual per input, so the output size matches the input and an empty input
        // gives an empty result.
        Population returnPop = new Population();
        for(int i=0;i<pop.size();i++) {
            returnPop.add(transform(pop.getIndividual(i)));
        }
        // Counted once per population call.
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
            // The draw is made from the current point and held within the problem bounds set in
            // configure.
            RealVector newPointVect = u.generateRealFrom(center);
            newI = Individual.createInstance(new RealPoint(newPointVect));
        }
        else {
            // A non-real point aborts the whole population call.
            throw new UnsupportedPointException("GenerateUniform only supports"+
            " RealPoints");
        }
        // The child keeps a parent link and the parent's parameter set, as the other transforms
        // do.
        newI.addParent(i);
        newI.addParameterSet(i.getParameterSet(this).createNewCopy());
        return newI;
    }

    /**
     * Configure the operator for a run.
     */

    public void configure() {
        // Must run after setProblem; until then u is null and transform fails.
        Problem p = getProblem();
        seedGenerator.notifyHandler("Seeds used for Operator: "
                +this.getClass().getName());
        u = new UniformSequence((RealVector)p.getLowerBounds(),
        (RealVector)p.getUpperBounds(),seedGenerator);
    }
}
