/*
 * Assembles a new TORTATRAExperiments document around a given Experiment element and writes it to
 * a file. Experiment first sets the algorithm, the operator maps, the problem and the experiment
 * element, then calls buildExperiment. That call adds, in order, the Algorithm with one Operator
 * per selection, the Problem and a fixed Watchers block. writeExperiment serializes whatever
 * buildExperiment built last.
 */
package tortatra.apparatus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Assembles a TORTATRAExperiments document from the chosen algorithm and operators, and writes it
 * pretty-printed.
 */
class ExperimentWriter {
  Element experimentElement;
  Element algorithmElement;
  Document experimentDocument;
  Map allOperatorsMap;
  Map selectedOperators;
  String problemName;
  
  public ExperimentWriter () {
  }

  public Document getExperimentDocument() {
    return experimentDocument;
  }

  public void setAlgorithmElement(Element algElement) {
    // Creates a fresh element that holds only the classname, so operators added later never touch
    // the config's Algorithm element; each call starts a new one.
    algorithmElement = DocumentHelper.createElement(Experiment.ALGORITHM);
    algorithmElement.addAttribute(Experiment.CLASSNAME,
                                  algElement.attributeValue(Experiment.CLASSNAME));
  }
  
  public void setExperimentElement(Element experimentElement) {
    this.experimentElement = experimentElement;
  }
  
  public void setSelectedOperators(Map selectedOperators) {
    this.selectedOperators = selectedOperators;
  }
  
  public void setProblem(String problemClassName) {
    problemName = problemClassName;
  }

  public void setAllOperators(Map allOperators) {
    allOperatorsMap = allOperators;
  }
  
  public void buildExperiment() {
    Element rootElement = DocumentHelper.createElement("TORTATRAExperiments");
    rootElement.addAttribute("version","1.0");
    experimentDocument = DocumentHelper.createDocument(rootElement); 
    // The given element becomes a child of the new root and then gains the Algorithm, Problem and
    // Watchers children, so it must not already have a parent.
    rootElement.add(experimentElement);
    experimentElement.add(algorithmElement);
 addOperators();
 addProblem();    
 addWatchers();
  }

  public void addOperators() {
    Iterator iterator;
    Map.Entry entry;

    // Map iteration order decides the order of the Operator elements; with a HashMap that is not
    // the order in which selections were made.
    for(iterator = selectedOperators.entrySet().iterator();iterator.hasNext();) {
      entry = (Map.Entry)iterator.next();
      addOperator((String)entry.getKey(),(String)entry.getValue());
    }
  }

  public void addOperator(String keyName,String refName) {
    // refName must be a key of the config's operators. Its classname and parameter children are
    // carried over, while the group's keyName takes the place of the refname.
    Element e1 = (Element)allOperatorsMap.get(refName);
    Element operatorElement = DocumentHelper.createElement(Experiment.OPERATOR);
    operatorElement.addAttribute(Experiment.KEYNAME,keyName);
    operatorElement.addAttribute(Experiment.CLASSNAME,
                                  e1.attributeValue(Experiment.CLASSNAME));
    addParameters(e1,operatorElement);    
    algorithmElement.add(operatorElement);
  }
  
  public void addParameters(Element source,Element dest) {
    List pList = source.elements(Experiment.PARAMETER);
  
    for (int i=0;i<pList.size();i++) {
      Element param = (Element)pList.get(i);
      // Copies each parameter because the source still belongs to the config document.
      dest.add(param.createCopy());
    }
  }
  
  public void addProblem() {
    Element problemElement = DocumentHelper.createElement(Experiment.PROBLEM);
    problemElement.addAttribute(Experiment.CLASSNAME, problemName);
    experimentElement.add(problemElement);
  }
  
  public void addWatchers() {
    Element watchersElement = DocumentHelper.createElement(Experiment.WATCHERS);
    Element populationElement = DocumentHelper.createElement(Experiment.POPULATION);
    // Every built experiment gets this one population watcher on the "parent" population, whatever
    // the config contains.
    populationElement.addAttribute(Experiment.CLASSNAME,"tortatra.utils.watchers.SimplePopulationWatcher");
    populationElement.addAttribute(Experiment.WATCHABLE,"parent");
    watchersElement.add(populationElement);
    experimentElement.add(watchersElement);
  }
  
  public void writeExperiment(File f) {
    FileWriter fw;
    
    try {
      fw = new FileWriter(f);
      // Writes pretty-printed output, and close also flushes and closes the FileWriter.
      XMLWriter xmlWriter = new XMLWriter(fw,OutputFormat.createPrettyPrint());
      xmlWriter.write(this.experimentDocument);
      xmlWriter.close();
    }
    catch(IOException e){
      System.out.println("Error attempting to open: " + f.toString());
      e.printStackTrace(System.out);
      System.exit(-1);
    }
  }
}
