package jade.core;

/**
 * Stand-in for the JADE 2.x platform: names a container. The stand-in
 * platform has one container, so the name is only shown.
 */
public class ContainerID {

  private String name;

  public ContainerID(String name, Object transportAddress) {
    this.name = name;
  }

  public String toString() {
    return "(container-ID :name " + name + ")";
  }
}
