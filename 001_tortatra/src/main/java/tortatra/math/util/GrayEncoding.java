/*
 * encode takes the RealVector held by a RealPoint and returns a new all-true BinaryVector of the
 * same length, which it also keeps in a field; decode returns its argument unchanged.
 */
package tortatra.math.util;

import tortatra.problem.RealPoint;

public class GrayEncoding implements Encoding {

    private BinaryVector binary;

    public GrayEncoding(){
    }

    public Parameter encode(Parameter param){
        RealVector real = (RealVector)(((RealPoint)param).getData());
        binary = new BinaryVector(real.getSize());
        return binary;    
    }

    public Parameter decode(Parameter param){
        return param;
    }
}
