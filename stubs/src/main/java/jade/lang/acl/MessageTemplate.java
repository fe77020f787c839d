package jade.lang.acl;

/**
 * Stand-in for the JADE 2.x platform: selects messages by ontology or by the
 * request that they answer.
 */
public class MessageTemplate {

  private String ontology;
  private String inReplyTo;

  private MessageTemplate(String ontology, String inReplyTo) {
    this.ontology = ontology;
    this.inReplyTo = inReplyTo;
  }

  public static MessageTemplate MatchOntology(String ontology) {
    return new MessageTemplate(ontology, null);
  }

  public static MessageTemplate MatchInReplyTo(String inReplyTo) {
    return new MessageTemplate(null, inReplyTo);
  }

  public boolean match(ACLMessage msg) {
    if (ontology != null)
      return ontology.equals(msg.getOntology());
    return inReplyTo.equals(msg.getInReplyTo());
  }
}
