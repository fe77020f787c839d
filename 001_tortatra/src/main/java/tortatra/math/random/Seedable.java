package tortatra.math.random;

/**
 * This interface is for all objects which use seeds for their
 * RandomNumberGenerator or its subclasses.
 *
 * @see SeedGenerator
*/
public interface Seedable {
    /**
     * Identifies the entity when its seed usage is logged.
     */
    public String getName();
}
