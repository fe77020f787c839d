package jade.core;

/**
 * Stand-in for the JADE 2.x platform (not served by any registry): an agent
 * identifier, which here is the agent's local name on the one platform.
 */
public class AID {

  private String localName;

  public AID() {
  }

  public AID(String localName) {
    this.localName = localName;
  }

  public void setLocalName(String localName) {
    this.localName = localName;
  }

  public String getLocalName() {
    return localName;
  }

  public String toString() {
    return "(agent-identifier :name " + localName + ")";
  }
}
