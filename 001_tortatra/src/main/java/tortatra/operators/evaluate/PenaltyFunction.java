/*
 * Holds the four tuning values shared by the penalty evaluators, each as a one-entry RealVector
 * registered with addParameter, and leaves evaluate(Individual) to subclasses. Subclasses read
 * alpha, delta and rho through the getters on every evaluation, while BasicEvaluatePenalty
 * rescales alpha through setAlpha after each population.
 */
package tortatra.operators.evaluate;

import tortatra.math.util.RealVector;
import tortatra.operators.BaseOperator;
import tortatra.populations.Population;

public abstract class PenaltyFunction extends BaseOperator implements Evaluate
{
  private RealVector alpha;
  /**
   * Starts equal to alpha, but afterwards only setAlphaInit changes it, so it keeps the starting
   * value while alpha is rescaled.
   */
  private RealVector alphaInit;
  private RealVector delta;
  private RealVector rho;


  public PenaltyFunction()
  {
    this(  "defaultPenalty", 1.0, 0.0, 2.0 );
  }


  public PenaltyFunction( String name, double alpha, double delta, double rho )
  {
    super(  name );
    this.alpha = new RealVector(  "alpha", 1, alpha );
    this.alphaInit = new RealVector(  "alphaInit", 1, alpha );
    this.delta = new RealVector(  "delta", 1, delta );
    this.rho = new RealVector(  "rho", 1, rho );
    addParameter( this.alpha );
    addParameter( this.alphaInit );
    addParameter( this.delta );
    addParameter( this.rho );
  }


  public double getAlpha()
  {
    return this.alpha.getValue( 0 );
  }


  public double getDelta()
  {
    return this.delta.getValue( 0 );
  }


  public double getRho()
  {
    return this.rho.getValue( 0 );
  }


  public double getAlphaInit()
  {
    return this.alphaInit.getValue( 0 );
  }


  /**
   * Writes entry 0 only. BasicEvaluatePenalty calls this once per population with beta times the
   * current alpha, so with beta 1.1 an alpha of 1.0 becomes 1.1 and then 1.21.
   */
  public void setAlpha( double alpha )
  {
    this.alpha.setValue( 0, alpha );
  }


  public void setDelta( double delta )
  {
    this.delta.setValue( 0, delta );
  }


  public void setAlphaInit( double alpha )
  {
    this.alphaInit.setValue( 0, alpha );
  }


  public void setRho( double rho )
  {
    this.rho.setValue( 0, rho );
  }


    /** The evaluate method is not implemented for this class; penalty
   * functions only evaluate single individuals.
   * @param population The population to evaluate.
   */
  public void evaluate( Population population )
  {
  }

}
