/*
 * Contract for objects that expose named Parameters held in a ParameterSet.
 */
package tortatra.math.util;

public interface HasParameterSet {

    public void addParameter(Parameter p);
    public Parameter getParameter(String name);

    public ParameterSet getParameterSet();

}
