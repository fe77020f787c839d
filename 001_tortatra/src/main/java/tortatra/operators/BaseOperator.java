/*
 * Default Operator: each instance holds a name, a distinct id, an optional problem, a parameter
 * handler keyed by its name, a run counter and a seed generator taken from its group. The op
 * variants, collectData and configure do nothing here, and op() reports true, so subclasses
 * override what they need.
 */
package tortatra.operators;

import java.util.List;

import tortatra.math.random.SeedGenerator;
import tortatra.math.util.Parameter;
import tortatra.math.util.ParameterSet;
import tortatra.math.util.ParameterSetHandler;
import tortatra.populations.Population;
import tortatra.problem.Problem;

public class BaseOperator implements Operator {
	
	/**
	 * Shared by all instances; each constructor takes the next value, so ids follow creation order
	 * starting at 0.
	 */
	private static int count = 0;
	private long operatorCount = 0;
	private int id;
	private String name;
	private Problem problem = null;
	private ParameterSetHandler parameterHandler;
	private OperatorGroup parentOperatorGroup;
	protected SeedGenerator seedGenerator;
	
	public BaseOperator(String name) {
		id = count++;
		this.name = name;
		// The handler keeps the constructor's name; a later setName renames only this operator.
		parameterHandler = new ParameterSetHandler(this.name);
	}
	
	protected int getId() {
		return id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
		
	public String getName() {
		return name;
	}
	
	public void setProblem(Problem p) {
		problem = p;
	}
	
	public Problem getProblem() {
		return problem;
	}
	
	public void setOperatorGroup(OperatorGroup parent) {
		parentOperatorGroup = parent;
		// The group must already have an algorithm, or its getSeedGenerator throws
		// NullPointerException.
		setSeedGenerator(parentOperatorGroup.getSeedGenerator());
	}
	
	public void setSeedGenerator(SeedGenerator sd) {
		seedGenerator = sd;
	}
	
	public String toString() {
		return this.getClass().getName() + "," + parameterHandler.toString();
	}
	
	public long getOperatorCount() {
		return operatorCount;
	}
	
	public void incOperatorCount() {
		operatorCount += 1;
	}
	
	public void setOperatorCount(long oc) {
		operatorCount = oc;
	}
	
	public void resetOperatorCount() {
		setOperatorCount(0);
	}
		
	public void addParameter(Parameter p) {
		parameterHandler.addParameter(p);
	}
	
	public void addParameter(Parameter p,boolean addIfAlreayThere) {
		parameterHandler.addParameter( p , addIfAlreayThere);
	}
	
	public Parameter getParameter(String name) {
		return parameterHandler.getParameter( name );
	}
	
	
	public ParameterSet getParameterSet() {
		return parameterHandler.getParameterSet();
	}
	
	public boolean op() {
		return true;
	}
	
	public void op(Object o) {
	}
	
	public void op(List l) {
	}
		
	public void collectData(Population p) {		
	}
	
	public void configure() {
	}
}
