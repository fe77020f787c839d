/*
 * Turns uniform draws from a URandom32 into standard normal deviates, and can scale them to a
 * given mean and variance.
 */
package tortatra.math.random;

public class UGaussian implements RandomNumberGenerator {
    
    private URandom32 u32;
    
    /**
     * True while secondValue holds an unused deviate from the last pair.
     */
    private boolean extraDeviate = false;
    private double secondValue;

    public UGaussian() {
        u32 = new URandom32();
    }

    public UGaussian(int seed) {
        u32 = new URandom32(seed);
    }

    public UGaussian(URandom32 u32) {
        this.u32 = u32;
    }

    public double generateNumber() {
        // Polar Box-Muller method: each pass yields two deviates, the second
        // one is cached and returned on the next call.

        double v1, v2, r, fac;
        if (!extraDeviate) {
            do {
                v1 = this.u32.generateNumber(-1.0, 1.0);
                v2 = this.u32.generateNumber(-1.0, 1.0);
                r = v1 * v1 + v2 * v2;
            } while (r >= 1.0 || r == 0.0);

            fac = Math.sqrt(-2.0 * Math.log(r) / r);
            secondValue = v2 * fac;
            extraDeviate = true;
            return v1 * fac;
        }
        extraDeviate = false;
        return secondValue;
    }
    
    public double generateNumber(double mean, double variance) {
        // Scales by the square root of the variance, so with mean 1 and variance 4 a deviate of
        // 0.5 becomes 2.0.
        return mean + Math.sqrt(variance) * this.generateNumber();
    }
   
}
