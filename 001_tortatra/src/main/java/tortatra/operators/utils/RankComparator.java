/*
 * Compares two Individuals by looking up the same named Parameter in the same named ParameterSet
 * of each, then using that Parameter's compareTo. The result is negated when ascending is false,
 * so the comparator can be passed to Population.sort or getBestIndividual to rank by any stored
 * parameter. Lookups go through Individual.getParameter(String, String), which throws when the set
 * is absent, so every Individual being compared must already hold the named set.
 */
package tortatra.operators.utils;

import java.util.Comparator;

import tortatra.math.util.exceptions.UnknownParameterException;
import tortatra.math.util.exceptions.UnknownParameterSetException;
import tortatra.populations.Individual;

/*
 * Orders Individuals by a named Parameter held in one of their ParameterSets.
 * 
 */
public class RankComparator implements Comparator {
	
	private String parameterSetName;
	private String parameterString;
	private boolean ascending;
	
	public RankComparator(String parameterSetName, String parameterString, boolean ascending)
	{
		this.parameterSetName = parameterSetName;
		this.parameterString = parameterString;
		this.ascending = ascending;
	}
	
	public int compare( Object arg1, Object arg2 ) { 
		 	int result; 
            try { 
            	Individual i1 = ( Individual ) arg1;
            	Individual i2 = ( Individual ) arg2;
                result = i1.getParameter(this.parameterSetName, this.parameterString)
                		.compareTo(i2.getParameter(this.parameterSetName, this.parameterString));
                // When ascending is false the sign flips, so a raw result of -1 for a smaller
                // first parameter is returned as 1 and that Individual sorts later.
                if ( ascending )
                	return result;
                else
                	return -result;
            } 
            catch ( ClassCastException e ) { 
                // A non-Individual argument is reported as IllegalArgumentException naming both
                // runtime classes.
                throw new IllegalArgumentException(this.getClass().getName()
                                                     + " Argument: "
                                                     + arg1.getClass().getName()
                                                     + " or "
                                                     + arg2.getClass().getName()
                                                     + " not Individual" ); 
            } 
            catch ( UnknownParameterSetException e ) { 
                // Rethrown with only this comparator's class name as the message, so the set name
                // in the original message is dropped.
                throw new UnknownParameterSetException(this.getClass().getName()); 
            } 
            catch ( UnknownParameterException e ) { 
                throw new UnknownParameterException(this.getClass().getName()); 
            } 
		} 
	
}
