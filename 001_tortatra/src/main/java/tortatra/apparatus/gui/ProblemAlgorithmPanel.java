package tortatra.apparatus.gui;

import javax.swing.JTabbedPane;

/**
 * Tabs sit on the right side. The ProblemPanel and AlgorithmPanel are built here, so an Experiment
 * must already exist.
 */
public class ProblemAlgorithmPanel extends JTabbedPane{

  public ProblemAlgorithmPanel(ApparatusGUI theGUI){
    super(JTabbedPane.RIGHT);
    this.addTab("Select Problems", null, new ProblemPanel(theGUI),
                "Select a set of problems for the experiment");
    this.addTab("Select Algorithm", null, new AlgorithmPanel(theGUI),
                "Select an algorithm for the experiment");
  }
}
