package mirino.generators;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mirino.utils.DefaultTranslator;
import mirino.utils.StudyXMLHandler;
import mirino.utils.Translator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Base for the generators here. It holds the study handler, a DefaultTranslator and the config
 * file, and copies the base case under each iteration's file name.
 */
public abstract class AbstractGenerator implements Generator {
	
	protected StudyXMLHandler studyXMLHandler;
	protected Translator translator;
    protected File configFile;
	

    public AbstractGenerator() {
        translator = new DefaultTranslator();
    }

 	
    public void setStudyXMLHandler(StudyXMLHandler handler) {
		studyXMLHandler = handler;
	}

	public void setConfigFile( String filename ) {
		configFile = new File(filename);
	}
	
	public abstract void initialize();

	public abstract boolean generate();

	
	/**
	 * Used by all generators to write out a basecase with a modified
	 * basecase file name. The modified basecase file name is taken from the
	 * most recent iteration's excursion file info.
	 */
	public void writeRenamedBaseCase() {
		Element iteration = studyXMLHandler.getMostRecentIterationElement();	    	
		Element generatorAlgorithm = studyXMLHandler.getGeneratorAlgorithmElement();
		    	
		// Excursion file information for dealing with modified base case
		Element iterationExcursionFileInfo = iteration.element("ExcursionFileInfo");
		Element basicExcursionInfo = generatorAlgorithm.element("ExcursionFileInfo");
		    	
		// The source name comes from the GeneratorAlgorithm's ExcursionFileInfo and the target
		// name from the most recent iteration's. Both BasecaseFileName elements must be present.
		String basecaseFileName = basicExcursionInfo.element("BasecaseFileName").getText();
		String renamedBaseCaseFileName = iterationExcursionFileInfo.element("BasecaseFileName").getText();
		    	
		File basecaseFile = new File(studyXMLHandler.getStudyDirectory(),basecaseFileName);
		try {
			SAXReader xmlReader = new SAXReader();
			// Whitespace-only text nodes are kept so the copy carries the base case's text as it
			// was read.
			xmlReader.setStripWhitespaceText(false);
			Document basecaseDoc = xmlReader.read(basecaseFile);
			File renamedBaseCaseFile = new File(studyXMLHandler.getStudyDirectory(),renamedBaseCaseFileName);
			writeCleanBaseCaseXMLDocument(renamedBaseCaseFile, basecaseDoc);		
		}
		catch (DocumentException de) {
			System.out.println("Error attempting to parse: " + basecaseFile);
			de.printStackTrace(System.out);
			// A parse failure ends the whole process with status -1; the caller never sees a
			// return.
			System.exit(-1);
		}
	}

	/**
	 * The compact format adds no indentation, and setTrimText(false) leaves text content
	 * untrimmed. The bytes are in the encoding the XML declaration names, and any existing file at
	 * this path is replaced.
	 */
	public void writeCleanBaseCaseXMLDocument(File temp, Document basecaseDoc) {
		try {
			FileOutputStream fw = new FileOutputStream(temp);
			OutputFormat of = OutputFormat.createCompactFormat();
			of.setTrimText(false);
			XMLWriter xmlWriter = new XMLWriter(fw, of);
			xmlWriter.write(basecaseDoc);
			xmlWriter.close();
		}
		catch(IOException ioe) {
			System.out.println("Error attempting to open: " + temp.toString());
			ioe.printStackTrace(System.out);
			System.exit(-1);
		}
	}

}
