package tortatra.populations;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tortatra.math.util.Parameter;
import tortatra.math.util.ParameterSet;
import tortatra.math.util.exceptions.UnknownParameterException;
import tortatra.math.util.exceptions.UnknownParameterSetException;
import tortatra.operators.Operator;
import tortatra.problem.Fitness;
import tortatra.problem.Point;
import tortatra.problem.exceptions.ExistingFitnessException;
import tortatra.problem.exceptions.UnmatchedPointException;

/**
 * An Individual is in Population.
 * It holds a Point, its Fitness and a memory of ParameterSets
 * keyed by Operator name, so an Operator can retrieve its
 * particular operation data.
 * 
 */
public class Individual implements Comparable {
	/**
	 * Shared by every Individual. IDs are unique only between calls to resetCount.
	 */
	private static int count = 0;
	private int id;
	private Population parents;
	private Point point;
	private Fitness fitness;
	private Map memory;
	
	private Individual()
	{
		// The first Individual after a reset gets id 0.
		this.id = count++;
		this.memory = new HashMap();
		this.point = null;
		this.fitness = null;
		this.parents = new Population();		
	}
	
	public static void resetCount()
	{
		count = 0;
	}
	
	/**
	 * This method is used when creating a individual for the first time.
	 * 
	 */
	public static Individual createInstance(Point point)
	{
		Individual individual = new Individual();
		// Keeps the result of createNewCopy, not the caller's Point.
		individual.point = point.createNewCopy();
		return individual;
	}
	
	/**
	 * Creates a new Individual with copies of the Point and Fitness
	 * of the given Individual.
	 * 
	 */
	public static Individual createCopy(Individual individual)
	{
		Individual copy = new Individual();
		copy.point = individual.getPoint().createNewCopy();
		// The source must already have a Fitness, because getFitness returns null otherwise.
		// Memory and parents are not carried over, and the copy gets a new id.
		copy.fitness = individual.getFitness().createNewCopy();
		return copy;
	}

	/**
	 * Compares itself to another Individual by Fitness.
	 * 
	 */
	public int compareTo(Object object)
	{
		if (!(object instanceof Individual)) {
			throw new ClassCastException("Requires Individual to make comparison");
		}
		Individual test = (Individual)object;
		// This Individual must have a Fitness, so unevaluated Individuals cannot be ordered.
		return fitness.compareTo(test.fitness);
	}
	
	public boolean sameAs(Individual test)
	{
		// Compares fitness, point and memory; the id and parents are ignored.
		return test.sameFitnessAs(this) && 
			   test.samePointAs(this) &&
			   test.sameMemoryAs(this);
	}
	
	public boolean samePointAs(Individual test)
	{
		Point tp = test.getPoint();
		if (tp == null && this.point == null) {
			return true;
		}
		else if (this.point == null) {
			return false;
		}
		else {
			return this.point.sameAs(tp);
		}
	}
	
	public boolean sameFitnessAs(Individual test)
	{
		Fitness fp = test.getFitness();
		if (fp == null && this.fitness == null) {
			return true;
		}
		else if (this.fitness == null) {
			return false;
		}
		else {
			return this.fitness.sameAs(fp);
		}
	}
	
	public boolean sameMemoryAs(Individual test)
	{
		Map pm = test.getMemory();
		// Sizes must match first. Each set in the other memory is then looked up here by its own
		// name; a name missing here means the memories differ.
		if (pm.size() != this.memory.size()) {
			return false;
		}
		Iterator iter = pm.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			ParameterSet ps = (ParameterSet)entry.getValue();
			if (!this.memory.containsKey(ps.getName()) || !this.getParameterSet(ps.getName()).sameAs(ps)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns a copy of this Individual's Point.
	 */
	public Point getPoint()
	{
		return point.createNewCopy();
	}
	
	/**
	 * Returns the stored ParameterSet of the given Operator.
	 * If the Operator hasn't operated on this Individual, a copy of the
	 * Operator's ParameterSet is created and stored.
	 * 
	 */
	public ParameterSet getParameterSet(Operator operator)
	{
		// Created lazily on first use. The second lookup finds the new set only if the set's name
		// equals the Operator's name.
		ParameterSet ps = (ParameterSet)this.memory.get(operator.getName());
		if (ps == null) {
			this.addParameterSet(operator.getParameterSet().createNewCopy());
			ps = (ParameterSet)this.memory.get(operator.getName());
		}
		return ps;
	}
	
	/**
	 * Returns the stored ParameterSet, or throws if none is stored under that name.
	 * @param setName
	 */
	public ParameterSet getParameterSet(String setName) throws UnknownParameterSetException
	{
		ParameterSet ps = (ParameterSet)this.memory.get(setName);
		if (ps == null) {
			// Unlike the Operator overload, this one never creates a set.
			throw new UnknownParameterSetException(this.getClass().getName()
					+ " ParameterSet: "
					+ setName
					+ " Does Not Exist");
		}		
		return ps;
	}
	
	/**
	 * Returns the ParameterSet of an Operator and then returns
	 * the required Parameter.
	 * 
	 * @param operator
	 * @param parameter
	 */
	public Parameter getParameter(Operator operator, String parameter) throws UnknownParameterException
	{
		try {
			return this.getParameterSet(operator).getParameter(parameter);
		}
		catch (UnknownParameterException upe) {
			// The original message is replaced by one naming the Parameter.
			throw new UnknownParameterException(this.getClass().getName()
					+ " Parameter: "
					+ parameter 
					+ " Does Not Exist");
		}
	}

	/**
	 * Returns the named ParameterSet and then returns
	 * the required Parameter.
	 * 
	 * @param parameterSet
	 * @param parameter
	 */
	public Parameter getParameter(String parameterSet, String parameter) throws UnknownParameterException
	{
		try {
			return this.getParameterSet(parameterSet).getParameter(parameter);
		}
		catch (UnknownParameterException upe) {
			throw new UnknownParameterException(this.getClass().getName()
					+ " Parameter: "
					+ parameter 
					+ " Does Not Exist");
		}
	}
	
	public Fitness getFitness()
	{
		// Returns null until setFitness succeeds; after that it returns a copy.
		if (this.fitness == null)
			return this.fitness;
		else
			return this.fitness.createNewCopy();		
	}
	
	public void setFitness(Fitness fitness) throws ExistingFitnessException, UnmatchedPointException
	{
		// Fitness can be assigned once only, and only for this Individual's Point.
		if (this.fitness != null) {
			throw new ExistingFitnessException(
					"Cannot assign Fitness to Individual with an existing Fitness");
		}
		if (!fitness.samePointAs(this.point)) {
			throw new UnmatchedPointException(
					"Cannot assign Fitness with different Point than Individual");
		}
		this.fitness = fitness.createNewCopy();
	}
	
	public int getID()
	{
		return id;
	}
	
	public void addParameterSet(ParameterSet individual)
	{
		// Keyed by the set's name, so a set with the same name replaces the old one.
		this.memory.put(individual.getName(), individual);
	}
	
	public void clearMemory()
	{
		memory.clear();
	}
	
	public Map getMemory()
	{
		// The live map; changes to it change this Individual.
		return memory;
	}
	
	public void addParent(Individual parent)
	{
		parents.add(parent);
	}
	
	public Population getParents()
	{
		return parents;
	}
	
	public String toString()
	{
		StringBuffer xx = new StringBuffer();
		String separator = ",";
		xx.append(this.id);
		xx.append(separator);
		// The point and fitness must both be set. With 3 sets the output is
		// id,point,fitness,s1,s2,s3.
		xx.append(this.point.toString());
		xx.append(separator);
		xx.append(this.fitness.toString());
		xx.append(separator);
		Iterator iter = this.memory.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry m = (Map.Entry)iter.next();
			ParameterSet ps = (ParameterSet)m.getValue();
			xx.append(ps.toString());
			xx.append(separator);
		}
		// Drops the trailing comma. With an empty memory, this removes the comma after fitness.
		xx.deleteCharAt(xx.length()-1);
		return xx.toString();
	}

	public String toSimpleString()
	{
		StringBuffer xx = new StringBuffer();
		String separator = ",";
		xx.append(this.id);
		xx.append(separator);
		xx.append(this.point.toString());
		xx.append(separator);
		xx.append(this.fitness.toString());
		return xx.toString();
	}
	
	public void replaceParameterInThisSetWith(String parameterSet, Parameter parameter)
	{
		// The named set must already exist in memory.
		this.getParameterSet(parameterSet).addParameter(parameter);
	}
}
