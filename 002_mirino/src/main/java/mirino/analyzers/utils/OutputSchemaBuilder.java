/*
 * Builds a map from MOE names to column positions in a data file, along with the data delimiter.
 * buildSchema() fills the map from the MiriNo config XML. It parses the file, finds the Model
 * element matching the model name and version, reads the delimiter from its MOEFileFormat, and
 * adds one entry per MOE element. The other overloads take positions from a delimited header line
 * or add a single name and position. getMOEPosition and getMOEMapping then answer lookups from the
 * shared map.
 */
package mirino.analyzers.utils;

import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * This is a class that is used to build a schema between MOE
 * and the values in the MOE output file.  
 *
 * This breaks apart the MOE configuration and keeps 
 * track of the connection between the MOE names and the
 * position in the data file that corresponds to the said MOE. 
 * 
 **/


public class OutputSchemaBuilder { 
	 
	private File configFile;
	private Map moeMap;
	private String delimiter;
	private final static String DEFAULTDATADELIMITER = ",";
	private final static String MOEFILEFORMAT = "MOEFileFormat";
	private final static String HEADER = "header";
	private final static String DELIMITER = "Delimiter";
	private final static String VALUE = "value";
	private final static String MOE = "MOE";
	private final static String NAME = "name";
	private final static String POSITION = "position";
	private final static String TYPE = "type";
	private Document configDocument; //configXML
	private Element moeFileFormat; //Element we are interested in.
	private String modelName;
	private String modelVersion;
	
	public OutputSchemaBuilder() { 
		moeMap = new HashMap();
		delimiter = DEFAULTDATADELIMITER; 
	}
	
	public void setConfigFile(File cf) { 
		this.configFile = cf;
	}
	
	public void setModelInfo(String modelName, String modelVersion) { 
		this.modelName = modelName;
		this.modelVersion = modelVersion;
	}
	
	/**
	 * These steps depend on their order: parsing fills configDocument, the XPath lookup needs it
	 * to set moeFileFormat, and both the delimiter and the MOE entries are read from
	 * moeFileFormat. setConfigFile and setModelInfo must be called first.
	 */
	public void buildSchema() { 
		openConfigFile();
		setMOEFileFormatElement();
		setDelimiter();
		buildDataMap();
	}
	
	public void buildSchema(String headerline) { 
		// Uses the current delimiter, which stays "," unless buildSchema() has already read one
		// from the config.
		buildDataMap(headerline);
	}
	
	public void buildSchema(String moe, String moePosition) { 
		// Throws NumberFormatException for non-numeric position text; an existing name is
		// overwritten.
		moeMap.put(moe, new Integer(moePosition));
	}
	
    /**
     * Load the MiriNo configFile
     */
	private void openConfigFile() { 
		try { 
        	SAXReader xmlReader = new SAXReader();
        	xmlReader.setStripWhitespaceText(true);
        	// Do not resolve external entities or external DTDs
        	xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			configDocument = xmlReader.read(configFile);
		}
		catch (DocumentException de) { 
			System.out.println("Error attempting to parse: " + configFile);
			de.printStackTrace(System.out);
			System.exit(-1);
		}
		catch (SAXException se) { 
			System.out.println("Error attempting to parse: " + configFile);
			se.printStackTrace(System.out);
			System.exit(-1);
		}
    }

    private void setMOEFileFormatElement() { 
    	Element configModelElement = null;
    	
    	// For model "M" and version "1" this builds /MiriNoConfig/Model[@name='M' and
    	// @version='1'], which is evaluated from the root element.
    	StringBuffer xpathString = new StringBuffer("/MiriNoConfig/Model[@name='");
		xpathString.append(this.modelName);
		xpathString.append("' and @version='");
		xpathString.append(this.modelVersion);
    	xpathString.append("']");
    	XPath xpath = DocumentHelper.createXPath(xpathString.toString());
		Node modelNode = xpath.selectSingleNode(configDocument.getRootElement());
		if (modelNode == null) {  
			throw new RuntimeException("MIRINO FAILED: Can not locate model/version " + this.modelName + "-" + this.modelVersion + " in the configFile: " + configFile.toString());
		}
		else { 
			configModelElement = (Element)modelNode;
		}
		// moeFileFormat is null if the model has no MOEFileFormat child, and the later steps then
		// throw NullPointerException.
		this.moeFileFormat = configModelElement.element(MOEFILEFORMAT);
	}
	
	public void setBasecaseFileInfo(File studyDirectory, String basecaseFileName) {}

	
	private void setDelimiter() { 
		Element delimiterElement = moeFileFormat.element(DELIMITER);
		if(delimiterElement != null) { 
			delimiter = delimiterElement.attributeValue(VALUE);
		}
	}
       
	private void buildDataMap() { 
		List moes = moeFileFormat.elements(MOE);
		Iterator its = moes.iterator();
		while (its.hasNext()) {
			Element moe = (Element)its.next();
			String moeName = moe.attributeValue(NAME);
			String column = moe.attributeValue(POSITION);
			// Positions are taken from the position attribute exactly as written; a repeated MOE
			// name keeps its last entry.
			moeMap.put(moeName,new Integer(column));

		}
	}
	
	private void buildDataMap(String headerLine) {
		// StringTokenizer treats each character of the delimiter as a separator and skips empty
		// fields, and positions here are zero-based, so "a,,b" maps a to 0 and b to 1.
		StringTokenizer tokenizer = new StringTokenizer(headerLine,delimiter);
		int position = 0;
		while (tokenizer.hasMoreTokens()) { 
			moeMap.put(tokenizer.nextToken(), new Integer(position));
			position++;
		}
	}
	
	public Map getMOEMapping() {
		return this.moeMap;
	}
	
	public String getDelimiter() {
		return this.delimiter;
	}
	
	public int getMOEPosition(String moeName) {
		Object column = moeMap.get(moeName);
		if(column==null) {
			throw new RuntimeException("MOE: " + moeName + " does not match any MOE in " + this.configFile.toString());
		}
		
		return ((Integer)column).intValue();
	}
	
	public void printMOEMapping(PrintStream out) { 
		// Entries print in HashMap iteration order, which is unspecified.
		Iterator it = moeMap.entrySet().iterator();
		while(it.hasNext()) { 
			Map.Entry entry = (Map.Entry)it.next();
			String name = (String)entry.getKey();
			Integer col = (Integer)entry.getValue();
			out.println("MOE: " + name + " Column: " + col.toString());
		}
	}
}
