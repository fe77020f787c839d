/*
 * encode reads the RealVector held by a RealPoint and returns a new BinaryVector of the same
 * length with every bit true; decode returns its argument unchanged.
 */
package tortatra.math.util;

import tortatra.problem.RealPoint;

public class BasicEncoding implements Encoding {

    private BinaryVector binary;

    public BasicEncoding(){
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
