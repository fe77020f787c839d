package tortatra.utils.watchers;

import tortatra.operators.Operator;

/**
 * OperatorWatchers watch the behavior of Operators.
 */

public class OperatorWatcher extends DefaultWatcher {
	
	public OperatorWatcher() {
		super();
	}
	
	/**
	 * The operator is not stored; the watched item arrives with each watch call.
	 */
	public OperatorWatcher(Operator operator) {
		this();
	}
	
	/**
	 * Output the operator name and its operator count.
	 */
	public void watch(String operatorName, Watchable w) {	
		
		// Writes one line such as "crossover,17": the name, then the operator count.
		Operator operator = (Operator) w;
		StringBuffer buf = new StringBuffer(operatorName);
		buf.append(",");
		buf.append(operator.getOperatorCount());
			
		output.println(buf.toString());
	}
	
}
