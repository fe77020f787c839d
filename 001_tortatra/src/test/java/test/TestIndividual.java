/*
 * Checks that Individual comparison is split into point, fitness and memory checks, and that IDs
 * are handed out in creation order. setUp builds i1 and i3 as twins from separate but equal points
 * and fitness values, and i2 from a point of 2.0s whose fitness gets no value. testEquals then
 * adds parameter sets to make the memories diverge.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.util.ParameterSet;
import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.problem.Fitness;
import tortatra.problem.RealPoint;

/**
 * Tests the expected methods of the class Individual.
 */

public class TestIndividual extends TestCase 
{
  private Individual i1, i2, i3, i4;
  private RealPoint rp1, rp2;
  private Fitness f1, f2, f3;

  public TestIndividual(String name)
  {
    super(name);
  }

  public void setUp()
  {
    // set up internal attributes for testing
    this.rp1 = new RealPoint(new RealVector(2, 1.0));
    this.rp2 = new RealPoint(new RealVector(2, 2.0));
    this.f1 = new Fitness(this.rp1);
    this.f1.setFitness(new RealVector(1, 3.0));
    this.f2 = new Fitness(this.rp2);
    this.i1 = Individual.createInstance(this.rp1);
    this.i1.setFitness(this.f1);
    this.i2 = Individual.createInstance(this.rp2);
    this.i2.setFitness(this.f2);

    //construct an identical twin with i1
    this.i3 = Individual.createInstance(new RealPoint(new RealVector(2, 1.0)));
    this.f3 = new Fitness(new RealPoint(new RealVector(2,1.0)));
    // This fitness value is parsed from the string "3" under the name "fit", while f1's comes from
    // a numeric 3.0; sameFitnessAs is expected to treat them as equal.
    this.f3.setFitness(new RealVector("fit", 1, "3"));
    this.i3.setFitness(this.f3);
  }

  public void testEquals()
  {
    Assert.assertTrue("Testing equality of Individuals with different RealPoints, Fitness", !this.i1.sameAs(this.i2));
    Assert.assertTrue("Testing equality of Individuals with same RealPoint", this.i1.samePointAs(this.i3));
    Assert.assertTrue("Testing equality of Individuals with same Fitness", this.i1.sameFitnessAs(this.i3));
    Assert.assertTrue("Testing equality of Individuals with same Memory", this.i1.sameMemoryAs(this.i3));

    ParameterSet ps = new ParameterSet("mine");
    this.i1.addParameterSet(ps);
    // Adding a set to i1 alone leaves memories of one and zero sets, which must differ.
    Assert.assertTrue("Testing equality of Individuals with different Memory", !this.i1.sameMemoryAs(this.i3));
    // Memories of the same size holding sets under different names differ too.
    this.i3.addParameterSet(new ParameterSet("yours"));
    Assert.assertTrue("Testing equality of Individuals with differently named Memory", !this.i1.sameMemoryAs(this.i3));

    // i1, i2 and i3 are created in that order in setUp, so the test expects consecutive IDs: if i1
    // got 40, i2 has 41 and i3 has 42. Creating any other Individual between them in setUp would
    // break this.
    int i1ID = this.i1.getID();
    Assert.assertTrue("Testing id's", 
                      this.i1.getID() == i1ID && this.i2.getID() == i1ID + 1 && this.i3.getID() == i1ID + 2);
    
  }
}
