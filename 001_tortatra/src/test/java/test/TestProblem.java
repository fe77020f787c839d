package test;

import tortatra.math.util.RealVector;
import tortatra.problem.UnconstrainedProblem;

/**
 * A simple Problem class that can be used for testing.
 */
public class TestProblem extends UnconstrainedProblem
{

    /**
     * Constructs a TestProblem instance with a UTestFunction objective.
     */
  public TestProblem()
    {
      super("TEST");
      this.setProblemType("Max");
      this.setDescription("Problem and Function for testing purposes");
      this.setObjectiveFunction(new UTestFunction());
      // The dimension comes from the objective function and must be set before setBounds(), which
      // sizes both bound vectors from it.
      this.setDimension(this.getObjectiveFunction().getDimension());
      this.setBounds();
    }

    /**
     * Sets the bounds to the ObjectiveFunction's input dimension.
     */
  public void setBounds()
    {
      // Every coordinate is bounded to the range -1.0 to 1.0.
      this.setUpperBounds(new RealVector(this.getDimension(), 1.0));
      this.setLowerBounds(new RealVector(this.getDimension(), -1.0));
    }
}
