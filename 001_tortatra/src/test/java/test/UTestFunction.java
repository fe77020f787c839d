/*
 * Test objective function of dimension 4 that sums the first four values of a RealPoint's
 * RealVector data and returns the sum in a RealVector; any other Point is rejected with
 * UnsupportedPointException.
 */
package test;

import tortatra.math.util.RealVector;
import tortatra.problem.Function;
import tortatra.problem.Point;
import tortatra.problem.RealPoint;
import tortatra.problem.exceptions.UnsupportedPointException;

/**
 * Function used to test Objective Functions.
 */
class UTestFunction extends Function {
    /**
     * Constructor
     */
    UTestFunction() {
        setDimension(4);
        setName("sum of xi");
    }

    public RealVector calculateFunctionValue(Point point)
            throws UnsupportedPointException {
        if (!(point instanceof RealPoint)) {
            throw new UnsupportedPointException(
                    "UTestFunction only supports RealPoints");
        }
        double[] values = ((RealVector) ((RealPoint) point).getData())
                .getValues();
        double temp = 0;
        // Only the first getDimension() values are summed, so a point with fewer entries fails
        // with an index error; for {1, 2, 3, 4} the sum is 10.
        for (int i = 0; i < this.getDimension(); i++) {
            temp += values[i];
        }
        RealVector result = new RealVector(1, temp);
        return result;
    }
}
