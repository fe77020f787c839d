/*
 * JUnit 3 tests for BinaryVector equality and for the and, or and not operations, each in a
 * returning form and an in-place form. JUnit runs setUp before every test method, so the in-place
 * calls that change p3 and p4 do not carry into other tests. The tests expect a vector built from
 * a size alone to have every bit true.
 */
package test;

import junit.framework.TestCase;

import tortatra.math.util.BinaryVector;

/**
 * @see tortatra.math.util.BinaryVector
 */

public class TestBinaryVector extends TestCase
{
  BinaryVector p1;
  BinaryVector p2;
  BinaryVector p3;
  BinaryVector p4;
  BinaryVector p5;
  BinaryVector p6;
  BinaryVector p7;
  BinaryVector p8;
  BinaryVector p9;

  public TestBinaryVector( String name )
  {
    super( name );
  }

  public void setUp()
  {
    p1 = new BinaryVector( 2 );
    p2 = new BinaryVector( 2 );
    p3 = new BinaryVector( 3 );
    boolean[] content1 = { true, false, true };
    p4 = new BinaryVector( content1 );
    boolean[] content2 = { false, true, false };
    p5 = new BinaryVector( content2 );
    p6 = new BinaryVector( "vector", content2 );
    p7 = new BinaryVector( p6.getSize() );
    p8 = (BinaryVector) p6.createNewCopy();

  }

  public void testEquals()
  {
    // sameAs must return false for null rather than throw.
    assertTrue( "Testing BinaryVector equal to null", !p1.sameAs( null ) );
    assertTrue( "Testing BinaryVector Constructed of equal dimension", p1.sameAs( p2 ) );
    assertTrue( "Testing BinaryVector Constructed of different dimensions", !p1.sameAs( p3 ) );
    assertTrue( "Testing BinaryVector of same dimension, but different real values", !p3.sameAs( p4 ) );
    // p5 has no given name and p6 is named "vector", so sameAs is expected to ignore the name.
    assertTrue( "Testing BinaryVector of same dimension and value, but different name", p5.sameAs( p6 ) );
    // The copy must keep both the bits and the name.
    assertTrue( "Testing BinaryVector new copy with original", p6.sameAs( p8 ) && p6.getName().equalsIgnoreCase( p8.getName() ) );
    // p7 is all true while p8 copies the (F, T, F) of p6.
    assertTrue( "Testing BinaryVector created from BinaryVector of same size with copy", !p7.sameAs( p8 ) );

  }

  public void testAnd()
  {
    boolean[] tbits = { false, false, false };
    BinaryVector full = new BinaryVector( tbits );
    BinaryVector r1 = p4.and( p5 ); // false
    BinaryVector r2 = p3.and( p5 ); // p5
    assertTrue( "Testing (TFT) and (FTF):", full.sameAs( r1 ) );
    assertTrue( "Testing (TTT) and (FTF): ", p5.sameAs( r2 ) );

    // The in-place form must leave p4 equal to what and() returned.
    p4.andThisWith( p5 );
    assertTrue( "Testing (TFT) and (FTF):", r1.sameAs( p4 ) );

    p3.andThisWith( p5 );
    assertTrue( "Testing (TTT) and (FTF):", r2.sameAs( p3 ) );

  }

  public void testOr()
  {
    BinaryVector full = new BinaryVector( 3 );
    // Both ORs are expected to give all-true, matching the size-only vector in full.
    BinaryVector r1 = p4.or( p5 ); // true
    BinaryVector r2 = p3.or( p5 ); // true
    assertTrue( "Testing (TFT) or (FTF):", full.sameAs( r1 ) );
    assertTrue( "Testing (TTT) or (FTF): ", full.sameAs( r2 ) );

    p4.orThisWith( p5 );
    assertTrue( "Testing (TFT) or (FTF):", r1.sameAs( p4 ) );

    p3.orThisWith( p5 );
    assertTrue( "Testing (TTT) or (FTF):", r2.sameAs( p3 ) );

  }

  public void testNot()
  {
    BinaryVector r1 = p4.not(); // F, T, F
    assertTrue( "Testing  not (TFT): ", p5.sameAs( r1 ) );

    p4.notThis();
    assertTrue( "Testing not (TFT): ", p5.sameAs( p4 ) );
  }
}
