/*
 * Checks that an OperatorGroup counts added operators and returns them by key name, and that an
 * Algorithm hands back registered operators that cast to Select and Initialize. setUp pairs the
 * group with a DoNothingAlgorithmForTesting and builds a selection operator keyed "select" and a
 * uniform initializer keyed "init".
 */
package test;

import algorithms.DoNothingAlgorithmForTesting;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.algorithms.Algorithm;
import tortatra.operators.Operator;
import tortatra.operators.OperatorGroup;
import tortatra.operators.init.Initialize;
import tortatra.operators.init.InitializeUniform;
import tortatra.operators.select.QTournamentSelectWithoutDup;
import tortatra.operators.select.Select;

/**
 * Tests the expected methods of the class Operatorgroup
 */

public class TestOperatorGroup extends TestCase 
{
  private OperatorGroup opgroup;
  private Operator op1; //select
  private Operator op2; //init
  private Algorithm algorithm;

  public TestOperatorGroup(String name)
  {
    super(name);
  }

  public void setUp()
  {
    this.algorithm = new DoNothingAlgorithmForTesting();
    this.opgroup = new OperatorGroup("test", this.algorithm);
    this.op1 = new QTournamentSelectWithoutDup("select");
    this.op2 = new InitializeUniform("init");
  }

  public void testAddOperator()
  {
    this.opgroup.add(this.op1);
    Assert.assertTrue("Testing adding one operator", this.opgroup.getSize() == 1);
    this.opgroup.add(this.op2);
    Assert.assertTrue("Testing adding one operator", this.opgroup.getSize() == 2);
    // Nothing is asserted about this registration; it fails the test only if the call throws.
    this.algorithm.addOperator(op1);
  }

  /**
   * this tests for if casting from Operator to subcategories will work.
   * (ie. select -> Select, init -> Init)
   */
  public void testGetOperator()
  {
    this.opgroup.add(this.op1);
    this.opgroup.add(this.op2);

    // Lookup uses the name given to each constructor, and assertEquals compares against the very
    // instances added above.
    Operator newop1 = this.opgroup.getOperator("select");
    Assert.assertEquals("Test getting select operator", this.op1, newop1);
    Operator newop2 = this.opgroup.getOperator("init");
    Assert.assertEquals("Test getting select operator", this.op2, newop2);
    
    this.algorithm.addOperator(op1);
    this.algorithm.addOperator(op2);         


    // The casts are the check: a ClassCastException here fails the test, and the results are not
    // used.
    Select select = (Select)this.algorithm.getOperator("select"); 
    Initialize init = (Initialize)this.algorithm.getOperator("init");
    }


    public void tearDown()
    {
    }

}
