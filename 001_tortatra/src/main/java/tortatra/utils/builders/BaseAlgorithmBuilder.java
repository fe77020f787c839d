/*
 * Builds the object that configures an algorithm from its parameter list. getInstance returns a
 * plain BaseAlgorithmBuilder, whose configure does nothing, when there are no parameters, when the
 * algorithm names no builder class, or when reflective creation fails. Otherwise it loads the
 * named class, calls its public no-argument constructor, and hands it the algorithm and parameters
 * before returning it. Callers then call configure on the result.
 */
package tortatra.utils.builders;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import tortatra.algorithms.Algorithm;

/**
 * Base implementation of the builder interface for
 * an algorithm.
 */

public class BaseAlgorithmBuilder implements AlgorithmBuilder {

	List parameters;
	
	Algorithm algorithm;
	
	BaseAlgorithmBuilder() { }
	
	public static AlgorithmBuilder getInstance(Algorithm algorithm,
											   List parameters) {

		// The null test comes first, so an empty or missing list never touches the algorithm.
		if (parameters == null || parameters.size() == 0) {
			return new BaseAlgorithmBuilder();					
		}
		
		try {
			String builderClassName = algorithm.getBuilder();
			if (builderClassName == null) {
				return new BaseAlgorithmBuilder();								
			}
									
			Class builderClass = Class.forName(builderClassName);
			Class[] argClass = {};
			Constructor constructor = builderClass.getConstructor(argClass);
			Object[] ctrArgs = {};
							
			AlgorithmBuilder builder = (AlgorithmBuilder) 
						  constructor.newInstance(ctrArgs);
					
			// Both values are set before returning so that the caller's configure() sees them.
			builder.setAlgorithm(algorithm);
			builder.setParameters(parameters);
			
			return builder;	
		}
		catch(ClassNotFoundException e) { e.printStackTrace(System.out); }
		catch(NoSuchMethodException e) { e.printStackTrace(System.out); }
		catch(InvocationTargetException e) { e.printStackTrace(System.out); }
		catch(IllegalAccessException e) { e.printStackTrace(System.out); }
		catch(InstantiationException e) { e.printStackTrace(System.out); }
		
		// Reached only after a caught reflection exception; that failure is printed to standard
		// output.
		return new BaseAlgorithmBuilder();
	}
	
	public void setAlgorithm(Algorithm algorithm) {
		this.algorithm = algorithm;
	}
	
	public void setParameters(List parameters) {
		this.parameters = parameters;
	}
	
	public void configure() { }

}
