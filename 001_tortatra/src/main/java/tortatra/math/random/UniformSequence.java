/*
 * Produces real vectors whose unmasked dimensions are drawn uniformly between that dimension's
 * lower and upper bounds. Each dimension uses its own URandom32, seeded from the SeedGenerator.
 */
package tortatra.math.random;

import tortatra.math.util.AbstractRealSequence;
import tortatra.math.util.RealVector;

public class UniformSequence extends AbstractRealSequence {
    private URandom32[] u32;

    public UniformSequence( RealVector startValueTemplate, RealVector endValueTemplate, SeedGenerator generator) {
        super( startValueTemplate, endValueTemplate );
        int dimensions = this.getDimension();

        this.setName("UniformSequence");
 
        this.u32 = new URandom32[dimensions];
        for(int i=0; i<dimensions; i++){
            this.u32[i] = new URandom32(generator.nextSeed(this));
        }
    }

    public RealVector createReal(){
        return this.generateRealFrom(new RealVector(this.getDimension()));
    }

    /**
     * Unlike NormalSequence, the input supplies only the values of masked-out dimensions, and all
     * other dimensions are replaced. With bounds 2 and 6, a unit draw of 0.5 gives 4.0.
     */
    public RealVector generateRealFrom(RealVector real){
        RealVector result = (RealVector)real.createNewCopy();
        
        RealVector maxSeq = this.getUpperBounds();
        RealVector minSeq = this.getLowerBounds();
        
        int dimensions = this.getDimension();
        for(int i=0; i<dimensions; i++){
            if (this.getDimensionMask()[i] != 0) {
                result.setValue( i, this.u32[i].generateNumber( minSeq.getValue(i), maxSeq.getValue(i) ) );
            }
        }
        return result;
    }
}
