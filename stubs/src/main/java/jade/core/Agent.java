package jade.core;

import jade.core.behaviours.Behaviour;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;
import jade.lang.sl.SL0Codec;
import jade.domain.JADEAgentManagement.JADEAgentManagementOntology;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the JADE 2.x platform: an agent runs its behaviours in turn on
 * its own thread, after setup(). It ends after the action in which doDelete()
 * was called, or, once the container is killed, when no behaviour of it can
 * run.
 */
public class Agent implements Runnable {

  private String localName;
  private Object[] arguments;
  private List behaviours = new ArrayList();
  private LinkedList queue = new LinkedList();
  private boolean deleted = false;
  private boolean killed = false;
  private boolean posted = false;

  /**
   * Called by the container: names the agent and starts its thread.
   */
  void start(String name, Object[] args) {
    localName = name;
    arguments = args;
    new Thread(this, name).start();
  }

  public void run() {
    try {
      setup();
      int next = 0;
      while (!deleted) {
        Behaviour behaviour = null;
        synchronized (this) {
          for (int i = 0; i < behaviours.size() && behaviour == null; i++) {
            Behaviour candidate = (Behaviour) behaviours.get((next + i) % behaviours.size());
            if (candidate.isRunnable()) {
              behaviour = candidate;
              next = (next + i + 1) % behaviours.size();
            }
          }
          if (behaviour == null) {
            if (killed)
              break;
            wait();
            continue;
          }
          posted = false;
        }
        behaviour.action();
        synchronized (this) {
          // a message posted during the action keeps the behaviour runnable
          if (posted)
            behaviour.restart();
          if (behaviour.done())
            behaviours.remove(behaviour);
        }
      }
      takeDown();
    }
    catch (InterruptedException e) {
      // the thread ends with the agent
    }
    finally {
      MainContainer.remove(localName);
    }
  }

  protected void setup() {
  }

  protected void takeDown() {
  }

  public Object[] getArguments() {
    return arguments;
  }

  public String getLocalName() {
    return localName;
  }

  public AID getAID() {
    return new AID(localName);
  }

  public AID getAMS() {
    return new AID(MainContainer.AMS);
  }

  public synchronized void addBehaviour(Behaviour behaviour) {
    behaviours.add(behaviour);
    notifyAll();
  }

  /**
   * Takes the first queued message that the template matches, or gives null
   * at once.
   */
  public synchronized ACLMessage receive(MessageTemplate template) {
    for (Iterator i = queue.iterator(); i.hasNext();) {
      ACLMessage msg = (ACLMessage) i.next();
      if (template.match(msg)) {
        i.remove();
        return msg;
      }
    }
    return null;
  }

  public void send(ACLMessage msg) {
    MainContainer.send(msg);
  }

  /**
   * A new message wakes every blocked behaviour.
   */
  synchronized void post(ACLMessage msg) {
    queue.add(msg);
    posted = true;
    for (Iterator i = behaviours.iterator(); i.hasNext();)
      ((Behaviour) i.next()).restart();
    notifyAll();
  }

  synchronized void kill() {
    killed = true;
    notifyAll();
  }

  public void doWait(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  public void doDelete() {
    deleted = true;
  }

  /**
   * The stand-in's queue has no limit.
   */
  public void setQueueSize(int size) {
  }

  public void registerLanguage(String language, SL0Codec codec) {
  }

  public void registerOntology(String name, JADEAgentManagementOntology ontology) {
  }

  public void fillMsgContent(ACLMessage msg, jade.util.leap.List content) throws FIPAException {
    msg.setContentObject(content);
  }

  public void fillContent(ACLMessage msg, List content) throws FIPAException {
    msg.setContentObject(content);
  }

  public List extractContent(ACLMessage msg) throws FIPAException {
    if (!(msg.getContentObject() instanceof List))
      throw new FIPAException("No content objects in " + msg);
    return (List) msg.getContentObject();
  }
}
