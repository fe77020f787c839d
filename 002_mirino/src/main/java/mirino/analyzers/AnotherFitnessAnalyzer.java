/*
 * Computes one fitness value per excursion of the study's most recent iteration and records it in
 * the study XML. setStudyXMLHandler must run before initialize, which reads the analyzer element
 * to set up the DataSelector and may replace the default mean-based calculator; analyze relies on
 * that set-up DataSelector. analyze checks that the MOE output files exist, feeds each excursion's
 * MOE file through the DataSelector, and passes the selected columns to the calculator. It stores
 * the formatted result in a new Fitness child and then writes the document back.
 */
package mirino.analyzers;

import java.text.NumberFormat;
import java.util.List;
import java.util.Vector;

import mirino.analyzers.utils.DataSelector;
import mirino.analyzers.utils.FileWatcher;
import mirino.analyzers.utils.FitnessCalculator;
import mirino.analyzers.utils.FitnessCalculatorFactory;
import mirino.analyzers.utils.SimpleFitnessCalculator;

import org.dom4j.Element;

public class AnotherFitnessAnalyzer extends AbstractAnalyzer {

  private static final String FITNESS = "Fitness";
  private static final String MOENAME = "MOEName";
  private static final String MOEPOSITION = "MOEPosition";
  private static final String STATISTIC = "Statistic";
  private static final String FITNESSCALCULATOR = "FitnessCalculator";
  
  private FitnessCalculator fitnessCalculator;
  private FileWatcher fileWatcher;
  private DataSelector dataSelector;
  private NumberFormat numberFormatter;

  public AnotherFitnessAnalyzer() {
    // This default calculator uses the "stats.Mean" statistic and stays in place unless configure
    // finds a FitnessCalculator classname.
    this.fitnessCalculator = new SimpleFitnessCalculator();
    this.fitnessCalculator.setStatistic("stats.Mean");
    this.fileWatcher = new FileWatcher();
    this.dataSelector = new DataSelector();

    this.numberFormatter = NumberFormat.getInstance();
    // Fitness text keeps at most three fraction digits, e.g. 2.34567 becomes "2.346", with no
    // grouping, so that it reads back as a number. The default locale decides the separators.
    this.numberFormatter.setMaximumFractionDigits(3);
    this.numberFormatter.setGroupingUsed(false);
  }

  public void initialize() {
    System.out.println(this.getClass().getName() + ":initialize()");
    try {
      // Any exception from configure, including the NullPointerException for a missing
      // DataSelector, prints its stack trace and exits with status -1.
      configure();
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(-1);
    }
  }
  private void configure() {

    this.studyXMLHandler.openStudyXMLDocument();
    Element analyzerElement = this.studyXMLHandler.getAnalyzerAlgorithmElement();

    Element dataSelectorElement = analyzerElement.element("DataSelector");
    if (dataSelectorElement == null) {
      throw new NullPointerException("No DataSelector specified; can not process output");
    }
    this.dataSelector.initialize(dataSelectorElement);

    Element fitnessCalculatorElement = analyzerElement.element("FitnessCalculator");
    if (fitnessCalculatorElement == null) {
      System.out.println("No FitnessCalculator specified; using SimpleFitnessCalculator");
    }
    else {
      // elementText gives null when there is no classname child, and that case keeps the default
      // calculator just as a missing FitnessCalculator element does.
      String fitnessClassName = fitnessCalculatorElement.elementText("classname");
      if (fitnessClassName == null) {
        System.out.println("No FitnessCalculator specified; using SimpleFitnessCalculator");
      }
      else {
        this.fitnessCalculator = FitnessCalculatorFactory.getInstance(fitnessClassName);
        // The replacement calculator gets the whole FitnessCalculator element to read its own
        // settings; no statistic is set on it here.
        this.fitnessCalculator.initialize(fitnessCalculatorElement);
      }
    }
  }

  public boolean analyze () {
    System.out.println(this.getClass().getName() + ":analyze()");
    this.studyXMLHandler.openStudyXMLDocument();
    // When the output check fails, nothing is added and false is returned with the document left
    // unwritten.
    if (!checkOutputFiles()) return false;
    processExcursions();
    this.studyXMLHandler.writeStudyXMLDocument();
    return true;
  }
     
  private boolean checkOutputFiles () {
    // one Analyzer instance can attach to multiple Evaluator instances
    // each with its own set of output files
    // so if this is one of m >= 1 runs to perform,
    // we need to find the set of output files for this run
    // and check for output from this runs Evaluator only
    this.fileWatcher.setMoeFilesToWatch(this.studyXMLHandler.getMOEFileNames());
    return this.fileWatcher.checkForOutput();
  }

  private void processExcursions () {
    Element iterationElement = this.studyXMLHandler.getMostRecentIterationElement();
    // MOE file names are paired with excursions by position: excursion i uses entry i, so the list
    // needs at least as many entries as there are Excursion elements.
    List moeFileNames = this.studyXMLHandler.getMOEFileNames(iterationElement);
    List excursions = iterationElement.elements("Excursion");
    for (int i=0; i<excursions.size(); i++) {
      processExcursion((Element) excursions.get(i), (String) moeFileNames.get(i));
    }
  }
   
  private void processExcursion(Element excursion, String moeFileName) {

    String excursionNumber = excursion.attributeValue("id");
    System.out.println("Analyzing excursion: " + excursionNumber);

    // Each call appends a new Fitness element, so analyzing the same iteration twice leaves two
    // Fitness children on an excursion.
    Element fitness = excursion.addElement("Fitness");
    
    this.dataSelector.setFileToProcess(moeFileName);
    this.dataSelector.processData();

    Vector colData = this.dataSelector.getColumns();
    Double realFitness = this.fitnessCalculator.calculateFitness(colData);
    fitness.setText(this.numberFormatter.format(realFitness.doubleValue()));
    System.out.println("Fitness: " + realFitness.toString());
  }
}
