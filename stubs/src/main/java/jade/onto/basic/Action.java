package jade.onto.basic;

import jade.core.AID;

/**
 * Stand-in for the JADE 2.x platform: an action (the second slot) to be done
 * by an agent (the first slot).
 */
public class Action {

  private AID actor;
  private Object action;

  public void set_0(AID actor) {
    this.actor = actor;
  }

  public void set_1(Object action) {
    this.action = action;
  }

  public Object get_1() {
    return action;
  }

  public String toString() {
    return "(action " + actor + " " + action + ")";
  }
}
