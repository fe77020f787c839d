/*
 * Supplies the one inequality constraint of PZZC2 as a one-element vector, and returns null for
 * equality constraints, of which there are none.
 */
package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.Constraints;
import tortatra.problem.Point;
import tortatra.problem.RealPoint;

class UCZZC2 extends Constraints
{
  UCZZC2()
  {
    setNumberOfInequality( 1 );
    setNumberOfEquality( 0 );
  }

  @Override
  public RealVector calculateInequalityConstraints( Point point )
  {
    RealPoint x = (RealPoint) point;
    double[] v = ( (RealVector) x.getData() ).getValues();
    // x = (0.125, 0, 0) gives sin(Pi/2) = 1.
    double c = Math.sin( 4 * Math.PI * v[0] ) - 2 * Math.pow( Math.sin( 2 * Math.PI * v[1] ), 2 )
        - 2 * Math.pow( Math.sin( 2 * Math.PI * v[2] ), 2 );
    // c always lies in [-5, 1], because the first sine is between -1 and 1 and each squared sine
    // term subtracts between 0 and 2.
    return new RealVector( 1, c );
  }

  @Override
  /* has no equality constraints */
  public RealVector calculateEqualityConstraints( Point point )
  {
    return null;
  }

}
