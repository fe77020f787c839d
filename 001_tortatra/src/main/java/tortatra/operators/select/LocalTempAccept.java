/*
 * Keeps, for each child, either the child or its first parent, using an annealing-style test whose
 * temperature depends on the parent's rank. select first ranks the whole parent-and-offspring
 * population by fitness into a per-individual Rank parameter. It then runs one acceptance test per
 * child and sorts the survivors by Rank before returning them. configure must run before select:
 * it creates the random source, fills in default alpha and referenceTemp, and registers the Rank
 * parameter.
 */
package tortatra.operators.select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tortatra.math.random.URandom32;
import tortatra.math.util.IntegerVector;
import tortatra.operators.BaseOperator;
import tortatra.operators.utils.Index;
import tortatra.operators.utils.RankComparator;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Problem;

public class LocalTempAccept extends BaseOperator implements Select
{
  private URandom32 random;
  private Population selectedOnes;
  private Double alpha;
  private Double referenceTemp;
  /**
   * Size of the population passed to the last select call; it sets the number of children visited
   * and the exponent in the temperature formula.
   */
  private int size;
  private List vectorOfIndices;
  private final String RANK = "Rank";


  public LocalTempAccept( String name )
  {
    super( name );
    vectorOfIndices = new ArrayList();
  }


  public LocalTempAccept( String name, Problem problem )
  {
    this( name );
    setProblem( problem );
  }


  public void setAlpha( String alpha )
  {
    this.alpha = new Double( alpha );
  }


  public void setReferenceTemp( String referenceTemp )
  {
    this.referenceTemp = new Double( referenceTemp );
  }


  public void setAlpha( Double alpha )
  {
    this.alpha = alpha;
  }


  public void setReferenceTemp( Double referenceTemp )
  {
    this.referenceTemp = referenceTemp;
  }


  public Double getAlpha()
  {
    return this.alpha;
  }


  public Double getReferenceTemp()
  {
    return this.referenceTemp;
  }


  public Population select( Population parentOffsprings, Population children )
  {
    selectedOnes = new Population();
    size = parentOffsprings.size();

    assignRanks( parentOffsprings );

    // Visits children 0 to size-1, so children needs at least as many individuals as
    // parentOffsprings.
    for ( int i = 0; i < size; i++ )
    {
      Individual child = children.getIndividual( i );
      accept( child.getParents().getIndividual( 0 ), child );

      incOperatorCount();

    }

    RankComparator comparator = new RankComparator( getName(), RANK, true );
    selectedOnes.sort( comparator );

    return selectedOnes;
  }


  public Population select( Population Parents )
  {
    return new Population();
  }


  public void accept( Individual parent, Individual child )
  {
    IntegerVector param1 = ( IntegerVector ) parent.getParameter( this, RANK );
    IntegerVector param2 = ( IntegerVector ) child.getParameter( this, RANK );

    int rank = param1.getValue( 0 );

    // Rank 0 gets the lowest temperature. With size 10, alpha 0.729 and referenceTemp 0.5, rank 0
    // gives about 0.021 and rank 9 gives 0.3645, so parents at rank 0 take worse children least
    // often.
    double temperature = Math.pow( alpha, size - rank ) * referenceTemp;

    Fitness f1 = parent.getFitness();
    Fitness f2 = child.getFitness();

    if ( accept( f1.getSingleFitnessValue(), f2.getSingleFitnessValue(), temperature ) )
    {
      // An accepted child takes over its parent's rank, so the final sort puts it where the parent
      // would have been.
      param2.setValue( 0, rank );
      selectedOnes.add( child );
    }
    else
      selectedOnes.add( parent );


  }


  private void assignRanks( Population parentOffsprings )
  {
    vectorOfIndices.clear();

    for ( int i = 0; i < parentOffsprings.size(); i++ )
    {
      Individual individual = parentOffsprings.getIndividual( i );

      vectorOfIndices.add( new Index( i, individual.getFitness().getSingleFitnessValue() ) );
    }

    //I will assume Maximization here, since the Evaluate Module
    //does that conversion.
    Collections.sort( vectorOfIndices, Collections.reverseOrder() );

    // Position i in the reverse-sorted list becomes the rank, so rank 0 goes to the first element
    // of that order.
    for ( int i = 0; i < parentOffsprings.size(); i++ )
    {
      Individual individual = parentOffsprings.getIndividual(
          ( ( Index ) vectorOfIndices.get( i ) ).getIndex() );
      ( ( IntegerVector ) individual.getParameter( this, RANK ) ).setValue( 0, i );
    }

  }


  //Maybe this should go in the Problem class.
  private boolean accept( double f1, double f2, double temperature )
  {
    // A child at least as fit as its parent is always accepted. Otherwise it is rejected when the
    // draw exceeds exp((f2-f1)/T); for example, f1 1.0, f2 0.9 and T 0.1 give exp(-1), about 0.37.
    if ( f2 < f1 && random.generateNumber() > Math.exp( ( f2 - f1 ) / temperature ) )
      return false;

    return true;
  }


  public void configure()
  {
    seedGenerator.notifyHandler( "Seeds used for Operator: " + this.getClass().getName() );
    random = new URandom32( seedGenerator.nextSeed( this ) );

    if ( alpha == null )
      alpha = new Double( 0.9 * 0.9 * 0.9 );

    if ( referenceTemp == null )
      referenceTemp = new Double( 0.5 );

    addParameter( new IntegerVector( RANK, 1, 0 ), false );
  }


  public String toString()
  {
    String separator = ",";
    StringBuffer s = new StringBuffer( super.toString() );

    s.append( separator );

    s.append( "alpha" );
    s.append( separator );
    s.append( alpha.toString() );

    s.append( separator );
    s.append( "referenceTemp" );
    s.append( separator );
    s.append( referenceTemp.toString() );

    return s.toString();

  }// ends toString


} // ends Class
