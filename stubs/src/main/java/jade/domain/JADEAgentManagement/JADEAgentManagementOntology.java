package jade.domain.JADEAgentManagement;

/**
 * Stand-in for the JADE 2.x platform: the agent management ontology, whose
 * actions (CreateAgent, KillContainer) the stand-in AMS serves.
 */
public class JADEAgentManagementOntology {

  private static final JADEAgentManagementOntology INSTANCE = new JADEAgentManagementOntology();

  public static JADEAgentManagementOntology instance() {
    return INSTANCE;
  }
}
