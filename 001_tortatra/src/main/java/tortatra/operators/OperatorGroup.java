/*
 * Keeps operators in a hash map under each operator's name and supplies them the seed generator of
 * an optional Algorithm. add first tells the operator its group, which in BaseOperator fetches the
 * seed generator at once, so the algorithm must be set by constructor or setAlgorithm before
 * adding. A second operator with the same name replaces the first, and iteration follows HashMap
 * order.
 */
package tortatra.operators;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tortatra.algorithms.Algorithm;
import tortatra.math.random.DefaultSeedGenerator;
import tortatra.math.random.SeedGenerator;
import tortatra.utils.SeedHandler;
import tortatra.utils.UString;

/**
 * A named group of operators, keyed by operator name.
 * 
 * The group gives its operators access to the Algorithm's seed generator.
 */
public class OperatorGroup {
	
	private Map operators;
	private String name;
	private Algorithm algorithm = null;
	
	public OperatorGroup(String name) {
		operators = new HashMap();
		this.name = name;
	}
	
	public OperatorGroup(String name,Algorithm a) {
		this(name);
		algorithm = a;
	}
	
	/**
	 * An unknown name throws RuntimeException instead of returning null.
	 */
	public Operator getOperator(String operatorName) {
		Operator v = (Operator)operators.get(operatorName);
		if (v != null)
			return v;
		else
			throw new RuntimeException( operatorName + " not found in OperatorGroup:" + name);
	}
	
	public void setAlgorithm(Algorithm a) {
		algorithm = a;
	}
	
	/**
	 * Falls back to a new DefaultSeedGenerator when the algorithm has no seed handler or its
	 * handler has no generator.
	 */
	public SeedGenerator getSeedGenerator() {
		DefaultSeedGenerator sd = new DefaultSeedGenerator();
		if (algorithm != null) {
			SeedHandler sh = algorithm.getSeedHandler();
			if (sh != null) {
				SeedGenerator generator = sh.getSeedGenerator();
				if (generator != null)
					return generator;
				else
					return sd;
			}
			return sd;
		}
		else {
			throw new NullPointerException( "Algorithm has not been set in OperatorGroup" );
		}
	}
	
	public void add(Operator o) {
		o.setOperatorGroup( this );
		operators.put(o.getName(),o);
	}
	
	public void remove(Operator o) {
		// operators are keyed by name
		if (o != null)
			operators.remove(o.getName());
	}
	
	public void clear() {
		operators.clear();
	}
	
	/**
	 * Yields Map.Entry objects mapping name to operator, not the operators themselves.
	 */
	public Iterator iterator() {
		return operators.entrySet().iterator();
	}
	
	public Collection getOperators() {
		return operators.values();
	}
	
	public int getSize() {
		return operators.size();
	}
	
	public String toString() {
		String lf = UString.getLineSeparator();
		StringBuffer ops = new StringBuffer();
		Collection entries = operators.values();
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			Operator op = (Operator)it.next();
			ops.append(op.toString()).append( lf );
		}
		// Drops the separator after the last operator; an empty group yields an empty string.
		if (ops.length() > 0)
			ops.setLength( ops.length() - lf.length() );
		return ops.toString();
	}	
}
