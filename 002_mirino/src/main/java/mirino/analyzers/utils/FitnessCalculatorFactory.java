/*
 * Creates a FitnessCalculator by reflection from a fully qualified class name, using the class's
 * public no-argument constructor. Any of the caught reflection failures prints a message and stack
 * trace and ends the JVM, so no such error reaches the caller.
 */
package mirino.analyzers.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class FitnessCalculatorFactory { 
	 
	//shut this off
	private FitnessCalculatorFactory() { }
		
	/*
	* Utility method to load a calculator class by name
	*/
	public static FitnessCalculator getInstance(String fullyQualifiedClassName) {
		FitnessCalculator calculator = null;
	    Constructor ctor = null;

	    	   
	    try {
        	Class c = Class.forName(fullyQualifiedClassName);
        	// Passing null selects the constructor with no parameters.
        	ctor  = c.getConstructor(null);
        	// A class that is not a FitnessCalculator throws ClassCastException here, which none
        	// of the handlers below catch.
        	calculator = (FitnessCalculator)ctor.newInstance(null);
        }
        catch (ClassNotFoundException cfne) { 
       		handleException(cfne,"Class: " + fullyQualifiedClassName + " Does Not Exist, or not on CLASSPATH");
        }
        catch (NoSuchMethodException nsme) { 
        	handleException(nsme,"Class: " + fullyQualifiedClassName + " has no constructor with 0 arguments");
        }
        catch (InvocationTargetException ite) { 
        	handleException(ite,"Can not construct instance of Class: "  + fullyQualifiedClassName);
        	
        }
        catch (IllegalAccessException iae) { 
        	handleException(iae, "Can not access: " + fullyQualifiedClassName + " - not public");
        }
        catch (InstantiationException ie) { 
        	handleException(ie, "Class: " + fullyQualifiedClassName + " can not be constructed as it is an interface or abstract class");
        }
        return calculator;
	}
	private static void handleException(Exception ex, String message) { 
		System.out.println(message);
		ex.printStackTrace(System.out);
		// Exit status -1 ends the process, so callers need no null check for these failures.
		System.exit(-1);
	}

}
