package tortatra.operators.init;

import tortatra.operators.Operator;
import tortatra.populations.Population;

/*
   This is the basic Initialize operator interface. An Initialize operator
   allows us to initialized a population of individuals from scratch or
   based on seeded knowledge. If we don't have any knowledge on how to start,
   the common approach is to create a new population from scratch. If we have any knowledge,
   the idea is to take advantage of the task, by creating "promising" individuals.
   For example revising a our similar previous prepared tasks and get the "best"
   individual. We can reutilize this individual in the current task.
*/

public interface Initialize extends Operator
{
  /**
   * Fills p with starting individuals. Whether existing members are kept depends on the
   * implementation.
   */
  public void initialize( Population p );
}
