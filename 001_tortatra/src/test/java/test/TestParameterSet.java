/*
 * Checks ParameterSet equality, copying, adding and lookup. setUp fills three sets with the same
 * two named RealVectors, r1 and r2. ps1 and ps3 share a name while ps2 has another, so sameAs is
 * expected to compare names as well as contents. Parameters are keyed by their own names, so
 * adding one whose name is already present is expected to replace it rather than grow the set.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.util.BinaryVector;
import tortatra.math.util.IntegerVector;
import tortatra.math.util.ParameterSet;
import tortatra.math.util.RealVector;
import tortatra.math.util.exceptions.UnknownParameterException;

/**
 * Tests the expected methods of the class ParameterSet.
 */
public class TestParameterSet extends TestCase
{
  RealVector r1, r2;
  ParameterSet ps1, ps2, ps3;

  public TestParameterSet(String name)
  {
    super(name);
  }

  public void setUp()
  {
    //set up internal attributes for testing
    this.r1 = new RealVector("r1", 2, 3.14);
    this.r2 = new RealVector("r2", 2, 1.2);
    this.ps1 = new ParameterSet("TestParameterSet");
    this.ps2 = new ParameterSet("OtherTestPS");
    this.ps3 = new ParameterSet("TestParameterSet");
    this.ps1.addParameter(this.r1);
    this.ps1.addParameter(this.r2);
    this.ps2.addParameter(this.r1);
    this.ps2.addParameter(this.r2);
    this.ps3.addParameter(this.r1);
    this.ps3.addParameter(this.r2);
  }

  public void testEquals()
  {
    Assert.assertTrue("Testing ParameterSet equal to null", 
                      !this.ps1.sameAs(null));
    Assert.assertTrue("Testing ParameterSet equal to other:different names", 
                      !this.ps1.sameAs(this.ps2));
    Assert.assertTrue("Testing ParameterSet equal to other:same names", 
                      this.ps1.sameAs(this.ps3));
    BinaryVector b = new BinaryVector(2);
    // The BinaryVector goes into ps1 only, so its contents differ from ps3 even though the names
    // match.
    this.ps1.addParameter(b);
    Assert.assertTrue("Testing ParameterSet equal to other:different set of Parameters", 
                      !this.ps1.sameAs(this.ps3));
  }

  public void testCopyValues()
  {
    // The test expects ps2 to compare equal to ps1 after copyValuesFrom, although the two were
    // built with different names.
    this.ps2.copyValuesFrom(this.ps1);
    Assert.assertTrue("Testing ParameterSet equal to other:copy", 
                      this.ps1.sameAs(this.ps2));
  }

  public void testAddParameter()
  {
    Assert.assertTrue("Size should be equal to number of adds: r1 and r2", 
                      this.ps1.getSize() == 2);
    // r3 reuses the name "r1", so the size stays 2: two adds in setUp, then one replacement.
    RealVector r3 = new RealVector("r1", 2, 3.14);
    this.ps1.addParameter(r3);
    Assert.assertTrue("Size should be equal to number of adds: r3 replace r1", 
                      this.ps1.getSize() == 2);
  }

  public void testGetParameter()
  {
    // This vector is stored under the name "i1"; lookup goes by that name and not by the variable,
    // so "i2" is absent.
    IntegerVector i2 = new IntegerVector("i1", 2, 2);
    this.ps1.addParameter(i2);

    IntegerVector r = (IntegerVector) this.ps1.getParameter("i1");
    // A missing name may either return null or throw UnknownParameterException; the test passes
    // with either outcome.
    try
    {
      Assert.assertTrue("testing retrival of nonexistent Parameter: ", 
                        this.ps1.getParameter("i2") == null);
    }
    catch(UnknownParameterException upe)
    {

    }
  }
}
