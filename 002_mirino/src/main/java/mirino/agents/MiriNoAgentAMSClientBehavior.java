/*
 * Sends a FIPA request and reports each kind of reply to it on standard output; actionName labels
 * the not-understood, refuse and failure reports so they show which action was requested.
 */
package mirino.agents;

import jade.core.Agent;
import jade.lang.acl.ACLMessage;
import jade.proto.FipaRequestInitiatorBehaviour;

public class MiriNoAgentAMSClientBehavior extends FipaRequestInitiatorBehaviour {
  /**
   * Set once in the constructor and used only in the text of three handlers.
   */
  private String actionName;

  public MiriNoAgentAMSClientBehavior(Agent myAgent, ACLMessage request, String an) {
    super(myAgent, request);
    actionName = an;
  }

  protected void handleNotUnderstood(ACLMessage reply) {
    System.out.println("NOT-UNDERSTOOD received by AMS during " + actionName);
  }

  protected void handleRefuse(ACLMessage reply) {
    System.out.println("REFUSE received during " + actionName);
  }

  protected void handleAgree(ACLMessage reply) {
    System.out.println("AGREE received");
  }

  protected void handleFailure(ACLMessage reply) {
    System.out.println("FAILURE received during " + actionName);
  }

  protected void handleInform(ACLMessage reply) {
    System.out.println("INFORM received");
  }
}
