/*
 * Leaf environment node that carries only the name and parameters from its base.
 */
package tortatra.environments;

public class Environment extends AbstractEnvironmentNode {

    public Environment(String name) {
        super( name );
    }

}
