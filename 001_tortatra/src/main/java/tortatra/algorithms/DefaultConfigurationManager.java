/*
 * Prepares an algorithm's components in a fixed order: builder-applied parameters, seed generator,
 * population tree, environment tree, then operators. It keeps the algorithm it serves, the
 * parameter list and the seed generator resolved during setUp. That generator must be settled
 * before operators are configured, since each operator receives it. Population and environment
 * trees are walked recursively down to their leaf populations and environments.
 */
package tortatra.algorithms;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tortatra.environments.Environment;
import tortatra.environments.EnvironmentGroup;
import tortatra.environments.EnvironmentNode;
import tortatra.math.random.DefaultSeedGenerator;
import tortatra.math.random.SeedGenerator;
import tortatra.operators.Operator;
import tortatra.populations.Population;
import tortatra.populations.PopulationGroup;
import tortatra.populations.PopulationNode;
import tortatra.problem.exceptions.ProblemNotSetException;
import tortatra.utils.DefaultSeedHandler;
import tortatra.utils.SeedHandler;
import tortatra.utils.builders.BaseAlgorithmBuilder;

/**
 * This is the default configuration manager. It keeps a reference to the algorithm that uses it
 * and sets up the configuration of all the algorithm's components.
 */
public class DefaultConfigurationManager implements ConfigurationManager {

    private Algorithm algorithm;
    private SeedGenerator seedGenerator;
    private List algParameters;

    public DefaultConfigurationManager(Algorithm algorithm) {
        // Stays null until setParameters is called, and the builder then receives that null.
        algParameters = null;
        this.algorithm = algorithm;
    }

    public void setParameters(List parameters) {
        algParameters = parameters;
    }

    public List getParameters() {
        return algParameters;
    }

    /**
     * The problem is checked before any step because the seed handler key uses the problem's name
     * and every operator receives the problem.
     */
    public void setUp() {

        if (algorithm.getProblem() == null) {
            throw new ProblemNotSetException("Problem must be set prior to calling algorithm.setUp()");
        }

        configureParameters();
        // Must run before configureOperators, or operators would be handed a null generator on the
        // first setUp.
        configureSeedGenerator();
        configurePopulationNodes();
        configureEnvironmentNodes();
        configureOperators();
    }

    private void configureParameters() {
        
        BaseAlgorithmBuilder.getInstance(algorithm, algParameters).configure();
    }

    private void configurePopulationNodes() {
        
        configurePopulationGroup(algorithm.getPopulationNodes());
    }


    private void configurePopulationGroup(PopulationGroup popNodeGroup) {

        // Each entry's value is either a Population leaf or a nested group that is recursed into
        // to any depth. Any other PopulationNode type fails the PopulationGroup cast.
        for (Iterator iter = popNodeGroup.iterator(); iter.hasNext();) {

            Map.Entry treeEntry = (Map.Entry) iter.next();
            PopulationNode treePopNode = (PopulationNode) treeEntry.getValue();

            if (treePopNode instanceof Population) {

                Population treePop = (Population) treePopNode;
                configurePopulation(treePop);
            
            }else {
            	configurePopulationGroup((PopulationGroup) treePopNode);
            }
        }
    }


    private void configurePopulation(Population treePop) {
 
        // POPULATION INITIALIZATIONS CAN BE DONE HERE
    }

    private void configureEnvironmentNodes() {
    
        configureEnvironmentGroup(algorithm.getEnvironmentNodes());
    }


    private void configureEnvironmentGroup(EnvironmentGroup envNodeGroup) {
        
        // Same recursion as for populations: Environment values are leaves and every other value
        // must be an EnvironmentGroup.
        for (Iterator iter = envNodeGroup.iterator(); iter.hasNext();) {

            Map.Entry treeEntry = (Map.Entry) iter.next();
            EnvironmentNode treeEnvNode = (EnvironmentNode) treeEntry.getValue();

            if (treeEnvNode instanceof Environment) {

                Environment treeEnv = (Environment) treeEnvNode;
                configureEnvironment(treeEnv);

            } else {
            	configureEnvironmentGroup((EnvironmentGroup) treeEnvNode);
            }
        }
    }


    private void configureEnvironment(Environment treeEnv) {
    
        // ENVIRONMENT INITIALIZATIONS CAN BE DONE HERE
    }

    
    private void configureOperators() {

        for (Iterator iter = algorithm.getOperators().iterator(); iter.hasNext();) {

            // Each operator gets the seed generator, then the problem, then configure, so
            // configure can rely on both.
            Map.Entry entry = (Map.Entry) iter.next();
            Operator op = (Operator) entry.getValue();

            // We set the seed generator first, in case the operators configure method needs it
            op.setSeedGenerator(seedGenerator);
            op.setProblem(algorithm.getProblem());
            op.configure();
        }
    }

    private void configureSeedGenerator() {
        
        SeedHandler handler = algorithm.getSeedHandler();

        // When no handler is set, one is created keyed by algorithm name plus problem name. For
        // example "algorithms.EvolutionProgram" with problem "Sphere" gives
        // "algorithms.EvolutionProgramSphere". It is stored on the algorithm so a later setUp
        // reuses it.
        if (handler == null) {

            handler = new DefaultSeedHandler(algorithm.getName() + algorithm.getProblem().getName());
            algorithm.setSeedHandler(handler);
        }

        SeedGenerator seedGen = handler.getSeedGenerator();

        // A generator already on the handler is reused. Otherwise a new DefaultSeedGenerator is
        // created and stored back on the handler, so repeated setUp calls share one generator.
        if (seedGen != null) {

            seedGenerator = seedGen;

        } else {

            seedGenerator = new DefaultSeedGenerator();
            handler.setSeedGenerator(seedGenerator);
        }

    }
}
