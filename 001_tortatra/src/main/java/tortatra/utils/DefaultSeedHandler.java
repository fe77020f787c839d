package tortatra.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tortatra.math.random.DefaultSeedGenerator;
import tortatra.math.random.SeedGenerator;
import tortatra.math.random.Seedable;

/**
 * Keeps seed usage and free-form entries in memory. They are written to one file only when
 * printSeedLog is called.
 */
public class DefaultSeedHandler implements SeedHandler {
	
	private PrintWriter seedOutput;
	private String seedLogFileName;
	private SeedGenerator seedGenerator;
	
	private List logEntries;
	
	private String logFileSuffix = "-seeds.log";
	
	public DefaultSeedHandler() {
		// Writes to default-seeds.log.
		this("default");
	}
	
	/**
	 * 
	 * @param seedlog the prefix of the seed log file
	 */
	public DefaultSeedHandler(String seedlog) {
		logEntries = new ArrayList();
		// Setting the generator also registers this handler with it, because the generator does
		// its logging through the handler.
		setSeedGenerator(new DefaultSeedGenerator());
		this.setLogFileName(seedlog);
	}
	
	public void logSeedUsage(Seedable seedable, int seed) {

		String DELIM = ":";

		StringBuffer buffer = new StringBuffer(seedable.getName()).append(DELIM);
		buffer.append(seedable.getClass().getName()).append(DELIM);
		// Entry format is name:class:seed. For example, a seedable named run1 using seed 42 gives
		// run1:<class name>:42.
		buffer.append(Integer.toString(seed));

		logEntries.add(buffer.toString());
		
		System.out.println("Seed used: " + buffer.toString());
	}
	
	/**
	 * This is a hook for logging seed information but in most cases
	 * no specific information is available for the seed but more
	 * broader information that is tied to the process. 
	 * 
	 * Note: that this just logs what you've given it. The part
	 * in charge of writing the data to the output is the printSeedLog()
	 * 
	 * @param entry the string entry to add to the seed log
	 */
	public void logEntry(String entry) {
		logEntries.add(entry);
	}
	
	public void setInitialSeed() {
		getSeedGenerator().setInitialSeed();
	}
	
	/**
	 * This method sets the seed generator for the SeedHandler
	 * and also sets SeedHandler to be used for the
	 * SeedGenerator. The seed generator uses the 
	 * SeedHandler to do it's logging
	 * 
	 * @param seedGenerator
	 */
	public void setSeedGenerator(SeedGenerator seedGenerator) {
		this.seedGenerator = seedGenerator;
		this.seedGenerator.setHandler(this);
	}
	
	public SeedGenerator getSeedGenerator() {
		
		if(seedGenerator == null) {
			return null;
		}
		
		return seedGenerator;
	}
	
	/**
	 * Only the prefix of the log file name is given here; the
	 * suffix is contained in the class.
	 * 
	 * @param logFileName	the prefix or main part of the file 
	 * 		name, e.g. test-seeds.log would have a 
	 * 		logFileName of test with the suffix
	 * 		-seeds.log contained in the class.
	 */
	public void setLogFileName(String logFileName) {
		// The suffix is always appended, so "test" becomes test-seeds.log. Passing
		// "test-seeds.log" would give test-seeds.log-seeds.log.
		seedLogFileName = logFileName + logFileSuffix;
	}
	
	public void printSeedLog() {
		
		// Each call overwrites the file with every entry so far. Entries are kept after writing,
		// so a later call writes them again.
		this.openSeedFile();
		
		Iterator iter = logEntries.iterator();
		while(iter.hasNext()) {
		 	seedOutput.println((String) iter.next());
		}
		seedOutput.close();
	}
	
	
	private void openSeedFile() {
		 
		try {
			seedOutput = new PrintWriter(new BufferedWriter(new FileWriter(seedLogFileName)));
		} catch (IOException e) {
			System.out.println("Can't open file in DefaultSeedHandler.openSeedFile()");
			throw new UncheckedIOException(e);
		}
		 
	} 
	
	
	
	

}
