package tortatra.operators.init;

import tortatra.math.random.UniformSequence;
import tortatra.math.util.RealVector;
import tortatra.operators.BaseOperator;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;

/*
   This Initialize operator allows us to create a population of individuals
   representing real points. The RealPoints are created based on a uniform
   distribution.
*/

public class InitializeUniform extends BaseOperator implements Initialize
{
  /**
   * Created only in configure(), so initialize must not run before configure.
   */
  private UniformSequence uniformSequence;

  public InitializeUniform( String name )
  {
    super( name );
  }

  public InitializeUniform( String name, Problem problem )
  {
    super( name );
    setProblem( problem );
  }

  public void initialize( Population p )
  {
    // Earlier members are discarded. The population ends with exactly getInitialSize() new
    // individuals.
    p.clear();

    for ( int i = 0; i < p.getInitialSize(); i++ )
    {
      RealVector realVector = uniformSequence.createReal();
      p.add( Individual.createInstance( new RealPoint( realVector ) ) );
    } //ends for

    // Counted once per initialization, not once per individual.
    this.incOperatorCount();

  }//ends initialize

  public void configure()
  {
    Problem p = getProblem();
    seedGenerator.notifyHandler( "Seeds used for Operator: " + this.getClass().getName() );

    // Both bounds are cast to RealVector, so the problem must supply real-valued bounds or a
    // ClassCastException follows.
    uniformSequence = new UniformSequence( ( RealVector ) p.getLowerBounds(),
        ( RealVector ) p.getUpperBounds(), seedGenerator );

  }//ends configure


}
