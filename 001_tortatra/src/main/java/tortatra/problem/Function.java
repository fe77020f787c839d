package tortatra.problem;

import tortatra.math.util.RealVector;

/**
 * An objective function of a problem: its name, the dimension of the
 * points it takes, and the value it gives at a point.
 *
 */
public abstract class Function {

	private String name;
	private int dimension;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDimension() {
		return dimension;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	public abstract RealVector calculateFunctionValue(Point x);

}
