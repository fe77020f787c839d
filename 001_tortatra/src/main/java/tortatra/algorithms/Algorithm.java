package tortatra.algorithms;

import java.util.Collection;
import java.util.List;

import tortatra.environments.Environment;
import tortatra.environments.EnvironmentGroup;
import tortatra.environments.EnvironmentNode;
import tortatra.operators.Operator;
import tortatra.operators.OperatorGroup;
import tortatra.populations.Population;
import tortatra.populations.PopulationGroup;
import tortatra.populations.PopulationNode;
import tortatra.problem.Problem;
import tortatra.utils.SeedHandler;
import tortatra.utils.watchers.AlgorithmWatcher;
import tortatra.utils.watchers.Watchable;

/**
 * This interface should be implemented by every algorithm class or framework to guarantee a
 * minimum set of behaviors. The algorithm is also a container for containing all the components
 * required in the evolutionary process as well as the evolutionary process itself.
 * 
 * 
 */
public interface Algorithm extends Watchable {

    /**
     * Sets the name of the algorithm
     * 
     * @param name for the algorithm
     */
    public void setName(String name);


    public String getDescription();


    public void setDescription(String description);


    /**
     * The default configuration manager requires a problem before setUp; setUp throws without one.
     */
    public Problem getProblem();


    public void setProblem(Problem prob);


    /**
     * Parameters are applied by setUp, so set them before calling it.
     */
    public void setParameters(List parameters);


    public List getParameters();


    /**
     * Components are reported to this watcher; the base class drops notifications when none is
     * set.
     */
    public void setWatcher(AlgorithmWatcher watcher);


    public void notifyWatcher(String id, Watchable component);


    public void notifyWatcher(Collection components);


    public void setBuilder(String builderClassName);


    public String getBuilder();


    public SeedHandler getSeedHandler();


    /**
     * If none is set, the default configuration manager creates one during setUp and stores it
     * here.
     */
    public void setSeedHandler(SeedHandler seedHandler);


    public void setConfigurationManager(ConfigurationManager configManager);


    public ConfigurationManager getConfigurationManager();


    /**
     * Lookups are by node name within the population tree.
     */
    public PopulationNode getPopulationNode(String treeName);


    public Population getPopulation(String treeName);


    public PopulationGroup getPopulationGroup(String treeName);


    public EnvironmentNode getEnvironmentNode(String treeName);


    public Environment getEnvironment(String treeName);


    public EnvironmentGroup getEnvironmentGroup(String treeName);


    /**
     * Looks up an operator by the instance name it was registered with.
     */
    public Operator getOperator(String operatorInstanceName);


    public OperatorGroup getOperators();


    public PopulationGroup getPopulationNodes();


    public EnvironmentGroup getEnvironmentNodes();


    /**
     * Adds to the root of the population tree.
     */
    public void addPopulationNode(PopulationNode pn);


    public void addOperator(Operator op);


    public void addEnvironmentNode(EnvironmentNode en);

    /**
     * This method executes the algorithm according to its current configuration and returns true
     * upon completion. This may be implemented using calls to step() inside a while loop if
     * step-by-step execution behavior is required or there may be specific implementations.
     * 
     * @return true if run completes normally, false otherwise.
     */
    public boolean run();


    /**
     * This method executes one generation or iteration of the algorithm and is intended
     * to be called repeatedly until the algorithm terminates.
     * 
     * @return true if step executes normally, false otherwise.
     */
    public boolean step();

    /**
     * This method is used to set up the algorithm for the configuration parameters that are set
     * from properties or via the list of parameters. This method must always be run before run or
     * step are called. 
     */
    public void setUp();
}
