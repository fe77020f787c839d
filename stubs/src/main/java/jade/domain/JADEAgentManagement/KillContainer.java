package jade.domain.JADEAgentManagement;

import jade.core.ContainerID;

/**
 * Stand-in for the JADE 2.x platform: asks the AMS to stop the container,
 * which on the stand-in platform stops every agent and ends the platform.
 */
public class KillContainer {

  private ContainerID container;

  public void setContainer(ContainerID container) {
    this.container = container;
  }

  public String toString() {
    return "(kill-container :container " + container + ")";
  }
}
