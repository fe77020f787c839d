/*
 * Checks RealPoint.equals against null, a point of the same size, a point of a different size, and
 * a point built from an explicit array. Points built from a size alone are expected to be equal
 * when their sizes match, while bp4 holds {1.0, 2.0, 3.0}.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.problem.RealPoint;

/**
 * Tests the expected methods of RealPoint.
 */

public class TestRealPoint extends TestCase 
{
  private RealPoint bp1;
  private RealPoint bp2;
  private RealPoint bp3;
  private RealPoint bp4;
  
  public TestRealPoint(String name)
  {
    super(name);
  }
  
  public void setUp()
  {
    //set up internal attributes for testing
    this.bp1 = new RealPoint(2); 
    this.bp2 = new RealPoint(2);
    this.bp3 = new RealPoint(3);
    double[] x = {1.0, 2.0, 3.0};
    this.bp4 = new RealPoint(x);
  }
  
  public void testEquals()
  {
    Assert.assertTrue("Testing RealPoint equal to null", !this.bp1.equals(null));
    Assert.assertTrue("Testing RealPoint of Constructed of equal dimension", 
                      this.bp1.equals(this.bp2));
    Assert.assertTrue("Testing RealPoint of Constructed of different dimensions", 
                      !this.bp2.equals(this.bp3));
    // bp4 and bp3 both have three entries, so only their values can make them differ.
    Assert.assertTrue("Testing RealPoint of same dimension, but different real values", 
                      !this.bp4.equals(this.bp3));
  }
  
}
