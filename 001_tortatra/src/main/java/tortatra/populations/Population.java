/*
 * Keeps an ordered, growable list of Individuals, together with the name, generation and
 * parameters inherited from AbstractPopulationNode. Individuals are stored by reference, not
 * copied, so the same Individual can sit in several Populations; union and addIndividualsFrom
 * build such shared lists. Ordering relies on Individual.compareTo, which compares Fitness, so
 * sort, reverseSort and the no-argument getBestIndividual need every Individual to have a Fitness.
 * The text forms write one line per Individual, prefixed with the population name and generation.
 */
package tortatra.populations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import tortatra.utils.UString;

/**
 * An Individual is in Population.
 * Only Individual has Fitness.
 * 
 */
public class Population extends AbstractPopulationNode {
	/**
	 * Kept as a String because it is passed to the (String, String) constructor, which parses it
	 * into an initial capacity of 10.
	 */
	private static final String DEFAULTPOPULATIONSIZE = "10";
	private ArrayList individuals;
	private int initialSize;

	/* constructors */
	
	public Population()
	{
		this("NoName", DEFAULTPOPULATIONSIZE);
	}
	
	public Population(String name)
	{
		this(name, DEFAULTPOPULATIONSIZE);
	}
	
	public Population(int initialSize)
	{
		this("NoName", initialSize);
	}

	public Population(String name, String initialSize)
	{
		this(name, Integer.parseInt(initialSize));
	}
	
	public Population(String name, int initialSize)
	{
		super(name);
		// initialSize only sets the ArrayList capacity and the list starts empty, so new
		// Population(5).size() returns 0 until Individuals are added.
		individuals = new ArrayList(initialSize);
		this.initialSize = initialSize;
	}

	/* standard methods */
	
	public void setName(String name)
	{
		this.name = name;		
	}

	/* population methods */

	public void add(Individual individual)
	{
		individuals.add(individual);
	}
	
	public void addIndividualsFrom(Population population)
	{
		for (int i = 0; i < population.size(); i++)
			this.add(population.getIndividual(i));
	}
	
	public void clear()
	{
		individuals.clear();
	}
	
	public int size()
	{
		return individuals.size();
	}

	/**
	 * Returns the initial defined size
	 * of this Population. That is, the
	 * Population may have expanded after
	 * this creation. For current Individual
	 * count, use size().
	 * 
	 */
	public int getInitialSize()
	{
		return initialSize;
	}
	
	
	public Iterator getIterator()
	{
		return individuals.iterator();
	}	
	
	public Individual getIndividual(int element) throws IndexOutOfBoundsException
	{
		try {
			return (Individual)individuals.get(element);
		}
		catch (IndexOutOfBoundsException e) {
			// Rethrown with a message that names the requested index.
			throw new IndexOutOfBoundsException("Attempted to get Individual: "
				+ element
				+ " But Does Not Exist");
		}		
	}

	/**
	 * Returns the live backing list, so adding, removing or reordering through it changes this
	 * Population.
	 */
	public List getIndividuals()
	{
		return individuals;
	}

	/**
	 * Replaces the Individuals of this Population with
	 * those of both given Populations.
	 * 
	 * @param parentPopulation1
	 * @param parentPopulation2
	 */
	public void union(Population parentPopulation1, Population parentPopulation2)
	{
		// Because the list is cleared first, passing this Population as either argument
		// contributes none of its former Individuals.
		this.clear();
		for (int i = 0; i < parentPopulation1.size(); i++)
			this.add(parentPopulation1.getIndividual(i));
		for (int i = 0; i < parentPopulation2.size(); i++)
			this.add(parentPopulation2.getIndividual(i));		
	}
	
	public String toString()
	{
		String separator = ",";
		StringBuffer xx = new StringBuffer();
		int size = this.size();
		for (int i = 0; i < size; i++)
		{
			xx.append(this.name);
			xx.append(separator);
			xx.append(this.generation);
			xx.append(separator);
			xx.append(this.getIndividual(i).toString());
			xx.append(UString.getLineSeparator());
		}
		return xx.toString();
	}
	
	public String toSimpleString()
	{
		String separator = ",";
		StringBuffer xx = new StringBuffer();
		int size = this.size();
		for (int i = 0; i < size; i++)
		{
			xx.append(this.name);
			xx.append(separator);
			xx.append(this.generation);
			xx.append(separator);
			xx.append(this.getIndividual(i).toSimpleString());
			xx.append(UString.getLineSeparator());
		}
		return xx.toString();
	}
	
	public Individual getBestIndividual()
	{
		// Natural ordering picks the highest Fitness via Individual.compareTo; an empty Population
		// makes Collections.max throw NoSuchElementException.
		return (Individual)Collections.max(individuals);
	}

	public Individual getBestIndividual(Comparator comparator)
	{
		return (Individual)Collections.max(individuals, comparator);
	}

	public void sort()
	{
		// Sorts by descending Fitness, so index 0 holds the same Individual that getBestIndividual
		// returns; reverseSort gives ascending order.
		Collections.sort(individuals, Collections.reverseOrder());
	}
	
	public void reverseSort()
	{
		Collections.sort(individuals);
	}
	
	public void sort(Comparator comparator)
	{
		Collections.sort(individuals, comparator);
	}
}
