/*
 * Contract for reducing column data to one fitness number, either through a named statistic over
 * an array or from DataVector columns.
 */
package mirino.analyzers.utils;

import java.util.Vector;

import org.dom4j.Element;

public interface FitnessCalculator {
	public void setStatistic(String stat);
	public Double calculateFitness(double[] data); //from statistic class
	public Double calculateFitness(String stat,double[] data);
	public Double calculateFitness(Vector data); //from DataSelector
	public void initialize(Element e);
	

	
}
