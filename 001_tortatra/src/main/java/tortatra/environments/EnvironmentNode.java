package tortatra.environments;

import tortatra.math.util.HasParameterSet;
import tortatra.utils.watchers.Watchable;

/**
 * Common type for leaves and groups, which lets groups nest other groups.
 */
public interface EnvironmentNode extends Watchable, HasParameterSet {
}
