/*
 * Builds the generator a study names. It opens the study document through a DefaultStudyXMLHandler
 * and reads the generator class name from it. It then constructs that class reflectively through
 * its public no-argument constructor and hands it the same, already opened handler. Any reflection
 * failure prints a message and stack trace and exits the process with status -1.
 */
package mirino.generators;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import mirino.utils.DefaultStudyXMLHandler;
import mirino.utils.StudyXMLHandler;

public class GeneratorFactory {
	
	private GeneratorFactory() {	}
	
	/**
	 * Returns an instance of the GeneratorAlgorithm implemented for this study
	 * @param studyDirName the directory where the study file is 
	 * @param studyFileName the name of the study file
	 * @return an instance of a Generator for this study
	 */
	public static Generator getInstance(String studyDirName, String studyFileName) {
		StudyXMLHandler xmlHandler = new DefaultStudyXMLHandler(studyDirName, studyFileName);
		xmlHandler.openStudyXMLDocument();
		String fullyQualifiedClassName = xmlHandler.getGeneratorAlgorithmClassName();
		Generator g = null;
		Constructor ctor = null;
		try {
			Class c = Class.forName(fullyQualifiedClassName);
			// A null parameter-type array selects the no-argument constructor.
			ctor = c.getConstructor(null);
			g = (Generator) ctor.newInstance(null);
		}
		catch(ClassNotFoundException cfne) {
            handleException(cfne, "The GeneratorAlgorithm you have specified: "+fullyQualifiedClassName+" Does Not Exist, or not on CLASSPATH");
		}
		catch(NoSuchMethodException nsme) {
			handleException(nsme,"The GeneratorAlgorithm you have specified: "+fullyQualifiedClassName+" has no constructor with 0 arguments");
		}
		catch(InvocationTargetException ite) {
			handleException(ite,"Can not construct instance of the GeneratorAlgorithm you have specified: "+fullyQualifiedClassName);
		}
		catch(IllegalAccessException iae) {
			handleException(iae,"Can not access the GeneratorAlgorithm you have specified: "+fullyQualifiedClassName+" - not public");
		}
		catch (InstantiationException ie) {
			handleException(ie,"The GeneratorAlgorithm you have specified: "+fullyQualifiedClassName+" can not be constructed as it is an interface or abstract class");
		}
		
		// g is non-null here, because every catch path ends in System.exit.
		g.setStudyXMLHandler(xmlHandler);
		return g;
	}
	
	/**
	 * Shared failure path for every reflection error in getInstance.
	 */
	private static void handleException(Exception ex, String message) {
		System.out.println(message);
		ex.printStackTrace(System.out);
		System.exit(-1);
	}
}
