/*
 * Builds reproducible test individuals for a Problem: each point is a RealVector of the problem's
 * dimension whose element k equals the individual's index plus k. Methods pass state through
 * fields. initializePoint stores rp, which initializeFitness and Individual.createInstance then
 * read. The population loops leave each new individual in the individual field before adding it.
 */
package test;

import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;

public class Initializer
{
  private Problem testProblem = null;
  private Individual individual = null;

  private RealPoint rp = null;

  private Fitness fitness = null;

  private int currentIndividual;

  public Initializer( Problem testProblem )
  {
    super();
    this.testProblem = testProblem;

  }

  /*
   * Initialize Population
   */
  public void initialize( Population underConstruction )
  {
    // After the loop currentIndividual equals the initial size, so a later direct call to
    // initializeIndividual builds its point from that value.
    for ( currentIndividual = 0; currentIndividual < underConstruction.getInitialSize(); currentIndividual++ )
    {
      initializeIndividual();
      underConstruction.add( individual );
    }
  }

  /*
   * Initialize Population
   */
  public void initializeIndividualsWithoutFitness( Population underConstruction )
  {
    for ( currentIndividual = 0; currentIndividual < underConstruction.getInitialSize(); currentIndividual++ )
    {
      initializeIndividualNoFitness();
      underConstruction.add( individual );
    }
  }

  /*
   * Initialize Individual
   */
  public void initializeIndividual()
  {
    initializePoint();
    initializeFitness();

    individual = Individual.createInstance( rp );
    individual.setFitness( fitness );

  }

  /*
   * Initialize Individual
   */
  public void initializeIndividualNoFitness()
  {
    initializePoint();
    individual = Individual.createInstance( rp );
  }

  /*
   * Initialize Fitness
   */
  public void initializeFitness()
  {
    // Creates the fitness for the current rp with the problem's objective count, so it must follow
    // initializePoint.
    fitness = new Fitness( rp, testProblem.getNumberOfObjectives() );

  }

  /*
   * Initialize a Point
   */
  public void initializePoint()
  {
    // for the test Individual make the value equal the index
    RealVector rv = new RealVector( testProblem.getDimension() );
    // For example, individual 2 in a three-dimensional problem gets (2, 3, 4).
    initializeRealVector( rv, currentIndividual );
    rp = new RealPoint( rv );
  }

  public void initializeRealVector( RealVector vec, double startValue )
  {
    for ( int locus = 0; locus < vec.getSize(); locus++ )
    {
      vec.setValue( locus, startValue + locus );
    }
  }

}
