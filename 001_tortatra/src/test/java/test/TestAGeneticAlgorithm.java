/*
 * JUnit 3 test case for a genetic algorithm whose setUp, testRun and tearDown bodies are empty, so
 * it checks nothing.
 */
package test;

import junit.framework.TestCase;

import tortatra.algorithms.Algorithm;
import tortatra.problem.Problem;

public class TestAGeneticAlgorithm extends TestCase
{
  private Algorithm genetic;
  private Problem testProblem;

  public TestAGeneticAlgorithm( String name )
  {
    super( name );
  }

  public void setUp()
  {
  }

  public void testRun()
  {
  }

  public void tearDown()
  {
  }
}
