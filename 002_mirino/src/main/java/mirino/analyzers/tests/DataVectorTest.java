/*
 * Prints DataVector contents after parsing three comma-separated strings, one of them in
 * scientific notation and one with a non-numeric entry.
 */
package mirino.analyzers.tests;

import mirino.analyzers.utils.DataVector;

public class DataVectorTest {
	public static void main(String[] args) { 
		System.out.println("Running DataVector");
		DataVector dv = new DataVector("test");
		
		dv.setValues("1,1,1,1,1,1");
		System.out.println("test1: " + dv.toString());
		dv.setValues("1.0,2.3,2.4E5,0");
		System.out.println("test2: " + dv.toString());
		// "abc" cannot be parsed, so it is stored as 0 with a printed warning.
		dv.setValues("abc,2.0, 3");
		System.out.println("test3: " + dv.toString());
	}
}
