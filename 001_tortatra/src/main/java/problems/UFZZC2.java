/*
 * Evaluates the linear objective of PZZC2, f(x) = -x1 - x2 + x3, at a three-dimensional real
 * point, returning a one-element vector and rejecting non-real points.
 */
package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.Function;
import tortatra.problem.Point;
import tortatra.problem.RealPoint;
import tortatra.problem.exceptions.UnsupportedPointException;

class UFZZC2 extends Function
{
  UFZZC2()
  {
    super();
    setDimension( 3 );
    setName( "-x1 - x2 + x3" );
  }

  public RealVector calculateFunctionValue( Point point ) throws UnsupportedPointException
  {
    if ( !( point instanceof RealPoint ) )
    {
      throw new UnsupportedPointException( "PZZC2 only supports RealPoints" );
    }

    RealVector x = (RealVector) ( (RealPoint) point ).getData();
    double[] v = x.getValues();
    // Within the [-5, 5] bounds the smallest value is f(5, 5, -5) = -15 and the largest is f(-5,
    // -5, 5) = 15.
    double f = -v[0] - v[1] + v[2];
    return new RealVector( 1, f );

  }

}
