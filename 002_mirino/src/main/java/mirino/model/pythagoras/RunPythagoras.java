/*
 * Reads a study XML file for a replicate count and its listed seeds, fills the list to exactly one
 * seed per replicate, and writes the seeds to seeds.txt. makeRuns chains those steps, and
 * openStudyXMLFile must come first because it sets numberOfReps and randomSeeds. runPythagoras
 * separately builds an argument list for one replicate, loads a class from urls through
 * MyURLClassLoader and calls its static main by reflection.
 */
package mirino.model.pythagoras;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class RunPythagoras {

	/**
	 * Arguments for the loaded main, appended in call order by addCommandLineParameter and never
	 * cleared in this class.
	 */
	ArrayList<String> cmdarray;
	
	/**
	 * Seeds as text, where index i belongs to replicate i.
	 */
	ArrayList<String> randomSeeds;
	
	String studyXMLFileName;
	String scenarioFileName;
	String moeFileName;
	int numberOfReps = 1;
	
	String pathSeparator;
	String javaHome;
	MyURLClassLoader loader;
	URL pythURL;
	URL jaxbURL;
	URL[] urls;
	
	private Random random = new Random();
	
	public RunPythagoras() {
		cmdarray = new ArrayList<String>();
		randomSeeds = new ArrayList<String>();
	}
	
	public void makeRuns() {
		this.openStudyXMLFile();
		this.writeSeeds();
		
		System.out.println("completed");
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
		   // elementText gives null when NumberReplicates is missing; parseInt then throws
		   // NumberFormatException, which this catch does not handle.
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
		// Example: 4 seeds and 2 replicates copy the first two seeds, and the rest are ignored.
		if ((numberOfSeeds == numberOfReps) || (numberOfSeeds > numberOfReps)) {
			// if equal, just use these seeds
			// if there are too many seeds, only use the number needed
			for (int i = 0; i < numberOfReps; i++) {
			    Element seed = seeds.get(i);
			    randomSeeds.add(seed.getTextTrim());
			}
			return;
		} 
		// Example: 1 seed and 3 replicates copy that seed, then addSeeds generates the other two.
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
	 * Appends generated seeds from the list's current size up to numberOfReps. Reseeding with a
	 * fixed value on each call makes the generated seeds the same from run to run, and the first
	 * generated seed is identical whether the file gave 0 seeds or 2.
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
	 * Writes the first numberOfReps seeds, one per line with the platform separator, to seeds.txt
	 * in the working directory and replaces any existing file; an IOException ends the JVM.
	 */
	public void writeSeeds() {
		String newline = System.getProperty("line.separator");
		FileWriter fw;
		try {
			fw = new FileWriter(new File( "seeds.txt"));
		    for (int i = 0 ; i < numberOfReps; i++) {
		    	fw.write(this.randomSeeds.get(i));
		    	fw.write(newline);
		    }
		    fw.close();
		} catch (IOException ioe) {
			System.out.println("Error attempting to open: seeds.txt");
			ioe.printStackTrace(System.out);
			System.exit(-1);
		}
	}
	
	/**
	 * Appends five arguments: scenario, this replicate's seed, "1", "false" and the MOE name with
	 * a one-based suffix, so repNum 0 gives name.1. Arguments from earlier calls stay ahead of
	 * these.
	 */
	public void runPythagoras(int repNum) {
		
		this.addCommandLineParameter(scenarioFileName);
		this.addCommandLineParameter(randomSeeds.get(repNum));
		this.addCommandLineParameter("1");
		this.addCommandLineParameter("false");
		String rep = Integer.toString(repNum + 1);
		this.addCommandLineParameter(moeFileName + "." + rep);
		
		try {
			loader = new MyURLClassLoader(urls);
		    Class<?> pyth = loader.findClass("com.prototype.terrain.Pyth");
		    String[] args = this.cmdlineToStringArray();
		    // The null receiver suits the static main. Wrapping args in Object[] passes the array
		    // as main's single parameter instead of spreading it as varargs.
		    Method main = pyth.getMethod("main", args.getClass());
		 	main.invoke(null, new Object[]{args});
		} catch (NoSuchMethodException cnf) {
			System.out.println("NoSuchMethodException: com.prototype.terrain.Pyth");
			System.exit(-1);
		} catch (InvocationTargetException cnf) {
			System.out.println("IllegalAccessException: com.prototype.terrain.Pyth");
			System.exit(-1);
		} catch (IllegalAccessException cnf) {
			System.out.println("IllegalAccessException:  com.prototype.terrain.Pyth");
			System.exit(-1);
		}
		
	}
	
	private String[] cmdlineToStringArray() {
		int size = cmdarray.size();
		String[] result = new String[size];
		int i = 0;
		
		for (String cmd: cmdarray) {
			result[i++] = cmd;
		}
		
		return result;
	}
	
	
	public void addCommandLineParameter(String s) {
		cmdarray.add(s);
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
	 * Expects the study XML file, the scenario file and the MOE name in that order; fewer
	 * arguments throw ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		RunPythagoras pyth = new RunPythagoras();
		pyth.setStudyXMLFileName(args[0]);
		pyth.setScenarioFileName(args[1]);
		pyth.setMOEFileName(args[2]);
		pyth.makeRuns();
	}
}
