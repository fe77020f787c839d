/*
 * Chooses a watcher by the watchable's exact runtime class: PopulationWatcher for Population,
 * PopulationGroupWatcher for PopulationGroup, and PopulationNodeWatcher for anything else. The two
 * Class objects are loaded by name on first use and cached in static fields.
 */
package tortatra.utils.watchers;

import tortatra.populations.Population;
import tortatra.populations.PopulationGroup;
import tortatra.populations.PopulationNode;

/**
 * Simple Factory class for PopulationWatchers.
 */

public class PopulationWatcherFactory {

	static Class populationClass;
	
	static Class populationGroupClass;
	
	/**
	 * Because equals is used rather than instanceof, a subclass of Population falls through to the
	 * node watcher.
	 */
	public static PopulationNodeWatcher instance(Watchable w) {		
	
		// exact class match, subclasses get the node watcher
		if (w.getClass().equals(
				(populationClass == null ? 
						(populationClass=loadClass("tortatra.populations.Population")) :
						populationClass))) {
			Population population = (Population) w;
			return new PopulationWatcher(population);
		}
		else if (w.getClass().equals(
					(populationGroupClass == null ? 
					(populationGroupClass=loadClass("tortatra.populations.PopulationGroup")) :
						populationGroupClass))) {
			PopulationGroup populationGroup = 
				(PopulationGroup) w;
			return new PopulationGroupWatcher(populationGroup);
		}
		else {
			// A watchable that is not a PopulationNode throws ClassCastException here.
			PopulationNode popNode = (PopulationNode) w;
			return new PopulationNodeWatcher(popNode);			
		}	
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an unchecked NoClassDefFoundError.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
