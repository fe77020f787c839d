/*
 * Runs one Experiment element once for each Problem child. For each problem it derives a name,
 * reads the replication count, picks a watcher, then runs that many replications. Each replication
 * creates fresh problem and algorithm objects by reflection from their classname attributes,
 * configures the algorithm with the shared seed handler and the Algorithm element's children, and
 * times the run under the watcher. The seed handler and watcher are set up once per problem, so
 * all replications of one problem share a single seed log and a single watcher log.
 */
package tortatra.apparatus;

import java.util.Date;
import java.util.Iterator;

import tortatra.algorithms.Algorithm;
import tortatra.populations.Individual;
import tortatra.problem.Problem;
import tortatra.utils.DefaultSeedHandler;
import tortatra.utils.SeedHandler;
import tortatra.utils.builders.XMLAlgorithmWatcherBuilder;
import tortatra.utils.watchers.AlgorithmWatcher;

import org.dom4j.Element;

public class ExperimentRunner {
  /**
   * Shared across instances: each runner takes the next value as its id, so ids start at 0 in
   * creation order.
   */
  private static int count = 0;

  private int id;
  private Element experiment;
  private Element watchers;
  private Algorithm algorithm;
  private Problem problem;
  private Element algorithmElement;
  private Element problemElement;
  private String experimentName;
  private int numberOfReplications;
  private AlgorithmWatcher algorithmWatcher;
  private SeedHandler seedHandler;

  public ExperimentRunner(Element e, Element w) {
    experiment = e;
    watchers = w;
    id = count++;
    algorithmWatcher = null;
  }

  public void runExperiments() {
    Iterator i = experiment.elements(Experiment.PROBLEM).iterator();

    while (i.hasNext()) {
      problemElement = (Element) i.next();
      setExperimentName();
      setUpReplications();
      setUpAlgorithmWatcher();
      doReplications();
    }
  }

  private void setExperimentName() {
    String baseName = experiment.attributeValue("name");
    if (baseName == null) {
      // A missing name attribute counts as an empty prefix.
      constructExperimentName("");
    }
    else {
      constructExperimentName(baseName);
    }
  }

  private void constructExperimentName(String baseName) {
    String problemName;
    String algorithmName;
    String versionInfo;

    problemName = problemElement.attributeValue("classname");
    algorithmName = experiment.element("Algorithm").attributeValue("classname");
    versionInfo = System.getProperty("java.version");

    System.out.println("java.version: " + versionInfo);

    // On a 1.4 runtime only the last dot-separated part of each classname is kept, algorithm
    // first: base "Exp1", algorithm "a.GA" and problem "p.Sphere" give "Exp1GASphere". Other
    // runtimes join the full names with the problem first, giving "Exp1p.Spherea.GA".
    if (versionInfo.startsWith("1.4")) {
      String[] algorithmNameTokens = algorithmName.split("\\.");
      String[] problemNameTokens = problemName.split("\\.");
      experimentName = baseName + algorithmNameTokens[algorithmNameTokens.length - 1] + problemNameTokens[problemNameTokens.length - 1];
    }
    else {
      experimentName = baseName + problemName + algorithmName;
    }
  }

  private void setUpReplications() {
    try {
      String s = experiment.attributeValue("numberOfReplications");
      // A missing attribute means one replication.
      if (s == null) {
        s = "1";
      }
      numberOfReplications = Integer.parseInt(s);
    }
    catch (NumberFormatException e) {
      throw new NumberFormatException("Number Of Replications set in Experiment:" + experimentName + " not a proper number");
    }
  }

  private void setUpAlgorithmWatcher() {
    Element tempWatchers = experiment.element("Watchers");
    // An experiment's own Watchers element replaces the one from the root and stays in the field
    // for the remaining problems of this runner.
    if (tempWatchers != null) {
      watchers = tempWatchers;
    }
    algorithmWatcher = XMLAlgorithmWatcherBuilder.getInstance(watchers);
  }

  private void doReplications() {

    algorithmWatcher.setLogFileName(experimentName);
    // The seed handler is created and seeded once per problem, not once per replication, and takes
    // the same name as the watcher's log.
    seedHandler = new DefaultSeedHandler(experimentName);
    seedHandler.setInitialSeed();

    for (int i = 0; i < numberOfReplications; i++) {
      // Replication names append a zero-based index, for example "Exp1GASphere-0", then
      // "Exp1GASphere-1".
      String replicantName = new String(experimentName + "-" + i);
      seedHandler.logEntry("Begin Experiment: " + replicantName);
      runReplicant(replicantName);
      // Resets Individual's counter between replications.
      Individual.resetCount();
    }

    seedHandler.printSeedLog();
    algorithmWatcher.logEntry("Completed logging:" + (new Date()).toString());
    algorithmWatcher.printLog();
  }

  private void runReplicant(String name) {
    long start;
    long finish;
    double diff;

    constructReplicant();
    // Setup runs in this order: seed handler, builder class name, parameters (every child of the
    // Algorithm element, Operator elements included), problem, then setUp.
    algorithm.setSeedHandler(seedHandler);
    algorithm.setBuilder("tortatra.utils.builders.XMLAlgorithmBuilder");
    algorithm.setParameters(algorithmElement.elements());
    algorithm.setProblem(problem);
    algorithm.setUp();

    algorithmWatcher.setOutFileName(name);
    algorithmWatcher.logEntry("Begin Experiment: " + name + " at " + (new Date()).toString());
    algorithmWatcher.setAlgorithm(algorithm);
    // The watcher is attached to the new algorithm before the run, and stopWatching follows the
    // run.
    algorithmWatcher.setUp();

    System.out.println("Begin Experiment: " + name);

    start = System.currentTimeMillis();

    algorithm.run();

    finish = System.currentTimeMillis();
    // Converts wall-clock milliseconds to seconds; for example, 2500 ms gives 2.5.
    diff = (finish - start) / 1000.0;

    System.out.println("Time to complete: " + diff + " secs");
    System.out.println("Completed Experiment: " + name);
    System.out.println();

    algorithmWatcher.logEntry("Completed Experiment: " + name);
    algorithmWatcher.logEntry("Time to complete: " + diff + " secs");
    algorithmWatcher.stopWatching();
  }

  private void constructReplicant() {
    try {
      algorithmElement = experiment.element("Algorithm");
      System.out.println("Algorithm: " + algorithmElement.attributeValue("classname"));
      System.out.println("Problem: " + problemElement.attributeValue("classname"));

      String problemName = problemElement.attributeValue("classname");
      String algorithmName = algorithmElement.attributeValue("classname");
      // Both classes need a public no-argument constructor. A reflection failure prints a trace
      // and ends the run, so no earlier problem or algorithm stands in.
      problem = (Problem) Class.forName(problemName).getConstructor(null).newInstance(null);
      algorithm = (Algorithm) Class.forName(algorithmName).getConstructor(null).newInstance(null);
    }
    catch (ReflectiveOperationException e) {
      e.printStackTrace(System.out);
      // After printing the trace, the reflection error is rethrown as IllegalArgumentException,
      // which neither runExperiments nor Apparatus.run catches.
      throw new IllegalArgumentException(e.toString());
    }
  }
}
