/*
 * Renders an arguments element as one submit-file line. The line is the element name and its
 * separator, then each argument child's trimmed text with an optional iteration number and suffix,
 * joined by spaces.
 */
package mirino.evaluators.condor;

import java.util.List;

import org.dom4j.Element;

/** A Condor argument entry is of the form:
 * arguments = " string1 string2 ..."
 *
 */
class ArgumentEntryHandler extends CondorEntryHandler {
  private String argumentSep = " ";

  public ArgumentEntryHandler() {  }

  public String processEntry( Element e, int i ) {
    StringBuilder s = new StringBuilder(e.getName());

    s.append( addArgSep(e) );

    List<Element> argumentList = e.elements("argument");
    for ( Element argument: argumentList )  {
      s.append( argument.getTextTrim() );
      s.append( addIteration(argument,i) );
      s.append( addSuffix(argument) );
      s.append( argumentSep );
    }

    // Drops the space left after the last argument.
    s.deleteCharAt(s.length()-1);

    return s.toString();
  }
}
