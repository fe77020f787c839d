/*
 * Runs each analyzer on a fresh copy of the example study. analyze generates it through
 * TestGenerators.generate, swaps the model name and the AnalyzerAlgorithm element, and optionally
 * puts a Model entry into mirino-config.xml. It then writes the same MOE text as Output/moe-0-0 to
 * moe-0-5 and runs the analyzer from AnalyzerFactory. The Fitness texts the analyzer writes into
 * study.xml are read back, one per excursion. Cases cover SimpleFitnessAnalyzer on generic, Mana
 * and Socrates output and AnotherFitnessAnalyzer with two fitness calculators.
 */
package mirino.analyzers;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import junit.framework.TestCase;

import mirino.agents.TestStudyRun;
import mirino.generators.TestGenerators;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Each analyzer run as the analyzer agent runs it, on the example study's first iteration, with
 * the same MOE file written here for every excursion.
 */
public class TestAnalyzers extends TestCase
{
  /**
   * Opens the element and its Parameters; each use adds a Fitness element and closes both.
   */
  private static final String SIMPLE = "<AnalyzerAlgorithm classname=\"mirino.analyzers.SimpleFitnessAnalyzer\"><Parameters>";
  /**
   * Skips one line, the header, and takes columns 2 and 3 as blue and red; each use adds a
   * FitnessCalculator and the closing tag.
   */
  private static final String ANOTHER = "<AnalyzerAlgorithm classname=\"mirino.analyzers.AnotherFitnessAnalyzer\">"
      + "<DataSelector><SkipLines><Number>1</Number></SkipLines>"
      + "<SelectCols><Col><name>blue</name><number>2</number></Col><Col><name>red</name><number>3</number></Col></SelectCols>"
      + "</DataSelector>";

  public TestAnalyzers( String name )
  {
    super( name );
  }

  /**
   * Gives the Fitness text the analyzer wrote for each excursion.
   */
  private String[] analyze( String name, String modelName, String analyzer, String configEntry, String moe ) throws Exception
  {
    // The name is the directory, so each call works on its own copy.
    File studyDir = TestStudyRun.copyExample( name );
    // Generating first gives iteration 0 its six excursions, which the analyzer fills with
    // Fitness.
    TestGenerators.generate( studyDir );
    File studyFile = new File( studyDir, "study.xml" );
    Document study = new SAXReader().read( studyFile );
    study.selectSingleNode( "//ModelName" ).setText( modelName );
    ( (Element) study.selectSingleNode( "//AnalyzerAlgorithm" ) ).detach();
    ( (Element) study.selectSingleNode( "//AlgorithmSpecification" ) ).add( DocumentHelper.parseText( analyzer ).getRootElement().createCopy() );
    TestStudyRun.write( study, studyFile );
    File config = new File( studyDir, "mirino-config.xml" );
    // The entry goes just before the condor element; an empty entry leaves the file as it was.
    String configText = TestStudyRun.read( config ).replace( "<condor>", configEntry + "<condor>" );
    FileWriter configWriter = new FileWriter( config );
    configWriter.write( configText );
    configWriter.close();

    new File( studyDir, "Output" ).mkdir();
    // File indices match excursion ids 0 to 5 of iteration 0.
    for ( int i = 0; i < 6; i++ )
    {
      FileWriter moeWriter = new FileWriter( new File( studyDir, "Output/moe-0-" + i ) );
      moeWriter.write( moe );
      moeWriter.close();
    }
    Analyzer a = AnalyzerFactory.getInstance( studyDir.getPath(), "study.xml" );
    // The config file is set before initialize.
    a.setConfigFile( config.getPath() );
    a.initialize();
    assertTrue( a.analyze() );

    List fitnesses = new SAXReader().read( studyFile ).selectNodes( "//Iteration/Excursion/Fitness" );
    String[] values = new String[fitnesses.size()];
    for ( int i = 0; i < values.length; i++ )
      values[i] = ( (Element) fitnesses.get( i ) ).getText();
    assertEquals( 6, values.length );
    return values;
  }

  public void testSimpleFitnessAnalyzerOnEachModelsOutput() throws Exception
  {
    // generic output: the MOE at the position the study gives
    String[] fitness = analyze( "generic", "Pythagoras", SIMPLE + "<Fitness MOEName=\"red\" MOEPosition=\"2\" Statistic=\"Mean\"/>"
        + "</Parameters></AnalyzerAlgorithm>", "", "1,10,4\n2,20,NaN\n" );
    // Position 2 holds 4 and NaN; Mean skips NaN, giving 4.
    assertEquals( 4.0, Double.parseDouble( fitness[5] ), 1e-9 );

    // MANA output: five lines, then the header that names the MOE's column
    fitness = analyze( "mana", "Mana", SIMPLE + "<Fitness MOEName=\"blue\" Statistic=\"stats.Maximum\"/></Parameters></AnalyzerAlgorithm>",
      "", "a\nb\nc\nd\ne\nrun,blue,red\n1,10,4\n2,20,5\n" );
    // The header after five lines locates blue: the maximum of 10 and 20 is 20.
    assertEquals( 20.0, Double.parseDouble( fitness[0] ), 1e-9 );

    // Socrates output: the MOE's position and the delimiter come from the config file
    fitness = analyze( "socrates", "Socrates", SIMPLE + "<Fitness MOEName=\"blue\" Statistic=\"Minimum\"/></Parameters></AnalyzerAlgorithm>",
      "<Model name=\"Socrates\" version=\"1.0\"><MOEFileFormat><Delimiter value=\";\"/><MOE name=\"blue\" position=\"1\"/>"
          + "</MOEFileFormat></Model>", "1;10;4\n2;20;5\n" );
    // From the config, ";" splits the lines and position 1 holds blue: the minimum of 10 and 20 is
    // 10.
    assertEquals( 10.0, Double.parseDouble( fitness[0] ), 1e-9 );
  }

  public void testAnotherFitnessAnalyzerWithEachCalculator() throws Exception
  {
    String moe = "run,blue,red\n1,1500,9\n2,2500.5,19\n";
    // The expected 2000.25 is the mean of the blue column, (1500 + 2500.5) / 2.
    String[] fitness = analyze( "another-simple", "Pythagoras", ANOTHER + "<FitnessCalculator><classname>"
        + "mirino.analyzers.utils.SimpleFitnessCalculator</classname></FitnessCalculator></AnalyzerAlgorithm>", "", moe );
    // read back as a number, as EvolutionaryProgrammingGenerator reads it
    assertEquals( 2000.25, Double.parseDouble( fitness[0] ), 1e-9 );

    fitness = analyze( "another-ratio", "Pythagoras", ANOTHER + "<FitnessCalculator><classname>"
        + "mirino.analyzers.utils.ForceExchangeRatio</classname><numerator>1</numerator><denominator>2</denominator>"
        + "</FitnessCalculator></AnalyzerAlgorithm>", "", moe );
    // the mean of (1 + blue) / (1 + red): 1501 / 10 and 2501.5 / 20
    assertEquals( ( 150.1 + 125.075 ) / 2, Double.parseDouble( fitness[0] ), 1e-3 );
  }
}
