package mirino.agents;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import junit.framework.TestCase;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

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
   * Copies the example directory to a fresh directory of the same name.
   */
  public static File copyExample( String example ) throws IOException
  {
    File from = new File( System.getProperty( "basedir" ), "examples/" + example );
    File to = new File( example );
    if ( to.exists() )
      Files.walk( to.toPath() ).sorted( java.util.Comparator.reverseOrder() ).map( Path::toFile ).forEach( File::delete );
    to.mkdirs();
    File[] files = from.listFiles();
    for ( int i = 0; i < files.length; i++ )
      Files.copy( files[i].toPath(), new File( to, files[i].getName() ).toPath() );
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

  public static String read( File f ) throws IOException
  {
    return new String( Files.readAllBytes( f.toPath() ) );
  }

  public void testCartesianStudyRunsToTheEnd() throws Exception
  {
    File studyDir = copyExample( "study" );
    String original = read( new File( studyDir, "study.xml" ) );
    Document study = runStudy( studyDir, "study.xml", new File( studyDir, "mirino-config.xml" ).getPath() );

    assertEquals( original, read( new File( studyDir, "orig-study.xml" ) ) );
    assertEquals( 1, study.selectNodes( "//ModelRunInformation/Iteration" ).size() );
    // two speeds by three sensor ranges
    assertEquals( 6, study.selectNodes( "//Iteration/Excursion" ).size() );
    assertEquals( "2.5", study.valueOf( "//Iteration/Excursion[@id='5']/Value[1]" ) );
    assertEquals( "30", study.valueOf( "//Iteration/Excursion[@id='5']/Value[2]" ) );
    String[] agents = { "generator", "evaluator", "analyzer" };
    for ( int i = 0; i < agents.length; i++ )
      assertTrue( agents[i], read( new File( studyDir, agents[i] + ".log" ) ).trim().endsWith( "is outa here!!" ) );
    assertTrue( read( new File( studyDir, "starter.log" ) ).indexOf( "has sent request for Shutdown" ) > 0 );
  }
}
