/*
 * Sets up the unconstrained BSS1 problem over the two variables of its UFBSS1 objective, bounding
 * each variable to [-1, 1].
 */
package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.UnconstrainedProblem;

public class PBSS1 extends UnconstrainedProblem
{

  public PBSS1()
  {
    super( "BSS1" );
    setDescription( "Bohachevsky, I., M. Stein (1985) function phi 1" );
    setObjectiveFunction( new UFBSS1() );

    // Needed before setBounds, which sizes both bound vectors by getDimension().
    setDimension( getObjectiveFunction().getDimension() );
    setBounds();
  }

  public void setBounds()
  {
    // All the bounds are set up the same:
    /* -1 < x < 1 */
    RealVector ub = new RealVector( getDimension(), 1.0 );
    RealVector lb = new RealVector( getDimension(), -1.0 );
    setUpperBounds( ub );
    setLowerBounds( lb );
  }

}
