package tortatra.utils.builders;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import tortatra.utils.watchers.AlgorithmWatcher;
import tortatra.utils.watchers.DefaultAlgorithmWatcher;

import org.dom4j.Element;

/**
 * Implement the Builder interface for an AlgorithmWatcher,
 * reading its configuration from a Watchers XML element.
 * 
 * Input format in XML =
 * 
 *    <Watchers>
 *      <Problem/>
 *      <Operator/>
 *      <Population watchable="parent" classname="tortatra.utils.watchers.PopulationWatcher"/>
 *      <Algorithm>tortatra.utils.watchers.DefaultAlgorithmWatcher</Algorithm>
 *    </Watchers>
 */

public class XMLAlgorithmWatcherBuilder implements Builder  {

	private Element watchers;
	
	private AlgorithmWatcher algorithmWatcher;
		
	public XMLAlgorithmWatcherBuilder(AlgorithmWatcher algorithmWatcher,
									 Element watchers) {

		this.algorithmWatcher = algorithmWatcher;
		this.watchers = watchers;
	}

	/**
	 * Without a Watchers element, this returns a DefaultAlgorithmWatcher with no builder, so that
	 * watcher adds its own defaults. With one, the watcher gets this builder. An Algorithm element
	 * names a class with a public no-argument constructor to use instead. If loading it fails, the
	 * error is printed and the default watcher is returned without a builder.
	 */
	public static AlgorithmWatcher getInstance(Element watchers) {

		AlgorithmWatcher algorithmWatcher = new DefaultAlgorithmWatcher();
		
		if (watchers == null) { 
			return algorithmWatcher;
		}
		
		if (watchers.element("Algorithm") == null) {
			algorithmWatcher.setBuilder(new XMLAlgorithmWatcherBuilder(algorithmWatcher, watchers));						
			return algorithmWatcher;
		}
		
		try {
			// the Algorithm element holds the watcher's class name
			String watcherClass = 
				watchers.element("Algorithm").getText();
				
			Class watcherClassObject = Class.forName(watcherClass);
			Class[] argClass = {};
			Constructor constructor = watcherClassObject.getConstructor(argClass);
			Object[] ctrArgs = {};
							
			algorithmWatcher = (AlgorithmWatcher) 
						  constructor.newInstance(ctrArgs);
					
			algorithmWatcher.setBuilder(new 
							XMLAlgorithmWatcherBuilder(algorithmWatcher, watchers));
		}
		catch(ClassNotFoundException e) { e.printStackTrace(System.out); }
		catch(NoSuchMethodException e) { e.printStackTrace(System.out); }
		catch(InvocationTargetException e) { e.printStackTrace(System.out); }
		catch(IllegalAccessException e) { e.printStackTrace(System.out); }
		catch(InstantiationException e) { e.printStackTrace(System.out); }

		
		return algorithmWatcher;
	}
	
	/**
	 * Builders must be able to configure something as a result of
	 * the construction.
	 *
	 */
	public void configure() {
	
		// Everything here reads the algorithm through algorithmWatcher.getAlgorithm(), so the
		// algorithm must be set on the watcher before configure runs.
		configureProblemWatcher();	
		configureOperatorWatchers();
		configurePopulationWatchers();
	
	}
	
	/**
	 * Get the watcher to use and associate it with the problem.
	 */
	private void configureProblemWatcher() {

		// If no definitions were set, add default watchers for
		// the problem.
		if (watchers.element("Problem") == null) {
			algorithmWatcher.addProblemWatcher();
			return;
		}		
		
		// The problem watcher is added either way; the content of a Problem element is not read.
		algorithmWatcher.addProblemWatcher();
	}
	
	/**
	 * Get the watcher for each operator that the user wants to watch.
	 */
	private void configureOperatorWatchers() {
	
		// If there are no operator definitions add default watchers
		if (watchers.elements("Operator").size() == 0) {
			algorithmWatcher.addAllOperatorWatchers();
			return;
		}
	
		// Operator watchers are added for every operator either way; Operator elements only decide
		// which branch runs.
		algorithmWatcher.addAllOperatorWatchers();
	}
	
	/**
	 * Handle the population element configuration for Watchers.
	 */
	private void configurePopulationWatchers() {
		
		List pops = watchers.elements("Population");
		
		// if there are no populations to watch add default watchers
		if (pops.size() == 0) {
			algorithmWatcher.addAllPopulationWatchers();
			return;
		}
		
		// Only Population elements reach the nested builder. An empty list falls back to watchers
		// for every population node.
		new XMLPopulationWatcherBuilder(algorithmWatcher,pops).configure();
		
	}
	
}
