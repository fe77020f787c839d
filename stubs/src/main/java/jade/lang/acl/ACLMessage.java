package jade.lang.acl;

import jade.core.AID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the JADE 2.x platform: an agent message. Content goes either
 * as text or, for the agent management requests, as the objects themselves.
 */
public class ACLMessage {

  public static final int AGREE = 1;
  public static final int FAILURE = 6;
  public static final int INFORM = 7;
  public static final int NOT_UNDERSTOOD = 10;
  public static final int REFUSE = 14;
  public static final int REQUEST = 16;

  private int performative;
  private AID sender;
  private List receivers = new ArrayList();
  private String content;
  private Object contentObject;
  private String language;
  private String ontology;
  private String replyWith;
  private String inReplyTo;

  public ACLMessage(int performative) {
    this.performative = performative;
  }

  public int getPerformative() {
    return performative;
  }

  public void setSender(AID sender) {
    this.sender = sender;
  }

  public AID getSender() {
    return sender;
  }

  public void addReceiver(AID receiver) {
    receivers.add(receiver);
  }

  public Iterator getAllReceiver() {
    return receivers.iterator();
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  /**
   * Unlike JADE, which serializes the object into the message's content so that getContentObject
   * gives a deserialized copy, this stub keeps the object itself and sets the text content to
   * String.valueOf of it.
   */
  public void setContentObject(Object contentObject) {
    this.contentObject = contentObject;
    content = String.valueOf(contentObject);
  }

  public Object getContentObject() {
    return contentObject;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setOntology(String ontology) {
    this.ontology = ontology;
  }

  public String getOntology() {
    return ontology;
  }

  public void setReplyWith(String replyWith) {
    this.replyWith = replyWith;
  }

  public String getReplyWith() {
    return replyWith;
  }

  public void setInReplyTo(String inReplyTo) {
    this.inReplyTo = inReplyTo;
  }

  public String getInReplyTo() {
    return inReplyTo;
  }

  /**
   * A reply goes back to the sender, in the same ontology, answering this message.
   */
  public ACLMessage createReply(int performative, AID from) {
    ACLMessage reply = new ACLMessage(performative);
    reply.setSender(from);
    reply.addReceiver(sender);
    reply.setOntology(ontology);
    reply.setLanguage(language);
    reply.setInReplyTo(replyWith);
    return reply;
  }

  public String toString() {
    return "(" + performative + " :sender " + sender + " :receiver " + receivers + " :content \"" + content
        + "\" :language " + language + " :ontology " + ontology + ")";
  }
}
