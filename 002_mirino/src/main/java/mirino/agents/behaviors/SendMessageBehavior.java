package mirino.agents.behaviors;

import jade.core.AID;
import jade.core.Agent;
import jade.core.behaviours.SimpleBehaviour;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class SendMessageBehavior extends SimpleBehaviour {
  // Agen should be able to handle sending messsages to multiple Agents??
  protected boolean finished = false;
  
  public SendMessageBehavior(Agent a) {
    super(a);
  }
  
  public void action() {
  }
  
  /**
   * The receiver AID is built from a local name only, so the name must match an agent on this
   * platform, such as "analyzer".
   */
  protected void sendMessage(String receiverLocalName, PrintWriter output){
    // got to pass this Agent receiver information
    try {
      AID r = new AID();
      r.setLocalName(receiverLocalName);
      ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
      msg.setSender(myAgent.getAID());
      msg.addReceiver(r);
      msg.setLanguage("FIPA-SL0");
      msg.setOntology("GEA");
      // Have the agent fill content itself
      // fillContent is more basic package
      // We really need to set up a system to send 
      // objects through the communication system and use Content-objects
      List content = new ArrayList(1);
      // If fillContent throws, send is skipped and only an error is printed.
      myAgent.fillContent(msg, content);
      // Don't directly pass messages: need a behaviour for this
      myAgent.send(msg);

      output.println("\nAgent " + myAgent.getLocalName()
                                + " sending message");    
      System.out.println("\nAgent " + myAgent.getLocalName()
                                + " has sent message");
      output.println(msg.toString());
    } catch (FIPAException fe) {
      System.err.println("FIPAException in fillContent: " + fe.getMessage());
    }
  }
  
  public boolean done() {
    return finished;
  }
}
