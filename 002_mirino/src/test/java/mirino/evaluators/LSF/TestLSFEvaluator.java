/*
 * Switches the example study's Evaluator to LSFEvaluator, generates the excursions and runs
 * evaluate with System.out captured. Each of the six excursions must get a submit script with its
 * job name, model command line and archive step. A bsub command must be printed for each script,
 * and six queue-submission lines in all.
 */
package mirino.evaluators.LSF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import junit.framework.TestCase;

import mirino.agents.TestStudyRun;
import mirino.evaluators.Evaluator;
import mirino.evaluators.EvaluatorFactory;
import mirino.generators.Generator;
import mirino.generators.GeneratorFactory;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * The example study evaluated through LSF, as the agents join the generator and the evaluator.
 */
public class TestLSFEvaluator extends TestCase
{
  public TestLSFEvaluator( String name )
  {
    super( name );
  }

  public void testOneScriptPerExcursionGoesToBsub() throws Exception
  {
    File studyDir = TestStudyRun.copyExample( "lsf-study" );
    File studyFile = new File( studyDir, "study.xml" );
    Document study = new SAXReader().read( studyFile );
    // This classname attribute decides which evaluator EvaluatorFactory makes.
    study.getRootElement().element( "SubmissionParameters" ).element( "Evaluator" ).addAttribute( "classname",
      "mirino.evaluators.LSF.LSFEvaluator" );
    TestStudyRun.write( study, studyFile );

    Generator generator = GeneratorFactory.getInstance( studyDir.getPath(), "study.xml" );
    generator.initialize();
    // Generates iteration 0, whose excursions the scripts name excursion-0-0 to excursion-0-5.
    generator.generate();
    Evaluator evaluator = EvaluatorFactory.getInstance( studyDir.getPath(), "study.xml" );
    evaluator.setConfigFile( new File( studyDir, "mirino-config.xml" ).getPath() );
    evaluator.initialize();
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Restored in finally so a failing evaluate still leaves System.out as before.
    System.setOut( new PrintStream( printed, true ) );
    try
    {
      evaluator.evaluate();
    }
    finally
    {
      System.setOut( out );
    }

    for ( int i = 0; i < 6; i++ )
    {
      File script = new File( studyDir, "submit/lsfSubmit-" + i + ".dat" );
      String text = TestStudyRun.read( script );
      assertTrue( text.indexOf( "#BSUB -J lsfSubmit-" + i + "\n" ) > 0 );
      assertTrue( text.indexOf( "com.prototype.terrain.Pyth excursion-0-" + i + ".xml 12345 1 false moe-0-" + i + "\n" ) > 0 );
      assertTrue( text.indexOf( "archive put -C study/output moe-0-" + i + " " ) > 0 );
      assertTrue( printed.toString().indexOf( "bsub < " + script.getPath() ) >= 0 );
    }
    // The limit -1 keeps a trailing empty piece, so pieces minus one counts the lines: six give
    // seven pieces.
    assertEquals( 6, printed.toString().split( "is submitted to queue <standard>", -1 ).length - 1 );
  }
}
