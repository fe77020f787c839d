/*
 * Checks RealVector's equality test, its tail swap and its element sum against fixed vectors built
 * in setUp. JUnit calls setUp before each test method, so testSwapFromWith can change p4 and p5 in
 * place without affecting the other tests.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.util.RealVector;

/**
 * Tests RealVector.
 */

public class TestRealVector extends TestCase {
    //test vectors
    RealVector p1, p2;

    RealVector p3;

    RealVector p4, p5, p6, p7, p8;

    RealVector p9;

    /**
     * Create a new test.
     * 
     * @param testName
     */
    public TestRealVector(String testName) {
        super(testName);
    }

    /*
     * @see TestCase#setUp()
     */
    public void setUp() {
        //test instantiation
        p1 = new RealVector(2);
        p2 = new RealVector(2);
        p3 = new RealVector(3);
        double[] temp = { 1, 2, 3, 4, 5 };
        p4 = new RealVector(temp);
        double[] temp2 = { 4, 5, 6, 7, 8 };
        p5 = new RealVector(temp2);
        // p6 holds the same values as p5 but also carries a name, which lets testEquals check that
        // sameAs ignores the name.
        p6 = new RealVector("vector", temp2);
        // p7 matches p6 in size only and is never given its values, so testEquals expects it to
        // differ from the copy p8.
        p7 = new RealVector(p6.getSize());
        p8 = (RealVector) p6.createNewCopy();

    }

    public void testEquals() {
        Assert.assertTrue("Testing RealVector equal to null", !p1.sameAs(null));
        Assert.assertTrue("Testing RealVector Constructed of equal dimension",
                p1.sameAs(p2));
        Assert
                .assertTrue(
                        "Testing RealVector Constructed of different dimensions",
                        !p1.sameAs(p3));
        Assert.assertTrue(
                "Testing RealVector of same dimension, but different real values",
                !p3.sameAs(p4));
        Assert
                .assertTrue(
                        "Testing RealVector of same dimension and value, but different name",
                        p5.sameAs(p6));
        // The copy must match the original both in values and, ignoring case, in name.
        Assert.assertTrue("Testing RealVector new copy with original", p6
                .sameAs(p8)
                && p6.getName().equalsIgnoreCase(p8.getName()));
        Assert.assertTrue(
                "Testing RealVector created from RV of same size with copy", !p7
                        .sameAs(p8));
    }

    public void testSwapFromWith() {
        // These are aliases, not copies, so the swap changes p4 and p5 themselves.
        RealVector p4A = p4;
        RealVector p5A = p5;
        p4A.swapFromWith(3, p5A);
        // Swapping from index 3 exchanges the tails: p4 {1,2,3,4,5} takes 7 and 8 from p5, and p5
        // {4,5,6,7,8} takes 4 and 5 from p4.
        double[] valuesA = { 1, 2, 3, 7, 8 };
        double[] valuesB = { 4, 5, 6, 4, 5 };
        for (int i = 0; i < p4A.getSize(); i++) {
            Assert.assertTrue("Testing RealVector swapFromWith "
                    + p4A.toString(), p4A.getValue(i) == valuesA[i]);
            Assert.assertTrue("Testing RealVector swapFromWith "
                    + p5A.toString(), p5A.getValue(i) == valuesB[i]);
        }
    }

    public void testElementSum() {
        // 1 + 2 + 3 + 4 + 5 = 15.
        Assert.assertTrue("Testing elementSum", p4.elementSum() == 15);
    }
}
