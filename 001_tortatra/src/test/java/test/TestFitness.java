/*
 * Tests Fitness comparison, point matching, single-value access and copying, using one-element
 * fitness vectors over three-element real points.
 */
package test;

import junit.framework.TestCase;

import tortatra.math.util.RealVector;
import tortatra.problem.Fitness;
import tortatra.problem.RealPoint;

/**
 * @see tortatra.problem.Fitness
 */
public class TestFitness extends TestCase
{
  private Fitness f1, f2, f3;

  private RealPoint rp2;

  public TestFitness( String name )
  {
    super( name );
  }

  public void setUp()
  {
    RealPoint rp = new RealPoint( new RealVector( "test", 3, "1 1 1" ) );

    rp2 = new RealPoint( new RealVector( "test", 3, "2 2 2" ) );

    RealVector fv = new RealVector( "fitness", 1, "3" );
    RealVector fv2 = new RealVector( "fitness", 1, "6" );

    f1 = new Fitness( rp );
    f1.setFitness( fv );

    f2 = new Fitness( rp2 );
    f2.setFitness( fv2 );

    f3 = new Fitness( rp2 );
    f3.setFitness( fv2 );

  }

  public void testEquals()
  {
    // f1 and f2 differ in both point and fitness value, so this does not show which of the two
    // sameAs compares.
    assertTrue( "Testing sameAS when not same", !f1.sameAs( f2 ) );

    // f2 and f3 share the same point object rp2 and the same fitness vector fv2.
    assertTrue( "Testing sameAS when same", f3.sameAs( f2 ) );

    assertTrue( "Testing samePointAs", f3.samePointAs( rp2 ) );
    // The fitness vector fv holds one element, 3, which getSingleFitnessValue returns.
    assertTrue( "Testing getSingleFitness", f1.getSingleFitnessValue() == 3 );
  }

  public void testCreateNewCopy()
  {
    // The copy matches the original until the copy's vector is changed, which leaves the original as it was.
    f3 = f1.createNewCopy();
    assertTrue( "Testing createNewCopy before", f1.sameAs( f3 ) );
    f3.setFitness( new RealVector( "fitness", 1, "5" ) );
    assertTrue( "Testing createNewCopy after", !f1.sameAs( f3 ) && f1.getSingleFitnessValue() == 3 );
  }
}
