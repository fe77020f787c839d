/*
 * Wraps a Colt Uniform between 0 and 1 and rescales its draws to any range; the no-argument
 * constructor uses the fixed default seed in the field.
 */
package tortatra.math.random;

import cern.jet.random.Uniform;

public class URandom32 implements RandomNumberGenerator {
    private static int count = 0;
    private Uniform random;
    private int seed = 10236123;

    public URandom32() {
        this.random = new Uniform(0.0, 1.0, seed);
    }

    public URandom32(int seed) {
        this.random = new Uniform(0.0, 1.0, seed);
        this.seed = seed;
    }

    public double generateNumber() {
        return this.random.nextDouble();
    }

    public double generateNumber(double min, double max) {
        // Linear map: with min -1 and max 1, a draw of 0.25 gives -0.5.
        return min + (max - min) * this.generateNumber();
    }   
}
