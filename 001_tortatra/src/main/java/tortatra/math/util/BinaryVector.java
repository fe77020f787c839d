/*
 * Fixed-length boolean vector used as a Parameter, with bit access, counting and bitwise
 * operations. Each constructor ends in one of two that allocate the array and fill it from a
 * single value or from a delimited string, and the length never changes afterwards. The logical
 * operations come in pairs: the ThisWith form changes this vector in place after a size check, and
 * the plain form applies it to a copy made by createNewCopy. Magnitude, and so compareTo, is the
 * count of true bits.
 */
package tortatra.math.util;

import java.util.StringTokenizer;

public class BinaryVector extends BaseVector {

    private boolean[] values;
    private String name;

    // Constructors

    public BinaryVector(int size){
        // Without a given value every bit starts true.
        this(size, true);
    }

    public BinaryVector(int size, boolean value ){
        this("BinaryVector", size, value);
    } 
    
    public BinaryVector(boolean[] values){
        this(values.length);
        setValues(values);
    }

    public BinaryVector(String name, int size) {
        this(name, size, true);
    }

    public BinaryVector(String name, boolean[] values) {
    this(values.length);
    setValues(values);
    setName (name);

    }

    public BinaryVector(String name, String size, String values){
        this(name, Integer.parseInt(size), values);
    }

    public BinaryVector(String name, int size, String values){
        this(name, size, values, " \t\n\r\f");
    }


    /**
     * Tokens are read with Boolean.parseBoolean, so only "true" in any letter case gives true and
     * any other token gives false. A single token fills every position: ("b", 3, "false") gives
     * false,false,false. Otherwise the token count must equal size. An empty string has no tokens
     * and is accepted only when size is 0.
     */
    public BinaryVector(String name, int size, String values, String delim) {

        if (size < 0){
            throw new IllegalArgumentException("size can not be less than 0");
        }

        this.values = new boolean[size];
        setName(name);

        StringTokenizer st = new StringTokenizer(values, delim);
        int count = st.countTokens();

        if (count == 1){      // initialize them all to the same value
            boolean value = Boolean.parseBoolean(st.nextToken());
            for(int i=0; i<size; i++){
                this.values[i] = value;
            }
        } else {
            if ( count != size ){
                throw new IllegalArgumentException("number of values in string does not match size");
            }
            for(int i=0; i<size; i++){
                this.values[i] = Boolean.parseBoolean(st.nextToken());
            }
        }
    } // end of Constructor

    public BinaryVector(String name, int size, boolean value) {

    if (size < 0){
        throw new IllegalArgumentException("size can not be less than 0");
    }

    values = new boolean[size];
    for (int i = 0; i < size; i++){
        values[i] = value;
    }

    setName(name);

    } // BinaryVector constructor

    /**
     * Builds an all-true vector of the same name and size, then copies the bits one by one, so the
     * copy shares no array with this one.
     */
    public Parameter createNewCopy(){
        BinaryVector b = new BinaryVector(getName(), getSize());
        b.setValues(getValues());
        return b;
    }

    public boolean sameAs(Parameter comp){
        if (comp == null)  {
            return false;
        }

        if (comp instanceof BinaryVector){
            return sameAs((BinaryVector) comp);
        } else  {
            return false;
        }
    }

    /**
     * Vectors of different length are never the same, and the name is not compared.
     */
    public boolean sameAs(BinaryVector comp){
    
        if (comp == null) {
            return false;
        }

        if (comp.getSize() != getSize()) {
            return false;
        }

        for (int i=0; i < getSize(); i++ ){
            if (comp.values[i] != values[i]){
                return false;
            } else {
                continue;
            }
        }

        return true;
    }   // sameAs

    public int getSize(){
        return values.length;
    }

    /**
     * Returns the backing array itself, so writes to it change this vector.
     */
    public boolean[] getValues() {
        return values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Joins the bits with commas, e.g. true,false, then removes the last comma. At size 0 there is
     * nothing to remove, and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    public String toString() {

        StringBuffer sb = new StringBuffer(); String delim = ",";
        for(int i=0; i < getSize(); i++){
            sb.append(values[i]).append(delim);
        }
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }   // toString

    /**
     * The length must match or checkSize throws. The bits are copied, not the array reference.
     */
    public void setValues(boolean values[]){
        checkSize(values.length);
        for(int i=0; i < values.length; i++) {
            this.values[i] = values[i];
        }
    }

    public void setValue(int i, boolean value){
        if (i >= getSize() || i < 0){
            throw new IndexOutOfBoundsException(getClass().getName() +
                                                ".setValue");
        }
        values[i] = value;
    }

    public boolean getValue(int i){
        if (i >= getSize() || i < 0){
            throw new IndexOutOfBoundsException(getClass().getName() +
                                                ".getValue");
        }
        return values[i];
    }

    /**
     * Relies on the array's own bounds check rather than on checkBounds.
     */
    public void flipBit(int i) {
        values[i] = !values[i];
    }

    public double magnitude () {
        return (double) magnitude(true);
    }

    /**
     * Counts the positions equal to desired; magnitude() uses the count of true bits.
     */
    public int magnitude(boolean desired) {

        int numDesired = 0;

        for (int i=0; i < getSize(); i++){
            if (values[i] == desired) {
                numDesired++;
            }
        }

        return numDesired;
    }

    /**
     * The array is sized by magnitude(desired), so it is filled exactly. For true,false,true with
     * desired true the result is {0, 2}.
     */
    public int[] getBitPositions(boolean desired) {

        int pos[] = new int[magnitude(desired)];
        int h = 0;

        for (int i=0; i < getSize(); i++){
            if (values[i] == desired){
                pos[h++] = i;
            }
        }

    return pos;
    }

    /**
     * Exchanges the tails of the two vectors, from pos to the end. A copy of this vector is taken
     * first because this.values is overwritten before comp receives the old bit. For this
     * true,true,true and comp false,false,false with pos 1, this ends as true,false,false and comp
     * as false,true,true.
     */
    public void swapFromWith(int pos, BinaryVector comp) {

        // generic methods always test incoming prop sets
        // for size mismatch problem

        if (pos >= getSize() || pos < 0){
            throw new IndexOutOfBoundsException(getClass().getName() +
                                                ".swapFromWith");
        }

        checkSize(comp.getSize());
        BinaryVector b = (BinaryVector) createNewCopy();

        for (int i=pos; i < comp.getSize(); i++) {
            values[i] = comp.values[i];
            comp.values[i] = b.values[i];
        }
    }

    public void andThisWith(BinaryVector comp) {
        checkSize(comp.getSize());

        for (int i=0; i < getSize(); i++){
            values[i] = comp.values[i] && values[i];
        }
    }

    public BinaryVector and(BinaryVector comp) {
        BinaryVector b = (BinaryVector) createNewCopy();
        b.andThisWith(comp);
        return b;
    }

    public void notThis() {

        for (int i=0; i < getSize(); i++){
            values[i] = !values[i];
        }

    }

    public BinaryVector not(){
        BinaryVector b = (BinaryVector) createNewCopy();
        b.notThis();
        return b;
    }

    public void orThisWith(BinaryVector comp) {
        checkSize(comp.getSize());
        for (int i=0; i < getSize(); i++){
            values[i] = comp.values[i] || values[i];
        }
    } //orThisWith

    public BinaryVector or(BinaryVector comp){
        BinaryVector b = (BinaryVector) createNewCopy();
        b.orThisWith(comp);
        return b;
    }

    /**
     * A bit is set true only where the two bits differ.
     */
    public void xorThisWith(BinaryVector comp) {
        checkSize(comp.getSize());

        for (int i=0; i < getSize(); i++){
            if (values[i] != comp.values[i]) {
                values[i] = true;
            } else {
                values[i] = false;
            }
        }
    }

    public BinaryVector xor(BinaryVector comp) {
        BinaryVector b = (BinaryVector) createNewCopy();
        b.xorThisWith(comp);
        return b;
    }


}   // BinaryVector
