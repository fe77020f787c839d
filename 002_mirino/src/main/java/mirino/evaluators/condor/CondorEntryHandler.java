/*
 * Renders one configuration element as a submit-file line: name, separator, trimmed text, an
 * optional iteration number and a suffix. ArgumentEntryHandler reuses these helpers for argument
 * lists.
 */
package mirino.evaluators.condor;

import org.dom4j.Element;

class CondorEntryHandler {
    protected String argsep = " = ";

    public CondorEntryHandler() { }


    /**
     *  Generic Condor Entry is of the form:
     *
     *  tag = value
     *
     */
    public String processEntry( Element e, int i) {
        StringBuilder s = new StringBuilder(e.getName());

        s.append( addArgSep(e) );
        s.append( e.getTextTrim());
        s.append( addIteration(e,i) );
        s.append( addSuffix(e) );

        return s.toString();
    }

    protected String addArgSep(Element e) {
        String argsepValue = e.attributeValue("argsep");

        if (argsepValue != null ) return argsepValue;
        else                      return argsep;
    }

    /**
     * Any append attribute, whatever its value, adds the iteration: <log append="x"
     * suffix=".log">run</log> with i = 3 gives log = run3.log.
     */
    protected String addIteration(Element e, int i) {
        String iteration = e.attributeValue("append");

        if ( iteration != null )  return Integer.toString(i);
        else                       return "";
    }

    protected String addSuffix(Element e) {
        String suffix = e.attributeValue("suffix");

        if (suffix != null    ) return suffix;
        else                     return "";
    }


}
