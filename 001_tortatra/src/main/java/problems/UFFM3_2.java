/*
 * Evaluates the linear objective of PFM3_2, f(x) = x1 + x2, at a two-dimensional real point,
 * returning a one-element vector and rejecting non-real points.
 */
package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.Function;
import tortatra.problem.Point;
import tortatra.problem.RealPoint;
import tortatra.problem.exceptions.UnsupportedPointException;

class UFFM3_2 extends Function
{
  UFFM3_2()
  {
    super();
    setDimension( 2 );
    setName( "x1 + x2" );
  }

  public RealVector calculateFunctionValue( Point point ) throws UnsupportedPointException
  {
    if ( !( point instanceof RealPoint ) )
    {
      throw new UnsupportedPointException( "PFM3_2 only supports RealPoints" );
    }

    RealVector x = (RealVector) ( (RealPoint) point ).getData();
    double[] v = x.getValues();
    // Under the PFM3_2 bounds, x1 in [0, 1] and x2 in [0, 3], f runs from 0 to 4.
    double f = v[0] + v[1];
    return new RealVector( 1, f );

  }

}
