/*
 * Number source contract; the two-argument draw means (min, max) for URandom32 but (mean,
 * variance) for UGaussian.
 */
package tortatra.math.random;

public interface RandomNumberGenerator {

    public double generateNumber();

    public double generateNumber(double low, double high);
}
