/*
 * An observer that is set up, handed Watchables along with an algorithm name, then stopped, and
 * that writes to a supplied PrintWriter.
 */
package tortatra.utils.watchers;

import java.io.PrintWriter;

public interface Watcher
{
  public void setUp();

  public void watch( String algorithmName, Watchable toWatch );

  public void stopWatching();

  public void setOutput( PrintWriter output );

  public void echoInput( Watchable toEcho, PrintWriter w );

  public String getName();

  public void setName( String name );
}
