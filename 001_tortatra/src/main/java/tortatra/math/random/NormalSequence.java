/*
 * Produces real vectors by adding a Gaussian step to an input vector in each dimension, redrawing
 * until the result lands inside that dimension's bounds. Each dimension owns its own UGaussian
 * seeded from the SeedGenerator. Mean is 0 and variance is 1 unless changed through the setters.
 */
package tortatra.math.random;

import tortatra.math.util.AbstractRealSequence;
import tortatra.math.util.RealVector;

public class NormalSequence extends AbstractRealSequence {
    private UGaussian[] gaussians;
    private RealVector variance;
    private RealVector mean;
    
    public NormalSequence(RealVector startValueTemplate, RealVector endValueTemplate, SeedGenerator generator) {
        super(startValueTemplate, endValueTemplate);
        int dimensions = this.getDimension();

        this.setName("NormalSequence");
        this.variance = new RealVector("variance", dimensions, 1.0);
        this.mean = new RealVector("mean", dimensions, 0.0);

        // One generator per dimension, each with its own seed; the seed generator sees this
        // sequence as the entity using the seed.
        this.gaussians = new UGaussian[dimensions];
        for(int i=0; i<dimensions; i++){
            this.gaussians[i] = new UGaussian(generator.nextSeed(this));
        }
    }

    public void setVariance( int dimension, double variance) {
        this.variance.setValue(dimension, variance);
    }
    
    public void setMean( int dimension, double mean) {
        this.mean.setValue(dimension, mean);
    }

    public void setMean( RealVector mean) {
        this.mean.copyValuesFrom( mean );
    }

    public void setVariance( RealVector variance) {
        this.variance.copyValuesFrom( variance );
    }

    /**
     * Perturbs a fresh vector of this dimension rather than drawing values independently of any
     * start value.
     */
    public RealVector createReal(){
        return this.generateRealFrom(new RealVector(this.getDimension()));
    }

    public RealVector generateRealFrom(RealVector real){
        RealVector result = (RealVector)real.createNewCopy();
        
        RealVector maxSeq = this.getUpperBounds();
        RealVector minSeq = this.getLowerBounds();
        
        int dimensions = this.getDimension();
        double newMean;
        double newVariance;
        double min;
        double max;
        double initValue;
        double newValue;
        UGaussian gaussian;
        for(int i=0; i<dimensions; i++){
            // Masked-out dimensions, with mask 0, keep the copied input value unchanged.
            if (this.getDimensionMask()[i] != 0) {
                min = minSeq.getValue(i);
                max = maxSeq.getValue(i);
                newMean = this.mean.getValue(i);
                newVariance = this.variance.getValue(i);
                initValue = real.getValue(i);
                gaussian = this.gaussians[i];
                
                // Rejection loop: each draw starts again from the input value, and only a result
                // inside the inclusive bounds [min, max] is kept. For input 0.5 and bounds [0, 1],
                // draws of 0.8 and then -0.2 give 1.3, which is rejected, and then 0.3, which is
                // kept.
                do {
                    newValue = initValue + 
                        gaussian.generateNumber(newMean, newVariance);
                } while (newValue < min
                    || newValue > max);
                result.setValue(i, newValue);
            }
        }
        return result;
    }
}
