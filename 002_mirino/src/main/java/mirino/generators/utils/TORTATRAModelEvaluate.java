/*
 * Evaluation operator that takes each individual's fitness from a supplied list of strings instead
 * of computing it. It appends a log line for every individual to test.txt.
 */
package mirino.generators.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.List;

import tortatra.math.util.RealVector;
import tortatra.operators.evaluate.BasicEvaluate;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Point;
import tortatra.problem.Problem;

public class TORTATRAModelEvaluate extends BasicEvaluate
{
	private String[] pointStrings;
	private PrintWriter testData;
	/**
	 * Carries the current list value from updateFitnesses into evaluate, which takes only the
	 * individual.
	 */
	private double fitnessValue;
	
	public TORTATRAModelEvaluate( String keyName )
	{
		super(keyName);
	}
	public TORTATRAModelEvaluate( String keyName, Problem p )
	{
		super(keyName);
		setProblem( p );
	}
	private void openTestFile()
	{
		try
		{
			// Relative name and append mode: test.txt sits in the working directory and grows with
			// every call.
			testData = new PrintWriter( new BufferedWriter( new FileWriter("test.txt", true)) );
		}
		catch ( IOException e)
		{
			e.printStackTrace(System.out);
			throw new UncheckedIOException(e);
		}
	}
	private void writeLine( String line )
	{
		testData.println(line);
	}
	private void closeTestFile()
	{
		testData.close();
	}
	public void updateFitnesses( Population pop, List fitnesses )
	{
		Individual tortatraIndividual;
		openTestFile();
		for (int i=0;i<pop.size();i++)
		{
			tortatraIndividual = pop.getIndividual(i);
			// fitnesses must hold at least pop.size() numeric strings; entry i becomes the fitness
			// of individual i.
			fitnessValue = Double.parseDouble((String)fitnesses.get(i));
			evaluate( tortatraIndividual );
			writeLine("Tortatra: " + tortatraIndividual.toString());
		}
		closeTestFile();
		return;
	}
	/**
	 * Sets the fitness of the individual from the current fitness value,
	 * negated when the problem type is 0.
	 * 
	 * @param ind - the individual to be evaluated
	 */
	public void evaluate(Individual ind)
	{
		Problem problem = getProblem();
		Point point = ind.getPoint();
		Fitness fitness = new Fitness(point, problem.getNumberOfObjectives());
		RealVector functionValue = new RealVector( 1, fitnessValue );
		fitness.setFeasible(true);
		// For problem type 0 the value is negated, so "2.5" is stored as -2.5.
		if (problem.getProblemType() == 0)
		{
			functionValue.scalarMultiplyThisBy(-1.0);
		}
		fitness.setFitness(functionValue);
		ind.setFitness(fitness);
	}
}
