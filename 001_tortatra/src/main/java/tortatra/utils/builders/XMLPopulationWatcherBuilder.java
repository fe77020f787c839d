package tortatra.utils.builders;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import tortatra.populations.Population;
import tortatra.utils.watchers.AlgorithmWatcher;
import tortatra.utils.watchers.PopulationWatcher;

import org.dom4j.Element;

/**
 * Get the populations to watch and their respective watchers.
 * 
 *  Input format in XML =
 * 
 *    <Population watchable="parent" classname="tortatra.utils.watchers.PopulationWatcher"/>
 */
public class XMLPopulationWatcherBuilder implements Builder {
		
	private List popsToWatch;
	
	private AlgorithmWatcher algorithmWatcher;

	private PopulationWatcher popWatcher;
	
	private String className;
	
	private String watchable;
	
	private Population popToWatch;
	
	/**
	 * The list must hold dom4j Elements. The fields below hold the state of the element being
	 * handled and are overwritten on each pass.
	 */
	public XMLPopulationWatcherBuilder(AlgorithmWatcher algorithmWatcher,
										List popsToWatch) {

		this.algorithmWatcher = algorithmWatcher;
		this.popsToWatch = popsToWatch;
	}
	
	/**
	 * Builders must be able to configure something as a result of
	 * the construction.
	 *
	 */
	public void configure() {
		
		// Elements are handled in order. A missing or empty watchable, or a name that is not a
		// population of the algorithm, adds watchers for all populations and ends the loop. Later
		// elements are then ignored, and watchers already added stay.
		for (Iterator i = popsToWatch.iterator(); i.hasNext();) {
			
			Element e = (Element) i.next();
			className = e.attributeValue("classname");
			watchable = e.attributeValue("watchable");
				
			// If there is no watchable then add default watchers and
			// stop
			if (watchable == null || watchable.equalsIgnoreCase("")) {
				addAllPopulationWatchers(
						"A watchable was not specified in the Population " +
						"tag of Watchers");
				return;
			}
				
			// Get the Population to watch and make sure it is in the Algorithm
			if (!setPopulationToWatch()) {
				return;
			}
			
			// A missing or empty classname gives the population a plain PopulationWatcher.
			if (className == null || className.equalsIgnoreCase("")) {			
				configureDefaultPopulationWatcher();				
			}
			else {							
				configureNewPopulationWatcher();				
			}
		}
	}
	
	
	private void addAllPopulationWatchers(String message) {
		algorithmWatcher.logEntry(message,true);
		algorithmWatcher.logEntry(
				"Adding all PopulationWatchers as default", true);
		algorithmWatcher.addAllPopulationWatchers();		
	}
	
	/**
	 * Population to watch must actually be a Population in the Algorithm.
	 * 
	 * @return boolean
	 */
	private boolean setPopulationToWatch() {
		
		// The name is looked up among the algorithm's population nodes, so the algorithm must
		// already be set on the watcher.
		popToWatch = 
			algorithmWatcher.getAlgorithm().
				getPopulationNodes().getPopulation(watchable);
			
		if (popToWatch == null) {				
			addAllPopulationWatchers(
					watchable + 
					" not a Population in Algorithm");
			return false;
		}
		return true;	
	}
	
	/**
	 * Make the default watcher and add it.
	 */
	private void configureDefaultPopulationWatcher() {

		popWatcher = new PopulationWatcher(popToWatch);
		// Watchers are keyed by population name, so a second element for the same population
		// replaces the first.
		algorithmWatcher.addWatcher(popToWatch.getName(),
								   popWatcher);		
	}

	/**
	 * If a class name was specified in the XML then
	 * go for it.
	 */
	private void configureNewPopulationWatcher() {
		
		try {
			// The class needs a public no-argument constructor and must be a PopulationWatcher. An
			// unknown class is logged and replaced by the default watcher. Other reflection errors
			// are only printed, and no watcher is added for that population.
			Class populationWatcherClass = Class.forName(className);
			Class[] argClass = {};
			Constructor constructor = 
				populationWatcherClass.getConstructor(argClass);
			Object[] ctrArgs = {};
							
			popWatcher = (PopulationWatcher) 
						  constructor.newInstance(ctrArgs);
			
			algorithmWatcher.addWatcher(popToWatch.getName(),
								   popWatcher);		
		}
		catch(ClassNotFoundException e) {
			algorithmWatcher.logEntry("PopulationWatcher class " + 
				className +
				" not found");
			configureDefaultPopulationWatcher();
		}
		catch(NoSuchMethodException e) { e.printStackTrace(System.out); }
		catch(InvocationTargetException e) { e.printStackTrace(System.out); }
		catch(IllegalAccessException e) { e.printStackTrace(System.out); }
		catch(InstantiationException e) { e.printStackTrace(System.out); }
		
	}
}
