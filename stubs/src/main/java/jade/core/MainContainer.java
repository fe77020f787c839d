package jade.core;

import jade.domain.JADEAgentManagement.CreateAgent;
import jade.domain.JADEAgentManagement.KillContainer;
import jade.lang.acl.ACLMessage;
import jade.onto.basic.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JADE 2.x platform: the one container of the stand-in
 * platform and its AMS. It delivers messages by local name, keeping those for
 * an agent not yet created, and serves the AMS requests CreateAgent and
 * KillContainer. The platform ends when its last agent does.
 */
public class MainContainer {

  public static final String AMS = "ams";

  private static Map agents = new HashMap();
  private static Map pending = new HashMap();

  /**
   * Creates an agent of the class under the name and starts it.
   */
  public static void createAgent(String name, String className, Object[] args) throws Exception {
    Agent agent = (Agent) Class.forName(className).getConstructor().newInstance();
    List waiting;
    synchronized (MainContainer.class) {
      agents.put(name, agent);
      waiting = (List) pending.remove(name);
    }
    agent.start(name, args);
    for (int i = 0; waiting != null && i < waiting.size(); i++)
      agent.post((ACLMessage) waiting.get(i));
  }

  static void send(ACLMessage msg) {
    for (Iterator i = msg.getAllReceiver(); i.hasNext();) {
      String name = ((AID) i.next()).getLocalName();
      if (AMS.equals(name)) {
        serve(msg);
        continue;
      }
      Agent agent;
      synchronized (MainContainer.class) {
        agent = (Agent) agents.get(name);
        if (agent == null) {
          if (!pending.containsKey(name))
            pending.put(name, new ArrayList());
          ((List) pending.get(name)).add(msg);
        }
      }
      if (agent != null)
        agent.post(msg);
    }
  }

  /**
   * The AMS answers a request holding one Action: INFORM once it is done,
   * REFUSE for an action it does not know, FAILURE when it fails.
   */
  private static void serve(ACLMessage request) {
    AID ams = new AID(AMS);
    Object action = ((Action) ((List) request.getContentObject()).get(0)).get_1();
    try {
      if (action instanceof CreateAgent) {
        CreateAgent ca = (CreateAgent) action;
        createAgent(ca.getAgentName(), ca.getClassName(), ca.getArguments());
        send(request.createReply(ACLMessage.INFORM, ams));
      }
      else if (action instanceof KillContainer) {
        send(request.createReply(ACLMessage.INFORM, ams));
        kill();
      }
      else
        send(request.createReply(ACLMessage.REFUSE, ams));
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
      send(request.createReply(ACLMessage.FAILURE, ams));
    }
  }

  private static void kill() {
    List all;
    synchronized (MainContainer.class) {
      all = new ArrayList(agents.values());
    }
    for (int i = 0; i < all.size(); i++)
      ((Agent) all.get(i)).kill();
  }

  static synchronized void remove(String name) {
    agents.remove(name);
    MainContainer.class.notifyAll();
  }

  /**
   * Waits until every agent has ended.
   */
  public static synchronized void waitForEnd() throws InterruptedException {
    while (!agents.isEmpty())
      MainContainer.class.wait();
  }
}
