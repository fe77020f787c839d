package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.ConstrainedProblem;

/*
 * This function was taken from Problem C.2 from Zheng, Q. and D. Zhuang (1995).  
 * 
 *     minimize f(x) = -x1 - x2 + x3
 *     such that: c(x) = sin(4 Pi x1) - 2 sin(2 Pi x2)^2 - 2 sin(2 Pi x3)^2
 *     
 *     bounded -5 <= x1,x2,x3 <= 5
 */
public class PZZC2 extends ConstrainedProblem
{

  /**
   * The dimension is 3, taken from UFZZC2, and it must be set before setBounds.
   */
  public PZZC2()
  {
    super( "ZZC2" );
    setDescription( "Problem C.2 from Zheng, Q. and D. Zhuang (1995)" );
    setObjectiveFunction( new UFZZC2() );
    setConstraints( new UCZZC2() );
    setDimension( getObjectiveFunction().getDimension() );
    setBounds();
  }

  /* -5 < x_i < 5 */
  public void setBounds()
  {
    RealVector lb = new RealVector( getDimension(), -5.0 );
    RealVector ub = new RealVector( getDimension(), 5.0 );

    setUpperBounds( ub );
    setLowerBounds( lb );
  }
}
