/*
 * Runs experiment files end to end through Apparatus. runExperiment writes one Experiment to an
 * XML file in the working directory and runs it, and readRun reads back the .dat lines the
 * watchers wrote for one replication; TestAlgorithmRuns and TestExperimentDesign use both. The
 * tests check that an operator parameter from the XML reaches the run, that an unknown algorithm
 * class and an output file that cannot be opened each end the run with an exception, and that
 * XMLOperatorBuilder with a classname puts a new operator under the keyname.
 */
package test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import algorithms.EvolutionProgram;

import junit.framework.TestCase;

import org.dom4j.DocumentHelper;

import problems.PBSS1;
import tortatra.apparatus.Apparatus;
import tortatra.operators.evaluate.BasicEvaluatePenalty;
import tortatra.operators.stop.VarianceStopOperator;
import tortatra.utils.builders.XMLOperatorBuilder;
import tortatra.utils.watchers.DefaultAlgorithmWatcher;

/**
 * Runs experiment files through Apparatus and reads what the watchers write.
 */
public class TestApparatus extends TestCase
{
  /**
   * Passed as the Algorithm classname, and also part of the .dat and .log file names the tests
   * look for.
   */
  public static final String EP = "algorithms.EvolutionProgram";

  public TestApparatus( String name )
  {
    super( name );
  }

  /**
   * Writes an experiment file holding one Experiment and runs it as Apparatus does.
   */
  public static void runExperiment( String name, String algorithm, String operators, String problem, int runs )
    throws IOException
  {
    // The same name gives the same file, and FileWriter overwrites it, so each call starts from
    // this text alone.
    File f = new File( name + ".xml" );
    FileWriter writer = new FileWriter( f );
    // The arguments are pasted into the XML as they are, so operators must be empty or well-formed
    // Operator elements; every experiment gets a parent population of initial size 6.
    writer.write( "<TORTATRAExperiments><Experiment name=\"" + name + "\" numberOfReplications=\"" + runs + "\">"
        + "<Algorithm classname=\"" + algorithm + "\"><Population name=\"parent\" initialSize=\"6\"/>" + operators
        + "</Algorithm><Problem classname=\"" + problem + "\"/></Experiment></TORTATRAExperiments>" );
    writer.close();
    // Exceptions from Apparatus reach the caller, which testUnknownAlgorithmEndsTheRun relies on.
    new Apparatus( f.getPath() ).run();
  }

  /**
   * The lines of the .dat file of one replication.
   */
  public static List readRun( String name, String algorithm, String problem, int replication ) throws IOException
  {
    List lines = new ArrayList();
    // The name joins experiment, problem, algorithm, a dash and the replication, e.g.
    // "stopParameter", "problems.PBSS1", EP and 0 give
    // "stopParameterproblems.PBSS1algorithms.EvolutionProgram-0.dat"; a missing file throws
    // FileNotFoundException.
    BufferedReader reader = new BufferedReader( new FileReader( name + problem + algorithm + "-" + replication + ".dat" ) );
    for ( String line = reader.readLine(); line != null; line = reader.readLine() )
      lines.add( line );
    reader.close();
    return lines;
  }

  public void testStopParameterReachesTheRun() throws IOException
  {
    // Two replications must give two .dat files, indices 0 and 1.
    runExperiment( "stopParameter", EP, "<Operator keyname=\"stop\"><parameter name=\"MaxIterations\" value=\"7\"/></Operator>",
      "problems.PBSS1", 2 );
    for ( int i = 0; i < 2; i++ )
    {
      List lines = readRun( "stopParameter", EP, "problems.PBSS1", i );
      // The line holds class, keyname, field and value, so a 7 here shows the XML value reached
      // the default stop operator.
      assertTrue( lines.contains( "tortatra.operators.stop.DefaultStopOperator,stop,maxIterations,7" ) );
      // The first parent record of generation -1 must sit at index 10, so exactly ten lines come
      // before it.
      assertTrue( ( (String) lines.get( 10 ) ).startsWith( "parent,-1," ) );
    }
    // The log name carries no replication index: one log per experiment.
    assertTrue( new File( "stopParameterproblems.PBSS1" + EP + ".log" ).exists() );
  }

  public void testUnknownAlgorithmEndsTheRun() throws IOException
  {
    try
    {
      // An empty operators string leaves the algorithm's own operators.
      runExperiment( "unknownAlgorithm", "algorithms.NoSuchAlgorithm", "", "problems.PBSS1", 1 );
      fail( "an algorithm that cannot be made must not run" );
    }
    catch ( IllegalArgumentException e )
    {
      // The message must name the class that could not be made.
      assertTrue( e.getMessage().indexOf( "algorithms.NoSuchAlgorithm" ) >= 0 );
    }
  }

  public void testRunOutputThatCannotBeOpenedEndsTheRun()
  {
    DefaultAlgorithmWatcher watcher = new DefaultAlgorithmWatcher();
    // The directory does not exist, so opening the output in setUp must fail.
    watcher.setOutFileName( "no-such-directory/run" );
    watcher.setAlgorithm( new EvolutionProgram() );
    try
    {
      watcher.setUp();
      fail( "a run whose output cannot be written must not go on" );
    }
    catch ( UncheckedIOException e )
    {
    }
  }

  public void testClassnameReplacesTheOperator() throws Exception
  {
    EvolutionProgram algorithm = new EvolutionProgram();
    // The problem is set first because configure hands algorithm.getProblem() to the operator.
    algorithm.setProblem( new PBSS1() );
    new XMLOperatorBuilder( algorithm ).configure( DocumentHelper.parseText(
      "<Operator keyname=\"stop\" classname=\"tortatra.operators.stop.VarianceStopOperator\">"
          + "<parameter name=\"MaxIterations\" value=\"3\"/></Operator>" ).getRootElement() );
    // The cast fails if the default stop operator were still under "stop".
    VarianceStopOperator stop = (VarianceStopOperator) algorithm.getOperator( "stop" );
    assertEquals( "stop", stop.getName() );
    // The setter took the text "3"; the getter gives a Long.
    assertEquals( new Long( 3 ), stop.getMaxIterations() );
    // An operator made by name alone, as the builder makes it, takes the problem.
    new XMLOperatorBuilder( algorithm ).configure( DocumentHelper.parseText(
      "<Operator keyname=\"evaluate\" classname=\"tortatra.operators.evaluate.BasicEvaluatePenalty\"/>" ).getRootElement() );
    assertTrue( algorithm.getOperator( "evaluate" ) instanceof BasicEvaluatePenalty );
  }
}
