package mirino.agents;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import junit.framework.TestCase;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Runs example studies from their start, the stand-in platform's jade.Boot
 * with the starter agent, on a copy in the test's working directory.
 */
public class TestStudyRun extends TestCase
{
  public TestStudyRun( String name )
  {
    super( name );
  }

  /**
   * Copies the example study directory to a fresh directory of the given name.
   */
  public static File copyExample( String name ) throws IOException
  {
    File from = new File( System.getProperty( "basedir" ), "examples/study" );
    File to = new File( name );
    if ( to.exists() )
      Files.walk( to.toPath() ).sorted( java.util.Comparator.reverseOrder() ).map( Path::toFile ).forEach( File::delete );
    to.mkdirs();
    File[] files = from.listFiles();
    for ( int i = 0; i < files.length; i++ )
      Files.copy( files[i].toPath(), new File( to, files[i].getName() ).toPath(), StandardCopyOption.COPY_ATTRIBUTES );
    return to;
  }

  /**
   * Runs the study to the platform's end and returns the study document.
   */
  public static Document runStudy( File studyDir, String studyFile, String configFile ) throws Exception
  {
    final String[] args = { "starter:mirino.agents.StarterAgent(" + studyDir.getPath() + " " + studyFile + " " + configFile + ")" };
    Thread platform = new Thread()
    {
      public void run()
      {
        try
        {
          jade.Boot.main( args );
        }
        catch ( Exception e )
        {
          e.printStackTrace();
        }
      }
    };
    platform.start();
    platform.join( 300000 );
    assertFalse( "the platform ended", platform.isAlive() );
    return new SAXReader().read( new File( studyDir, studyFile ) );
  }

  /**
   * Writes a study document back to its file, as it is.
   */
  public static void write( Document document, File f ) throws IOException
  {
    XMLWriter writer = new XMLWriter( new FileWriter( f ) );
    writer.write( document );
    writer.close();
  }

  public static String read( File f ) throws IOException
  {
    return new String( Files.readAllBytes( f.toPath() ) );
  }

  public void testCondorStudyRunsToTheEnd() throws Exception
  {
    File studyDir = copyExample( "study" );
    String original = read( new File( studyDir, "study.xml" ) );
    Document study = runStudy( studyDir, "study.xml", new File( studyDir, "mirino-config.xml" ).getPath() );

    assertEquals( original, read( new File( studyDir, "orig-study.xml" ) ) );
    assertEquals( 1, study.selectNodes( "//ModelRunInformation/Iteration" ).size() );
    // two speeds by three sensor ranges, each run by Condor on its own excursion file
    List excursions = study.selectNodes( "//Iteration/Excursion" );
    assertEquals( 6, excursions.size() );
    assertEquals( "2.5", study.valueOf( "//Iteration/Excursion[@id='5']/Value[1]" ) );
    assertEquals( "30", study.valueOf( "//Iteration/Excursion[@id='5']/Value[2]" ) );
    for ( int i = 0; i < 6; i++ )
    {
      assertTrue( read( new File( studyDir, "Excursions/excursion-0-" + i + ".xml" ) ).indexOf(
        "<speed>" + study.valueOf( "//Iteration/Excursion[@id='" + i + "']/Value[1]" ) + "</speed>" ) > 0 );
      assertEquals( 2, Files.readAllLines( new File( studyDir, "Output/moe-0-" + i ).toPath() ).size() );
      Double.parseDouble( study.valueOf( "//Iteration/Excursion[@id='" + i + "']/Fitness" ) );
    }
    String[] agents = { "generator", "evaluator", "analyzer" };
    for ( int i = 0; i < agents.length; i++ )
      assertTrue( agents[i], read( new File( studyDir, agents[i] + ".log" ) ).trim().endsWith( "is outa here!!" ) );
    assertTrue( read( new File( studyDir, "starter.log" ) ).indexOf( "has sent request for Shutdown" ) > 0 );
  }

  public void testEvolutionaryStudyFeedsFitnessBack() throws Exception
  {
    File studyDir = copyExample( "ep-study" );
    Document study = runStudy( studyDir, "ep-study.xml", new File( studyDir, "mirino-config.xml" ).getPath() );

    // the initial population and NumberOfIterations generations of offspring
    List iterations = study.selectNodes( "//ModelRunInformation/Iteration/@id" );
    assertEquals( 4, iterations.size() );
    for ( int i = 0; i < 4; i++ )
      assertEquals( Integer.toString( i - 1 ), ( (org.dom4j.Node) iterations.get( i ) ).getText() );
    List fitnesses = study.selectNodes( "//Iteration/Excursion/Fitness" );
    assertEquals( 16, fitnesses.size() );
    // the parents selected from each generation carry the fitness the analyzer found
    String parents = read( new File( studyDir, "parents.dat" ) );
    assertTrue( parents.indexOf( ",fitness," + ( (org.dom4j.Node) fitnesses.get( 0 ) ).getText() + "," ) > 0 );
  }
}
