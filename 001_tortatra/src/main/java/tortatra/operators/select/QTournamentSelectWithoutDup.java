/*
 * Selects by counting wins in random pairwise matches and keeping the individuals with the most
 * wins, each at most once. select zeroes a per-individual NumberOfWins parameter and plays
 * numberOfMatches rounds, each pairing neighbours in a random permutation. doSelect then sorts the
 * population by wins and keeps the first selectedPopulationSize. The two-argument form plays on
 * the union of parents and children but keeps only as many as there were parents. configure must
 * run first to seed the Colt Uniform source, default the rounds to 10 and register the wins
 * parameter.
 */
package tortatra.operators.select;

import cern.jet.random.Uniform;

import tortatra.math.util.IntegerVector;
import tortatra.operators.BaseOperator;
import tortatra.operators.utils.RankComparator;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Problem;

public class QTournamentSelectWithoutDup extends BaseOperator implements Select
{
  private Uniform unif;
  private Integer numberOfMatches;
  /**
   * Reused across calls to hold the parent-and-children union; select(Population) recognises it by
   * reference so that it keeps the parent count.
   */
  private Population p1p2;
  private Population selected;
  private int selectedPopulationSize;
  private final String WINS = "NumberOfWins";


  public QTournamentSelectWithoutDup( String name )
  {
    super( name );
    this.p1p2 = new Population();
  }


  public QTournamentSelectWithoutDup( String name, Problem problem )
  {
    this( name );
    setProblem( problem );
  }


  public void setNumberOfMatches( String arg )
  {
    this.numberOfMatches = new Integer( arg );
    setNumberOfMatches( this.numberOfMatches );
  }


  public void setNumberOfMatches( Integer numberOfMatches )
  {
    if ( numberOfMatches.intValue() < 2 )
      throw new IllegalArgumentException( "numberOfMatches must be greater than 1" );
    this.numberOfMatches = numberOfMatches;
  }


  public Integer getNumberOfMatches()
  {
    return numberOfMatches;
  }


  public Population select( Population parents, Population children )
  {
    this.selectedPopulationSize = parents.size();
    this.p1p2.union( parents, children );

    return select( this.p1p2 );
  }


  public Population select( Population parents )
  {
    // Called alone, this form keeps as many as it is given; from the two-argument select, as
    // many as the parents there.
    if ( parents != this.p1p2 )
      this.selectedPopulationSize = parents.size();
    selected = new Population();
    resetNumberOfWins( parents );

    for ( int i = 0; i < numberOfMatches.intValue(); i++ )
      doMatches( parents );

    incOperatorCount();

    doSelect( parents );

    return selected;

  }


  public void doMatches( Population p )
  {
    int populationSize = p.size();
    int indices[] = IntegerVector.permutation( unif, populationSize );

    // Pairs indices 0 and 1, 2 and 3, and so on; with an odd size the last index in the
    // permutation sits out that round. With 20 individuals and 10 rounds, each individual plays 10
    // matches and ends with 0 to 10 wins.
    for ( int i = 0; i < populationSize - 1; i += 2 )
      doMatch(
          p.getIndividual( indices[i] ), p.getIndividual( indices[i + 1] ) );

  }


  public void doMatch( Individual individual1, Individual individual2 )
  {
    IntegerVector v1 = ( IntegerVector )
        individual1.getParameter( this, WINS );

    IntegerVector v2 = ( IntegerVector )
        individual2.getParameter( this, WINS );

    // Only the single fitness values are compared and the larger one wins, in line with the
    // larger-is-better scale the evaluators store.
    Fitness fitness1 = individual1.getFitness();
    Fitness fitness2 = individual2.getFitness();

    //the first individual wins ties
    if ( fitness2.getSingleFitnessValue() <= fitness1.getSingleFitnessValue() )
    {
      v1.increment( 0 );
      return;
    }

      //otherwise the second individual wins
    if ( fitness1.getSingleFitnessValue() < fitness2.getSingleFitnessValue() )
    {
      v2.increment( 0 );
      return;
    }

  }


  public void doSelect( Population p )
  {
    // Sorts p in place, so the input population's order changes. The individuals go into selected
    // directly, without createCopy.
    p.sort( new tortatra.operators.utils.RankComparator( getName(), WINS, false ) );

    for ( int i = 0; i < selectedPopulationSize; i++ )
      selected.add( p.getIndividual( i ) );

  }


  private void resetNumberOfWins( Population p )
  {
    for ( int i = 0; i < p.size(); i++ )
    {
      Individual individual = p.getIndividual( i );
      ( ( IntegerVector ) individual.getParameter( this, WINS ) ).setValue( 0, 0 );
    }

  }


  public String toString()
  {
    String separator = ",";
    StringBuffer s = new StringBuffer( super.toString() );
    s.append( separator );
    s.append( "numberOfMatches" );
    s.append( separator );
    s.append( numberOfMatches.toString() );

    return s.toString();

  }// ends toString


  public void configure()
  {
    unif = new Uniform( 0, 1, seedGenerator.nextSeed( this ) );

    if ( this.numberOfMatches == null )
      this.numberOfMatches = new Integer( 10 );

    addParameter( new IntegerVector( WINS, 1, 0 ), false );

  }
}
