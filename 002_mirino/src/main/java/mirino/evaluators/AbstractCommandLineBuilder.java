package mirino.evaluators;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mirino.utils.StudyXMLHandler;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;

/**
 * Abstract implementation of concept of building command lines used, for instance, in Condor DAGMan submit files, LSF options files, and LoadLeveler JCF files.
 *
 */
public abstract class AbstractCommandLineBuilder implements CommandBuilder {

	/**
	 * Names looked up in the config file and matched against argument text. Matches are exact,
	 * except executable type, which getExecutableElement compares ignoring case.
	 */
	protected final String NUMBEROFREPLICATIONS = "NumberOfReplications";
	protected final String PLAYBACKFILE = "PlaybackFile";
	protected final String EXECUTABLE = "executable";    
	protected final String TYPE = "type";               //element attribute indicating run engine type
	protected final String VALUE = "value";
	protected final String COMMAND = "command";         //for typical command line option
	protected final String PREFIX = "prefix";	        //for php or java exec
	protected final String CONDOR = "condor";
	protected final String LSF = "LSF";
	protected final String ARGUMENTS = "arguments";
	protected final String SEED = "Seed";
	
	//the instance of the StudyXMLHandler used to access configuration information
	protected StudyXMLHandler studyXMLHandler;
	
	//the configFile in the study that specifies how arguments to the model are set up, as well as
	//run engine specific information
	protected File configFile;

	//the list of lists that contains the commandline Elements
	protected List commandLines;
	
	//the list of seeds to be used as arguments to the model
	protected List seedList;
	
	//the list of item elements that are part of the modelParameters Element in the studyXMLDocument
	protected List modelNodes;
	
	//the list of argument Elements contained in the arguments stanza
	protected List argumentList;
	
	//the map that specifies what the potential arguments to the model are, and their values
	protected Map argumentMap;
	
	//the root element of the configFile
	protected Element configRootElement;
	
	//the model element in the configFile that matches the model element in the studyXMLFile
	//it details whether the model takes modelParameters, and how to use them as well as model specific arguments
	protected Element configModelElement;
	
	//the element representing the seed argument for the model command line
	protected Element seedArgument;
	
	//the executableElement which indicates what type of executable (condor, PHP, Java, etc)
	//as well as the executable name
	protected Element executableElement;
	
	//the element representing the order of arguments provided to the model command line
	protected Element argumentsElement;
	
	//the element for the playback file argument if playbacks are to be generated from this study
	protected Element playbackFileArgument;
	
	
	//the value that specifies the executable component of the model command line
	protected String executable;
	
	//the number of reps that the model is to be run for the generated excursions
	protected String numberOfReplications;
	
	//the seed corresponding to replication 1 for all excursions in the design
	protected String startingSeed;
	
	//the model name as specified in the studyXMLFile
	protected String modelName;
	
	//the number of excursions produced by the excursion generator
	protected int numberOfExcursions;
	
	//indicates whether playbacks are to be produced, as indicated in the modelParameters section of the studyXMLDocument
	protected boolean playbacksWanted = false;
	
	//used if more seeds than were specified are required
	private Random random;
	
	/**
	 * @return Returns the commands that can be executed to create the excursions.
	 */
	public List getCommandLines() {
		return commandLines;
	}
	
	/**
	 * One Random per builder. It is reseeded from the last given seed each time extra seeds are
	 * made, so its earlier state never matters.
	 */
	public AbstractCommandLineBuilder() {
		random = new Random();
	}
	/**
	 * Creates the command lines to be run, and places them in the commandLines field
	 * 
	 * @param configFile the file used to configure the command line building
	 * @param studyXMLHandler
	 * @param argumentMap
	 * @param numberOfExcursions
	 */
	abstract public void buildCommandLines(File configFile, StudyXMLHandler studyXMLHandler, Map argumentMap, int numberOfExcursions);

	/**
	 * opens the studyXML document associated with this argument build
	 *
	 */
	protected void openStudyXML() {
		studyXMLHandler.openStudyXMLDocument();
	}

	/**
	 * opens the config file as an XML document.
	 * 
	 */
	protected void openConfigFile() throws MalformedURLException, DocumentException {
		SAXReader xmlReader = new SAXReader();
		// Dropping whitespace-only text keeps indentation out of element text, so argument values
		// read back without surrounding blanks.
		xmlReader.setStripWhitespaceText(true);	
		Document configDoc = xmlReader.read(configFile);
		configRootElement = configDoc.getRootElement();
	}

	/**
	 * Sets up all the data used by other methods.
	 */
	protected abstract void setParameters();
	
	/**
	 * A model element in the configFile determines whether a model takes modelParameters,
	 * and how to use them, as well as model specific arguments.
	 * This method obtains the model element that corresponds to the model named in the studyXMLFile.
	 */
	protected void setModelElement() {
		modelName = studyXMLHandler.getModelName();
		String version = studyXMLHandler.getModelVersion();
		// The model name and version go inside single-quoted XPath literals, so neither may
		// contain a single quote. For name M and version 2 the expression is
		// /MiriNoConfig/Model[@name='M' and @version='2'].
		StringBuffer xpathString = new StringBuffer("/MiriNoConfig/Model[@name='");
		xpathString.append(modelName).append("' and @version='");
		xpathString.append(version).append("']");

		System.out.println("xpath string: "+xpathString.toString());

		XPath xpath = DocumentHelper.createXPath(xpathString.toString());
		// If several Model elements share a name and version, only the first one is used.
		Node modelNode = xpath.selectSingleNode(configRootElement);
		if (modelNode==null) {
			throw new RuntimeException("MiriNo FAILED: Can not locate model/version "+modelName+"-"+version+" in the configFile: "+configFile.toString());
		}
		System.out.println("model xpath: "+modelNode.getPath());

		configModelElement = (Element) modelNode;
	}
	
	/**
	 * Obtains the Element for the particular executable matching the passed in type
	 * 
	 * @param type
	 * @return executable Element matching the passed in type, or null if no match
	 */
	public Element getExecutableElement(String type) {
		// Returns the first executable whose type matches ignoring case, so "lsf" matches "LSF".
		// The type must not be null.
		List executables = configModelElement.elements(EXECUTABLE);
		for (int i=0; i<executables.size(); i++) {
			Element ex = (Element) executables.get(i);
			if (type.equalsIgnoreCase(ex.attributeValue(TYPE))) {
				return ex;
			}
		}
		return null;
	}
	
	/**
	 * Sets the replication info, i.e. the number of replications and the set of seeds corresponding to these.
	 * If not enough seeds were specified, additional are added. If too many, excess are ignored.
	 */
	protected void setReplicationsInfo() {
		numberOfReplications = studyXMLHandler.getNumberReplicates();
		// Throws NumberFormatException if the replicate count is not a plain integer.
		int numberOfReps = Integer.parseInt(numberOfReplications);
		
		seedList = studyXMLHandler.getInitialSeeds();
		int numberOfSeeds = seedList.size();
		
		// Surplus seeds stay in seedList. Only a shortfall is filled.
		if (numberOfSeeds < numberOfReps) {
		    addSeeds(numberOfSeeds, numberOfReps);
		}
	}

    /**
     * Fills the seed list up to numberOfReps with random seeds derived from the last specified seed.
     */
    private void addSeeds(int numberOfSeeds, int numberOfReps) {
        // Requires at least one initial seed, and the last seed must be numeric. Seeding from that
        // value makes the extra seeds repeatable. Given seeds [5] and 3 reps, the list becomes [5,
        // a, b], where a and b are the first two nextLong() values of Random(5) on every run.
        String lastSeed = (String) seedList.get(numberOfSeeds-1);
        long seed = new Long(lastSeed).longValue();
        random.setSeed(seed);

        for (int i=numberOfSeeds; i<numberOfReps; i++) {
            seedList.add(i, Long.toString(random.nextLong()));
        }
    }	
	
	/**
	 * Sets the playbacksWanted field based on the value specified in the xml and whether the model
	 * uses playbackFiles as specified in the config file.
	 */
	protected void setPlaybacksWanted() {
		Element modelParameters = studyXMLHandler.getModelParametersElement();
		// The PlaybacksWanted element must be present. argumentsElement must already have been set
		// by setParameters.
		String playbacksWantedString = modelParameters.element("PlaybacksWanted").getTextTrim();
		
		/**
		 * if the argument has been specified and playbacks are wanted, treat this model as taking
		 * playbacks, otherwise drop the argument
		 */
		playbackFileArgument = argumentsElement.element(PLAYBACKFILE);
		
		// Removing the element from the config tree means later passes over the arguments stanza
		// never see it. Only the text yes, in any case, turns playbacks on.
		if (playbackFileArgument!=null) {
		    if (playbacksWantedString.equalsIgnoreCase("yes")) {
				playbacksWanted = true;
			} else {
				argumentsElement.remove(playbackFileArgument);
			}
		}
		
	}
	
	
}
