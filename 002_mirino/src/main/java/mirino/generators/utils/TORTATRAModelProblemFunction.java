package mirino.generators.utils;

import java.util.List;

import tortatra.math.util.RealVector;
import tortatra.problem.Function;
import tortatra.problem.Point;
import tortatra.problem.RealPoint;
import tortatra.problem.exceptions.UnsupportedPointException;

class TORTATRAModelProblemFunction extends Function
{
	TORTATRAModelProblemFunction( List variables )
	{
		setDimension( variables.size() );
		setName("counts number of dimensions");
	}
	public RealVector calculateFunctionValue(Point pt) throws UnsupportedPointException 
	{
		// Only RealPoint is accepted. Any other Point type throws.
		if ((pt instanceof RealPoint)==false)
		{
			throw new UnsupportedPointException("TORTATRAModelProblemFunction only supports RealPoints");
		}
		// The value is just the dimension, for example 3.0 for three variables. Real fitnesses are
		// set by TORTATRAModelEvaluate.
		double f = 0.0;
		for (int i=0; i<getDimension(); i++) 
		{
			f+=1.0;
		}
		return new RealVector(1, f);
	}
}
