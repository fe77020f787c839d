package tortatra.problem;

/**
 * A candidate solution. Each implementation decides what getData returns and how sameAs compares
 * two points.
 */
public interface Point {
		
	/**
	 * This method allows you to create a new copy of the
	 * Point to which it can do things to it without
	 * affecting the current Point from which it
	 * was created from.
	 */
	Point createNewCopy();
	
	/**
	 * 
	 * @return 		an object representing the Point. You
	 * 				just need to cast it to its respective
	 * 				type. e.g. (RealVector)getData()
	 */
	Object getData();
	
	/**
	 * Compares the two points for equality, this
	 * returns true if the two Points has the
	 * same values. This is different from the
	 * equals(Object o) in that it is for two
	 * different objects.
	 * 
	 * @param point		the Point to compare to
	 * @return			true if the Points are the same,
	 * 					false if otherwise
	 */
	boolean sameAs(Point point);

}
