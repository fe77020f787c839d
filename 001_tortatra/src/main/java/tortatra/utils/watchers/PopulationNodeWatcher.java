/*
 * Writes a node's name and its size on two lines to the output. The constructor ignores the node
 * passed in.
 */
package tortatra.utils.watchers;

import tortatra.populations.PopulationNode;

/**
 * Watch the state of a PopulationNode.
 */ 
public class PopulationNodeWatcher extends DefaultWatcher {
	
	public PopulationNodeWatcher() {
		super();
	}
	
	public PopulationNodeWatcher(PopulationNode populationNode) {
		this();
	}
	
	public void watch(String populationName, Watchable w) {
		
		PopulationNode pops = (PopulationNode) w;
		
		output.println("Name: " + populationName);
		output.println("Size: " + pops.size());
	}
}
