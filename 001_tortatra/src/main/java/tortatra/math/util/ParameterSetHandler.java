/*
 * Wraps one ParameterSet named after its owner and passes additions, lookups and printing to it.
 * The two-argument add lets a caller keep an existing parameter instead of replacing it.
 */
package tortatra.math.util;

import tortatra.math.util.exceptions.UnknownParameterException;

/*
* Helper class to assist classes in use of ParameterSet
*/

public class ParameterSetHandler{

    private ParameterSet parameterSet;

    public ParameterSetHandler(String objectName){
        parameterSet = new ParameterSet(objectName);
    }

    public void addParameter(Parameter param){
        parameterSet.addParameter(param);
    }

    /**
     * With allowOverwrite false, a parameter whose name is already present stays in place and the
     * new one is dropped without notice.
     */
    public void addParameter(Parameter param, boolean allowOverwrite){
        if(allowOverwrite){
            addParameter(param);
        } else {
            if(parameterSet.testParameterExist(param.getName())){
                return;
            }
            addParameter(param);
        }
    }

    /**
     * A missing name gives null from the set. An UnknownParameterException thrown during lookup is
     * replaced by one carrying this handler's class name.
     */
    public Parameter getParameter(String name){
        try {
            return parameterSet.getParameter(name);
        } catch(UnknownParameterException e){
            throw new UnknownParameterException(getClass().getName());
        }
    }

    public ParameterSet getParameterSet(){
        return parameterSet;
    }

    public String toString(){
        return parameterSet.toString();
    }

}   // ParameterSetHandler
