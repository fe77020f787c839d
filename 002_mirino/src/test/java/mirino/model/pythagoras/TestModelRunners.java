package mirino.model.pythagoras;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

import mirino.agents.TestStudyRun;
import mirino.evaluators.condor.CondorJobRunner;
import mirino.evaluators.condor.CondorNodeRunner;

/**
 * The job-side runners, which run the model once per replicate.
 */
public class TestModelRunners extends TestCase
{
  public TestModelRunners( String name )
  {
    super( name );
  }

  public void testCondorNodeRunnerRunsEachReplicateWithItsSeed() throws Exception
  {
    // the study is read from the working directory, as on a Condor node
    File studyDir = TestStudyRun.copyExample( "node-study" );
    Files.copy( new File( studyDir, "study.xml" ).toPath(), new File( "study.xml" ).toPath(),
      java.nio.file.StandardCopyOption.REPLACE_EXISTING );
    new CondorNodeRunner( "study.xml", "3", "touch node-study/seed-$seed node-study/again-$seed" ).run();
    // the study's one seed, then one more for each further replicate, at each $seed
    String[] seeds = { "12345", "12347", "12348" };
    for ( int i = 0; i < seeds.length; i++ )
    {
      assertTrue( seeds[i], new File( studyDir, "seed-" + seeds[i] ).exists() );
      assertTrue( seeds[i], new File( studyDir, "again-" + seeds[i] ).exists() );
    }
    assertEquals( 3, studyDir.list( ( dir, name ) -> name.startsWith( "seed-" ) ).length );
  }

  /**
   * Runs the job on its own thread and gives the message it ended with, or null.
   */
  private static String runToTheEnd( Runnable job ) throws InterruptedException
  {
    final String[] message = { null };
    Thread thread = new Thread( () -> {
      try
      {
        job.run();
      }
      catch ( RuntimeException e )
      {
        message[0] = e.getMessage();
      }
    } );
    thread.setDaemon( true );
    thread.start();
    thread.join( 60000 );
    assertFalse( "the run ended", thread.isAlive() );
    return message[0];
  }

  public void testRunnersEndWhenTheModelFillsItsErrorStream() throws Exception
  {
    // more on standard error than its pipe holds, before standard output closes
    Files.write( new File( "noisy.sh" ).toPath(), "yes error | head -n 20000 >&2\n".getBytes() );
    Files.copy( new File( TestStudyRun.copyExample( "noisy-study" ), "study.xml" ).toPath(), new File( "study.xml" ).toPath(),
      java.nio.file.StandardCopyOption.REPLACE_EXISTING );
    assertTrue( runToTheEnd( () -> new CondorNodeRunner( "study.xml", "1", "sh noisy.sh" ).run() ).startsWith( "Errors" ) );
    assertTrue( runToTheEnd( () -> new CondorJobRunner().run( Arrays.asList( Arrays.asList( "sh", "noisy.sh" ) ) ) ).startsWith( "Errors" ) );
    RunPythagorasOnHPC runner = new RunPythagorasOnHPC();
    runner.cmdarray.addAll( Arrays.asList( "sh", "noisy.sh" ) );
    assertNull( runToTheEnd( () -> runner.runCommandLine() ) );
  }

  public void testRunPythagorasOnHPCWritesOneOutputPerReplicate() throws Exception
  {
    File studyDir = TestStudyRun.copyExample( "hpc-study" );
    RunPythagorasOnHPC runner = new RunPythagorasOnHPC();
    runner.setJavaLocation( System.getProperty( "java.home" ) + "/bin/java" );
    runner.setPythJarToUse( new File( System.getProperty( "basedir" ), "../stubs/target/lib/stubs-1.0.jar" ).getPath() );
    runner.setStudyXMLFileName( new File( studyDir, "study.xml" ).getPath() );
    runner.setScenarioFileName( new File( studyDir, "basecase.xml" ).getPath() );
    String moe = new File( studyDir, "moe" ).getPath();
    runner.setMOEFileName( moe );
    // no waiting for the files of a remote site
    Field jobTime = RunPythagorasOnHPC.class.getDeclaredField( "totalJobTime" );
    jobTime.setAccessible( true );
    jobTime.setLong( runner, 0 );
    runner.makeRuns();

    assertFalse( new File( moe + ".0" ).exists() );
    for ( int i = 1; i <= 2; i++ )
      assertEquals( 1, Files.readAllLines( new File( moe + "." + i ).toPath() ).size() );
  }
}
