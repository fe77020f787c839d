/*
 * Contract for a named, watchable and seedable source of real vectors of a fixed dimension,
 * described by lower and upper bound vectors. Implementations also accept an int mask with one
 * entry per dimension, and create vectors either fresh or from a seed vector.
 */
package tortatra.math.util;

import tortatra.math.random.Seedable;
import tortatra.utils.watchers.Watchable;

/*
save real, upperlimit, lowerlimit, dimensionality
*/

public interface RealSequence extends Watchable, Seedable {
    
    public String getName(); 

    public int getDimension(); 

    public tortatra.math.util.RealVector getUpperBounds();
    public void setUpperBounds(tortatra.math.util.RealVector uBounds);

    public tortatra.math.util.RealVector getLowerBounds();
    public void setLowerBounds(tortatra.math.util.RealVector lBounds);
    
    public void setName(String name);

    public void setDimensionMask(int[] mask);

    public tortatra.math.util.RealVector generateRealFrom(tortatra.math.util.RealVector seedVector);

    public tortatra.math.util.RealVector createReal();
}
