package tortatra.operators.utils;

/*
 * Pairs the position of an Individual in a Population with its fitness
 * value, so that positions can be sorted by fitness.
 * 
 */
public class Index implements Comparable {

	private int index;
	private double value;

	public Index(int index, double value)
	{
		this.index = index;
		this.value = value;
	}

	public int getIndex()
	{
		return index;
	}

	public int compareTo(Object other)
	{
		return Double.compare(value, ((Index) other).value);
	}

}
