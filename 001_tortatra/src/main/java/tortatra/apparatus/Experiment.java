/*
 * Collects the Algorithm and Operator elements of tortatra-config.xml and lets a caller choose an
 * algorithm, one operator per group, and a problem. Those choices become a runnable Experiment
 * element or a written file. createNewExperiment must run first: it parses the config, builds the
 * run data element, indexes algorithms by classname and operators by refname, and makes the first
 * algorithm current. Choosing an algorithm rebuilds the group map and resets each group's choice
 * to its first listed operator, so setOperator calls must come after setAlgorithm.
 */
package tortatra.apparatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Builds an experiment description from the Algorithm and Operator elements in tortatra-config.xml.
 * Keeps one chosen operator refname per operator group of the current algorithm, and hands the
 * result to ExperimentWriter.
 */
public class Experiment {
  public static final String ALGORITHM = "Algorithm";
  public static final String REFNAME = "refname";
  public static final String CLASSNAME = "classname";
  public static final String OPERATOR = "Operator";
  public static final String KEYNAME  = "keyname";
  public static final String PARAMETER = "parameter";
  public static final String NAME = "name";
  public static final String VALUE = "value";
  public static final String EXPERIMENT = "Experiment";
  public static final String WATCHERS = "Watchers";
  public static final String POPULATION = "Population";
  public static final String WATCHABLE = "watchable";
  public static final String PROBLEM = "Problem";
  public static final String OPERATORGROUP = "OperatorGroup";

  private Document experimentDocument;
  private Element currentAlgorithmElement;
  private Element rootElement;
  private Element experimentElement;

  /**
   * Operator elements declared at the config root, keyed by refname; ExperimentWriter reads their
   * classname and parameters from here.
   */
  private Map allOperatorsMap = new HashMap();
  private Map algorithmMap = new HashMap();
  /**
   * Maps the keyname of each OperatorGroup of the current algorithm to the list of refnames that
   * group offers.
   */
  private Map operatorGroupMap = new HashMap();
  /**
   * Maps a group keyname to the chosen refname; every entry here becomes one Operator in the built
   * experiment.
   */
  private Map selectedOperatorsMap = new HashMap();
  /**
   * Algorithm classnames in config order, except that setAlgorithm moves the chosen name to the
   * front.
   */
  private List algorithmNames = new ArrayList();
  private List operatorGroupNames;
  private ExperimentWriter experimentWriter = new ExperimentWriter();
  private String configFileName = "tortatra-config.xml";
  private String problemName;

  public void createNewExperiment(){
    experimentDocument = openConfigDocument(configFileName);
    rootElement = experimentDocument.getRootElement();
    constructExperimentElement();
    setAlgorithmNames();
    buildOperatorMap();
  }

  /**
   * Default run data is experimentName "Exp1" followed by numberOfRuns "1", held as parameter
   * children that a caller can edit through getRunData before building.
   */
  private void constructExperimentElement() {
    experimentElement = DocumentHelper.createElement("Experiment");
    Element parameterElement1 = DocumentHelper.createElement("parameter");
    parameterElement1.addAttribute("name", "numberOfRuns");
    parameterElement1.addAttribute("value", "1");
    Element parameterElement2 = DocumentHelper.createElement("parameter");
    parameterElement2.addAttribute("name", "experimentName");
    parameterElement2.addAttribute("value", "Exp1");
    experimentElement.add(parameterElement2);
    experimentElement.add(parameterElement1);
  }

  private void setAlgorithmNames() {
    List algorithmList;
    algorithmList = rootElement.elements(ALGORITHM);
    for (int i = 0; i < algorithmList.size(); i++) {
      Element tempElement = (Element) algorithmList.get(i);
      String algorithmClassName = tempElement.attributeValue(CLASSNAME);
      algorithmNames.add(algorithmClassName);
      // A repeated classname appears twice in the name list, but the map keeps only the later
      // element.
      algorithmMap.put(algorithmClassName, tempElement);
    }
    // The first Algorithm in the config becomes current, so the config needs at least one; get(0)
    // on an empty list throws.
    setAlgorithmElement((String)algorithmNames.get(0));
  }

  private void buildOperatorMap() {
    List operatorList;
    operatorList = rootElement.elements(OPERATOR);    
    for (int i = 0; i < operatorList.size(); i++) {
      Element tempElement = (Element) operatorList.get(i);
      String operatorRefName = tempElement.attributeValue(REFNAME);
      // A repeated refname keeps the later element.
      allOperatorsMap.put(operatorRefName, tempElement);
    }
  }
  
  public String[] getAlgorithmNames(){
    return (String[])algorithmNames.toArray(new String[]{});
  }
  
  public void setAlgorithm(String algorithmName){
    // Example: with [A, B, C], setAlgorithm("C") leaves [C, A, B], so getAlgorithmNames lists the
    // chosen algorithm first.
    algorithmNames.remove(algorithmName);
    algorithmNames.add(0,algorithmName);
    setAlgorithmElement(algorithmName);
  }

  public void openExperiment(File f) {
    try {
      SAXReader reader = new SAXReader();
      reader.setStripWhitespaceText(true);
      // Only experimentDocument is replaced; the run data, maps and current algorithm keep what
      // createNewExperiment built.
      experimentDocument = reader.read(f);
    }
    catch (DocumentException e) {
      System.out.println("Error attempting to parse: " + f);
      e.printStackTrace(System.out);
      System.exit(-1);
    }
  }

  public void setAlgorithmElement(String s){
    // Earlier operator choices are dropped before the new algorithm's groups refill the map with
    // their defaults.
    selectedOperatorsMap.clear();
    currentAlgorithmElement = (Element)algorithmMap.get(s);
    buildOperatorGroupMap();
  }
  
  public void setProblem(String problemClassName){
    problemName = problemClassName;
  }

  public void setOperator(String keyname,String refname){    
    // Overwrites the group's default choice; a keyname that is not one of the groups is still kept
    // and written.
    selectedOperatorsMap.put(keyname,refname);
  }
  
  public Element getOperator(String name){
    return (Element) allOperatorsMap.get(name);
  }

  private void buildOperatorGroupMap(){
    operatorGroupMap.clear();
    List operatorGroupList = currentAlgorithmElement.elements(OPERATORGROUP);
    int size = operatorGroupList.size();
    for (int i=0;i<size;i++) {
      Element operatorGroup = (Element) operatorGroupList.get(i);
      String keyname = operatorGroup.attributeValue(KEYNAME);
      List operators = getOperatorsForThisGroup(operatorGroup, keyname);
      operatorGroupMap.put(keyname, operators);      
    }
  }
  
  public List getOperatorsForThisGroup(Element operatorGroupElement, String operatorGroupKeyName) {
    List operatorNames = new ArrayList();
    List operatorList;
    int size;
    operatorList = operatorGroupElement.elements(OPERATOR);
    size = operatorList.size();
    for (int j = 0;j<size;j++) {
      Element tempElement = (Element) operatorList.get(j);
      String operatorRefName = tempElement.attributeValue(REFNAME);
      operatorNames.add(operatorRefName);
      // The first operator of each group is its default, so every group with operators has a
      // selection even if setOperator is never called. A group with no Operator children gets an
      // empty list and no selection.
      if (j==0) selectedOperatorsMap.put(operatorGroupKeyName,operatorRefName);
    }
   return operatorNames;  
  }
  
  public String[] getOperatorsForThisGroup(String key){

    // key must be a group keyname of the current algorithm, as returned by getOperatorNames.
    return (String[])(((List)operatorGroupMap.get(key)).toArray(new String[]{}));
  }
  
  public Set getOperatorNames() {
     // This is the map's live key set, so it changes on the next setAlgorithm.
     return operatorGroupMap.keySet();
  }

  /**
   * Builds the experiment document from a copy of the run data, so that it can be built again
   * after more edits, and returns its Experiment element as ExperimentRunner reads it: the name and
   * number of runs the user edited become its name and numberOfReplications attributes.
   */
  public Element buildRunnableExperiment(){
    Element runnable = experimentElement.createCopy();
    runnable.addAttribute("name", getRunParameter("experimentName"));
    runnable.addAttribute("numberOfReplications", getRunParameter("numberOfRuns"));
    experimentWriter.setAlgorithmElement(currentAlgorithmElement);
    experimentWriter.setSelectedOperators(selectedOperatorsMap);
    experimentWriter.setAllOperators(allOperatorsMap);
    experimentWriter.setProblem(problemName);
    experimentWriter.setExperimentElement(runnable);
    experimentWriter.buildExperiment();
    return runnable;
  }

  private String getRunParameter(String name) {
    // Uses an XPath predicate: for "numberOfRuns" it selects parameter[@name='numberOfRuns'],
    // which holds "1" under the defaults.
    Element parameter = (Element) experimentElement.selectSingleNode(PARAMETER + "[@name='" + name + "']");
    return parameter.attributeValue(VALUE);
  }

  public Element getRunData() {
    return experimentElement;
  }
  
  public Document openConfigDocument(String configFileName) {
    Document tempDocument = null;

    File f = new File(configFileName);
    try {
      SAXReader reader = new SAXReader();
      reader.setStripWhitespaceText(true);
      // Reads the file the same way Apparatus does, and a parse failure ends the JVM, so callers
      // never receive null.
      tempDocument = reader.read(f);
    }
    catch (DocumentException e) {
      System.out.println("Error attempting to parse: " + f);
      e.printStackTrace(System.out);
      System.exit(-1);
    }
    return tempDocument;
  }
  
  public void  writeExperiment(File f){
    // Builds first so that the written document reflects the current choices and run data.
    buildRunnableExperiment();
    experimentWriter.writeExperiment(f);
  }
}
