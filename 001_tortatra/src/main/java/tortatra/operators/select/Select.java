package tortatra.operators.select;

import tortatra.operators.Operator;
import tortatra.populations.Population;

/**
 * Required interface for any Select operator.
*
 * A Select operator is an operator that helps us to select the "best"
 * individuals from our population. The criterion used to select the best
 * individual is represented and implemented by the fitness function. Keep in mind
 * that so far we have not decided how many individuals are candidates to be selected.
 *
* @see Evaluate
 */
public interface Select extends Operator
{
  /**
   * Chooses the next population from the parents together with their children.
   */
  public Population select( Population Parents, Population children );

  /**
   * Chooses from a single population and returns a new Population object.
   */
  public Population select( Population Parents );
}
