/*
 * Runs every Experiment element of an XML file named on the command line, in document order. run
 * parses the file, then gives each Experiment element a new ExperimentRunner along with the root's
 * Watchers element, which that runner may replace with the experiment's own Watchers.
 */
package tortatra.apparatus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Apparatus {
  private List experiments;

  private Element experiment;

  private Element watchers;

  private String experimentFile;

  private Document document;

  public Apparatus(String experimentFileName) {
    experimentFile = experimentFileName;
  }

  public void run() {
    buildDocument();
    experiments = document.getRootElement().elements("Experiment");
    watchers = document.getRootElement().element("Watchers");
    Iterator i = experiments.iterator();
    while (i.hasNext()) {
      experiment = (Element) i.next();
      new ExperimentRunner(experiment, watchers).runExperiments();
    }
  }

  private void buildDocument() {
    File f;
    SAXReader reader;

    f = new File(experimentFile);
    try {
      reader = new SAXReader();
      reader.setStripWhitespaceText(true);
      document = reader.read(f);
    }
    catch (DocumentException e) {
      System.out.println("Error attempting to parse: " + f);
      e.printStackTrace(System.out);
      System.exit(-1);
    }
  }

  public static void main (String args[]) {
    // The first argument is the path of the experiment file, and no other argument is read.
    Apparatus apparatus = new Apparatus(args[0]);
    apparatus.run();
  }
}
