package tortatra.operators.evaluate;

import tortatra.operators.Operator;
import tortatra.populations.Individual;
import tortatra.populations.Population;

/**
 * Required interface for any Evaluate operator.
*
 * A Evaluate operator is an operator that incorporates a fitness function or an evaluation
 * function in order to rank individuals.
 */
public interface Evaluate extends Operator
{  
    /**
     * Evaluates every individual of the population.
     */
    public void evaluate( Population p );


    /**
     * Computes and stores the fitness of one individual.
     */
    public void evaluate( Individual i );  
}
