package tortatra.operators.transform;

import java.util.List;

import tortatra.operators.Operator;
import tortatra.populations.Population;
import tortatra.populations.PopulationGroup;

/**
 * An interface describing population transformation operators.
 */
public interface Transform extends Operator {

	/**
	 * Implement this method to implement the variation and selection
	 * operators that combines two populations to generate a third population.
	 * @return Population  This is the offspring and has the newly inserted
	 * individuals from the transformation.
	 */
	public Population transform(PopulationGroup popGroup);

	/**
	 * For operators that combine two populations into one; BaseTransformOperator returns an empty
	 * population when this is not overridden.
	 */
	public Population transform(Population pop1, Population pop2);

	public Population transform(Population pop);

	/**
	 * A raw List: the interface does not fix the element type.
	 */
	public Population transform(List list);


}
