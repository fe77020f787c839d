package problems;

import tortatra.math.util.RealVector;
import tortatra.problem.ConstrainedProblem;

/*
 * Example from Section 3.2 of Fiacco and McCormick.
 *  
 *     minimize f(x) = x1 + x2
 *     such that: c(x) = x2 - x1*x1 >= 0
 */
public class PFM3_2 extends ConstrainedProblem
{

  /**
   * The objective and the constraints must both be set before the dimension is read.
   */
  public PFM3_2()
  {
    super( "UFM3_2" );
    setDescription( "Example from Section 3.2 of Fiacco and McCormick" );
    setObjectiveFunction( new UFFM3_2() );
    setConstraints( new UCFM3_2() );
    setDimension( getObjectiveFunction().getDimension() );
    setBounds();
  }

  /**
   * Index 1 is the second coordinate, so x1 lies in [0, 1] and x2 lies in [0, 3].
   */
  public void setBounds()
  {
    RealVector lb = new RealVector( getDimension(), 0.0 );
    RealVector ub = new RealVector( getDimension(), 1.0 );
    ub.setValue( 1, 3.0 );

    setUpperBounds( ub );
    setLowerBounds( lb );
  }
}
