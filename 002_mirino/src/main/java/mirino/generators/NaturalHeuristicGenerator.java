package mirino.generators;

import java.util.List;

import org.dom4j.Element;

/**
 * NaturalHeuristicGenerator is the base for iterative generators. It reads
 * the number of excursions, the number of iterations and the delimiter from
 * the GeneratorAlgorithm parameters.
 */
public abstract class NaturalHeuristicGenerator extends AbstractGenerator {
	
	protected static final String NUMBEROFEXCURSIONS = "NumberOfExcursions";
	protected static final String NUMBEROFITERATIONS = "NumberOfIterations";
	protected static final String DELIMITER = "Delimiter";
	protected static final String DEFAULTDELIMITER = ",";
	protected static final String MAXIMUMVALUE = "MaximumValue";
	protected static final String MINIMUMVALUE = "MinimumValue";
	/**
	 * Starts at -1, so the first population belongs to iteration -1. Subclasses increment it.
	 */
	protected long iterationCount = -1;
	protected int numberOfExcursions;
	protected int numberOfIterations;
	protected List excursions;
	protected String delim;
	protected boolean stop = false;
	/**
	 * Kept so subclasses can read further parameters after configure.
	 */
	protected Element parameters;
	
	
	/**
	 * These defaults apply whenever the matching parameter element is absent.
	 */
	public NaturalHeuristicGenerator() {
		numberOfExcursions = 1;
		numberOfIterations = 1;
		delim = DEFAULTDELIMITER;
	}

	/**
	 * Method initialize.
	 * Translator is initialized, and the configuration parameters used by
	 * the GeneratorAlgorithm are read and set up ready to be used.
	 */
	public void initialize() {
		System.out.println(this.getClass().getName() + ":initialize()");
		this.translator.initialize();
		// Any configure failure, including a bad number, ends the process with status -1.
		try {
			this.configure();
		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

	protected void configure() {
		this.parameters = this.studyXMLHandler.getGeneratorAlgorithmParameters();
		
		Element numOfExcursions = parameters.element(NUMBEROFEXCURSIONS);
		Element numOfIterations = parameters.element(NUMBEROFITERATIONS);
		Element delimiter = parameters.element(DELIMITER);

		
		if (numOfIterations != null) {
			this.setNumberOfIterations(numOfIterations.getText());
		}

		if(numOfExcursions != null) {
			this.setNumberOfExcursions(numOfExcursions.getText());
		}

		if (delimiter != null) {
			this.setDelimiter(delimiter.getText());
		}
	}
	
	public void setNumberOfExcursions(String noe) {
		// The text must be a plain integer, because parseInt does not trim it. Otherwise a
		// NumberFormatException ends the run through initialize.
		this.numberOfExcursions = Integer.parseInt(noe);
	}
	
	public void setNumberOfIterations(String noi) {
		this.numberOfIterations = Integer.parseInt(noi);
	}
	
	/**
	 * Specify the delimiting character that separates values 
	 * @param d the delimiter
	 */
	public void setDelimiter(String d) {
		this.delim = d;
	}
	
	/**
	 * @return boolean {@link mirino.generators.Generator#generate()}
	 */
	public abstract boolean generate();	
}
