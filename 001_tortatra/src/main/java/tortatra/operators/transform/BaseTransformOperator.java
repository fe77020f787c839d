package tortatra.operators.transform;

import java.util.List;

import tortatra.operators.BaseOperator;
import tortatra.populations.Population;
import tortatra.populations.PopulationGroup;

/**
 * This is the base class for all Transform type of
 * Operators.  All it does is implement the <code>Transform</code> interface
 * with a series of no-ops.
 *
 */

public class BaseTransformOperator extends BaseOperator implements Transform {
    /**
     * One shared instance per operator is returned by every no-op overload, so anything added to
     * it shows up in later results.
     */
    Population emptyPopulation = new Population();

    public BaseTransformOperator(String s) {
        super(s);
    }

    /**
     * Subclasses override only the overloads they support; the rest return the shared empty
     * population.
     */
    public Population transform(PopulationGroup group) {
        return emptyPopulation;
    }

    public Population transform(Population pop1, Population pop2) {
        return emptyPopulation;
    }

    public Population transform(Population pop) {
        return emptyPopulation;
    }

    public Population transform(List list) {
        return emptyPopulation;
    }

}
