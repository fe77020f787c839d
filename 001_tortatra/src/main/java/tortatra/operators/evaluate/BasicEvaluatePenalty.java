package tortatra.operators.evaluate;

import tortatra.math.util.RealVector;
import tortatra.operators.BaseOperator;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;

public class BasicEvaluatePenalty extends BaseOperator implements Evaluate
{
  private PenaltyFunction penaltyFunction;
  /**
   * One-element vector with default 1.1; alpha is multiplied by it after every population pass.
   */
  private RealVector beta = new RealVector( "beta", 1, 1.1 );



  public BasicEvaluatePenalty( String name )
  {
    super( name );
    penaltyFunction = new PenaltyMinFunction();
  }

  public BasicEvaluatePenalty( String name, Problem problem )
  {
    this( name );
    setProblem( problem );
  }

  public void setProblem( Problem p )
  {
    super.setProblem( p );
    penaltyFunction.setProblem( p );
  }

  public void setBeta( Double beta )
  {
    this.beta.setValuesTo( beta );
  }

  public Double getBeta()
  {
    return new Double( beta.getValue( 0 ) );
  }

  /**
   * The new function is not given the current problem; call setProblem afterwards.
   */
  public void setPenaltyFunction( PenaltyFunction penaltyFunction )
  {
    this.penaltyFunction = penaltyFunction;
  }



 /** Calculates the fitness of each individual of the given population using the
  * penalty function, and afterwards scales the penalty function's alpha by beta.
  * @param population The population to evaluate
  */
  public void evaluate( Population p )
  {

    for ( int i = 0; i < p.size(); i++ )
    {
      evaluate( p.getIndividual( i ) );
      // Counted once per individual, not once per population.
      incOperatorCount();
    }

    // Alpha grows geometrically, once per call: with alpha 1.0 and beta 1.1 it is 1.331 after
    // three populations.
    double alpha = beta.getValue( 0 ) * penaltyFunction.getAlpha();
    penaltyFunction.setAlpha( alpha );

  } //ends evaluate


  public void evaluate( Individual individual )
  {
    penaltyFunction.evaluate( individual );

  }//ends evaluate


}
