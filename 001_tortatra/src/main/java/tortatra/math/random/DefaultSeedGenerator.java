/*
 * Hands out seeds by adding a growing step to a running int. Each seed is reported to a
 * SeedHandler or, when none is set, to standard output.
 */
package tortatra.math.random;

import java.util.Date;

import tortatra.utils.SeedHandler;

/**
 * Default seed generator.  The seed values are used by the RandomNumberGenerator
 * and its subclasses.
*/

public class DefaultSeedGenerator implements SeedGenerator {
    private int seed = 123456;
    /**
     * Step added on the next call; nothing resets it, not even setInitialSeed.
     */
    private int count = 0;
    private SeedHandler handler = null;
    
    public DefaultSeedGenerator(){
    }

    public DefaultSeedGenerator(SeedHandler handler){
        this();
        this.setHandler(handler);
    }
    
    public void setHandler(SeedHandler handler) {
        this.handler = handler;
    }

    /**
     * Starting from 123456, the seeds run 123456, 123457, 123459, 123462, because the step grows
     * 0, 1, 2, 3.
     */
    public int nextSeed(Seedable entity) {
        seed += count++;
        this.notifyHandler(entity, seed);
        return seed;
    }

    public void setInitialSeed() {
        Date date = new Date();
        // Keeps only the low 32 bits of the current time in milliseconds.
        seed = Long.valueOf(date.getTime()).intValue();
    }
    
    public void notifyHandler(Seedable entity, int seedToUse){
        if (handler == null) {
            System.out.println("Seed use: " +
                entity.getClass().getName() + ":" +
                entity.getName() + 
                Integer.toString(seedToUse)) ;
        } else {
            handler.logSeedUsage(entity, seedToUse);
        }
    }
    
    public void notifyHandler(String entryString){
        if (handler == null) {
            System.out.println("Note: " + entryString);
        } else {
            handler.logEntry(entryString);
        }
        
    }
}
