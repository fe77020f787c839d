package mirino.generators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * CartesianProductGenerator generates a cartesian product of a list of values
 * for the input variables. The delimiter used is a comma by default.  The generator
 * can be configured to use a different delimiting character.
 * All delimiters are single characters for all variables.
 */
public class CartesianProductGenerator extends AbstractGenerator {
	private static final String DELIMITER = "Delimiter";
	private static final String DEFAULTDELIMITER = ",";
    private static final String VALUE = "Value";
    private static final String INTEGER = "integer";
    private static final String FLOAT = "float";
	
	/**
	 * Holds one delimited string per combination of values.
	 */
	private List excursions;
	private String delim;
	/**
	 * currentIndices works as a counter with one digit per variable, where digit i runs from 0 to
	 * maxIndices[i]-1.
	 */
	private int[] currentIndices;
	private int[] maxIndices;
    private String[][] paramValues;
	/**
	 * Starts at 1 so it can serve as the running product in createParamValues.
	 */
	private int numberOfExcursions = 1;
	private boolean generatedExcursions = false;
	
	public CartesianProductGenerator() {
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
		this.configure();
	}

	private void configure() {
		// Read in default parameters
        Element parameters = this.studyXMLHandler.getGeneratorAlgorithmParameters();

        Element delimiter = parameters.element(DELIMITER);
        if (delimiter != null) {
            this.setDelimiter(delimiter.getText());
        }
    }

	/**
	 * Specify the delimiting character that separates values 
	 * @param d the delimiter
	 */
	public void setDelimiter(String d) {
		// Must be a single character, because generateExcursion removes only one trailing
		// character. The translator splits the excursions on the same delimiter.
		this.delim = d;
		this.translator.setDelimiter(d);
	}
	
	/**
	 * Method generate.
	 * If the generator is called once as should happen in the implementation
	 * defined here it will generate the excursions that meet the cartesian
	 * product of the value space then write out the populated StudyXML document.
	 * If the method is called again (which should not happen) it returns true
	 * @return boolean {@link mirino.generators.Generator#generate()}
	 */
	public boolean generate() {
		// The work runs only on the first call. Any later call returns true without touching the
		// study.
		if (!this.generatedExcursions) {
			System.out.println(this.getClass().getName() + ":generate()");
			
			// Generating the excursions takes these steps:
			//		1. Open the StudyXML document and read in the
			//		   current iteration and any populated excursions
			this.studyXMLHandler.openStudyXMLDocument();

			//		2. Create a fully populated data structure representing
			//		   the cartesian product of the possible values.
			//		   In your implementation we advise separating this into
			//		   set of methods that create any necessary data structures
            //         of intermediate values if needed, then using those to
            //         then do the work of creating the actual excursionData
            this.createParamValues();
			this.generateExcursions();
			
			Iterator it = excursions.iterator();
			while (it.hasNext()) {
				System.out.println((String)it.next());
			}
			
			//		3. Use the Translator to write the information to the
			//		   StudyXML document. See the Translator for additional help
			this.translator.translate(excursions, this.studyXMLHandler);
			
			//		4. Then write out the StudyXML document using the StudyXMLHandler
			this.studyXMLHandler.writeStudyXMLDocument();

			// Make a duplicate basecase under the renamed basecase file name.
			this.writeRenamedBaseCase();

			// Set only after the study and the renamed base case have both been written.
			this.generatedExcursions = true;
			// False tells the caller there is a new set of excursions to run.
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Method createParamValues is used to create a data structure of the
	 * variables and the values for each variable.
	 */
	private void createParamValues() {
		// The order from getVariables fixes the column order inside every excursion string.
		List variables = this.studyXMLHandler.getVariables();
		this.paramValues = new String[variables.size()][];
		int i = 0;
        for (Iterator variableIterator=variables.iterator(); variableIterator.hasNext();) {
            paramValues[i] = this.getParamValues((Element)variableIterator.next());
            i++;
		}
		
		this.currentIndices = new int[this.paramValues.length];
		this.maxIndices = new int[this.paramValues.length];
		for (i=0; i<currentIndices.length; i++) {
			this.currentIndices[i] = 0;
			this.maxIndices[i] = this.paramValues[i].length;
			// For example, variables with 3 and 4 values give 12 excursions. A variable with no
			// Value elements makes the count 0.
			this.numberOfExcursions *= maxIndices[i];
		}
	}
	
	/**
	 * Returns the text of each Value child in document order, untrimmed.
	 */
	private String[] getParamValues(Element variable) {
        List valueElements = variable.elements(VALUE);
		String[] variableParamValues = new String[valueElements.size()];
		int i = 0;
		for (Iterator it=valueElements.iterator(); it.hasNext();) {
			variableParamValues[i] = ((Element)it.next()).getText();
			i++;
		}
		return variableParamValues;
	}
	
	/**
	 * Index 0 changes fastest and carries into the next index on wrap. With maxIndices {2,3} the
	 * sequence is {0,0}, {1,0}, {0,1} and so on; after the last combination every index wraps back
	 * to 0.
	 */
	private void incrementCurrentIndices() {
		for (int i=0; i<this.currentIndices.length; i++) {
			this.currentIndices[i]++;
			if (this.currentIndices[i] < this.maxIndices[i]) {
				break;
			}
			this.currentIndices[i] = 0;
		}
	}
	
	private void generateExcursions() {
		this.excursions = new ArrayList();
		// Runs exactly numberOfExcursions times, so each combination appears once.
		for (int i=0; i<this.numberOfExcursions; i++) {
			this.excursions.add(this.generateExcursion());
			this.incrementCurrentIndices();
		}
	}
	
	private String generateExcursion() {
		StringBuffer sb = new StringBuffer();

		for (int i=0; i<this.currentIndices.length; i++) {
			sb.append(this.paramValues[i][this.currentIndices[i]]).append(this.delim);
		}
        // Drops the trailing delimiter: values "1" and "a" build "1,a," and give "1,a".
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
	}
}
