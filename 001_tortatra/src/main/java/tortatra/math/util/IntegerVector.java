/*
 * Fixed-length int vector used as a Parameter, with element access, arithmetic and random
 * permutations. Constructors fill the array from one value or from a delimited string, and the
 * length never changes afterwards. The arithmetic comes in pairs: the This form changes this
 * vector after a size check, and the plain form works on a copy made by createNewCopy. Magnitude,
 * and so compareTo, is the Euclidean length. The static helpers build index sequences and, through
 * the Colt library, permutations.
 */
package tortatra.math.util;

import cern.colt.GenericPermuting;
import cern.jet.math.Arithmetic;
import cern.jet.random.Uniform;

import java.util.StringTokenizer;

public class IntegerVector extends BaseVector {

    private int[] values;
    private String name;

    // Constructors

    public IntegerVector(int size){
        this(size, 0);
    }

    public IntegerVector(int size, int value){
        this("IntegerVector", size, value);
    }

    public IntegerVector(int[] values){
        this(values.length);
        setValues(values);
    }

    public IntegerVector(String name, int[] values) {
        this(values.length);
        setValues(values);
        setName (name);
    }

    public IntegerVector(String name, String size, 
                         String values){

        this(name, Integer.parseInt(size), values);
    }

    public IntegerVector(String name, int size, String values){

        this(name, size, values, " \t\n\r\f");
    }


    /**
     * Tokens are parsed with Integer.parseInt, so a non-numeric token throws
     * NumberFormatException. One token fills every position: ("v", 3, "7") gives 7,7,7. Otherwise
     * the token count must equal size.
     */
    public IntegerVector(String name, int size, String values, String delim){

        if (size < 0){
            throw new IllegalArgumentException("size can not be less than 0");
        }

        this.values = new int[size];
        setName(name);

        StringTokenizer st = new StringTokenizer(values, delim);
        int count = st.countTokens();

        if (count == 1){      // initialize them all to the same value
            int value = Integer.parseInt(st.nextToken());
            for(int i=0; i<size; i++){
                this.values[i] = value;
            }
        } else {
            if ( count != size ){
                throw new IllegalArgumentException("number of values in string does not match size");
            }
            for(int i=0; i<size; i++){
                this.values[i] = Integer.parseInt(st.nextToken());
            }
        }
    } // end of Constructor

    public IntegerVector(String name, int size, int value) {

        if (size < 0){
            throw new IllegalArgumentException("size can not be less than 0");
        }

        values = new int[size];
        for (int i = 0; i < size; i++){
            values[i] = value;
        }

        setName(name);

    } // IntegerVector constructor

    /**
     * The length is |(to-from)/step| with integer division, so to itself is never included and any
     * remainder is dropped: (0, 10, 3) gives 0,3,6. A negative step counts down from to: (0, 10,
     * -2) gives 10,8,6,4,2. A step of 0 throws ArithmeticException at the division.
     */
    public static int[] sequence(int from, int to, int step){

        if (to < from){
            throw new IllegalArgumentException("to cannot be less than from");
        }

        int size = Math.abs((to-from)/step);
        int[] values = new int[size];

        if (step > 0) {
            for(int i=0; i<size; i++){
                values[i] = from + step*i;
            }
        } else {
            for(int i=0; i<size; i++){
                values[i] = to + step*i;
            }
        } 
        return values;
    }   // sequence 

    /**
     * For example, (2, 5) gives 2,3,4.
     */
    public static int[] sequence(int from, int to){
        return sequence(from, to, 1);
    }

    /**
     * Starts from a zero-filled vector of the same name and size, then copies the entries, so the
     * copy shares no array with this one.
     */
    public Parameter createNewCopy(){
        IntegerVector i = new IntegerVector(getName(), getSize(), 0);
        i.setValues(getValues());
        return i;
    }

    public boolean sameAs(Parameter comp){
        if (comp == null)  {
            return false;
        }

        if (comp instanceof IntegerVector){
            return sameAs((IntegerVector) comp);
        } else  {
            return false;
        }
    }

    /**
     * Different lengths are never the same, and names are not compared.
     */
    public boolean sameAs(IntegerVector comp){

        if (comp == null) {
            return false;
        }

        if (comp.getSize() != getSize()) {
            return false;
        }

        for (int i = 0; i < getSize(); i++ ){
            if (comp.getValue(i) != getValue(i)){
                return false;
            } else {
                continue;
            }
        }

        return true;
    }

    public int getSize(){
        return values.length;
    }

    /**
     * Returns the backing array itself, so writes to it change this vector.
     */
    public int[] getValues() {
        return values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Joins the entries with commas, e.g. 1,-2,3. At size 0, deleteCharAt(-1) throws
     * StringIndexOutOfBoundsException.
     */
    public String toString() {

        StringBuffer sb = new StringBuffer(); String delim = ",";
        for(int i=0; i < getSize(); i++){
            sb.append(values[i]).append(delim);
        }
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }   // toString

    public void setValues(int values[]){
        checkSize(values.length);
        for(int i=0; i < values.length; i++) {
            this.values[i] = values[i];
        }
    }

    public void setValue(int i, int value){
        checkBounds(i);
        values[i] = value;
    }



    public int getValue(int i){
        checkBounds(i);
        return values[i];
    }

    /**
     * Square root of the sum of squares. Each entry is widened to double before squaring, so large
     * ints don't overflow; (3, 4) gives 5.0.
     */
    public double magnitude () {

        double mag = 0;

        for (int i = 0; i < getSize(); i++) {
            double temp = values[i];
            mag += temp*temp;
        }

        return Math.sqrt(mag);

    }  // magnitude

    /**
     * Starts from the first entry, so a size-0 vector throws ArrayIndexOutOfBoundsException. The
     * result is widened to double.
     */
    public double getMaximum(){
        double max = values[0];

        for(int i = 1; i < getSize(); i++){
            if (values[i] > max){
                max = values[i];
            }
        }

        return max;
    }


    public void subtractThis(IntegerVector comp) {
        checkSize(comp.getSize());

        for (int i=0; i < getSize(); i++){
            values[i] = values[i] - comp.values[i];
        }

    }  // subtractThis

    public IntegerVector minus(IntegerVector comp) {
        IntegerVector iVect = (IntegerVector) createNewCopy();
        iVect.subtractThis(comp);
        return iVect;
    }  // minus

    public void addThis(IntegerVector comp) {
        checkSize(comp.getSize());

        for (int i=0; i < getSize(); i++){
            values[i] = values[i] + comp.values[i];
        }

    }  // addThis

    public IntegerVector plus(IntegerVector comp) {
        IntegerVector iVect = (IntegerVector) createNewCopy();
        iVect.addThis(comp);
        return iVect;
    }  // plus


    /**
     * Java int division truncates toward zero: (7, -7) divided by 2 gives (3, -3). A divisor of 0
     * is rejected before any entry changes.
     */
    public void scalarDivideThisBy(int divisor){
        if (divisor == 0.0){
            throw new ArithmeticException("Attempt to divide IntegerVector by 0.0");
        }

        for (int i=0; i < getSize(); i++){
            values[i] = values[i] / divisor;
        }
    }

    public IntegerVector scalarDivide(int divisor) {
        IntegerVector iVect = (IntegerVector) createNewCopy();
        iVect.scalarDivideThisBy(divisor);
        return iVect;
    }

    /**
     * Products beyond the int range wrap around, as Java int arithmetic does.
     */
    public void scalarMultiplyThisBy(int scale){

        for (int i=0; i < getSize(); i++){
            values[i] = values[i] * scale;
        }
    }

    public IntegerVector scalarMultiply(int scale) {
        IntegerVector iVect = (IntegerVector) createNewCopy();
        iVect.scalarMultiplyThisBy(scale);
        return iVect;
    }

    /**
     * There is no checkBounds call here, so a bad index surfaces as the array's own exception.
     */
    public void increment(int i){ values[i]++; }

    // shared generator with a fixed seed for random permutations
    private static Uniform unif = new Uniform(0.0,1.0,123456);
    /**
     * Draws a long between 1 and n! and maps it to a permutation of n elements. The shared seeded
     * generator makes the sequence of results repeat from run to run.
     */
    public static int[] permutation(int n){
        long factorial = Arithmetic.longFactorial(n);
        // The drawn index picks which of the n! orderings of 0..n-1 GenericPermuting returns.
        long i = unif.nextLongFromTo(1,factorial);
        return GenericPermuting.permutation(i,n);
    }

    /**
     * Depends only on this vector's size, not its entries: the result is a shuffled order of
     * 0..size-1 drawn from the shared generator.
     */
    public int[] permutation(){
        return permutation(getSize());
    }

    /**
     * 20! is the largest factorial a long holds, so for n of 21 or more the index is drawn from 1
     * to 20! instead. This overload uses the caller's generator.
     */
    public static int[] permutation(Uniform unif, int n){
        long factorial = 0;
        if(n<21){
            factorial = Arithmetic.longFactorial(n);
        } else {
            factorial = Arithmetic.longFactorial(20);
        }
        // Drawing from the caller's generator leaves the shared seeded generator untouched, so the
        // static method's sequence is not advanced.
        long i = unif.nextLongFromTo(1,factorial);
        return GenericPermuting.permutation(i,n);
    }
    
}   // IntegerVector
