/*
 * Scores one individual with a penalty built from its single worst constraint violation rather
 * than the sum of its violations. Entry 0 of the problem's objectives is taken as f. A
 * ConstrainedProblem contributes its inequality and equality values, the largest violation is
 * scaled by alpha and offset by delta, and the result is subtracted from f or from -f depending on
 * the problem type.
 */
package tortatra.operators.evaluate;

import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.problem.ConstrainedProblem;
import tortatra.problem.Fitness;
import tortatra.problem.Point;
import tortatra.problem.Problem;

public class PenaltyMinFunction extends PenaltyFunction implements Evaluate
{


  public PenaltyMinFunction()
  {
    this(  1.0, 0.0, 2.0 );
  }


  public PenaltyMinFunction( double alpha, double delta, double rho )
  {
    super(  "PenaltyMinFunction", alpha, delta, rho );
  }


  public void evaluate( Individual individual )
  {

    Problem p = getProblem();
    Point point = individual.getPoint();

    Fitness fitness = new Fitness( point, p.getNumberOfObjectives() );
    RealVector objectives = p.calculateObjective( point );
    double f = objectives.getValue( 0 );
    double sumConstraints = 0.0;

    double rho = getRho();

    // Only a whole, non-negative exponent is used: 2.7 becomes 2 and -1.5 becomes 1.
    rho = Math.floor( Math.abs( rho ) );

    if ( p instanceof ConstrainedProblem )
    {
      ConstrainedProblem constProblem =
          ( ( ConstrainedProblem ) p );

      RealVector inConstraints
          = constProblem.calculateInequalityConstraints( point );
      RealVector eqConstraints
          = constProblem.calculateEqualityConstraints( point );

      if ( inConstraints != null )
        for ( int j = 0; j < inConstraints.getSize(); j++ )
        {
          double gj = inConstraints.getValue( j );

          // Positive inequality values count as satisfied; zero and negative values are measured
          // by their magnitude.
          if ( gj > 0 ) continue;

          double viol = Math.pow( Math.abs( gj ), rho );
          // Keeps the maximum. Inequalities -0.5 and 3 with equality 1.2 and rho 2 give 0.25, a
          // skip and 1.44, so the penalty base is 1.44.
          if ( viol > sumConstraints ) sumConstraints = viol;
        }

      if ( eqConstraints != null )
        for ( int j = 0; j < eqConstraints.getSize(); j++ )
        {
          double gj = eqConstraints.getValue( j );
          double viol = Math.pow( Math.abs( gj ), rho );
          if ( viol > sumConstraints )
            sumConstraints = viol;
        }

    }

    // Delta and alpha apply only when some violation is positive, so a point with no violation
    // keeps its objective apart from the sign change.
    double delta = getDelta();
    double alpha = getAlpha();

    if ( sumConstraints > 0 )
      sumConstraints = delta + alpha * sumConstraints;

    //now apply the penalty method

    if ( p.getProblemType() == Problem.MAX )
      objectives.setValue( 0, f - sumConstraints );
    else
      objectives.setValue( 0, ( -1.0 * f ) - sumConstraints );

    // MAX keeps f and every other type negates it. The penalty is subtracted in both cases, so
    // a larger stored value is always better.
    fitness.setFitness( objectives );

    individual.setFitness( fitness );

  }
}
