/*
 * Holds the state every RealSequence shares: a name, a dimension taken from the upper bounds,
 * copies of the lower and upper bound vectors, and an int mask with one entry per dimension. The
 * constructor checks and copies the bounds once, but the later setters store whatever they are
 * given. Subclasses supply the generation methods and read the mask through the protected getter.
 */
package tortatra.math.util;

/*
Abstract class that provides convenience methods and
all the part that don't change like keeping track of bounds, name, etc.
*/

public abstract class AbstractRealSequence implements  RealSequence {

    private String name;
    private int dimension;
    private int[] dimensionMask;

    // constraints of the search space
    private RealVector upperBounds;
    private RealVector lowerBounds;

    /**
     * Both bounds are copied, so later changes to the caller's vectors don't reach this object.
     * Equal bounds pass. Lower (0,2) with upper (1,1) gives a difference with one negative entry
     * and throws. Every mask entry starts at 1.
     */
    public AbstractRealSequence(RealVector lBounds, RealVector uBounds)
    throws IllegalArgumentException{

        dimension = uBounds.getSize();

        upperBounds = (RealVector)uBounds.createNewCopy();
        lowerBounds = (RealVector)lBounds.createNewCopy();

        if ((upperBounds.minus(lowerBounds)).numberOfEntriesLessThan(0.0)>0){
            throw new IllegalArgumentException("Some elements of upperBounds are less than lowerBounds");
        }

        dimensionMask = new int[dimension];
        for(int i=0; i<dimension; i++){
            dimensionMask[i] = 1;
        }
    }

    public String getName() {
        return name;
    }

    public int getDimension() {
        return dimension;
    }

    public RealVector getUpperBounds() {
        return upperBounds;
    }

    /**
     * Stores the reference without copying it and without checking it against the lower bounds,
     * unlike the constructor.
     */
    public void setUpperBounds(RealVector uBounds){
        upperBounds = uBounds;
    }

    public RealVector getLowerBounds() {
        return lowerBounds;
    }

    public void setLowerBounds(RealVector lBounds){
        lowerBounds = lBounds;
    }

    public void setName(String name){
        this.name=name;
    }

    /**
     * Keeps the array by reference, so later writes by the caller change this sequence's mask.
     */
    public void setDimensionMask(int[] mask){
        if(mask.length!=dimension){
            throw new IllegalArgumentException("size of dimensionMask != dimension");
        }
        dimensionMask = mask;
    }

    protected int[] getDimensionMask(){
        return dimensionMask;
    }

    public String toString(){
        return name;
    }

}
