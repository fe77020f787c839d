/*
 * Checks that a size-2 tournament run by QTournamentSelectWithDup returns an individual matching
 * one of the two it drew. setUp builds a TestProblem with an Initializer, configures the selector
 * with a DefaultSeedGenerator, configures a BasicEvaluate, and fills two populations of ten with
 * individuals that have no fitness. It then evaluates both so tournaments have fitness values to
 * compare. After each doMatch, the test reads the drawn indices through getIndicesLastMatch.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.random.DefaultSeedGenerator;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.operators.evaluate.Evaluate;
import tortatra.operators.select.QTournamentSelectWithDup;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;

public class TestQTournamentSelectWithDup extends TestCase
{
  private Problem testProblem;
  private QTournamentSelectWithDup testOperator;
  private Evaluate evalOperator;
  private Population pop1, pop2, pop3;
  private String keyName;
  
  public TestQTournamentSelectWithDup(String s)
  {
    super(s);
  }
  
  
  public void setUp()
  {
    this.testProblem = new TestProblem();
    Initializer initializer = new Initializer(this.testProblem);
    this.keyName = "select";
    this.testOperator = new QTournamentSelectWithDup(this.keyName, this.testProblem);
    this.evalOperator = new BasicEvaluate("eval", this.testProblem);

    this.testOperator.setSeedGenerator(new DefaultSeedGenerator());
    this.testOperator.configure();

    this.evalOperator.configure();

    int size = 10;
    this.pop1 = new Population("pop1", size);
    this.pop2 = new Population("pop2", size);
    this.pop3 = new Population("pop3");
    // These individuals are created without fitness; the evaluate calls below supply it before any
    // tournament runs.
    initializer.initializeIndividualsWithoutFitness(this.pop1);
    initializer.initializeIndividualsWithoutFitness(this.pop2);
    //the evaluate operator calculates the fitness
    this.evalOperator.evaluate(this.pop1);
    this.evalOperator.evaluate(this.pop2);
  }

  /**
   * asserts that individual returned from doMatch is equal to either
   * one of the matches.
   */
  public void testDoMatch()
  {
    // The match size is passed as a string; with "2", each match draws two indices.
    this.testOperator.setMatchSize("2");
    // Ten matches are run, one for each member of pop1.
    for(int i=0; i<this.pop1.size(); i++)
    {
      Individual same2 = this.testOperator.doMatch(this.pop1);
      // This is read right after doMatch because it reflects only the most recent match.
      int[] correspond = this.testOperator.getIndicesLastMatch();
      Individual orig1 = this.pop1.getIndividual(correspond[0]);
      Individual orig2 = this.pop1.getIndividual(correspond[1]);

      Assert.assertTrue("Testing same Individual- " +
                        correspond[0] + ":"+ correspond[1], 
                        same2.sameAs(orig1) || same2.sameAs(orig2));
    }
  }
  
}
