/*
 * Prints one comma-separated line per individual of the watched population, giving algorithm name,
 * generation, individual ID, point data and fitness, each through toString. Lines go to the
 * inherited output writer in population index order.
 */
package tortatra.utils.watchers;

import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Fitness;
import tortatra.problem.Point;

public class SimpleXMLPopulationWatcher extends PopulationWatcher
{
  private String delim = ",";

  public SimpleXMLPopulationWatcher()
  {
  }

  public SimpleXMLPopulationWatcher( Population pop )
  {
    super( pop );
  }

  public void watch( String algName, Watchable watchable )
  {
    // Any Watchable that is not a Population makes this cast throw ClassCastException.
    Population pop = (Population) watchable;

    for ( int i = 0; i < pop.size(); i++ )
    {
      Individual ind = pop.getIndividual( i );
      Point pt = ind.getPoint();
      Fitness fit = ind.getFitness();

      StringBuffer sb = new StringBuffer( algName ).append( delim );
      sb.append( pop.getGeneration() ).append( delim );
      sb.append( ind.getID() ).append( delim );
      sb.append( pt.getData().toString() ).append( delim );
      sb.append( fit.toString() );
      output.println( sb.toString() );
    }

  }

}
