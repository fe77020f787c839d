/*
 * Base for named environment nodes. It holds a name and a parameter handler built under that same
 * name, and it forwards every parameter add, lookup and set request to that handler.
 */
package tortatra.environments;

import tortatra.math.util.Parameter;
import tortatra.math.util.ParameterSet;
import tortatra.math.util.ParameterSetHandler;

public abstract class AbstractEnvironmentNode implements EnvironmentNode {
    protected String name;
    protected ParameterSetHandler parameterHandler;

    /**
     * Being private, it forces every subclass through the named constructor, so the handler always
     * exists.
     */
    private AbstractEnvironmentNode() {}

    public AbstractEnvironmentNode(String name) {
        this.name = name;  
        this.parameterHandler = new ParameterSetHandler(name);
    }
    
    public String getName(){
        return name;
    }
    
    /**
     * Only the name field changes here; the handler built in the constructor is not rebuilt.
     */
    public void setName(String name){
        this.name = name;
    }
    
    public void addParameter(Parameter parameter ){
        this.parameterHandler.addParameter( parameter );
    }

    public Parameter getParameter(String parameterName){
        return this.parameterHandler.getParameter( parameterName );
    }
    
    public ParameterSet getParameterSet(){
        return this.parameterHandler.getParameterSet();
    }

}
