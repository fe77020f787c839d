package mirino.agents;

import jade.core.Agent;
import jade.core.ContainerID;
import jade.core.behaviours.SimpleBehaviour;
import jade.domain.FIPAException;
import jade.domain.JADEAgentManagement.CreateAgent;
import jade.domain.JADEAgentManagement.JADEAgentManagementOntology;
import jade.domain.JADEAgentManagement.KillContainer;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;
import jade.lang.sl.SL0Codec;
import jade.onto.basic.Action;
import jade.util.leap.ArrayList;
import jade.util.leap.List;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import mirino.utils.CopyFilesFromTo;
import mirino.utils.DefaultStudyXMLHandler;
import mirino.utils.StudyXMLHandler;

/**
 * Bootstraps a study run. It copies the study file, creates the generator, evaluator and analyzer
 * agents, waits for a "RunsCompleted" message, then asks the AMS to kill the main container.
 */
public class StarterAgent extends Agent {

  private PrintWriter output;
  private String studyFileName;
  private String studyDirName;
  private String configFileName;
 
  protected void setup(){
    try {
      // Needs at least three arguments, in this order: study directory, study file name and config
      // file name.
      Object[] args = getArguments();
      studyDirName = (String) args[0];
      studyFileName = (String) args[1];
      configFileName = (String) args[2];
      String origStudyXMLFileName = "orig-" + studyFileName;
      
      File studyXMLFile = new File(studyDirName, studyFileName);
      File origStudyXMLFile = new File(studyDirName, origStudyXMLFileName);
      // The copy is taken before the handler opens the document, so "orig-" keeps the study file
      // as it was when the run began.
      CopyFilesFromTo.copyFromTo(studyXMLFile, origStudyXMLFile);
      StudyXMLHandler xmlHandler = new DefaultStudyXMLHandler(studyDirName, studyFileName);
      xmlHandler.openStudyXMLDocument();
      
      // FileWriter without append replaces any starter.log left by an earlier run in this study
      // directory.
      output = new PrintWriter(
                  new BufferedWriter(
                     new FileWriter(studyDirName + File.separator + "starter.log")));
     
      // Behaviours work with content language and ontology.
      // register a SL0 content language
      registerLanguage("FIPA-SL0", new SL0Codec());
      // register JADEAgentManagement ontology since
      // We are going to interact with the ams in order to create 
      // new Agents
      registerOntology("JADE-Agent-Management", JADEAgentManagementOntology.instance());
      
      // Added only after the log is open, because every behaviour here writes to output.
      addBehaviour(new CreateAgentsBehavior(this));
    } catch (IOException ioe) { 
      // An I/O failure in setup ends the whole JVM, not just this agent.
      ioe.printStackTrace(System.out);
      System.exit(-1);
    } 
  }
  
  /**
   * One-shot behaviour: action runs once, queues the three creation requests, then hands over to
   * the waiting behaviour.
   */
  class CreateAgentsBehavior extends SimpleBehaviour {
    
    private boolean finished = false;
    
    public CreateAgentsBehavior(Agent a) {
      super(a);
    }
    
    public void action() {
      // System.out is on test harness command line
      System.out.println("\nAgent " + myAgent.getLocalName()
                                      + "  is in CreateAgentsBehavior");
        
      output.println("\nAgent " + myAgent.getLocalName()
                                + "  is in CreateAgentsBehavior");
      
      // All three agents get the same three arguments that this agent received, in the same order.
      createAgent("generator", "mirino.agents.GeneratorAgent",  
                               studyDirName, studyFileName, configFileName);
      
      createAgent("evaluator", "mirino.agents.EvaluatorAgent", 
                                studyDirName, studyFileName, configFileName);
      createAgent("analyzer", "mirino.agents.AnalyzerAgent", 
                                studyDirName, studyFileName, configFileName);
      
      // We use SimpleBehaviour and create a new Behaviour
      myAgent.addBehaviour(new WaitForRunsCompletedMessage(myAgent));
      // Setting finished makes done() true, so this behaviour runs only once.
      finished = true;
      // the log stays open for the following behaviours; it is closed on shutdown
      output.flush();
    } // end of action
    
    
    /**
     * Requests are not sent here. Each request message goes to an MiriNoAgentAMSClientBehavior
     * along with the action's class name.
     */
    private void createAgent(String newAgentName, String className, 
                                String studyDir, String fileName, String configFileName) // rest are arguments to new agent
    {
      try {  
        CreateAgent ca = new CreateAgent();
        ca.setAgentName(newAgentName);
        ca.setClassName(className);
        ca.addArguments(studyDir);
        ca.addArguments(fileName);
        ca.addArguments(configFileName);
        // This agent will be created using the bootstrap container
        // "Main-Container" should avoid hardcoding here
        ca.setContainer(new ContainerID("Main-Container",null));
    
        // wrap the action around a FIPA Action
        Action action = new Action();
        // The AMS is both the actor of the action and the receiver of the message.
        action.set_0(getAMS());
        action.set_1(ca);
        // create a list - this list will hold all actions to be sent
        List content = new ArrayList(1);
        content.add(action);
        // now create an ACLMessage
        ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
        msg.setSender(myAgent.getAID());
        msg.addReceiver(getAMS());
        msg.setLanguage("FIPA-SL0");
        
        msg.setOntology("JADE-Agent-Management");
        // Now fillMessageContent - the List holding the agent action(s)
        myAgent.fillMsgContent(msg,content);
        // One client behaviour is added per agent request, so three run side by side.
        myAgent.addBehaviour(new MiriNoAgentAMSClientBehavior(myAgent, msg, ca.getClass().getName()));
        
        System.out.println("\nAgent " + myAgent.getLocalName()
                              + " has sent request to create agent "+newAgentName);
    
        output.println("\nAgent " + myAgent.getLocalName()
                                  + " has sent request to create agent "+newAgentName);
        output.println(msg.toString());
      } catch (FIPAException fe) {
        // A failure for one agent is logged, and the remaining agents are still requested.
        System.err.println("FIPAException in CreateAgentsBehavior: " + fe.getMessage());
        fe.printStackTrace(System.out);
      }
    } // end of createAgent
    
    public boolean done() {
      return finished;
    }
  }
    
   
  /**
   * Matches only messages whose ontology is "RunsCompleted". Other messages stay in the queue for
   * other behaviours.
   */
  class WaitForRunsCompletedMessage extends SimpleBehaviour {
    private boolean finished = false;
    public WaitForRunsCompletedMessage(Agent a) {
      super(a);
    }
    
    public void action() {
      output.println("\nAgent " + myAgent.getLocalName()
                                  + "  is WaitingForRunsCompletedMessage");
      // Wait for a message indicating that the runs have 
      // been completed
     
      MessageTemplate m1 = MessageTemplate.MatchOntology("RunsCompleted");
      // receive is non-blocking and returns null when nothing matches. block() then suspends this
      // behaviour until a new message arrives.
      ACLMessage msg=myAgent.receive(m1);
      // Each matching message adds its own ShutDownPlatformBehavior.
      if (msg != null){
        // Set another behavior
        myAgent.addBehaviour(new ShutDownPlatformBehavior(myAgent));
      } else {block();}
    } // end of action
    public boolean done() {
      return finished;
    }
  }
      
      

  
  /**
   * Kills "Main-Container", the same container the three agents were created in.
   */
  class ShutDownPlatformBehavior extends SimpleBehaviour {
    private boolean finished = false;
    
    public ShutDownPlatformBehavior(Agent a) {
      super(a);
    }
    
    public void action() {
      // System.out is on test harness command line
      System.out.println("\nAgent " + myAgent.getLocalName()
                                      + "  is in ShutDownPlatform");
      output.println("\nAgent " + myAgent.getLocalName()
                                  + "  is in ShutDownPlatform");
      sendShutDownRequest();
      finished = true;
      // The log is closed right after the shutdown request is queued, so no behaviour may write to
      // output after this.
      output.close();
    }
    
    
    private void sendShutDownRequest () {
      try {
        KillContainer kc = new KillContainer();
        // Kill the bootstrap container
        // "Main-Container" should avoid hardcoding here
        kc.setContainer(new ContainerID("Main-Container",null));
        
        // wrap the action around a FIPA Action
        Action action = new Action();
        action.set_0(getAMS());
        action.set_1(kc);
        // create a list - this list will hold all actions to be sent
        List content = new ArrayList(1);
        content.add(action);
        // now create an ACLMessage
        ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
        msg.setSender(myAgent.getAID());
        msg.addReceiver(getAMS());
        msg.setLanguage("FIPA-SL0");
        
        msg.setOntology("JADE-Agent-Management");
        // Now fillMessageContent - the List holding the agent action(s)
        myAgent.fillMsgContent(msg,content);
        myAgent.addBehaviour(new MiriNoAgentAMSClientBehavior(myAgent, msg, kc.getClass().getName()));
        
      
        output.println("\nAgent " + myAgent.getLocalName()
                                  + " has sent request for Shutdown");
        output.println(msg.toString());
      } catch (Exception fe) {
        System.err.println("Exception in ShutDownPlatformBehavior: " + fe.getMessage());
        fe.printStackTrace(System.out);
      } 
    }
    
    public boolean done() {
      return finished;
    }
    
  }



}
