/*
 * Holds child PopulationNodes, either Populations or nested groups, in a HashMap keyed by each
 * node's name at the time it is added. Adding a node under an existing name replaces the earlier
 * one, and renaming a node after adding it leaves it under its old key. The typed getters return
 * null when the name is absent or the node is of the other kind. reset empties each child but
 * keeps it in the group, whereas clear drops the children themselves.
 */
package tortatra.populations;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tortatra.utils.UString;

/**
 * A place holder for Population objects.
 * 
 */
public class PopulationGroup extends AbstractPopulationNode {
	private Map populationNodes;
	
	/* constructors */
	
	public PopulationGroup(String name)
	{
		super(name);
		populationNodes = new HashMap();
	}

	/* standard methods */
	
	public PopulationNode getPopulationNode(String name)
	{
		return (PopulationNode)populationNodes.get(name);
	}

	public Population getPopulation(String name)
	{
		PopulationNode node = getPopulationNode(name);
		if (node instanceof Population)
			return (Population)node;
		else
			return null;
	}

	public PopulationGroup getPopulationGroup(String name)
	{
		PopulationNode node = getPopulationNode(name);
		if (node instanceof PopulationGroup)
			return (PopulationGroup)node;
		else
			return null;
	}
	
	/**
	 * A later node with the same getName() overwrites the earlier entry.
	 */
	public void add(PopulationNode population)
	{
		populationNodes.put(population.getName(), population);
	}
	
	public void remove(PopulationNode population)
	{
		// nodes are keyed by name
		if (population != null)
			populationNodes.remove(population.getName());
	}
	
	public void clear()
	{
		populationNodes.clear();
	}
	
	public Iterator iterator()
	{
		return populationNodes.entrySet().iterator();
	}

	public int size()
	{
		return populationNodes.size();
	}
	
	public void reset()
	{
		for(Iterator iter = this.iterator(); iter.hasNext(); ){
			Map.Entry me = (Map.Entry)iter.next();
			((PopulationNode)me.getValue()).clear();
		}
	}
	
	public String toString()
	{
		String separator = UString.getLineSeparator();
		StringBuffer xx = new StringBuffer(this.name);
		xx.append(separator);
		xx.append(this.generation);
		xx.append(separator);
		for(Iterator iter = this.iterator(); iter.hasNext(); ){
			Map.Entry me = (Map.Entry)iter.next();
			xx.append( ((PopulationNode)me.getValue()).toString() );
			xx.append(separator);
		}
		// Removes one character of the final separator. Children appear in HashMap order, not
		// insertion order.
		xx.deleteCharAt(xx.length()-1);
		return xx.toString();		
	}
}
