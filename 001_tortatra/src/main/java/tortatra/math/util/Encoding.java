/*
 * Contract for turning a Parameter into another representation and back.
 */
package tortatra.math.util;

public interface Encoding {

    public Parameter encode(Parameter param);
    public Parameter decode(Parameter param);
}
