package tortatra.math.util;

import java.util.StringTokenizer;

/**
 * Fixed-size vector of doubles. The array is allocated once in the constructor, and setValues
 * copies elements into it rather than replacing it.
 */
public class RealVector extends BaseVector {
	
	private double[] values;

	public RealVector(int size) {
		this(size,0.0);
	}
	
	public RealVector(String name,double[] values) {
		this(values.length);
		setValues(values);
		setName(name);
	}
	
	public RealVector(String name,Double[] values) {
			this(values.length);
			setValues(values);
			setName(name);
	}

	public RealVector(double[] values) {
		this(values.length);
		setValues( values );
	}
	
	public RealVector(Double[] values) {
		this(values.length);
		setValues( values );
	}
	
	/**
	 * A negative size is rejected. Size 0 is allowed and gives an empty vector.
	 */
	public RealVector(String name,int size,double value) {
		super();
		
		if (size < 0)
			throw new IllegalArgumentException( "size can not be less than 0" );
		
		values = new double[size];
		for (int i=0;i < size;i++)
			values[i] = value;
		
		setName( name );
		return;
	}
	
	public RealVector(int size,double value) {
        // Vectors built without a name get the name "RealVector".
        this("RealVector",size,value);
	}
		
	public Parameter createNewCopy() {
		// The copy gets its own array filled element by element, so later changes to either vector
		// do not affect the other.
		RealVector p = new RealVector(this.getName(),this.getSize(),0.0);
		p.setValues( getValues() );
		return p;
	}
	
	
	/**
	 * Copies the values from the given vector while leaving the other
	 * attributes of this vector, such as its name, unchanged.
	 * @param p a RealVector of the same size as this one.
	 */ 
	public void copyValuesFrom(RealVector p) {
		checkSize( p.getSize() );
		this.setValues( p.getValues() );
	}
	
	public int getSize() {
		return values.length;
	}
	
	/**
	 * Returns the internal array itself, so writes through it change this vector.
	 */
	public double[] getValues() {
		return values;
	}
	
	
	public boolean sameAs(Parameter par) {
		if (par == null)
			return false;
		
		if (par instanceof RealVector)
			return sameAs((RealVector)par);
		else
			return false;
			
	}
	
	/**
	 * A NaN element never equals itself here, so a vector holding NaN is not sameAs itself.
	 */
	public boolean sameAs(RealVector v) {
		if (v==null)
			return false;
		
		if (v.getSize() != this.getSize())
			return false;
		
		for (int i=0;i < this.getSize();i++)
			// exact comparison, no rounding tolerance
			if (v.getValue(i) != this.getValue(i))	
				return false;
		return true;
	}
	
	public double magnitude() {
		double mag = 0.0;
		for (int i=0;i < this.getSize();i++) {
			double value = values[i];
			mag += (value*value);
		}
		mag = Math.sqrt( mag );
		return mag;
	}
	
	/**
	 * Swaps the values from (inclusive) element to the end
	 * of this Parameter and p.  That is, on completion of this
	 * method, this will contain the values that p contained from 
	 * element to the end and p will contain the values that
	 * this contained from element to the end.
	 * @param element
	 * @param p
	 */
	public void swapFromWith(int element,RealVector p) {
		if (element >= this.getSize() || element < 0)
			throw new IndexOutOfBoundsException( getClass().getName() + ".swapFromWith" );
		
		checkSize(p.getSize());
		// The snapshot is needed because this vector is overwritten before p reads from it.
		// Without it, p would get its own values back.
		RealVector clone = (RealVector)this.createNewCopy();
		for (int i=element;i < p.getSize();i++) {
			this.setValue( i, p.getValue( i ) );
			p.setValue( i, clone.getValue( i ) );
		}
	}
		
	public String toString() {
		String delimiter = ",";
		StringBuffer buf = new StringBuffer();
		for (int i=0;i < getSize(); i++)
			buf.append(values[i]).append( delimiter );
		//delete the last comma
		if (buf.length() > 0)
			buf.deleteCharAt( buf.length() - 1 );
		return buf.toString();
	}

	
	/**
	 * 
	 * Constructor from a String.
	 * 
	 * @param name of the Parameter
	 * @param size of the Parameter
	 * @param values
	 */
	public RealVector(String name,int size,String values) {
		this(name , size , values, " \t\n\r\f");
	}
	
	/**
	 * 
	 * Constructor from a String.
	 * 
	 * @param name of the Parameter
	 * @param size of the Parameter
	 * @param values string: it must contain 1 (all values equal) or  (number of values must match size) values.
	 * @param delim
	 */
	public RealVector(String name,int size,String values,String delim) {
		if (size < 0)
			throw new IllegalArgumentException( "size can not be less than 0" );
		
		this.values = new double[size];
		setName( name );
		
		// With the default whitespace delimiters, a size of 3 and "2.5" gives 2.5,2.5,2.5, while
		// "1 2 3" gives 1,2,3. A token that is not a number throws NumberFormatException.
		StringTokenizer tok = new StringTokenizer(values,delim);
		int tokens = tok.countTokens();
		// A single token takes this branch even when size is 1 or 0. Size 0 then leaves the vector
		// empty.
		if (tokens == 1) {
			double value = (Double.valueOf(tok.nextToken())).doubleValue();
			for (int i=0;i < size;i++) {
				this.values[i] = value;
			}
		}
		else if (tokens == size) {
			for (int i=0;i < size; i++) {
				this.values[i] = (Double.valueOf(tok.nextToken())).doubleValue();
			}
		}
		else
			throw new IllegalArgumentException( "number of values in string does not match size" );
				
	}
	

					
	/**
	 * 
	 * Constructor from a String.
	 * 
	 * @param name of the Parameter
	 * @param size
	 * @param values
	 */
	public RealVector(String name,String size,String values) {
		// A size string that is not an integer throws NumberFormatException.
		this(name,Integer.parseInt(size),values);
	}
	
		
	private void setValues(Double[] p) {
		checkSize( p.length );
		for (int i = 0;i < p.length;i++)
			values[i] = p[i].doubleValue();
	}
	
	public void setValues(double[] p) {
		checkSize( p.length );
		for (int i=0;i < p.length; i++)
			values[i] = p[i];
	}
	
	public void setValuesTo(double value) {
		for (int i=0;i < values.length;i++)
			values[i] = value;
	}
	
	/**
	 * Set the value of the specified component.
	 * 
	 * @param n The index of the component.
	 * @param value The value.
	 */
	public void setValue(int n, double value) {
		checkBounds( n );
		values[n] = value;
	}

	public double getValue(int i) {
		checkBounds( i );
		return values[i];
	}

	/**
	 * 
	 * @return the largest element of this RealVector.
	 */
	public double getMaximum() {
		// An empty vector throws here because element 0 does not exist. A NaN at index 0 stays the
		// maximum, since every comparison with it is false.
		double max = this.values[0];
		
		for (int i=1;i < this.getSize();i++) {
			if (this.values[i] > max)
				max = this.values[i];
		}
		return max;
	}
	
	/**
	 * 
	 * Subtracts <code>p</code> from this RealVector in place.
	 * 
	 * @param p an RealVector of the same size as this one.
	 */
	public void subtractThis(RealVector p) {
		checkSize( p.getSize() );
		
		for (int i=0;i < this.getSize();i++)
			this.values[i] -= p.values[i];

	}
	
	/**
	 * 
	 * @param p an RealVector of the same size as this one.
	 * @return the RealVector containing the difference between
	 *    the two parameters.
	 */
	public RealVector minus(RealVector p) {
		// Works on a copy so this vector is left unchanged.
		RealVector c = (RealVector)this.createNewCopy();
		c.subtractThis(p);
		return c;
	}
	
	/**
	 * 
	 * Adds <code>p</code> to this RealVector in place.
	 * 
	 * @param p an RealVector of the same size as this one.
	 */
	public void addThis(RealVector p) {
		checkSize(p.getSize());
		
		for (int i=0;i < this.getSize();i++)
			this.values[i] += p.values[i];		
	}
	
	/**
	 * 
	 * @param p an RealVector of the same size as this one.
	 * @return the RealVector containing the sum of the two parameters.
	 */
	public RealVector plus(RealVector p) {
		RealVector c = (RealVector)this.createNewCopy();
		c.addThis(p);
		return c;
	}
	
	/**
	 * 
	 * Divides each element of this RealVector by <code>divisor</code>.
	 * 
	 * @param divisor the scalar to divide by.
	 */
	public void scalarDivideThisBy(double divisor) {
		// Only exact zero is rejected. Very small divisors still go through.
		if (divisor == 0.0)
			throw new java.lang.ArithmeticException( "Attempt to divide RealVector by 0.0" );
		
		for (int i=0;i < this.getSize(); i++)
			this.values[i] /= divisor;
	}
	
	public RealVector scalarDivide(double divisor) {
			RealVector c = (RealVector)this.createNewCopy();
			c.scalarDivideThisBy(divisor);
			return c;		
	}
	
	/**
	 * 
	 * Multiplies each element of this RealVector by <code>k</code>.
	 * 
	 * @param k the scalar to multiply by.
	 */
	public void scalarMultiplyThisBy(double k) {
		for (int i=0;i < this.getSize();i++)
			this.values[i] *= k;
	}
	
	public RealVector scalarMultiply(double k) {
		RealVector c = (RealVector)this.createNewCopy();
		c.scalarMultiplyThisBy(k);
		return c;
	}
	
	/**  
	 * Counts the elements of this RealVector that are less than the number supplied.
	 */
	public int numberOfEntriesLessThan(double k) {
		int ans = 0;
		for (int i=0;i < getSize();i++) {
			if (this.values[i] < k) ans++;
		}
		return ans;
	}
		
	/**  
	 * Counts the elements of this RealVector that are greater than the number supplied.
	 */
	public int numberOfEntriesGreaterThan(double k) {		
		int ans = 0;
		for (int i=0;i < getSize();i++) {
			if (this.values[i] > k) ans++;
		}
		return ans;
	}
	
	/**  
	 * Counts the elements of this RealVector that are equal to the number supplied.
	 */
	public int numberOfEntriesEqual(double k) {		
		int ans = 0;
		for (int i=0;i < getSize();i++) {
			if (this.values[i] == k) ans++;
		}
		return ans;
	}
	
	/**
	 * Sums the values of the individual elements.
	 * 
	 * <em>Note:</em> This method is different from the exisiting
	 * magnitude() method.  The magnitude() method first squares
	 * each value before summing the elements.  @see magnitude()
	 */
	public double elementSum() {
		double sum = 0.0;
		for (int i=0;i < this.getSize();i++)
			sum += this.values[i];
		return sum;
	}
}
