/*
 * Checks Population lookup, sorting by fitness or by a RankComparator, and union. setUp puts four
 * individuals into p1: i1 and i2 share one three-dimensional point but have separate Fitness
 * objects with the same value, while i3 and i4 share both a point and a single Fitness object. p2
 * holds copies of i1 and i2, and p3 starts empty for the union. The ind array is filled only by
 * testComparatorSort.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.util.IntegerVector;
import tortatra.math.util.ParameterSet;
import tortatra.math.util.RealVector;
import tortatra.operators.utils.RankComparator;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.RealPoint;

/**
 * Tests the expected methods of Population.
 */
public class TestPopulation extends TestCase 
{
  private Individual i1, i2, i3, i4;
  private Individual[] ind;
  private Population p1, p2, p3;

  public TestPopulation(String name)
  {
    super(name);
  }

  public void setUp()
  {
    //set up internal attributes for testing

    //fitness equal, point equal
    RealVector fit = new RealVector("fit", 1, "2");
    RealPoint rp = new RealPoint(3);
    this.i1 = Individual.createInstance(rp);
    Fitness f = new Fitness(rp);
    f.setFitness(fit);
    this.i1.setFitness(f);
    // i2 reuses i1's point object rp, so both individuals refer to it.
    this.i2 = Individual.createInstance(rp);
    Fitness f2 = new Fitness(rp);
    f2.setFitness(fit);
    this.i2.setFitness(f2);

    //construct two individuals sharing one point and one fitness
    RealPoint bp = new RealPoint(new RealVector("bp", 3, "0.0 1.0 0.0"));
    Fitness f3 = new Fitness(bp);
    f3.setFitness(new RealVector("", 1, "34"));
    this.i3 = Individual.createInstance(bp);
    this.i3.setFitness(f3);
    this.i4 = Individual.createInstance(bp);
    // i3 and i4 both hold f3 itself instead of separate Fitness objects.
    this.i4.setFitness(f3);

    this.p1 = new Population("Test");
    this.p2 = new Population("p2");
    this.p3 = new Population("p3");
    this.p1.add(this.i1);
    this.p1.add(this.i2);
    this.p1.add(this.i3);
    this.p1.add(this.i4);
    // The test expects these copies to compare as the same as the originals but to carry their own
    // IDs, as testUnion checks.
    this.p2.add(Individual.createCopy(this.i1));
    this.p2.add(Individual.createCopy(this.i2));

    //need for comparator sort
    this.ind = new Individual[4];
  }

  public void testGetIndividual()
  {
    Assert.assertTrue("Testing Population getIndividual", 
                      this.p1.getIndividual(0).sameAs(this.i1));
  }

  public void testSort()
  {
    // If getFitness returns the shared f3, the 3.0 set through i3 replaces the 4.0 set through i4.
    // The test expects sort to put higher fitness values first and reverseSort to put them last.
    this.i4.getFitness().setFitness(new RealVector(1, 4.0));
    this.i3.getFitness().setFitness(new RealVector(1, 3.0));
    this.i2.getFitness().setFitness(new RealVector(1, 2.0));
    this.i1.getFitness().setFitness(new RealVector(1, 1.0));

    this.p1.sort();
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(0).sameAs(this.i4));
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(1).sameAs(this.i3));
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(2).sameAs(this.i2));
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(3).sameAs(this.i1));
    this.p1.reverseSort();
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(3).sameAs(this.i4));
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(2).sameAs(this.i3));
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(1).sameAs(this.i2));
    Assert.assertTrue("Testing Population sort", this.p1.getIndividual(0).sameAs(this.i1));
  }

  public void testComparatorSort()
  {
    // set up special pop
    this.p1.clear();
    // The comparator takes the parameter set name "test", the parameter name "wins" and a flag;
    // the test expects ascending wins with true and descending wins with false.
    RankComparator rc = new RankComparator("test", "wins", true);
    int k = 4;
    for(int i=0; i<k; i++)
    {
      RealPoint rp = new RealPoint(1);
      this.ind[i] = Individual.createInstance(rp);
      Fitness f = new Fitness(rp);
      // Every fitness value is the same 2.0, so only the wins parameter can decide the order.
      f.setFitness(new RealVector(1, 2.0));
      this.ind[i].setFitness(f);

      ParameterSet ps = new ParameterSet("test");
      // Wins run from k down to 1: ind[0] has 4 and ind[3] has 1, so the insertion order is the
      // reverse of the ascending result.
      IntegerVector wins = new IntegerVector("wins", 1, k-i);
      ps.addParameter(wins);
      this.ind[i].addParameterSet(ps);
      this.p1.add(this.ind[i]);
    }
    this.p1.sort(rc);

    int size = this.p1.size();
    for(int i=0; i<size; i++)
    {
      IntegerVector bv = (IntegerVector)this.p1.getIndividual(i).getParameterSet("test").getParameter("wins");
      // With the true flag, position i must hold i+1 wins: 1, 2, 3, 4.
      Assert.assertTrue("Testing ComparatorSort for " + i, 
                        bv.getValue(0) == i+1);
    }

    rc = new RankComparator("test", "wins", false);
    this.p1.sort(rc);
    for(int i=0; i<size; i++)
    {
      IntegerVector bv = (IntegerVector) this.p1.getIndividual(i).getParameterSet("test").getParameter("wins");
      // With false, position i must hold size-i wins: 4, 3, 2, 1.
      Assert.assertTrue("Testing ComparatorSort for " + i, 
                        bv.getValue(0) == size - i);
    }
  }

  public void testUnion()
  {
    // The test expects six members, p1's four plus p2's two, with i1's match at index 0.
    this.p3.union(this.p1, this.p2);
    Assert.assertTrue("Testing Population size of union", 
                      this.p3.size() == 6);
    Assert.assertTrue("Testing same individuals in union", 
                      this.p3.getIndividual(0).sameAs(i1));
    Individual org1 = this.p1.getIndividual(0);
    Individual org2 = this.p2.getIndividual(0);
    // The copies in p2 must match the originals in content yet carry different IDs.
    Assert.assertTrue("Testing same individuals in union with copy", 
                      org1.sameAs(org2) && 
                      org1.getID() != org2.getID());
  }

}
