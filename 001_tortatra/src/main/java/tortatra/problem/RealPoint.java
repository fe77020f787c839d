package tortatra.problem;

import tortatra.math.util.RealVector;

/**
 * Implementation of the Point interface to represent a 
 * Point for a set of real numbers. This class contains
 * the RealVector and operates the real numbers on this
 * instance by allowing a reference to be held in this
 * class.
 * 
 *
 */
public class RealPoint implements Point {
	
	private RealVector real;
	
	public RealPoint(int size) {
		real = new RealVector(size);
	}
	
	public RealPoint(double[] values) {
		this(values.length);
		real.setValues(values);
	}
	
	/**
	 * createNewCopy builds its copy through this constructor.
	 */
	public RealPoint(RealVector v) {
		this(v.getSize());
		real.copyValuesFrom(v);
	}
	
	public Point createNewCopy() {
		return new RealPoint(real);
	}
	
	public Object getData() {
		// A new copy is made on every call, so callers cannot change this point through the
		// result.
		return (RealVector) real.createNewCopy();
	}
	
	public boolean sameAs(Point x) {
		
		//first check type of object you're being compared with
		if(!(x instanceof RealPoint)) {
			return false;
		}
		
		RealPoint t = (RealPoint) x;
		return real.sameAs(t.real);
	}
	
	public String toString() {
		return real.toString();
	}

}
