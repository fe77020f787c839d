package tortatra.math.random;

import tortatra.utils.SeedHandler;

public interface SeedGenerator {
    /**
     * Set initial seed value.  This method may choose the system time as
     * the default.
    */
    public void setInitialSeed();

    /**
     * DefaultSeedGenerator returns a new seed on each call and reports it for the entity.
     */
    public int nextSeed(Seedable entity);

    public void setHandler(SeedHandler handler);
    
    public void notifyHandler(String entryString);
    
    public void notifyHandler(Seedable entity, int seedToUse);
}
