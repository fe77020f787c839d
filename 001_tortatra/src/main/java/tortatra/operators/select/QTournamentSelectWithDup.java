/*
 * Runs tournaments in which every tournament draws afresh, so a strong individual can win several
 * times. select holds one tournament per member of the input and adds each winner through
 * Individual.createCopy. doMatch draws a random permutation, takes its first matchSize entries as
 * contestants and returns the best of them; the permutation is kept for getIndicesLastMatch.
 * configure must run first to create the Colt Uniform source and default matchSize to 2.
 */
package tortatra.operators.select;

import cern.jet.random.Uniform;

import tortatra.math.util.IntegerVector;
import tortatra.operators.BaseOperator;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Problem;

public class QTournamentSelectWithDup extends BaseOperator implements Select
{
  private Uniform unif;
  private Integer matchSize;
  private int popSize;
  private Population mating;
  private Population tournamentPop = new Population( "tournamentPop" );
  private int[] indices;


  public QTournamentSelectWithDup( String name )
  {
    super( name );
  }


  public QTournamentSelectWithDup( String name, Problem problem )
  {
    this( name );
    setProblem( problem );
  }


  public void setMatchSize( String arg )
  {
    this.matchSize = new Integer( arg );
    setMatchSize( this.matchSize );
  }


  public void setMatchSize( Integer matchSize )
  {
    if ( matchSize.intValue() < 2 )
      throw new IllegalArgumentException( "NumberOfMatches must be greater than 1.0" );
    this.matchSize = matchSize;
  }


  public Integer getMatchSize()
  {
    return matchSize;
  }


  public Population select( Population parents )
  {
    mating = new Population();
    popSize = parents.size();

    /*Make sure the Match Size is not greater than
     * the population size
     */
    if ( matchSize.intValue() > popSize )
      setMatchSize( new Integer( 2 ) );

    // A matchSize above the input size has been lowered to 2 and stays at 2 for later calls. The
    // loop yields exactly popSize winners.
    for ( int i = 0; i < popSize; i++ )
    {
      Individual winner = doMatch( parents );
      // Each winner goes in through Individual.createCopy rather than as the object from parents.
      mating.add( Individual.createCopy( winner ) );
    }

    incOperatorCount();

    return mating;
  }// ends select


  public Population select( Population parents, Population offsprings )
  {
    Population triage = new Population();
    // Tournaments run over parents and offspring together, so the result has as many members as
    // both combined; for example, 10 and 10 give 20.
    triage.union( parents, offsprings );
    return select( triage );
  }


  /* Select the winner of a random sample of matchSize individuals.
     The individual of the sample with the best fitness value
     will be the tournament winner.
   */

  public Individual doMatch( Population p )
  {
    tournamentPop.clear();

    // Because contestants are the first entries of a permutation, no individual meets itself
    // within one tournament.
    indices = IntegerVector.permutation( unif, p.size() );

    for ( int i = 0; i < matchSize.intValue(); i++ )
    {
      Individual winner = p.getIndividual( indices[i] );
      tournamentPop.add( winner );
    }


    return tournamentPop.getBestIndividual();

  }// ends doMatch

  public int[] getIndicesLastMatch()
  {
    return this.indices;
  }


  public String toString()
  {
    String separator = ",";
    StringBuffer s = new StringBuffer( super.toString() );
    s.append( separator );

    s.append( "matchSize" );
    s.append( separator );
    s.append( matchSize.toString() );

    return s.toString();

  }// ends toString

   public void configure()
  {
    unif = new Uniform( 0, 1, seedGenerator.nextSeed( this ) );

    if ( matchSize == null )
      matchSize = new Integer( 2 );

  }// ends Configure
}
