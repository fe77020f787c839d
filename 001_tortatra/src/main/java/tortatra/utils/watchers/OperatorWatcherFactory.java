package tortatra.utils.watchers;

import tortatra.operators.Operator;

/**
 * Simple factory class to create OperatorWatchers.
 */

public class OperatorWatcherFactory {

	/**
	 * w must be an Operator, or the cast throws ClassCastException.
	 */
	public static OperatorWatcher instance(Watchable w) {
		Operator operator = (Operator) w;
		return new OperatorWatcher(operator);
	}
}
