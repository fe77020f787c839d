package mirino.evaluators;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import mirino.utils.DefaultStudyXMLHandler;
import mirino.utils.StudyXMLHandler;

/**
 * Used to obtain an evaluator for doing the actual work surrounding duplicating excursions.
 * 
 *
 */
public class EvaluatorFactory {

	/**
	 * Gets an instance of the proper evaluator. It is obtained by reflection using the classname specified
	 * in the study file.
	 * 
	 * @param studyDirName - the directory in which the studyFile is located
	 * @param studyFileName - the file name
	 * @return instance of the proper Evaluator
	 */
	public static Evaluator getInstance(String studyDirName, String studyFileName) {
		// This handler is later given to the evaluator, so the evaluator works with the document
		// opened here.
		StudyXMLHandler xmlHandler = new DefaultStudyXMLHandler(studyDirName,studyFileName);
		
		//need to get the classname for the Evaluator
		xmlHandler.openStudyXMLDocument();
		String fullyQualifiedClassName = xmlHandler.getEvaluatorClassName();
		
		Evaluator evaluator = null;
		Constructor ctor = null;
		try {
			Class evaluatorClass =  Class.forName(fullyQualifiedClassName);
			// Passing null as the parameter types selects the public no-argument constructor.
			ctor = evaluatorClass.getConstructor(null);
			// A null argument array means the constructor is called with no arguments.
			evaluator = (Evaluator)ctor.newInstance(null);
			
		} catch (ClassNotFoundException cfne) {
			handleException(cfne,"The Evaluator you have specified: " + 
					fullyQualifiedClassName + " Does Not Exist, or not on CLASSPATH");
		} catch (NoSuchMethodException nsme) {
			handleException(nsme,"The Evaluator you have specified: " + 
					fullyQualifiedClassName + " has no constructor with 0 arguments");
		} catch (InvocationTargetException ite) {
			handleException(ite,"Can not construct instance of the Evaluator you have specified: " + 
					fullyQualifiedClassName);
		} catch (IllegalAccessException iae) {
			handleException(iae,"Can not access the Evaluator you have specified: " + 
					fullyQualifiedClassName + " - not public");
		} catch (InstantiationException ie) {
			handleException(ie,"The Evaluator you have specified: " + 
					fullyQualifiedClassName + " can not be constructed as it is an interface or abstract class");
		}
		// Reached only on success, since handleException exits the JVM on every failure.
		evaluator.setStudyXMLHandler(xmlHandler);
		return evaluator;
	}

	/**
	 * Prints to standard out, not standard error, then exits with status -1.
	 */
	private static void handleException(Exception ex, String message) {
		System.out.println(message);
		ex.printStackTrace(System.out);
		System.exit(-1);
	}	
}
