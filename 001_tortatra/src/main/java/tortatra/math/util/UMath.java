/*
 * Static numeric helpers: a quotient-based remainder, a sign function, tolerance comparisons and a
 * log-gamma series, plus a main method that writes log-gamma samples to a file. The methods keep
 * no state, and EPSILON is the default tolerance for withinEpsilon.
 */
package tortatra.math.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

public final class UMath {
	
	public final static double EPSILON = 1.0e-12;
	public final static double SQRT2 = Math.sqrt(2.0);
	public final static double ZEROTOLERANCE = 1.0e-12;

	/**
	 * 
	 * Returns the quotient number/divisor or, when number is
	 * greater than divisor, the distance from the quotient up
	 * to the next whole number.
	 * 
	 * @param number
	 * @param divisor
	 */
	public static double remainder(double number,double divisor) {
		double ans = number/divisor;
		if (number > divisor) {
			// Only when number exceeds divisor: 7/2 = 3.5 becomes ceil 4 minus 3.5 = 0.5, while
			// 1/2 returns 0.5 unchanged.
			ans = Math.ceil(ans) -  ans;
		}
		return ans;
	}
	
	/**
	 * Returns the sign of a number.
	 */
	public static double sign(double number) {
		if (number < 0) {
			return -1.0;
		}
		else if (number > 0) {
			return 1.0;
		}
		else if (number == 0.0) {
			return 0.0;
		}
		
		// Reached only for NaN, since every comparison with NaN is false.
		return 0.0;
	}
	
	public static boolean withinEpsilon(double x,double y) {
		// Strict less-than, so a difference of exactly EPSILON, or any NaN, yields false.
		if (Math.abs(x-y) < UMath.EPSILON) {
			return true;
		}
		else
			return false;
	}
	
	public static boolean withinEpsilon(double x,double y,double precision) {
		if (Math.abs(x-y) < precision) {
			return true;
		}
		else 
			return false;
	}

	/**
	 * Returns the log gamma function.
	 */
	public static double gammaln(double xx) {
		double x,tmp,ser;

		double[] cof = new double[]{
				76.18009172947146,-86.50532032941678,
				24.01409824083091,-1.231739572450155,
				0.1208650973866179e-2,-0.5395239384953e-5};

		int j;
		double stp = 2.5066282746310007;
		double half = 0.5;
		double one = 1.0;
		double fpf = 5.5;

		// At zero the final log divides by zero and the result is positive infinity.
		if( xx < 0.0 ) {
			return Double.NaN;
		}

		x = xx;
		ser = 1.000000000190015;
		tmp = x;
		tmp += fpf;
		tmp = tmp - (x+half)*Math.log(tmp);
		for (j=0;j<=5;j++)
			ser += cof[j]/(++x);
		return -tmp + Math.log(stp*ser/xx);
	}
	
	
	public static void main(String[] argv) {
		new UMath();
		
		// argv[0] must be an integer count; the loop writes that many lines, for arguments 0.1,
		// 1.1, 2.1 and so on.
		int numberOfValues = (new Integer(argv[0])).intValue();
		PrintWriter pen = null;
		
		try {
			pen = new PrintWriter(new BufferedWriter(new FileWriter("testLogGamma.dat")));
		} catch(IOException io) {
			System.out.println( "Can't open testLogGamma.dat" );
			throw new UncheckedIOException(io);
		}
		
		double value = .1;
		for (int i=0;i < numberOfValues;i++) {
			double gamma = UMath.gammaln(value);
			value += 1.0;
			pen.println( gamma );
		}
						
		pen.close();
	}
}
