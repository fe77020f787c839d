/*
 * Sends the request on the first call under a fresh reply-with id, then waits for matching
 * replies; AGREE keeps waiting, and any other performative ends the behaviour.
 */
package jade.proto;

import jade.core.Agent;
import jade.core.behaviours.SimpleBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;

/**
 * Stand-in for the JADE 2.x platform: sends a request, then hands each reply
 * to the handle method of its performative, until one that ends the request
 * (INFORM, REFUSE, FAILURE, NOT_UNDERSTOOD).
 */
public abstract class FipaRequestInitiatorBehaviour extends SimpleBehaviour {

  private static int count = 0;

  private ACLMessage request;
  private MessageTemplate template;
  private boolean finished = false;

  public FipaRequestInitiatorBehaviour(Agent a, ACLMessage request) {
    super(a);
    this.request = request;
  }

  public void action() {
    if (template == null) {
      String id;
      synchronized (FipaRequestInitiatorBehaviour.class) {
        id = "request" + count++;
      }
      request.setReplyWith(id);
      template = MessageTemplate.MatchInReplyTo(id);
      myAgent.send(request);
      return;
    }
    ACLMessage reply = myAgent.receive(template);
    if (reply == null) {
      block();
      return;
    }
    switch (reply.getPerformative()) {
      case ACLMessage.AGREE:
        handleAgree(reply);
        return;
      case ACLMessage.INFORM:
        handleInform(reply);
        break;
      case ACLMessage.REFUSE:
        handleRefuse(reply);
        break;
      case ACLMessage.FAILURE:
        handleFailure(reply);
        break;
      default:
        handleNotUnderstood(reply);
    }
    finished = true;
  }

  public boolean done() {
    return finished;
  }

  protected abstract void handleNotUnderstood(ACLMessage reply);

  protected abstract void handleRefuse(ACLMessage reply);

  protected abstract void handleAgree(ACLMessage reply);

  protected abstract void handleFailure(ACLMessage reply);

  protected abstract void handleInform(ACLMessage reply);
}
