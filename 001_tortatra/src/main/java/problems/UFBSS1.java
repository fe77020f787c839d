/*
 * Evaluates f(x) = 0.7 + x1^2 + 2x2^2 - 0.3cos(3πx1) - 0.4cos(4πx2) at a two-dimensional real
 * point and returns it as a one-element vector.
 */
package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.Function;
import tortatra.problem.Point;
import tortatra.problem.RealPoint;
import tortatra.problem.exceptions.UnsupportedPointException;

class UFBSS1 extends Function
{
  UFBSS1()
  {
    super();
    setDimension( 2 );
    setName( ".7 + x1^2 + 2x2^2 - .3Cos(3PIx1) - .4Cos(4PIx2)" );
  }

  public RealVector calculateFunctionValue( Point point ) throws UnsupportedPointException
  {
    // Only real-valued points can be evaluated; any other Point type is rejected with
    // UnsupportedPointException before the cast below can throw ClassCastException.
    if ( !( point instanceof RealPoint ) )
    {
      throw new UnsupportedPointException( "PBSS1 only supports RealPoints" );
    }

    RealVector x = (RealVector) ( (RealPoint) point ).getData();
    double[] v = x.getValues();
    // At the origin f = .7 - .3 - .4 = 0.
    double f = .7 + v[0] * v[0] + 2 * v[1] * v[1] - .3 * Math.cos( 3 * Math.PI * v[0] ) - .4
        * Math.cos( 4 * Math.PI * v[1] );
    return new RealVector( 1, f );

  }

}
