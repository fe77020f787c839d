/*
 * Writes one csh LSF job script per excursion by filling a fixed template, replacing whole-word
 * placeholders with values taken from the LSF stanza of the config. createSubmitFile builds the
 * word map for job i and then writes the file. getSubmitFile returns the path of the most recent
 * file, so it must be called after createSubmitFile. The submitFile and words fields are reused on
 * every call, so jobs are handled one at a time.
 */
package mirino.evaluators.LSF;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.dom4j.Element;

public class LSFSubmitFileCreator {
	private static final String lineSeparator =
    System.getProperty("line.separator");

	private File submitFile;
	private List<String> lsfLines = new ArrayList();
	private Map<String, String> words = new HashMap<String, String>();
	private static final String space = " ";
	
	/**
	 * The script template. The words job_name, basecase, seed, MOE and study_dir are replaced
	 * for each job.
	 */
	public LSFSubmitFileCreator() {
		lsfLines.add("#!/bin/csh");
		lsfLines.add("#BSUB -q standard");
		lsfLines.add("#BSUB -n 1");
		lsfLines.add("#BSUB -W 01:00");
		lsfLines.add("#BSUB -J job_name");
		lsfLines.add("#BSUB -o job_name.out.dat");
		lsfLines.add("#BSUB -e job_name.err.dat");
		lsfLines.add("#BSUB -a SMP");
		lsfLines.add("cd $WORK_DIR");
		lsfLines.add("archive get -C");
		lsfLines.add("archive get -C pythagoras jaxb-rt-1.0-ea.jar pyth1_10_5.jar");
		lsfLines.add("/app2/java/jdk1.5.0/bin/java  -cp ./pyth1_10_5.jar:./jaxb-rt-1.0-ea.jar com.prototype.terrain.Pyth basecase seed 1 false MOE");
		lsfLines.add("archive put -C study_dir/output MOE ");
		lsfLines.add("exit");
	}
	
	public void createSubmitFile(File studyDirectory, Element lsfElement, int i) {
		// For i=3 the script is lsfSubmit-3.dat in the given directory, and the job name becomes
		// lsfSubmit-3.
		submitFile = new File(studyDirectory,"lsfSubmit-"+i+".dat");
		// Each simple element of the LSF stanza, and each of its excursion arguments, replaces
		// the template word that is its name; the job is named after its submit file.
		words.clear();
		words.put("job_name", "lsfSubmit-" + i);
		for (Element e : lsfElement.elements()) {
			// Elements that have child elements, such as the arguments element, are skipped here;
			// the excursion arguments are added next, so they override any stanza value with the
			// same name.
			if (e.isTextOnly()) words.put(e.getName(), e.getTextTrim());
		}
		for (Element e : lsfElement.element("arguments").elements()) {
			words.put(e.getName(), e.getTextTrim());
		}
		writeSubmitFile();		
	}
	
	public String getSubmitFile() {
		return submitFile.toString();
	}
	
	public void writeSubmitFile() {
		FileWriter fw;
		try {
			fw = new FileWriter(submitFile);
			for (String lsfLine : lsfLines) {
				for (Map.Entry<String, String> word : words.entrySet()) {
					// The word-boundary match replaces seed in "basecase seed 1" but not inside a
					// longer word such as seeds; quoteReplacement keeps any $ or backslash in a
					// value literal.
					lsfLine = lsfLine.replaceAll("\\b" + word.getKey() + "\\b", Matcher.quoteReplacement(word.getValue()));
				}
				fw.write(lsfLine);
				fw.write(lineSeparator);
			}
			fw.close();
		} catch (IOException ioe) {
			System.out.println("Error attempting to open: "+submitFile);
			ioe.printStackTrace(System.out);
			System.exit(-1);
		}		
	}
}
