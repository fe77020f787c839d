/*
 * Builds a SimpleGaussianMutate operator for a TestProblem and fills two populations through an
 * Initializer for the same problem, as fixtures for the mutation tests.
 */
package test;

import junit.framework.TestCase;

import tortatra.math.random.DefaultSeedGenerator;
import tortatra.operators.Operator;
import tortatra.operators.transform.SimpleGaussianMutate;
import tortatra.populations.Population;
import tortatra.problem.Problem;

/**
 * Tests SimpleGaussianMutate.
 */
public class TestSimpleGaussianMutate extends TestCase {
    private Problem testProblem;

    private Operator testOperator;

    private Population pop1, pop2;

    String keyName;

    /**
     * Create a new test.
     * 
     * @param testName
     */
    public TestSimpleGaussianMutate(String testName) {
        super(testName);
    }

    /*
     * @see TestCase#setUp()
     */
    public void setUp() {
        keyName = "mutate";
        testProblem = new TestProblem();
        Initializer initializer = new Initializer(testProblem);
        testOperator = new SimpleGaussianMutate(keyName, testProblem);
        // Each setUp attaches a new DefaultSeedGenerator before configure, so no random state
        // carries over between test methods.
        testOperator.setSeedGenerator(new DefaultSeedGenerator());
        testOperator.configure();
        pop1 = new Population("pop1", 10);
        pop2 = new Population("pop2", 10);
        // Both populations come from the same initializer, so their individuals are built for
        // testProblem.
        initializer.initialize(pop1);
        initializer.initialize(pop2);
    }

    public void testBinaryPopulationOpMethod() {
    }

    public void testBinaryIndividualOpMethod() {
    }
    
    
}
