package test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import cern.jet.random.Uniform;

import problems.PBSS1;
import problems.PFM3_2;
import tortatra.math.util.IntegerVector;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;

/**
 * Runs of the shipped algorithms, and the ranking of the individuals they keep.
 */
public class TestAlgorithmRuns extends TestCase
{
  public TestAlgorithmRuns( String name )
  {
    super( name );
  }

  /**
   * With the default watchers, MaxIterations=4 gives the generations -1 (the initial parent), 0 to
   * 3 and the final one, 4.
   */
  public void testGenerationsCountUpToMaxIterations() throws IOException
  {
    String[] algorithms = { "algorithms.AGeneticAlgorithm", "algorithms.EvolutionProgram", "algorithms.POSimulatedAnnealing" };
    for ( int a = 0; a < algorithms.length; a++ )
    {
      TestApparatus.runExperiment( "generations", algorithms[a],
        "<Operator keyname=\"stop\"><parameter name=\"MaxIterations\" value=\"4\"/></Operator>", "problems.PBSS1", 1 );
      List generations = new ArrayList();
      for ( Iterator i = TestApparatus.readRun( "generations", algorithms[a], "problems.PBSS1", 0 ).iterator(); i.hasNext(); )
      {
        String[] fields = ( (String) i.next() ).split( "," );
        if ( fields[0].equals( "parent" ) && !generations.contains( fields[1] ) )
          generations.add( fields[1] );
      }
      assertEquals( algorithms[a], "[-1, 0, 1, 2, 3, 4]", generations.toString() );
    }
  }

  /**
   * The operators pair and match individuals in the order of a random permutation.
   */
  public void testRandomPermutationsOfSmallPopulations()
  {
    Uniform unif = new Uniform( 0, 1, 20261217 );
    for ( int i = 0; i < 100; i++ )
    {
      int[] order = IntegerVector.permutation( unif, 2 );
      assertEquals( 1, order[0] + order[1] );
    }
  }

  private Individual evaluated( Problem problem, double x1, double x2 )
  {
    Individual individual = Individual.createInstance( new RealPoint( new double[] { x1, x2 } ) );
    new BasicEvaluate( "evaluate", problem ).evaluate( individual );
    return individual;
  }

  public void testBestOfMinimisingRunHoldsSmallestObjective()
  {
    // BSS1 is 0 at the origin and 3.6 at (1, 1)
    Population population = new Population( "parent" );
    Individual worse = evaluated( new PBSS1(), 1, 1 );
    Individual best = evaluated( new PBSS1(), 0, 0 );
    population.add( worse );
    population.add( best );
    assertSame( best, population.getBestIndividual() );
    population.sort();
    assertSame( best, population.getIndividual( 0 ) );
  }

  public void testInfeasiblePointRanksBelowFeasible()
  {
    // FM3_2 minimises x1 + x2 with x2 >= x1^2: (1, 0) has the smaller objective but is infeasible
    Individual infeasible = evaluated( new PFM3_2(), 1, 0 );
    Individual feasible = evaluated( new PFM3_2(), 1, 3 );
    assertFalse( infeasible.getFitness().isFeasible() );
    assertTrue( infeasible.compareTo( feasible ) < 0 );
  }
}
