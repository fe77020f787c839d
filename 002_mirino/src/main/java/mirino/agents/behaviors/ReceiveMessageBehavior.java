package mirino.agents.behaviors;

import jade.core.Agent;
import jade.core.behaviours.SimpleBehaviour;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;

import java.io.PrintWriter;
import java.util.List;

/**
 * Base for behaviours that wait for a "GEA" message. action is empty, so subclasses call
 * waitForMessage from their own action and set finished themselves.
 */
public class ReceiveMessageBehavior extends SimpleBehaviour {

  protected boolean finished = false;

  public ReceiveMessageBehavior(Agent a) {
    super(a);
  }

  public void action() {
  }

  /**
   * Returns true when a "GEA" message was taken from the queue. It returns false after calling
   * block(), and the caller should then return from action.
   */
  protected boolean waitForMessage(PrintWriter output){
    output.println("\nAgent " + myAgent.getLocalName()
                              + "  is in waiting for message");

    System.out.println("\nAgent " + myAgent.getLocalName()
                                  + "  is in waiting for message");

    try {
      //THIS needs to be changed - This template should be different 
      // for the analyzer - needs to distinguish between messages that
      // come from different sources
      // Template has to be expanded to handle messages with performatives
      MessageTemplate m1 = MessageTemplate.MatchOntology("GEA");
      ACLMessage msg =myAgent.receive(m1);
      if (msg != null){
        //get the content and print it
        System.out.println("\nAgent " + myAgent.getLocalName()
                              + " received message");
        output.println("\nAgent " + myAgent.getLocalName()
                               + " received message");    
        output.println(msg.toString());
        System.out.println(msg.toString());
        // Any content that cannot be decoded lands in the catch below. The list may be empty, as
        // SendMessageBehavior sends it.
        List l=myAgent.extractContent(msg);
        return true;
      } else {
        output.println("\nAgent " + myAgent.getLocalName()
                              + " has not received message");    
        block();
        return false;
      }
    } catch (FIPAException fe) {
      System.err.println("FIPAException in fill/extract content:"
                       + fe.getMessage());
      // A decoding failure ends the JVM. The return after exit is never reached, but the compiler
      // requires it.
      System.exit(-1);
      return false;
    }
  }  
    
    
  public boolean done() {
    return finished;
  }
}
