/*
 * Operator contract implemented by BaseOperator and stored by OperatorGroup: naming, problem and
 * group wiring, a run counter, named parameters, three op entry points, and collectData and
 * configure hooks.
 */
package tortatra.operators;

import java.util.List;

import tortatra.math.random.SeedGenerator;
import tortatra.math.random.Seedable;
import tortatra.math.util.Parameter;
import tortatra.math.util.ParameterSet;
import tortatra.populations.Population;
import tortatra.problem.Problem;
import tortatra.utils.watchers.Watchable;

public interface Operator extends Watchable,Seedable {
	
	public abstract void setName(String name);
	
	/**
	 * OperatorGroup stores and removes operators under this name, so it should not change while
	 * grouped.
	 */
	public abstract String getName();
	
	public abstract void setProblem(Problem p);
	
	public abstract Problem getProblem();
	
	/**
	 * OperatorGroup.add calls this before storing the operator; BaseOperator takes its seed
	 * generator here.
	 */
	public abstract void setOperatorGroup(OperatorGroup o);
	
	public abstract void setSeedGenerator(SeedGenerator sd);
	
	public abstract String toString();
	
	public abstract long getOperatorCount();
	
	public abstract void incOperatorCount();
	
	public abstract void setOperatorCount(long count);
	
	public abstract void resetOperatorCount();
	
	public abstract void addParameter(Parameter p);
	
	public abstract void addParameter(Parameter p,boolean addIfAlreayThere);
	
	public abstract Parameter getParameter(String name);
		
	public abstract ParameterSet getParameterSet();
	
	public abstract boolean op();
	
	public abstract void op(Object o);
		
	public abstract void op(List l);
	
	public abstract void collectData(Population p);
	
	public abstract void configure();
	
}
