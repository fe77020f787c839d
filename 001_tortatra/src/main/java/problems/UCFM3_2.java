/*
 * Supplies the one inequality constraint of PFM3_2, c(x) = x2 - x1*x1, as a one-element vector;
 * equality constraints return null.
 */
package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.Constraints;
import tortatra.problem.Point;
import tortatra.problem.RealPoint;

class UCFM3_2 extends Constraints
{
  UCFM3_2()
  {
    setNumberOfInequality( 1 );
    setNumberOfEquality( 0 );
  }

  @Override
  public RealVector calculateInequalityConstraints( Point point )
  {
    RealPoint x = (RealPoint) point;
    double[] v = ( (RealVector) x.getData() ).getValues();
    // For x = (1, 3), c = -1 + 3 = 2; points on the parabola x2 = x1^2 give zero.
    double c = -v[0] * v[0] + v[1];
    return new RealVector( 1, c );
  }

  @Override
  public RealVector calculateEqualityConstraints( Point point )
  {
    return null;
  }

}
