package jade.domain;

/**
 * Stand-in for the JADE 2.x platform: a failure to fill or read message
 * content.
 */
public class FIPAException extends Exception {

  public FIPAException(String message) {
    super(message);
  }
}
