/*
 * Base for the vector Parameters: it orders vectors by magnitude and gives size and index checks
 * built on getSize. The defaults report magnitude 0 and size 0, so a subclass must override both
 * for compareTo, checkSize and checkBounds to mean anything.
 */
package tortatra.math.util;

import tortatra.math.util.exceptions.MismatchedParameterSizeException;

public abstract class BaseVector implements Parameter{

    protected String name;

    /**
     * Two vectors of equal magnitude compare as 0 even when their entries differ, e.g. integer
     * vectors (3,4) and (5,0).
     */
    public int compareTo(Parameter o) {

        if (magnitude() > o.magnitude()) {
            return 1;
        } else if (magnitude() < o.magnitude()) {
            return -1;
        } else {
            return 0;
        }

    } //compareTo


    public double magnitude() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name =name;
    }

    public int getSize() {
        return 0;
    }

    /**
     * Called before element-wise work, so vectors of different length fail with
     * MismatchedParameterSizeException instead of an array index error.
     */
    public void checkSize(int size)
    throws MismatchedParameterSizeException {
        if (getSize() != size) {
            throw new MismatchedParameterSizeException("Incoming parameter size: " + size +
                                                       " does not match:" +
                                                       getSize());
        }
    } // checkSize

    public void checkBounds(int i)
    throws IndexOutOfBoundsException{
    if (i >= getSize() || i < 0){
        throw new IndexOutOfBoundsException(getClass().getName());
    }

    }   // checkBounds

    abstract public Parameter createNewCopy();

    abstract public boolean sameAs(Parameter p);

}   // BaseVector
