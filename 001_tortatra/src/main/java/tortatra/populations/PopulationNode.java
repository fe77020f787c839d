/*
 * Operations shared by Population and PopulationGroup, so a group can hold, clear and advance the
 * generation of either kind through this single type.
 */
package tortatra.populations;

import tortatra.math.util.HasParameterSet;
import tortatra.utils.watchers.Watchable;

/**
 * Interface for consistent methods between Population and 
 * PopulationGroup.
 *
 */
public interface PopulationNode extends Watchable,  HasParameterSet{
	
	void setName(String name);

	String getName();

	int size();

	void clear();
	
	long getGeneration();
	
	void setGeneration(long num);
	
	void incrementGeneration();

	void decrementGeneration();
}
