package jade.core.behaviours;

import jade.core.Agent;

/**
 * Stand-in for the JADE 2.x platform: a behaviour that is not made of
 * sub-behaviours.
 */
public abstract class SimpleBehaviour extends Behaviour {

  public SimpleBehaviour(Agent a) {
    super(a);
  }
}
