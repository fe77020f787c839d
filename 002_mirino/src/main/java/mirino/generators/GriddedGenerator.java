package mirino.generators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * GriddedGenerator generates a grid of values for the input variables.
 * The type of variable can be integer or float.
 */
public class GriddedGenerator extends AbstractGenerator {

	private static final String DELIMITER = "Delimiter";
	private static final String DEFAULTDELIMITER = ",";
	private static final String MAXIMUMVALUE = "MaximumValue";
	private static final String MINIMUMVALUE = "MinimumValue";
	private static final String DELTAVALUE = "Delta";
	private static final String INTEGER = "integer";
	private static final String FLOAT = "float";
	
	
	private List excursions;
	private String delim;
	private int[] currentIndices;
	private int[] maxIndices;
	private List dataList;
    private int numberOfExcursions = 1;
	private boolean generatedExcursions = false;
	
	public GriddedGenerator() {
		delim = DEFAULTDELIMITER;
		dataList = new ArrayList();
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
		this.delim = d;
		this.translator.setDelimiter(d);
	}
	
	/**
	 * Method generate.
	 * If the generator is called once as should happen in the implementation
	 * defined here it will generate the excursions that meet the cartesian
	 * product of the gridded value space then write out the populated StudyXML document.
	 * If the method is called again (which should not happen) it returns true
	 * @return boolean {@link mirino.generators.Generator#generate()}
	 */
	public boolean generate() {
		if(!this.generatedExcursions) {
			System.out.println(this.getClass().getName() + ":generate()");

			this.studyXMLHandler.openStudyXMLDocument();

			this.calculateGrid();
			this.generateExcursions();
			this.translator.translate(excursions,this. studyXMLHandler);
			this.studyXMLHandler.writeStudyXMLDocument();
			this.writeRenamedBaseCase();

			this.generatedExcursions = true;
			
			return false;
		}
		return true;
	}

	/**
	 * Builds one value list per variable, in getVariables order, then multiplies the list sizes.
	 * For example, lists of 3 and 2 values give 6 excursions.
	 */
	public void calculateGrid() {
		List variables = studyXMLHandler.getVariables();
		for(Iterator variableIterator = variables.iterator(); variableIterator.hasNext();) {
			this.calculateGridValues((Element)variableIterator.next());
		}
		
		this.currentIndices = new int[this.dataList.size()];
		this.maxIndices = new int[this.dataList.size()];
		for (int i=0; i<this.currentIndices.length; i++) {
			this.currentIndices[i]=0;
			this.maxIndices[i]=((ArrayList)this.dataList.get(i)).size();
			this.numberOfExcursions *= this.maxIndices[i];
		}
	}
	
	private void calculateGridValues(Element variable) {
		ArrayList parameterList = new ArrayList();
		this.dataList.add(parameterList);
		String type = variable.attributeValue("type");
		// MaximumValue, MinimumValue and Delta are all required and are parsed as doubles. Delta
		// must be positive for the loop below to end.
		Double maximumValue = new Double (variable.element(MAXIMUMVALUE).getText());
		Double minimumValue = new Double (variable.element(MINIMUMVALUE).getText());
		Double deltaValue = new Double (variable.element(DELTAVALUE).getText());
		
		// Steps from the minimum to the maximum, each value computed from its step number so that
		// rounding cannot drop the maximum. With min 0, max 1 and delta 0.5, float gives 0.0, 0.5,
		// 1.0, while integer rounds these to "0", "1", "1".
		long steps = (long) Math.floor((maximumValue.doubleValue() - minimumValue.doubleValue()) / deltaValue.doubleValue() + 1e-9);
		for (long step = 0; step <= steps; step++) {
			double value = minimumValue.doubleValue() + step * deltaValue.doubleValue();
			// The type is compared ignoring case. Any other type adds nothing, which leaves the
			// list empty and the excursion count zero.
			if (type.equalsIgnoreCase(INTEGER)) {
				parameterList.add(new Integer((int)Math.round(value)).toString());
			}
			if (type.equalsIgnoreCase(FLOAT)) {
				parameterList.add(Double.toString(value));
			}
		}
	}
	
	
	/**
	 * Index 0 changes fastest and carries into the next index on wrap; after the last combination
	 * everything returns to 0.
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
		excursions = new ArrayList();
		for (int i=0; i<this.numberOfExcursions; i++) {
			excursions.add(this.generateExcursion());
			this.incrementCurrentIndices();
		}
	}
	
	private String generateExcursion() {
		StringBuffer sb = new StringBuffer();
		
		for (int i=0; i<currentIndices.length; i++) {
			ArrayList values = (ArrayList)this.dataList.get(i);
			String valueToAdd = (String)values.get(this.currentIndices[i]);
			
			sb.append(valueToAdd).append(delim);
		}
		// Removes the trailing delimiter.
		sb.setLength(sb.length() - delim.length());
		return sb.toString();
	}
}
