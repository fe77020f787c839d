/*
 * Named array of doubles, filled from delimited text, from a size and fill value, or cell by cell,
 * and printed back as delimiter-joined text. Text is parsed with the default locale's
 * NumberFormat. Any entry that fails to parse becomes 0 instead of raising an error.
 */
package mirino.analyzers.utils;

import java.text.NumberFormat;
import java.text.ParseException;

 /*
 * This is the Vector class that is used to 
 * store data read from output data files.
 */

public class DataVector { 
	
	private String name;
	private double[] values;
	private String delimiter = ",";
	private NumberFormat nf;
	
	public DataVector(String n) { 
		this.name = n;
		nf = NumberFormat.getInstance();
	}
	
	public void setDelimiter(String d) { 
		this.delimiter = d;
	}
	public void setValues(String v) { 
		Number n = null;
		// split treats the delimiter as a regular expression, and each call replaces the whole
		// array with one sized to the field count.
		String[] parsedValues = v.split(delimiter);
		int size = parsedValues.length;
		values = new double[size];
		for(int i =0; i<size; i++) { 
			try  {
				// NumberFormat.parse reads from the start of the string and may ignore trailing
				// text, so "3abc" gives 3.
				n = nf.parse(parsedValues[i].trim());
			}
			catch(ParseException pe) { 
				System.out.println("beginning of the specified string " + parsedValues[i] + " cannot be parsed; using 0 as default");
				n = new Double(0);
			}
			this.values[i] = n.doubleValue();
		}
	}
	public void setValues(int size, double d) { 
		this.values = new double[size];
		for(int i=0; i<size; i++) { 
			this.values[i] = d;
		}
	}
	public void setValue(int i, double d) { 
		this.values[i] = d;
	}
	public void setValue(int i, String number) { 
		Number n = null;
		try  {
			n = nf.parse(number.trim());
		}
		catch(ParseException pe) { 
			System.out.println("beginning of the specified string " + number+ " cannot be parsed; using 0 as default");
			System.out.println(pe.toString());
			n = new Double(0);
		}
		this.values[i] = n.doubleValue();
	}
	public String getName() { 
		return name;
	}
	public double[] getValues() { 
	  	return this.values;
	}
	public double getValue(int i) { 
		return this.values[i];
	}
	public int getSize() { 
		return values.length;
	}
	public String toString() { 
		StringBuffer result = new StringBuffer();
		for (int i = 0; i<values.length; i++) { 
			result.append(values[i]).append(delimiter);
		}
		// Drops the delimiter that was appended after the last value.
		result.deleteCharAt(result.length() - 1);
		return result.toString();
	}
}
