package mirino.analyzers.utils.stats;

import java.security.Permission;

import junit.framework.TestCase;

/**
 * The name forms a study may give a statistic, and a name that is none.
 */
public class TestStatisticFactory extends TestCase
{
  public TestStatisticFactory( String name )
  {
    super( name );
  }

  public void testNameForms()
  {
    assertTrue( StatisticFactory.getInstance( "Mean" ) instanceof Mean );
    assertTrue( StatisticFactory.getInstance( "stats.Maximum" ) instanceof Maximum );
    assertTrue( StatisticFactory.getInstance( "mirino.analyzers.utils.stats.Minimum" ) instanceof Minimum );
    assertNotSame( StatisticFactory.getInstance( "Mean" ), StatisticFactory.getInstance( "Mean" ) );
  }

  public void testUnknownNameEndsTheRun()
  {
    System.setSecurityManager( new SecurityManager()
    {
      public void checkExit( int status )
      {
        throw new SecurityException( "exit " + status );
      }

      public void checkPermission( Permission perm )
      {
      }
    } );
    try
    {
      StatisticFactory.getInstance( "Median" );
      fail( "an unknown statistic ends the run" );
    }
    catch ( SecurityException e )
    {
      assertEquals( "exit -1", e.getMessage() );
    }
    finally
    {
      System.setSecurityManager( null );
    }
  }
}
