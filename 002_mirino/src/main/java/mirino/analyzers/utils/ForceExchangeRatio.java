/*
 * Fitness calculator that divides one data column by another row by row, with 1 added to each
 * value, and reduces the ratios with a Statistic (Mean unless changed). initialize reads the
 * 1-based numerator and denominator column indices and must run before calculateFitness(Vector).
 */
package mirino.analyzers.utils;

import java.util.Vector;

import mirino.analyzers.utils.stats.Statistic;
import mirino.analyzers.utils.stats.StatisticFactory;

import org.dom4j.Element;

public class ForceExchangeRatio implements FitnessCalculator {
		
	private Statistic statistic;
	private int numeratorCol; //configurable from info stored in Element 
	private int denominatorCol;//configurable from info stored in Element 
	
	public ForceExchangeRatio() {
		statistic = StatisticFactory.getInstance("Mean");
	}
	
	public void setStatistic(String stat) { 
		statistic = StatisticFactory.getInstance(stat);
	}
	
	public Double calculateFitness(double[] data){ 
		statistic.calculateStatistic(data);
		return statistic.getStatistic();
	}
	public Double calculateFitness(String stat, double[] data){ 
		// The chosen statistic replaces the stored one and stays in effect for later calls.
		setStatistic(stat);
		return calculateFitness(data);
	}
	
	
	public Double calculateFitness(Vector data){ //where MOE calc resides!!
		
		// Exactly two DataVectors are required; numeratorCol and denominatorCol then pick them by
		// 1-based position.
		if (data.size() != 2) { 
			throw new IllegalArgumentException("this fitness calculator requires 2 columns of data");
		}
		
		DataVector numerator = (DataVector)data.get(numeratorCol-1);
		double[] numeratorValues = numerator.getValues();
		DataVector denominator = (DataVector)data.get(denominatorCol-1);
		double[] denominatorValues = denominator.getValues();
		int numberOfRowsOfData = numerator.getSize();
		
		double[] values = new double[numberOfRowsOfData];
		for (int i = 0; i< numberOfRowsOfData ; i++) { 
			// Adding 1 to both keeps a zero denominator finite: numerator 3 with denominator 0
			// gives 4.0, and 3 over 1 gives 2.0.
			values[i] = (1.0+numeratorValues[i])/(1.0+denominatorValues[i]);
		}
		return calculateFitness(values);
	}
	
	public void initialize(Element e) { 
		String numeratorValue = e.elementText("numerator");
		String denominatorValue = e.elementText("denominator");
		numeratorCol = Integer.parseInt(numeratorValue);
		denominatorCol = Integer.parseInt(denominatorValue);
	}
	
}
