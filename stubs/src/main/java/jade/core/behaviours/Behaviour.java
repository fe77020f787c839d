package jade.core.behaviours;

import jade.core.Agent;

/**
 * Stand-in for the JADE 2.x platform: a task of an agent. The agent runs
 * action() until done() is true; block() parks the behaviour until a new
 * message reaches the agent.
 */
public abstract class Behaviour {

  protected Agent myAgent;

  private boolean runnable = true;

  public Behaviour(Agent a) {
    myAgent = a;
  }

  public abstract void action();

  public abstract boolean done();

  public void block() {
    runnable = false;
  }

  public void restart() {
    runnable = true;
  }

  public boolean isRunnable() {
    return runnable;
  }
}
