package mirino.utils;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Builds the Iteration and Excursion elements.
**/
public class DefaultTranslator implements Translator {
	// class member declarations
	/** Default delimiter value */
	private static final String DEFAULTDELIMITER = ",";
	private Element iteration;
	private Element generatorAlgorithm;
	private StudyXMLHandler studyXMLHandler;
	private List variables;
	private List excursionsList;
	/**
	 * Stays 0 until the three-argument translate sets it. The two-argument translate reuses
	 * whatever value the last call left here.
	 */
	private int iterationCount = 0;
	private int excursionCount;
	private String delimiter = DEFAULTDELIMITER;

	public void initialize() {
		System.out.println(getClass().getName() + ":initialize()");
	}
	/**************************************************************************
	 * Method to set the input value delimiter.
	 * This method would be used when the file of input values is first built.
	 * @param newDelimiter: The new delimiter value.
	**/
	public void setDelimiter(String newDelimiter) {
		delimiter = newDelimiter;
	}
	/*************************************************************************
	 * Method to get the delimiter value used in the values file.
	 * @return The input value delimiter.
	**/
	public String getDelimiter() {
		return delimiter;
	}
	/**************************************************************************
	 * This method builds the Iteration element in the Study.xml file.
	 * @param iterationCount: Current iteration count.
	 * @param excursionsList: A list of excursions.
	 * @param studyXMLHandler: The interface to the study xml file.
	 * See StudyXMLHandler for a full set of functions.
	**/			
	public void translate(int iterationCount,
		List excursionsList,
		StudyXMLHandler studyXMLHandler
	) {
		// Must be set before delegating, because buildIterationElement and buildStub both read
		// iterationCount.
		this.iterationCount = iterationCount;
		translate(excursionsList, studyXMLHandler);
	}
	public void translate(List excursionsList, StudyXMLHandler studyXMLHandler) {
		System.out.println(getClass().getName() + ":translate()");
		this.studyXMLHandler = studyXMLHandler;
		this.excursionsList = excursionsList;
		generatorAlgorithm = studyXMLHandler.getGeneratorAlgorithmElement();
		// Order matters. The Iteration element must exist before anything is added to it.
		// buildVariableElements must run before buildExcursions, which indexes the variables list.
		buildIterationElement();
		buildVariableElements();
		buildExcursionFileInfo();
		buildExcursions();
	}
	private void buildIterationElement() {
		Element modelRunInformation = studyXMLHandler.getModelRunInformationElement();	

		// create a new Iteration element and add iteration id to attribute list
		iteration = DocumentHelper.createElement(StudyXML.ITERATION);
		iteration.addAttribute(StudyXML.ID, Integer.toString(iterationCount));

		//add the new iteration element to the bottom of ModelRunInformation
		modelRunInformation.add(iteration);

	}
	private void buildVariableElements() {
		variables = studyXMLHandler.getVariables();

		// variable elements have the data we need
		Iterator varIt = variables.iterator();
		while(varIt.hasNext()) {
			Element var = (Element) varIt.next();
			// The copy goes into the Iteration, so the original Variable elements stay under their
			// current parent, since a dom4j node can have only one parent.
			Element variable = var.createCopy();
			iteration.add(variable);
		}
	}
	// get the excursionFileInfo element and update it's content
	private void buildExcursionFileInfo() {
		Element excursionInfoTemplate = generatorAlgorithm.element(StudyXML.EXCURSIONFILEINFO);
		Element basecaseFileElement = excursionInfoTemplate.element(StudyXML.BASECASEFILENAME);
		Element excursionFileStubElement = excursionInfoTemplate.element(StudyXML.EXCURSIONFILESTUB);
		Element MOEFileStubElement = excursionInfoTemplate.element(StudyXML.MOEFILESTUB);
		// All edits go to this copy, so the template under GeneratorAlgorithm keeps its plain stub
		// text for later iterations.
		Element excursionInfo = excursionInfoTemplate.createCopy();

		basecaseFileElement = excursionInfo.element(StudyXML.BASECASEFILENAME);
		// The base case name gets only "-" and the count, with no trailing "-". For example,
		// "base" at iteration 3 becomes "base-3".
		buildStub(basecaseFileElement, false);

		excursionFileStubElement = excursionInfo.element(StudyXML.EXCURSIONFILESTUB);
		buildStub(excursionFileStubElement, true);

		MOEFileStubElement = excursionInfo.element(StudyXML.MOEFILESTUB);
		buildStub(MOEFileStubElement, true);

		// The template must contain every stub element. A missing one reaches buildStub as null
		// and fails on getText.
		Element PlaybackFileStubElement = excursionInfo.element(StudyXML.PLAYBACKFILESTUB);
		buildStub(PlaybackFileStubElement, true);

		iteration.add(excursionInfo);

	}
	/***********************************************************************************
	 * Method for building Filename stubs, where append determines whether we
	 * need to append a "-" to the end of the stub. Excursion files, MOE, and Playback all need the "-" appended.
	 */
	private void buildStub(Element stub, boolean append) {
		String algorithmName = generatorAlgorithm.attributeValue("name");
		StringBuffer stubStub =	new StringBuffer(stub.getText());
		stubStub.append("-")
			.append(Integer.toString(iterationCount));
		if (append) {
			stubStub.append("-");
		}
		stub.setText(stubStub.toString());
	}
	/**************************************************************************
	 * The method is for building the excursion elements based on the excursions List
	 * passed in to the translate method.
	**/
	private void buildExcursions() {

		Iterator excursionsIterator = excursionsList.iterator();
		// Reset on each translate, so excursion ids start at 0 within every iteration.
		excursionCount = 0;
		while(excursionsIterator.hasNext()) {
			// Each list entry must be a String of delimited values, one per variable. Any other
			// type throws ClassCastException.
			String s = (String) excursionsIterator.next();
			buildExcursion(s);
		}
	}
	/************************************************************************
	 * Builds each excursion element from the input string.
	**/
	private void buildExcursion(String s) {
		// Output follows the default locale, without grouping. For example, 1234.567 as float
		// becomes "1234.57" in an English locale.
		NumberFormat nf = NumberFormat.getInstance(); //Locale numbers
		nf.setGroupingUsed(false);

		//create a new excursion element
		Element excursion = DocumentHelper.createElement(StudyXML.EXCURSION);

		// Every character of delimiter is a separator, and empty fields are skipped. "1,,2" yields
		// two tokens, which shifts the later values onto the wrong variables.
		StringTokenizer st = new StringTokenizer(s, delimiter);
		int numTokens = st.countTokens();
		String[] values = new String[numTokens];
		for(int i = 0; i < numTokens; i++) {
			values[i] = st.nextToken();
		}

		// Values pair with variables by position. Fewer tokens than variables throws
		// ArrayIndexOutOfBoundsException, and extra tokens are ignored.
		for(int i = 0; i < variables.size(); i++) {
			Element variable = (Element) variables.get(i);
				//variable elements have the data we need
			Element value = DocumentHelper.createElement(StudyXML.VALUE);

			String type = variable.attributeValue(StudyXML.TYPE);

			// A Variable without a type attribute makes type null, and this call throws.
			if(type.equalsIgnoreCase("float")) { //need to format float value
				// A token that is not numeric throws NumberFormatException here.
				Double val = new Double(values[i]);
				// nf is shared across the loop, so each branch sets its own digit limit rather
				// than inheriting the previous variable's.
				nf.setMaximumFractionDigits(2);
				value.addText(nf.format(val.doubleValue()));
			}
			else if( type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("int") ) { //integer
			//no decimal point if integer
				Double val = new Double(values[i]);
				// Rounds to a whole number. For example, 3.7 becomes "4".
				nf.setMaximumFractionDigits(0);
				value.addText(nf.format(val));
			}
			else {	//string
				value.addText(values[i]);
			}
			value.addAttribute(StudyXML.TYPE, type);
			excursion.add(value);
		}
		// Post-increment, so the first excursion gets id "0".
		excursion.addAttribute(StudyXML.ID, Integer.toString(excursionCount++));

		// add Excursion element to the Iteration element
		iteration.add(excursion);
	}
}
