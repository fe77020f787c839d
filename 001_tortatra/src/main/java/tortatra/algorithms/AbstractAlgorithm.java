/*
 * Base for algorithms. It holds name, description, problem, seed handler, builder name and
 * watcher, and three named trees, each rooted at "root", for populations, operators and
 * environments. Subclasses register components through the add methods and fetch them by name.
 * setUp and parameter get/set are delegated to the configuration manager, which is by default a
 * DefaultConfigurationManager bound to this instance. Parameters given before
 * setConfigurationManager replaces the manager stay with the old manager. Watcher notifications
 * are skipped while no watcher is set.
 */
package tortatra.algorithms;

import java.util.Collection;
import java.util.Iterator;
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
 * All implementations of algorithms should extend this class
 * 
 */
public abstract class AbstractAlgorithm implements Algorithm {

    private String name;
    private String description;
    private Problem problem;
    private AlgorithmWatcher myWatcher;
    private SeedHandler seedHandler;
    private String builder;

    
    // Algorithm set up
    private ConfigurationManager configManager;
    
    private PopulationGroup populationNodes;
    private OperatorGroup operators;
    private EnvironmentGroup environmentNodes;
    

    /**
     * Name and description stay null here until a subclass or caller sets them. A subclass then
     * needs a name before setUp, since the default manager joins it into the seed handler key.
     */
    public AbstractAlgorithm() {
        
        myWatcher = null;
        
        seedHandler = null;
        builder = null;
        problem = null;
        
        populationNodes = new PopulationGroup("root");
        // Unlike the other two trees, the operator tree is also handed this algorithm.
        operators = new OperatorGroup("root", this);
        environmentNodes = new EnvironmentGroup("root");
       
        configManager = new DefaultConfigurationManager(this);
        
    }
    
    /**
     * this() runs first, so the trees and the manager exist before name and description are both
     * set to the same value.
     */
    public AbstractAlgorithm(String name) {
        
        this();
        this.name = name;
        this.description = name;
    } 
    
    /**
     * Sets the problem up front, which the default manager's setUp requires.
     */
    public AbstractAlgorithm(Problem problem, String name) {
        
        this(name);
        this.problem = problem;
    }
    
    public String getName() {
        
        return name;
    }

    public String getDescription() {
        
        return description;
    }
    
    public Problem getProblem() {
        return problem;
    }

    public SeedHandler getSeedHandler() {
        return seedHandler;
    }


    public void setSeedHandler(SeedHandler seedHandler) {
        this.seedHandler = seedHandler;
    }


    public void setProblem(Problem problem) {
        this.problem = problem;
    }

    public void setName(String name){
    	this.name=name;
    }
    
    public void setDescription(String description){
    	this.description=description;
    }
    
    public void setWatcher(AlgorithmWatcher myWatcher) {
        this.myWatcher = myWatcher;
    }

    public void setBuilder(String builderName) {
        builder = builderName;
    }
    
    public String getBuilder() {
        return builder;
    }

    public void setConfigurationManager(ConfigurationManager configManager) {
        this.configManager = configManager;
    }

    public ConfigurationManager getConfigurationManager() {
        return configManager;
    }

    /**
     * Stored in the current configuration manager, not in this class, and read when setUp runs.
     */
    public void setParameters(List parameters) {
        
        configManager.setParameters(parameters);
    }


    public List getParameters() {
        
        return configManager.getParameters();
    }

    
    public PopulationNode getPopulationNode(String treeName) {
        
        return populationNodes.getPopulationNode(treeName);
    }

    public Population getPopulation(String treeName) {
        
        return populationNodes.getPopulation(treeName);
    }

    public PopulationGroup getPopulationGroup(String treeName){
        
        return populationNodes.getPopulationGroup(treeName);
    }

    
    public EnvironmentNode getEnvironmentNode(String treeName) {
        
        return environmentNodes.getEnvironmentNode(treeName);
    }


    public Environment getEnvironment(String treeName) {
        
        return environmentNodes.getEnvironment(treeName);
    }

    public EnvironmentGroup getEnvironmentGroup(String treeName){
        
        return environmentNodes.getEnvironmentGroup(treeName);
    }

    
    public Operator getOperator(String operatorInstanceName) {
    
        return operators.getOperator(operatorInstanceName);
    }

   
    public void addPopulationNode(PopulationNode pn) {
        
        populationNodes.add(pn);
    }


    public void addOperator(Operator op) {
        
        operators.add(op);
    }


    public void addEnvironmentNode(EnvironmentNode en) {
        
        environmentNodes.add(en);
    }


    public OperatorGroup getOperators() {
        
        return operators;
    }


    public PopulationGroup getPopulationNodes() {
        
        return populationNodes;
    }


    public EnvironmentGroup getEnvironmentNodes() {
        
        return environmentNodes;
    }

    
    public abstract boolean run();


    /**
     * Does no work and always reports success.
     */
    public boolean step() {
        
        return true;
    }

  
    /**
     * With no watcher set this returns silently, so run methods can notify freely whether or not
     * anything is watching.
     */
    public void notifyWatcher(String id, Watchable component) {
        
        if (myWatcher == null) {
            
            return;
        }
        
        myWatcher.watch(id, component);
    }

    
    /**
     * The watcher check comes first, so a null collection is only dereferenced once a watcher is
     * set. Each element must be Watchable or the cast throws, and its own name is used as the
     * watch id.
     */
    public void notifyWatcher(Collection components) {
        
        if (myWatcher == null) {
            
            return;
        }
        
        for (Iterator iter = components.iterator(); iter.hasNext();) {
            
            Watchable watchable = (Watchable) iter.next();
            myWatcher.watch(watchable.getName(), watchable);
        }
    }
    
    
    /**
     * With the default manager this throws ProblemNotSetException if no problem has been set.
     */
    public void setUp() {
        
        configManager.setUp();
    }
}
