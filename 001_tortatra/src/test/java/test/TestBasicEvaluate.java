/*
 * Checks that BasicEvaluate assigns fitness to a population whose individuals Initializer built
 * without fitness. Each individual must come out feasible, with a single fitness value equal to
 * the sum of its point's elements, which is what the test expects the objective of TestProblem to
 * give.
 */
package test;

import junit.framework.TestCase;

import tortatra.math.util.RealVector;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.operators.evaluate.Evaluate;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;

/**
 * @see tortatra.operators.evaluate.BasicEvaluate
 */

public class TestBasicEvaluate extends TestCase
{
  private Problem testProblem;

  private Evaluate testOperator;
  private Population pop1;

  private String keyName;

  public TestBasicEvaluate( String name )
  {
    super( name );
  }

  public void setUp()
  {
    testProblem = new TestProblem();
    Initializer i = new Initializer( testProblem );

    keyName = "evaluate";
    testOperator = new BasicEvaluate( keyName, testProblem );
    testOperator.configure();

    pop1 = new Population( "pop1", 10 );
    i.initializeIndividualsWithoutFitness( pop1 );
  }

  public void testUnaryPopulationOp()
  {

    testOperator.evaluate( pop1 );
    // Test fitness of all individuals
    for ( int j = 0; j < pop1.size(); j++ )
    {
      Individual ind = pop1.getIndividual( j );
      assertTrue( "Individual should be feasible", ind.getFitness().isFeasible() );

      RealVector prv = (RealVector) ind.getPoint().getData();
      double fit = ind.getFitness().getSingleFitnessValue();
      double sum = prv.elementSum();
      // Exact == is used because the points hold small integers (index plus locus), whose sums are
      // exact in double, for example 2 + 3 + 4 = 9.
      assertTrue( "Fitness should equal sum of points: " + fit + ":" + sum, fit == sum );
    }

  }
}
