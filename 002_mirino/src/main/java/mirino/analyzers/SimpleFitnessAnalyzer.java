/*
 * Computes a fitness value per excursion of the most recent iteration from model output read
 * through a ModelDataProcessor. initialize reads the Fitness entry and the optional
 * FitnessCalculator entry under the analyzer's Parameters. It then picks the processor: a
 * position-driven one when MOEPosition is given, otherwise one chosen by model name and version.
 * analyze checks that the MOE output files exist and points the processor at the MOE directory,
 * file stub and basecase file from the iteration's ExcursionFileInfo. For each excursion it stores
 * the calculator's result, or NaN when no data came back, in a new Fitness element, then writes
 * the study document; setStudyXMLHandler must precede initialize, and initialize must precede
 * analyze.
 */
package mirino.analyzers;

import java.io.File;
import java.util.List;

import mirino.analyzers.utils.FileWatcher;
import mirino.analyzers.utils.FitnessCalculator;
import mirino.analyzers.utils.FitnessCalculatorFactory;
import mirino.analyzers.utils.SimpleFitnessCalculator;
import mirino.analyzers.utils.model.ModelDataProcessor;

import org.dom4j.Element;

public class SimpleFitnessAnalyzer extends AbstractAnalyzer {

  private static final String FITNESS = "Fitness";
  private static final String MOENAME = "MOEName";
  private static final String MOEPOSITION = "MOEPosition";
  private static final String STATISTIC = "Statistic";
  private static final String LINESTOSKIP = "LinesToSkip";
  private static final String FITNESSCALCULATOR = "FitnessCalculator";

  private String moe;
  private String moePosition;
  private String statistic;
  private String linesToSkip;
  private File moeDir;
  private File studyDir;
  private String moeFileStub;
  private String basecaseFileName;
  private ModelDataProcessor modelDataProcessor;
  private Element iterationElement;
  private FitnessCalculator fitnessCalculator;

  public SimpleFitnessAnalyzer() {
    this.fitnessCalculator = new SimpleFitnessCalculator();
  }

  //This can be moved to abstract or parent....
  public void initialize() {
    System.out.println(this.getClass().getName() + ":initialize()");
    try {
      // The RuntimeExceptions for a missing Fitness, MOEName or Statistic, and the
      // NullPointerException that a missing Parameters element causes in configure, all end here
      // in a stack trace and exit status -1.
      configure();
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(-1);
    }
  }

  private void configure() {
    // read the Fitness and FitnessCalculator settings from the analyzer parameters
    this.studyXMLHandler.openStudyXMLDocument();
    Element parameters = this.studyXMLHandler.getAnalyzerAlgorithmElement().element("Parameters");
    Element fitness = parameters.element(FITNESS);
    if (fitness == null) {
      throw new RuntimeException("A Fitness must be specified for this Analyzer");
    }

    setFitnessMOE(fitness.attributeValue(MOENAME));
    setFitnessStatistic(fitness.attributeValue(STATISTIC));
    setFitnessMOEPosition(fitness.attributeValue(MOEPOSITION));
    setLinesToSkip(fitness.attributeValue(LINESTOSKIP));

    Element fitnessCalcElement = parameters.element(FITNESSCALCULATOR);
    if (fitnessCalcElement != null) {
      setFitnessCalculator(fitnessCalcElement.getTextTrim());
    }
    // This runs after any calculator replacement, so the configured Statistic reaches whichever
    // calculator is in use.
    this.fitnessCalculator.setStatistic(this.statistic);

    if (this.moePosition != null) {
      this.modelDataProcessor = new ModelDataProcessor();
      this.modelDataProcessor.setMOEPosition(this.moePosition);
      this.modelDataProcessor.setLinesToSkip(this.linesToSkip);
    }
    else {
      // LinesToSkip applies only to the position-driven processor above; here the processor comes
      // from the model name and version.
      this.modelDataProcessor = ModelDataProcessor.getInstance(
                                    this.studyXMLHandler.getModelName(),
                                    this.studyXMLHandler.getModelVersion());
    }
    // configFile stays null unless setConfigFile was called before initialize.
    this.modelDataProcessor.setConfigFile(configFile);
    this.modelDataProcessor.setMOE(moe);
  }


  public void setFitnessMOE(String moeName) {
    if (moeName == null) {
      throw new RuntimeException("Fitness must specify a MOE");
    }
    this.moe = moeName;
  }

  /**
   * Unlike the MOE and Statistic setters, these two accept null, since LinesToSkip and MOEPosition
   * are optional attributes.
   */
  public void setLinesToSkip(String lines) {
    this.linesToSkip = lines;
  }
  public void setFitnessMOEPosition(String pos) {
    this.moePosition = pos;
  }

  public void setFitnessStatistic(String statisticName) {
    if (statisticName == null) {
      throw new RuntimeException("Fitness must specify a Statistic");
    }
    this.statistic = statisticName;
  }

  public void setFitnessCalculator(String calc) {
    if (calc != null) {
      this.fitnessCalculator = FitnessCalculatorFactory.getInstance(calc);
    }
  }

  public boolean analyze () {
    System.out.println(this.getClass().getName() + ":analyze()");
    this.studyXMLHandler.openStudyXMLDocument();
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
    FileWatcher fileWatcher = new FileWatcher();
    // A new watcher is built on each call, so no watcher state carries over between analyze calls.
    fileWatcher.setMoeFilesToWatch(this.studyXMLHandler.getMOEFileNames());
    return fileWatcher.checkForOutput();
  }

  private void processExcursions () {
    this.iterationElement = this.studyXMLHandler.getMostRecentIterationElement();
    constructFileInfo();
    // These set-up steps run once per analyze, before any excursion's getData call.
    this.modelDataProcessor.setOutputFileInfo(this.moeDir, this.moeFileStub);
    this.modelDataProcessor.setBasecaseFileInfo(this.studyDir, this.basecaseFileName);
    this.modelDataProcessor.buildSchema();
    this.modelDataProcessor.setNumberOfReplications(this.studyXMLHandler.getNumberReplicates());
    List excursions = this.iterationElement.elements("Excursion");
    for (int i=0; i<excursions.size(); i++) {
      processExcursion((Element) excursions.get(i));
    }
  }

  private void constructFileInfo () {
    this.studyDir = this.studyXMLHandler.getStudyDirectory();
    Element excursionFileInfo = this.iterationElement.element("ExcursionFileInfo");
    // BasecaseFileName, MOEDir and MOEFileStub are each required; a missing one gives a
    // NullPointerException that analyze does not catch. MOEDir is resolved relative to the study
    // directory.
    this.basecaseFileName = excursionFileInfo.element("BasecaseFileName").getTextTrim();
    String moeDirName = excursionFileInfo.element("MOEDir").getTextTrim();
    this.moeDir = new File(this.studyDir, moeDirName);
    this.moeFileStub = excursionFileInfo.element("MOEFileStub").getTextTrim();
  }

  private void processExcursion(Element excursion) {


    String excursionNumber = excursion.attributeValue("id");
    System.out.println("Analyzing excursion: " + excursionNumber);

    Element fitness = excursion.addElement("Fitness");
    double[] data = modelDataProcessor.getData(excursionNumber);
    // A null result is recorded as the text "NaN" instead of skipping the excursion, so every
    // excursion still gets a Fitness element.
    if (data == null) {
      fitness.setText("NaN");
    }
    else {
      printdata(data, excursionNumber);
      Double realFitness = this.fitnessCalculator.calculateFitness(data);
      // Double.toString keeps full precision, so 2.34567 is stored as "2.34567", unlike the
      // three-digit formatting in AnotherFitnessAnalyzer.
      fitness.setText(realFitness.toString());
    }
  }

  private void printdata(double[] data, String excursionNumber) {
    System.out.println("data for excursionNumber: " + excursionNumber);
    for (int i=0; i<data.length; i++) {
      System.out.print(i + ":" + data[i] + ",");
    }
    System.out.println();
  }
}
