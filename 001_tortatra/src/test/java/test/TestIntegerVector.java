/*
 * Exercises IntegerVector equality and permutation. sameAs is expected to compare size and values
 * while ignoring the name, and a copy from createNewCopy is expected to keep both values and name.
 * setUp builds vectors of sizes 2, 3 and 5, from a size alone or from arrays.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.util.IntegerVector;

/**
 *  Tests expected methods of IntegerVector.
 */

public class TestIntegerVector extends TestCase 
{
  IntegerVector i1, i2, i3, i4, i5, i6, i7, i8, i9;
  
  public TestIntegerVector(String s)
  {
    super(s);
  }
  
  public void setUp()
  {
    this.i1 = new IntegerVector(2);
    this.i2 = new IntegerVector(2);
    this.i3 = new IntegerVector(3);
    int[] inArr = {1, 2, 3, 4, 5};
    this.i4 = new IntegerVector(inArr);
    int[] inArr2 = {4, 5, 6, 7, 8};
    this.i5 = new IntegerVector(inArr2);
    this.i6 = new IntegerVector("vector", inArr2);
    // i7 has i6's size, 5, but is built from the size alone, so the test expects it to differ from
    // the copy of {4, 5, 6, 7, 8}.
    this.i7 = new IntegerVector(this.i6.getSize());
    this.i8 = (IntegerVector) this.i6.createNewCopy();
  }
  
  public void testEquals()
  {
    Assert.assertTrue("Testing IntegerVector equal to null", 
                      !this.i1.sameAs(null));
    Assert.assertTrue("Testing IntegerVector Constructed of equal dimension", 
                      this.i1.sameAs(this.i2));
    Assert.assertTrue("Testing IntegerVector Constructed of different dimensions",
                      !this.i1.sameAs(this.i3));
    // i3 has three entries and i4 five.
    Assert.assertTrue("Testing IntegerVector of same dimension, " +
                      "but different real values", 
                      !this.i3.sameAs(this.i4));
    Assert.assertTrue("Testing IntegerVector of same dimension "+
                      "and value, but different name", 
                      this.i5.sameAs(this.i6));
    Assert.assertTrue("Testing IntegerVector new copy with original", 
                      this.i6.sameAs(this.i8) && this.i6.getName().equalsIgnoreCase(this.i8.getName()));
    Assert.assertTrue("Testing IntegerVector created from IV of same size with copy", 
                      !this.i7.sameAs(this.i8));
    
  }

  public void testPermute()
  {
    System.out.println("p5: " + i5.toString() + " p4: " + i4.toString());
    // The permutation drawn from i5 is written into i4, which also has five entries; the method
    // only prints before and after, so it fails only if a call throws.
    int[] r = this.i5.permutation();
    this.i4.setValues(r);
    System.out.println("permuting: " + this.i4.toString());
  }
}
