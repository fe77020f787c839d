/*
 * Command-line driver that runs a chosen algorithm on a chosen problem and reports the elapsed
 * time. The constructor maps the problem and algorithm names to instances and builds the parameter
 * list. run then hands both to the algorithm, calls its setUp, attaches a DefaultAlgorithmWatcher,
 * runs the algorithm and stops the watcher.
 */
package test;

import algorithms.AGeneticAlgorithm;
import algorithms.EvolutionProgram;
import algorithms.POSimulatedAnnealing;

import java.util.ArrayList;
import java.util.List;

import tortatra.algorithms.Algorithm;
import tortatra.problem.Problem;
import tortatra.utils.watchers.AlgorithmWatcher;
import tortatra.utils.watchers.DefaultAlgorithmWatcher;

import problems.PBSS1;
import problems.PFM3_2;

public class TestAlgorithm
{
  private Algorithm algorithm;
  private Problem problem;

  /**
   * Strings of the form Name:value, for example PopulationSize:50 and MaxIterations:1000.
   */
  private List parameters;

  public TestAlgorithm( String problemType, String algType, String maxIterations, String poplnSize )
  {
    setProblem( problemType );
    setAlgorithm( algType );

    parameters = new ArrayList();
    parameters.add( "PopulationSize:" + poplnSize );
    parameters.add( "MaxIterations:" + maxIterations );
  }

  /**
   * Names match case-insensitively; an unknown name leaves problem null.
   */
  private void setProblem( String which )
  {
    if ( which.equalsIgnoreCase( "PBSS1" ) )
    {
      problem = new PBSS1();
    }
    if ( which.equalsIgnoreCase( "PFM3_2" ) )
    {
      problem = new PFM3_2();
    }
  }

  /**
   * An unknown algorithm name leaves algorithm null, so run throws NullPointerException at its
   * first call on it.
   */
  private void setAlgorithm( String which )
  {
    if ( which.equalsIgnoreCase( "EvolutionProgram" ) )
    {
      algorithm = new EvolutionProgram();
    }
    if ( which.equalsIgnoreCase( "POSimulatedAnnealing" ) )
    {
      algorithm = new POSimulatedAnnealing();
    }
    if ( which.equalsIgnoreCase( "AGeneticAlgorithm" ) )
    {
      algorithm = new AGeneticAlgorithm();
    }

  }

  public void run()
  {
    System.out.println( "Begin Test" );

    AlgorithmWatcher watcher = new DefaultAlgorithmWatcher();

    algorithm.setProblem( problem );
    algorithm.setParameters( parameters );

    algorithm.setUp();

    // The watcher is configured after algorithm.setUp and before run, and its output file is named
    // from the algorithm and problem names.
    watcher.setOutFileName( algorithm.getName() + "_" + problem.getName() );
    watcher.setAlgorithm( algorithm );
    watcher.setUp();

    long t1 = System.currentTimeMillis();
    algorithm.run();
    long t2 = System.currentTimeMillis();

    watcher.stopWatching();

    // Converts milliseconds to seconds, so 2500 ms prints 2.5 secs.
    double t3 = (double) ( t2 - t1 ) / 1000;
    System.out.println( "Time to complete: " + t3 + " secs" );

    System.out.println( "Completed Test" );
  }

  public static void main( String[] args )
  {
    // Expects four arguments in order: problem, algorithm, max iterations and population size.
    String problem = args[0];
    String algorithm = args[1];
    String maxIterations = args[2];
    String poplnSize = args[3];

    TestAlgorithm ta = new TestAlgorithm( problem, algorithm, maxIterations, poplnSize );
    ta.run();
  }
}
