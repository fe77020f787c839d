/*
 * Checks that URandom32 generators repeat their sequence when built alike: two no-argument
 * instances, and two seeded with 123456, are expected to give equal numbers in step, while a
 * no-argument one and a seeded one are expected to differ. Fresh generators are made before each
 * test, so draws in one test do not shift another.
 */
package test;

import junit.framework.Assert;
import junit.framework.TestCase;

import tortatra.math.random.URandom32;

/**
 * Tests the Uniform implementation.
 */

public class TestUniform32 extends TestCase {
    private URandom32 u1, u2, u3, u4, u5;

    /**
     * Number of rounds of paired draws in testGenerateNumber.
     */
    private int testNumber = 10;

    /**
     * Create a new test.
     * 
     * @param testName
     */
    public TestUniform32(String testName) {
        super(testName);
    }

    /*
     * @see TestCase#setUp()
     */
    public void setUp() {
        u1 = new URandom32();
        u2 = new URandom32();
        u3 = new URandom32(123456);
        u4 = new URandom32(123456);
        u5 = new URandom32();
    }

    /**
     * test constructors.
     */

    public void testConstructor() {
        Assert
                .assertTrue(
                        "URandom32 with no argument constructor should return same number",
                        u1.generateNumber() == u2.generateNumber());
        Assert
                .assertTrue(
                        "URandom32 with same argument constructor should return same number",
                        u3.generateNumber() == u4.generateNumber());
    }

    public void testGenerateNumber() {
        for (int i = 0; i < testNumber; i++) {
            Assert
                    .assertTrue(
                            "URandom32s with different seeds should return different numbers",
                            (u5.generateNumber() != u3.generateNumber()));
            Assert
                    .assertTrue(
                            "URandom32s with same seeds should return same numbers",
                            u1.generateNumber() == u2.generateNumber());

        }
        // This extra draw puts u1 one number ahead of u2, so the next two values come from
        // different positions.
        u1.generateNumber();
        Assert
        .assertTrue(
                "URandom32s with same seeds should return different numbers if off sequence",
                u1.generateNumber() != u2.generateNumber());
    }
}
