package tortatra.operators.evaluate;

import tortatra.math.util.RealVector;
import tortatra.operators.BaseOperator;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Point;
import tortatra.problem.Problem;

/**
 * Evaluates each individual directly against the problem and marks it feasible or infeasible;
 * there is no penalty term.
 */
public class BasicEvaluate extends BaseOperator implements Evaluate
{
  public BasicEvaluate( String name )
  {
    super( name );
  }


  public BasicEvaluate( String name, Problem problem )
  {
    this( name );
    setProblem( problem );
  }//ends constructor with problem


 /** Calculates the fitness of each individual of the given population. It also takes care
  * of constrainsts handling, by calculating whether the individual is feasible or not.
  * @param population The population to evaluate
  */

  public void evaluate( Population population )
  {
    for ( int i = 0; i < population.size(); i++ )
    {
      evaluate( population.getIndividual( i ) );
    }
  }// ends evaluate

  /**
   * Builds a new Fitness on every call and replaces any fitness the individual already had.
   */
  public void evaluate( Individual individual )
  {
    Problem p = getProblem();
    Point point = individual.getPoint();

    Fitness fitness = new Fitness( point, p.getNumberOfObjectives() );

    RealVector objectives = p.calculateObjective( point );

    boolean isFeasible = p.isFeasible( point );
    fitness.setFeasible( isFeasible );

    //Change to maximize.
    if ( p.getProblemType() == Problem.MIN )
      objectives.scalarMultiplyThisBy( -1.0 );

    // Infeasible points lose their computed objectives: every entry becomes the smallest fitness
    // value, after the MIN negation above, so they rank below every feasible point.
    if ( !isFeasible )
      objectives.setValuesTo( fitness.getSmallestFitness() );

    // For a MIN problem the objectives were negated above, so the stored values are on a
    // larger-is-better scale.
    fitness.setFitness( objectives );

    individual.setFitness( fitness );

  }// ends evaluate

}
