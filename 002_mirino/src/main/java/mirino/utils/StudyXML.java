/*
 * Holds the element and attribute names of the study XML file, shared by the code that reads and
 * writes it, such as DefaultTranslator and ExcursionFileCreator, so every side uses the same tag
 * for each part.
 */
package mirino.utils;

public interface StudyXML {
	// Study File Tags
	/**
	 * Tag name for the “Dimensions”
	 */
	String DIMENSIONS		= "Dimensions";
	String VARIABLE			= "Variable";
	/**
	 * NAME and ALGORITHMNAME are the same attribute name; TYPE is the attribute that
	 * DefaultTranslator tests for float, integer or int.
	 */
	String NAME				= "name";
	String TYPE				= "type";

	String EXCURSIONFILEINFO = "ExcursionFileInfo";
	String EXCURSIONFILESTUB = "ExcursionFileStub";
	String MOEFILESTUB			= "MOEFileStub";
	String PLAYBACKFILESTUB		= "PlaybackFileStub";
	String VALUE				= "Value";
	/**
	 * The id attribute appears on both Iteration and Excursion elements, and ExcursionFileCreator
	 * puts the Excursion id into file names.
	 */
	String ID					= "id";
	String ITERATION			= "Iteration";
	String EXCURSION			= "Excursion";
	String MODELRUNINFORMATION = "ModelRunInformation";
	String ALGORITHMSPECIFICATION = "AlgorithmSpecification";
	String GENERATORALGORITHM	= "GeneratorAlgorithm";
	String ANALYZERALGORITHM	= "AnalyzerAlgorithm";
	String CLASSNAME			= "classname";
	String ALGORITHMNAME		= "name";
	

	String ALGORITHM		= "Algorithm";
	String SUBMISSIONPARAMETERS = "SubmissionParameters"; 
	String EVALUATOR			= "Evaluator";
	String PARAMETERS			= "Parameters";
	String XPATH				= "XPath";
	String EXCURSIONDIR			= "ExcursionDir";
	String MOEDIR				= "MOEDir";
	String PLAYBACKDIR			= "PlaybackDir";
	String BASECASEFILENAME		= "BasecaseFileName";
	String MODELPARAMETERS		= "ModelParameters";
	String NUMBERREPLICATES		= "NumberReplicates";
	String INITIALRANDOMSEED	= "InitialRandomSeed";
	String PLAYBACKSWANTED		= "PlaybacksWanted";

	String MODELIDENTIFICATION	= "ModelIdentification";
	String MODELNAME			= "ModelName";
	String MODELVERSION			= "ModelVersion";
	String MAJOR				= "Major";
	String MINOR				= "Minor";

	String FITNESS = "Fitness";
}
