/*
 * Builds an experiment the way the GUI's panels do, through Experiment: a new experiment gets an
 * algorithm, a problem and a stop operator, and setValue writes values into parameter elements.
 * The experiment is saved twice to check that saving is repeatable, then run by Apparatus. The
 * three replications' .dat files must record the stop value, and no fourth file may exist.
 */
package test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import junit.framework.TestCase;

import org.dom4j.Element;

import tortatra.apparatus.Apparatus;
import tortatra.apparatus.Experiment;

/**
 * Designs an experiment through Experiment as the GUI's panels do, saves it and runs it.
 */
public class TestExperimentDesign extends TestCase
{
  public TestExperimentDesign( String name )
  {
    super( name );
  }

  /**
   * The XPath picks the parameter child whose name attribute matches; with no match
   * selectSingleNode returns null and the call throws NullPointerException.
   */
  private void setValue( Element element, String parameter, String value )
  {
    // as the GUI's DataInputPanel stores an edited field
    ( (Element) element.selectSingleNode( "parameter[@name='" + parameter + "']" ) ).addAttribute( "value", value );
  }

  public void testSavedExperimentRunsUnderApparatus() throws IOException
  {
    // The config file is copied from the project directory named by the basedir system property
    // into the working directory, replacing any earlier copy.
    Files.copy( new File( System.getProperty( "basedir" ), "tortatra-config.xml" ).toPath(), new File( "tortatra-config.xml" ).toPath(),
      StandardCopyOption.REPLACE_EXISTING );
    Experiment experiment = new Experiment();
    experiment.createNewExperiment();
    experiment.setAlgorithm( "algorithms.POSimulatedAnnealing" );
    experiment.setProblem( "problems.PZZC2" );
    experiment.setOperator( "stop", "DefaultStopOperator" );
    // The operator is added under the keyname "stop" but looked up here by its class name.
    setValue( experiment.getOperator( "DefaultStopOperator" ), "MaxIterations", "3" );
    setValue( experiment.getRunData(), "experimentName", "designed" );
    setValue( experiment.getRunData(), "numberOfRuns", "3" );

    File saved = new File( "designed.xml" );
    experiment.writeExperiment( saved );
    String first = new String( Files.readAllBytes( saved.toPath() ) );
    // A second save must give byte-identical text.
    experiment.writeExperiment( saved );
    assertEquals( first, new String( Files.readAllBytes( saved.toPath() ) ) );

    new Apparatus( saved.getPath() ).run();
    String algorithm = "algorithms.POSimulatedAnnealing";
    for ( int i = 0; i < 3; i++ )
      assertTrue( TestApparatus.readRun( "designed", algorithm, "problems.PZZC2", i ).contains(
        "tortatra.operators.stop.DefaultStopOperator,stop,maxIterations,3" ) );
    // numberOfRuns 3 gives replications 0 to 2 only.
    assertFalse( new File( "designedproblems.PZZC2" + algorithm + "-3.dat" ).exists() );
  }
}
