/*
 * Something a Watcher can observe, identified by a name and a string form.
 */
package tortatra.utils.watchers;

public interface Watchable
{
  public String getName();

  public String toString();
}
