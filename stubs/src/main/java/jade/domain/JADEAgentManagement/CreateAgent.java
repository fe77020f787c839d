package jade.domain.JADEAgentManagement;

import jade.core.ContainerID;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JADE 2.x platform: asks the AMS to create an agent of a
 * class under a name, with arguments.
 */
public class CreateAgent {

  private String agentName;
  private String className;
  private List arguments = new ArrayList();
  private ContainerID container;

  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  public String getAgentName() {
    return agentName;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }

  public void addArguments(Object argument) {
    arguments.add(argument);
  }

  public Object[] getArguments() {
    return arguments.toArray();
  }

  public void setContainer(ContainerID container) {
    this.container = container;
  }

  public String toString() {
    return "(create-agent :agent-name " + agentName + " :class-name " + className + " :arguments " + arguments
        + " :container " + container + ")";
  }
}
