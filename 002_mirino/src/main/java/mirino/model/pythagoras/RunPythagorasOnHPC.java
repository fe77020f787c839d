/*
 * Reads a study XML file for a replicate count and seeds. For each replicate it builds a java -jar
 * command line in cmdarray, runs that child process to its end while echoing its output, and
 * clears cmdarray before the next replicate, so replicates run one after another. Once all have
 * run, watchFiles sleeps in fixed steps until totalJobTime has passed. openStudyXMLFile must run
 * before runPythagoras, which reads randomSeeds by replicate index.
 */
package mirino.model.pythagoras;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.FutureTask;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class RunPythagorasOnHPC {

	/**
	 * Full ProcessBuilder command, with the java executable path first; makeRuns empties it after
	 * each replicate.
	 */
	ArrayList<String> cmdarray;
	
	ArrayList<String> randomSeeds;
	
	String studyXMLFileName;
	String scenarioFileName;
	String moeFileName;
	int numberOfReps = 1;
	
	String pathSeparator;
	String javaHome;
	String pythJarToUse;
	
	private Random random = new Random();
	
	private boolean timeSeriesDesired = false;
	
	/**
	 * Milliseconds. watchFiles sleeps one step at a time until currentTime reaches totalJobTime,
	 * so 60000 and 120000 give two sleeps, about two minutes.
	 */
	private long waitForFilesTime = 60000;
	private long totalJobTime = 120000;
	/**
	 * Never reset, so a second watchFiles call returns at once.
	 */
	private long currentTime = 0;
	
	public RunPythagorasOnHPC() {
		cmdarray = new ArrayList<String>();
		randomSeeds = new ArrayList<String>();
	}
	
	public void makeRuns() {
		
		pathSeparator = System.getProperty("path.separator");
		
		System.out.println("using java version: " + System.getProperty("java.version"));
		
		this.openStudyXMLFile();
		
		for (int i = 0; i < numberOfReps; i++) {
		    runPythagoras(i);
		    this.runCommandLine();
		    System.out.println("completed run: " + i);
		    cmdarray.clear();
		}
		
		System.out.println("completed submission of runs");
		
		this.watchFiles();
	}
	
	public void openStudyXMLFile() {
		try {
	       SAXReader xmlReader = new SAXReader();
	       try {
	    	   // do not resolve external entities in the study file
	    	   xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	   xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	       } catch (SAXException se) {
	    	   // parser does not support these features; keep its defaults
	       }
	       Document studyDoc = xmlReader.read(studyXMLFileName);
	       Element rootElement = studyDoc.getRootElement();
		   Element modelParameters = rootElement.element("ModelParameters");
		   // A missing NumberReplicates gives null, and parseInt then throws
		   // NumberFormatException, which is not caught here.
		   String numberOfRepsString = modelParameters.elementText("NumberReplicates");
		   this.setNumberOfReplications(numberOfRepsString);
		   
		   List<Element> seeds = modelParameters.elements("InitialRandomSeed");
		   setSeeds(seeds);
		   
	    } 
	    catch (DocumentException de) {
	    	System.out.println("Error attempting to parse: " + studyXMLFileName);
	    	de.printStackTrace(System.out);
	    	System.exit(-1);
	    }
		
	}
	
	private void setSeeds(List<Element> seeds) {
		int numberOfSeeds = 0;
		if (seeds == null) {
			 this.addSeeds();
			return;
		}
		// there are some seeds
		numberOfSeeds = seeds.size();
		// With 5 seeds and 3 replicates, the first three are used; with 2 seeds and 3 replicates,
		// both are kept and addSeeds makes one more.
		if ((numberOfSeeds == numberOfReps) || (numberOfSeeds > numberOfReps)) {
			// if equal, just use these seeds
			// if there are too many seeds, only use the number needed
			for (int i = 0; i < numberOfReps; i++) {
			    Element seed = seeds.get(i);
			    randomSeeds.add(seed.getTextTrim());
			}
			return;
		} 
		if (numberOfSeeds < numberOfReps) {
			// this is a sublist of the seeds we need -- add the rest of the seeds
			for (int i = 0; i < numberOfSeeds; i++) {
				Element seed = seeds.get(i);
			    randomSeeds.add(seed.getTextTrim());
			}
			this.addSeeds();
			return;
		}
		
	}
	
	/**
	 * Reseeds with a fixed value on every call, so generated seeds are reproducible and start from
	 * the same value however many came from the file.
	 */
	private void addSeeds() {
		int numberOfSeeds = randomSeeds.size();
		
		String aSeed = "2558775454";
		long seed = new Long(aSeed);
		random.setSeed(seed);
		
		for (int i = numberOfSeeds; i < numberOfReps; i++) {
		   randomSeeds.add(i, Long.toString(random.nextLong()) );
		}
	}
		
	/**
	 * Only appends arguments, and runCommandLine starts the process. With time series on, the
	 * result is javaHome -jar pythJarToUse -L scenarioFileName seed 1 false moeFileName.1.
	 */
	public void runPythagoras(int repNum) {
		
		this.addCommandLineParameter(javaHome);
		this.addCommandLineParameter("-jar");
		this.addCommandLineParameter(pythJarToUse);
		if (timeSeriesDesired) {
			this.addCommandLineParameter("-L");
		}
		this.addCommandLineParameter(scenarioFileName);
		this.addCommandLineParameter(randomSeeds.get(repNum));
		this.addCommandLineParameter("1");
		this.addCommandLineParameter("false");
		// The output suffix is one-based, as in RunPythagoras: repNum 0 writes to moeFileName.1.
		this.addCommandLineParameter(moeFileName + "." + (repNum + 1));
		
	}
	
	public String[] cmdToArgs() {
		String[] args = new String[cmdarray.size()];
		int numargs = 0;
		for (String cmd: cmdarray) {
			args[numargs++] = cmd;
		}
		return args;
	}
	
	/**
	 * Blocks until the child closes its output streams and exits; any exception, including a
	 * failed start, prints the trace and ends the JVM.
	 */
	public void runCommandLine() {
		
		System.out.println("Command Line: ");
		for (String cmd: cmdarray) {
			System.out.print(cmd + " ");
		}
		System.out.println();
		
		try {			
			Process pp = new ProcessBuilder(cmdarray).start();
			// Standard error is gathered on its own thread, so a child that fills that pipe before
			// it closes standard output does not hang.
			FutureTask<String> errorText = new FutureTask<String>(() -> new String(pp.getErrorStream().readAllBytes()));
			new Thread(errorText).start();
			
			BufferedReader results = new BufferedReader(new InputStreamReader( pp.getInputStream() ));
			String s;
			while ( (s = results.readLine()) != null) {
				System.out.println(s);
			}
			results.close();
			
			// get blocks until the stderr thread reaches end of stream, so error text prints only
			// after all standard output, never interleaved with it.
			BufferedReader errors = new BufferedReader(new StringReader( errorText.get() ));
			while ( (s = errors.readLine()) != null) {
				System.err.println(s);
			}
			
	       pp.waitFor();
	       pp.getErrorStream().close();
	       pp.getOutputStream().close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			System.exit(-1);
		}
	}
	
	
	public void watchFiles() {
		while (currentTime < totalJobTime) {
			try {
	  		   System.out.println("Watching Files......");
			   Thread.sleep(waitForFilesTime);
			   currentTime += waitForFilesTime;
			} catch (InterruptedException ie) {
			   System.err.println("Error in waiting for files... terminating program.");
			   ie.printStackTrace(System.err);
			   System.exit(-1);
			}
		}
	}
	
	
	public void addCommandLineParameter(String s) {
		cmdarray.add(s);
	}
	
	public void setJavaLocation(String javaLocation) {
		javaHome = javaLocation;
	}
	
	public void setPythJarToUse(String pythJarToUse) {
		this.pythJarToUse = pythJarToUse;
	}
	public void setStudyXMLFileName(String s) {
		this.studyXMLFileName = s;
	}
	
	public void setScenarioFileName(String s) {
		this.scenarioFileName = s;
	}
	
	public void setNumberOfReplications(String n) {
		this.numberOfReps = Integer.parseInt(n);
	}
	
	public void setMOEFileName(String m) {
		this.moeFileName = m;
	}
	
	/**
	 * Only "-L", in any letter case, turns time series on; other values leave the flag unchanged.
	 */
	public void setTimeSeries(String ts) {
		if (ts.equalsIgnoreCase("-L"))
		    timeSeriesDesired = true;
	}
	
	/**
	 * Expects the java path, jar, study XML, scenario and MOE name; a sixth argument is read only
	 * when exactly six are given.
	 */
	public static void main(String[] args) {
		RunPythagorasOnHPC pyth = new RunPythagorasOnHPC();
		pyth.setJavaLocation(args[0]);
		pyth.setPythJarToUse(args[1]);
		pyth.setStudyXMLFileName(args[2]);
		pyth.setScenarioFileName(args[3]);
		pyth.setMOEFileName(args[4]);
		if (args.length == 6) {
		   pyth.setTimeSeries(args[5]);
		}
		pyth.makeRuns();
	}
}
