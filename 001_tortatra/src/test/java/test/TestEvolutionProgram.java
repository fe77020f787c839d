/*
 * Runs EvolutionProgram on TestProblem without setting parameters and passes when run() returns
 * true; the problem is set before setUp is called.
 */
package test;

import algorithms.EvolutionProgram;

import junit.framework.TestCase;

import tortatra.algorithms.Algorithm;
import tortatra.problem.Problem;

public class TestEvolutionProgram extends TestCase
{
  private Algorithm algorithm;
  private Problem testProblem;

  public TestEvolutionProgram( String name )
  {
    super( name );
  }

  public void setUp()
  {
    testProblem = new TestProblem();
    algorithm = new EvolutionProgram();
    algorithm.setProblem( testProblem );
    algorithm.setUp();
  }

  public void testRun()
  {
    assertTrue( "Testing run", algorithm.run() );
  }

  public void tearDown()
  {
  }
}
