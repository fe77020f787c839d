/*
 * Checks that NaiveNPointCrossover swaps tails between two parents at the crossover point it
 * reports. setUp builds a TestProblem, an Initializer for it, and an operator that is given a
 * DefaultSeedGenerator and then configured. pop1 gets two parents, ten 1.0s and ten 2.0s, each
 * with a Fitness whose value is not set, and pop3 starts empty to receive the offspring.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.random.DefaultSeedGenerator;
import tortatra.math.util.RealVector;
import tortatra.operators.transform.NaiveNPointCrossover;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;

public class TestNaiveNPointCrossover extends TestCase
{
  private Problem testProblem;
  private NaiveNPointCrossover testOperator;
  private Population pop1, pop2, pop3;
  private String keyName;
  private int numberOfMates;


  public TestNaiveNPointCrossover(String s)
  {
    super(s);
  }

  public void setUp()
  {
    this.testProblem = new TestProblem();
    // The Initializer is constructed but not kept in any field.
    new Initializer(this.testProblem);
    this.keyName = "crossover";
    this.testOperator = new NaiveNPointCrossover(this.keyName, this.testProblem);
    this.testOperator.setSeedGenerator(new DefaultSeedGenerator());
    this.testOperator.configure();
    this.pop1 = new Population("pop1", 10);
    this.pop3 = new Population();

    RealPoint individual1 = new RealPoint(new RealVector(10,1.0));
    RealPoint individual2 = new RealPoint(new RealVector(10,2.0));
    Fitness fit1 = new Fitness(individual1);
    Fitness fit2 = new Fitness(individual2);
    Individual ind1 = Individual.createInstance(individual1);
    ind1.setFitness(fit1);
    Individual ind2 = Individual.createInstance(individual2);
    ind2.setFitness(fit2);
    this.pop1.add(ind1);
    this.pop1.add(ind2);

  }

  public void test2IndividualCrossover()
  {
    // Pop1 holds two parents, pop3 is left to grow with the offspring.
    // First individual is all one's, second individual is all two's.

    Individual i1 = this.pop1.getIndividual(0);
    Individual i2 = this.pop1.getIndividual(1);
    // doMating places two offspring in pop3; indices 0 and 1 are read below, so the test expects
    // that order.
    this.testOperator.doMating(i1,i2,this.pop3);
    int[] cp = this.testOperator.getCrossoverPoints();
    // Only the first crossover point is checked, so the test treats the result as a single-point
    // swap: with point 4, offspring1 must read four 1.0s then six 2.0s, and offspring2 the mirror
    // image.
    int crossoverPoint = cp[0];
    Individual offspring1 = this.pop3.getIndividual(0);
    Individual offspring2 = this.pop3.getIndividual(1);

    RealVector offspringVector1  = (RealVector)offspring1.getPoint().getData();
    RealVector offspringVector2 = (RealVector)offspring2.getPoint().getData();

    // check below crossoverPoint

    for(int i=0; i<crossoverPoint; i++)
    {
      Assert.assertTrue("offspring1's number: " + offspringVector1.toString() +
                        "  should be equal to 1.0 below crossoverPoint: " + crossoverPoint,
                        offspringVector1.getValue(i) == 1.0);
      Assert.assertTrue("offspring2's number: " + offspringVector2.toString() +
                        "  should be equal to 2.0 below crossoverPoint: " + crossoverPoint,
                        offspringVector2.getValue(i) == 2.0);
    }


    //check above crossover

    for(int i=crossoverPoint; i<offspringVector2.getSize(); i++)
    {
      Assert.assertTrue("offspring2's number: " + offspringVector2.toString() +
                        " should be equal to 1.0 above crossoverPoint: " + crossoverPoint,
                        offspringVector2.getValue(i) == 1.0);
      Assert.assertTrue("offspring1's number: " + offspringVector1.toString() +
                        "  should be equal to 2.0 above crossoverPoint: " + crossoverPoint,
                        offspringVector1.getValue(i) == 2.0);
    }
  }


  /**
   * These bodies are empty, so JUnit runs them and they pass.
   */
  public void testBinaryIndividualOpMethod() {
  }

  public void testDifferentCrossoverProbabilities() {
  }

}
