package tortatra.utils;

import tortatra.math.random.SeedGenerator;
import tortatra.math.random.Seedable;

/**
 * This interface setups the way that all SeedHandlers can
 * work with their SeedGenerators to setup, record and 
 * set the state of seeds and also the seed log information
 * via the SeedGenerator. 
 *
 * In particular they have to be able to do a few things
 * <ol>
 * 	<li> Get and set the seed generator so a specific, default generator
 * 		can be set</li>
 *  <li> Set the name of the seed log file in case it needs to dump the
 * 		information into a separate file</li>
 *  <li> Log entries and seed usage and print out the seed log</li>
 * </ol>
 */
public interface SeedHandler {
	
	/**
	 * Setting a generator is expected to register the handler with it, since the generator logs
	 * through its handler.
	 */
	public void setSeedGenerator(SeedGenerator generator);
	public SeedGenerator getSeedGenerator();
	
	public void setInitialSeed();
	/**
	 * Implementations may treat the name as a prefix; DefaultSeedHandler appends "-seeds.log".
	 */
	public void setLogFileName(String name);
	
	/**
	 * This is a hook for logging seed information but in most cases
	 * no specific information is available for the seed but more
	 * broader information that is tied to the process. 
	 * 
	 * @param info	the string information to log
	 */
	public void logEntry(String info);
	
	/**
	 * Writes out everything recorded through logEntry and logSeedUsage.
	 */
	public void printSeedLog();
	
	/**
	 * Performs the logging of the seeds being used 
	 * at any point during the simulation
	 * 
	 * @param sd 	the seedable using the seed
	 * @param value the seed itself
	 */
	public void logSeedUsage(Seedable sd, int value);
	
}
