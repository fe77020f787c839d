/*
 * Named collection of Parameters, kept in a HashMap under each parameter's name at the moment it
 * is added. Adding a parameter whose name is already present replaces the old one. Copies are
 * deep: each stored parameter is duplicated through its own createNewCopy. Iteration, and so
 * toString order, follows the HashMap and is not sorted.
 */
package tortatra.math.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParameterSet {

    private Map parameters;
    private String name;


    public ParameterSet() {
        this("ParameterSet", 11);
    }

    public ParameterSet(String name){
        this(name, 11);
    }

    public ParameterSet(String name, int capacity) {
        parameters = new HashMap(capacity);
        this.name = name;
    }

    public ParameterSet(String name, Parameter param){
        this(name);
        addParameter(param);
    }

    public boolean isEmpty() {
        return parameters.isEmpty();
    }

    public void clear(){
        parameters.clear();
    }

    public Iterator iterator(){
        return parameters.entrySet().iterator();
    }

    public ParameterSet createNewCopy(){
        ParameterSet p = new ParameterSet(getName());
        p.copyValuesFrom(this);
        return p;
    }

    /**
     * Clears this set first, then takes the other set's name and a copy of each of its parameters,
     * so afterwards the two share no Parameter objects.
     */
    public void copyValuesFrom(ParameterSet parameterSet){
        parameters.clear();
        name = parameterSet.getName();
        Iterator iter = parameterSet.iterator();
        while(iter.hasNext()){
            Map.Entry entry = (Map.Entry)iter.next();
            Parameter param = (Parameter)entry.getValue();
            addParameter(param.createNewCopy());
        }
    }

    /**
     * The names must match ignoring case, and the sizes must be equal. Then each parameter of comp
     * is looked up here by its current name and compared with sameAs. A parameter renamed after it
     * was added is looked up under the new name and may not be found.
     */
    public boolean sameAs(ParameterSet comp){
        if (comp == null){
            return false;
        }

        if(!comp.getName().equalsIgnoreCase(getName())){
            return false;
        }

        if(comp.getSize() != getSize()){
            return false;
        }

        Iterator iter = comp.iterator();
        Parameter param;
        Parameter thisParam;

        while(iter.hasNext()){

            Map.Entry entry = (Map.Entry)iter.next();

            param = (Parameter)entry.getValue();

            thisParam = getParameter(param.getName());
            if(thisParam == null){
                return false;
            }

            if(!param.sameAs(thisParam)){
                return false;
            }
        }

        return true;        

    }

    /**
     * Returns null when no parameter is stored under that name.
     */
    public Parameter getParameter(String param) {

        Object thisParam = parameters.get(param);

        if(thisParam==null){
            return null;
        }
        return (Parameter)thisParam;
    }

    public boolean testParameterExist(String param){
        if(parameters.get(param)==null){
            return false;
        }
        return true;
    }

    /**
     * Returns the live map, so changes made through it bypass addParameter.
     */
    public Map getParameters(){
        return parameters;
    }

    public void addParameter(Parameter param) {
        parameters.put(param.getName(), param);
    }

    public int getSize() {
        return parameters.size();
    }

    public String getName(){
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gives the set name followed by key,value pairs. A set S holding a vector named a with
     * entries 1,2 gives S,a,1,2, and an empty set gives just S. The commas between pairs are the
     * same character as the commas inside vector values.
     */
    public String toString() {

        String delim = ",";
        StringBuffer sb = new StringBuffer(getName()).append(delim);
        if (!parameters.isEmpty()) {
            Iterator iter = this.iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                String key = (String)entry.getKey();
                Parameter param = (Parameter)entry.getValue();
                sb.append(key).append(delim).append(param.toString()).append(delim);
            }
        }
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }   // toString


}  // ParameterSet
