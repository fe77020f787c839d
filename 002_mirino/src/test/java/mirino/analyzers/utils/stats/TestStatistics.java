/*
 * Checks StatisticFactory and the statistics it makes. All three name forms resolve, and each call
 * builds a new object. An unknown name ends the VM with status -1; a security manager turns that
 * exit into an exception. Mean, Minimum and Maximum skip NaN, and give NaN when only NaN is given.
 */
package mirino.analyzers.utils.stats;

import java.security.Permission;

import junit.framework.TestCase;

/**
 * The name forms a study may give a statistic, a name that is none, and the statistics' NaN rule.
 */
public class TestStatistics extends TestCase
{
  public TestStatistics( String name )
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
    // checkExit throws so System.exit cannot end the test JVM; checkPermission is overridden to
    // allow every other permission.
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
      // Removed in finally so later tests can exit normally.
      System.setSecurityManager( null );
    }
  }

  public void testStatisticsSkipNaN()
  {
    double[] data = { 2, Double.NaN, 4 };
    String[] names = { "Mean", "Minimum", "Maximum" };
    // For 2, NaN and 4: mean 3, minimum 2, maximum 4.
    double[] expected = { 3, 2, 4 };
    for ( int i = 0; i < names.length; i++ )
    {
      Statistic statistic = StatisticFactory.getInstance( names[i] );
      statistic.calculateStatistic( data );
      assertEquals( names[i], expected[i], statistic.getStatistic().doubleValue(), 0 );
      // The same instance is reused, so its earlier result must be replaced.
      statistic.calculateStatistic( new double[] { Double.NaN } );
      assertTrue( names[i], statistic.getStatistic().isNaN() );
    }
  }
}
