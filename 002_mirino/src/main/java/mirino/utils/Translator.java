package mirino.utils;

import java.util.List;

/**
 * DefaultTranslator is the implementation shown here.
 */
public interface Translator {
	public void initialize();
	/******************************************************************
	 * Given a list of excursions from the algorithm and a StudyXML
	 *	object builds the Excursions elements for a particular iteration
	 *	and places into the StudyXML file.
	 *  If the iteration of the algorithm is updated iterationCount
	 *	should be incremented independent of calls to this method.
	 *	
	 * @param excursionList A string representation of excursion from
	 *	an algorithm.
	 * @param studyXML	 A studyXML object that knows how to read and write
	 *	the main study file.
	**/
	public void translate(List excursionList, StudyXMLHandler studyXML);

	/*********************************************************************
	 * Basically does the same as the above this method includes an extra
	 *  parameter for handling cases where the main algorithm of study
	 *  may go through multiple iterations.
	 *
	 *@param iterationCount	The current iteration the optimization algorithm
	 *							is on.
	**/
	public void translate(int iterationCount,
		List excursionList,
		StudyXMLHandler studyXML
	);
	/***********************************************************************
	 * Sets new delimiter value to use when parsing input string
	**/
	public void setDelimiter(String delim);
	/***********************************************************************
	 * Used to get the current delimiter (might not be one set by the setDelimiter
	 * command)
	**/
	public String getDelimiter();
}
