/*
 * Writes a "PopulationGroup: name" header and then the group's toString to the output. The
 * constructor ignores its argument.
 */
package tortatra.utils.watchers;

import tortatra.populations.PopulationGroup;

/**
 * Watch the state of a PopulationGroup.
 */ 
public class PopulationGroupWatcher extends PopulationNodeWatcher {
	
	public PopulationGroupWatcher() {
		super();
	}
	
	public PopulationGroupWatcher(PopulationGroup group) {
		this();
	}
	
	public void watch(String populationName, Watchable w) {
		
		// This cast requires a PopulationGroup.
		PopulationGroup pops = (PopulationGroup) w;
		
		output.println("PopulationGroup: " + populationName);
		output.println(pops.toString());
	}
}
