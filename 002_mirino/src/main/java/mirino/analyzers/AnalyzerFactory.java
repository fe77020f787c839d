/*
 * Builds the configured Analyzer. A fresh study XML handler opens the study document and supplies
 * the analyzer class name, and that class is loaded and built through its public no-argument
 * constructor by reflection. Each listed reflection failure prints a message and a stack trace to
 * standard output and ends the process with status -1. The returned analyzer already holds the
 * handler that was used to read the class name.
 */
package mirino.analyzers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import mirino.utils.DefaultStudyXMLHandler;
import mirino.utils.StudyXMLHandler;

public class AnalyzerFactory {

  public static Analyzer getInstance(String studyDirName, String studyFileName) {
    StudyXMLHandler xmlHandler = new DefaultStudyXMLHandler(studyDirName, studyFileName);
    xmlHandler.openStudyXMLDocument();
    String fullyQualifiedClassName = xmlHandler.getAnalyzerAlgorithmClassName();
    Constructor ctor = null;
    Analyzer analyzer = null;

    try {
      Class c = Class.forName(fullyQualifiedClassName);  
      // A null parameter-type array asks for the constructor with no parameters, and the null
      // argument array given to newInstance passes none.
      ctor = c.getConstructor(null);
      analyzer = (Analyzer) ctor.newInstance(null);
    }
    catch (ClassNotFoundException cfne) {
      handleException(cfne, "Class: " + fullyQualifiedClassName + " Does Not Exist, or not on CLASSPATH");
    }
    catch (NoSuchMethodException nsme) {
      handleException(nsme, "Class: " + fullyQualifiedClassName + " has no constructor with 0 arguments");
    }
    catch (InvocationTargetException ite) {
      handleException(ite, "Can not construct instance of Class: " + fullyQualifiedClassName);
    }
    catch (IllegalAccessException iae) {
      handleException(iae, "Can not access: " + fullyQualifiedClassName + " - not public");
    }
    catch (InstantiationException ie) {
      handleException(ie, "Class: " + fullyQualifiedClassName + " can not be constructed as it is an interface or abstract class");
    }

    analyzer.setStudyXMLHandler(xmlHandler);
    return analyzer;
  }

  private static void handleException(Exception ex, String message) {
    System.out.println(message);
    ex.printStackTrace(System.out);
    System.exit(-1);
  }
}
