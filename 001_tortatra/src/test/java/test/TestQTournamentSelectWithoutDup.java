/*
 * Checks both select forms of QTournamentSelectWithoutDup. setUp follows the duplicate-allowing
 * test: a TestProblem, an Initializer, a selector and a BasicEvaluate configured in turn, and two
 * evaluated populations of ten. The two-population form is expected to return individuals ordered
 * by non-increasing win counts, read from each individual's parameter set named by the operator
 * key, under "NumberOfWins". The single-population form is expected to return as many individuals
 * as it was given.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.random.DefaultSeedGenerator;
import tortatra.math.util.IntegerVector;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.operators.evaluate.Evaluate;
import tortatra.operators.select.QTournamentSelectWithoutDup;
import tortatra.operators.select.Select;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;

/**
 * Tests the method for the QTournamentSelectWithoutDup class.
 */
public class TestQTournamentSelectWithoutDup extends TestCase
{
  private Problem testProblem;
  private Select testOperator;
  private Evaluate evalOperator;
  private Population pop1, pop2, pop3;
  private String keyName;

  public TestQTournamentSelectWithoutDup(String s)
  {
    super(s);
  }

  public void setUp()
  {
    this.testProblem = new TestProblem();
    Initializer initializer = new Initializer(this.testProblem);
    this.keyName = "select";
    // The key name also names the parameter set where the operator records wins, which
    // testFullSelect reads back.
    this.testOperator = 
        new QTournamentSelectWithoutDup(this.keyName, this.testProblem);
    this.evalOperator = new BasicEvaluate("eval", this.testProblem);

    this.testOperator.setSeedGenerator(new DefaultSeedGenerator());
    this.testOperator.configure();

    this.evalOperator.configure();

    int size = 10;
    this.pop1 = new Population("pop1", size);
    this.pop2 = new Population("pop2", size);
    this.pop3 = new Population("pop3");
    initializer.initializeIndividualsWithoutFitness(this.pop1);
    initializer.initializeIndividualsWithoutFitness(this.pop2);
    //the evaluate operator calculates the fitness
    this.evalOperator.evaluate(this.pop1);
    this.evalOperator.evaluate(this.pop2);
  }

  /**
   * asserts that the selected individuals are ordered by non-increasing numberOfWins.
   */
  public void testFullSelect()
  {
    // pop3 is replaced by the returned population, dropping the empty one from setUp.
    this.pop3 = this.testOperator.select(this.pop1, this.pop2);
    int size = this.pop3.size();
    // Each neighbouring pair is compared, so size-1 comparisons cover the whole order: wins 5, 5,
    // 3 pass, while 3, 5 fails.
    for(int i=0; i<size-1; i++)
    {
      Individual orig1 = this.pop3.getIndividual(i);
      Individual orig2 = this.pop3.getIndividual(i+1);
      IntegerVector wins1 = 
          (IntegerVector)orig1.getParameter(this.keyName, "NumberOfWins");
      IntegerVector wins2 = 
          (IntegerVector)orig2.getParameter(this.keyName, "NumberOfWins");
      Assert.assertTrue("Individual succeeding me should have " + 
                        "same or smaller numberOfWins:" + 
                        wins1.getValue(0) + " >= " + wins2.getValue(0), 
                        wins1.getValue(0) >= 
                        wins2.getValue(0));
    }
  }

  /**
   * The single-population form keeps as many as it is given, called first or after the full form.
   */
  public void testSelect()
  {
    // The single form runs first here, on ten members, and must return ten.
    Assert.assertEquals(10, this.testOperator.select(this.pop1).size());
    // The result of the full form is dropped; the call runs so that the next check covers the
    // single form after it.
    this.testOperator.select(this.pop1, this.pop2);
    // pop3 is still the empty population from setUp, so it ends up holding pop1's first five
    // members.
    for(int i=0; i<5; i++)
      this.pop3.add(this.pop1.getIndividual(i));
    Assert.assertEquals(5, this.testOperator.select(this.pop3).size());
  }

}
