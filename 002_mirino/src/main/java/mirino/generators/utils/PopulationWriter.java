/*
 * Appends populations to per-name .dat files in the study directory. Only names registered with
 * addWriter are written; any other name is ignored.
 */
package mirino.generators.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tortatra.populations.Population;

public class PopulationWriter
{
	private File studyDirectory;
	private FileWriter popOutputFile;
	private Map writers;
	private String fileSuffix = ".dat";
	
	public PopulationWriter( File studyDirectory )
	{
		this.studyDirectory = studyDirectory;
		writers = new HashMap();
	}
	public void addWriter( String popString )
	{
		String fileName = popString + fileSuffix;
		File popfile = new File(studyDirectory, fileName );
		// Registering the same name again replaces the entry with the same file.
		writers.put( popString, popfile );
	}
	public void writePopulation( Population pop, String whichPop )
	{
		File outFile = (File)writers.get(whichPop);
		if (outFile == null)
		{
			// population has not been flagged for printing
			return;
		}
		try
		{
			// Opened in append mode and closed after each write, so output from every call and
			// from earlier runs accumulates in the file; an IOException is printed and otherwise
			// ignored.
			popOutputFile = new FileWriter(outFile.toString(), true);
			// The population is renamed to its key before being formatted.
			pop.setName(whichPop);
			popOutputFile.write(pop.toSimpleString());
			popOutputFile.close();
		}
		catch (IOException e)
		{
			e.printStackTrace(System.out);
		}
		return;
	}
	
}
