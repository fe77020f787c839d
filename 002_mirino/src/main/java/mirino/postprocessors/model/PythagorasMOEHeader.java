/*
 * Builds a single delimited header line from the MOE field labels in a scenario XML file. Each
 * call to getHeader re-parses the file through openScenarioFile, collects one "templateName:label"
 * entry per fieldName under each moeTemplate of the root's moeOutput element, and joins them with
 * the delimiter. writeHeader saves that line to outFile inside scenarioDir, so setOutputFile must
 * be called first.
 */
package mirino.postprocessors.model;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class PythagorasMOEHeader {
	private File scenarioFile;
	private String scenarioDir;
	private String outFile;
	private Element moeOutput;
	/**
	 * Entries are kept in document order, templates first and then their fieldNames, so column
	 * order matches the scenario file.
	 */
	private List<String> moeHeader;
	private String delimiter = ",";

	public PythagorasMOEHeader(String dir,String scenarioFileName){
		scenarioFile = new File(dir,scenarioFileName);
		scenarioDir = dir;
		moeHeader = new ArrayList<String>();
	}

	public PythagorasMOEHeader(String scenarioFileName){
		scenarioFile = new File(scenarioFileName);
		scenarioDir = scenarioFile.getParent();
		moeHeader = new ArrayList<String>();
	}

	private void composeMOENames(){
		openScenarioFile();
		// composed afresh on each call, so a second getHeader lists each name once
		moeHeader.clear();
		// For a template named "Red" with labels "Kills" and "Losses", the entries are "Red:Kills"
		// and "Red:Losses".
		List<Element> moeTemplates = moeOutput.elements("moeTemplate");
		for (Element moeTemplate : moeTemplates){
			List<Element> fieldNames = moeTemplate.elements("fieldName");
			String agentName = moeTemplate.attributeValue("name");
			for (Element fieldName : fieldNames){
				String moeName = fieldName.elementTextTrim("label");
				String fullMoeName = agentName +":"+moeName;
				moeHeader.add(fullMoeName);
				System.out.println("MoeName: "+fullMoeName);
			}
		}
	}

	public void setOutputFile(String outFileName){
		outFile = outFileName;
	}

	public void setDelimiter(String d){
		delimiter = d;
	}

	public void setScenarioFileName(String scenarioFileName){
		scenarioFile = new File(scenarioFileName);
	}

	public void setScenarioDirectory(String dir){
    }

	/**
	 * Any parse failure prints the error and ends the whole JVM with status -1 instead of
	 * throwing.
	 */
	public void openScenarioFile(){
		try {
          SAXReader xmlReader = new SAXReader();
          Document basecaseDoc = xmlReader.read(scenarioFile);
          Element rootElement = basecaseDoc.getRootElement();
          moeOutput = rootElement.element("moeOutput");
        }catch (DocumentException de){
          System.out.println("Error attempting to parse: "+scenarioFile);
          de.printStackTrace(System.out);
          System.exit(-1);
        }
	}

	public String getHeader(){
		return getHeader(delimiter);
	}

	/**
	 * The given delimiter is stored, so later calls to getHeader() with no argument keep using it.
	 */
	public String getHeader(String d){
		setDelimiter(d);
		composeMOENames();
		StringBuilder header = new StringBuilder();
		for (String moeName : moeHeader){
			header.append(moeName);
			header.append(delimiter);
		}
		//remove trailing delimiter, if any
		if (header.length() > 0)
			header.setLength(header.length() - delimiter.length());
		return header.toString();
	}

	public void writeHeader(){
		try{
			// The FileWriter is not opened in append mode, so any existing header file is
			// replaced.
			FileWriter fw = new FileWriter(new File(scenarioDir,outFile));
			fw.write(getHeader());
			fw.close();
		}catch (IOException ioe){
			System.out.println("Error attempting to open: "+outFile.toString());
			ioe.printStackTrace(System.out);
			System.exit(-1);
		}
	}

    public static void main(String[] args){
		String basecaseFileName = args[0];
		String outFileName = args[1];

		// Both the scenario file and the output file are resolved against the current working
		// directory.
		String dir = System.getProperty("user.dir");
		PythagorasMOEHeader header = new PythagorasMOEHeader(dir,basecaseFileName);
		header.setOutputFile(outFileName);
		header.writeHeader();
	}

}
