/*
 * Lets the user choose the problem class for the shared Experiment from a combo box. Setup records
 * the first name on the Experiment straight away, so a problem is set even if the user never
 * changes the selection. Each later selection replaces it and is logged to the console and the
 * status area.
 */
package tortatra.apparatus.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tortatra.apparatus.Experiment;

public class ProblemPanel extends JPanel {

  /**
   * This fixed list of problem classes is the only source of problem choices.
   */
  String[] problemNames = {"problems.PBSS1", "problems.PFM3_2", "problems.PZZC2"};
  private JComboBox problemComboBox;
  private JLabel problemLabel;
  private ExperimentStatusPanel statusPanel;
  private JPanel comboPanel;
  private JPanel inputPanel;
  private Experiment theExperiment;

  public ProblemPanel(ApparatusGUI theGUI){

    statusPanel = theGUI.getStatusPanel();
    // The Experiment reference is kept, so setProblem always acts on the object the GUI held when
    // this panel was built.
    theExperiment = theGUI.getExperiment();
    doSetup();
  }

  public void doSetup(){

    this.setLayout(new BorderLayout());
    comboPanel = new JPanel();
    inputPanel = new JPanel();

    problemLabel = new JLabel("Available Problems");
    problemComboBox = new JComboBox(problemNames);
    problemComboBox.setSelectedIndex(0);
    // Set directly because the listener is attached only after this, so selecting index 0 fires
    // nothing.
    theExperiment.setProblem(problemNames[0]);
    problemComboBox.addActionListener(new ProblemComboBoxListener());

    comboPanel.add(problemLabel);
    comboPanel.add(problemComboBox);
    this.add(comboPanel, BorderLayout.NORTH);
    this.add(inputPanel, BorderLayout.CENTER);
  }

  //inner classes for various listeners
  class ProblemComboBoxListener implements ActionListener {

    public void actionPerformed(ActionEvent e){
      JComboBox cb = (JComboBox)e.getSource();
      String problemName = (String)cb.getSelectedItem();
      // Updates the Experiment before logging, so the status line reports a choice that has
      // already been stored.
      theExperiment.setProblem(problemName);
      System.out.println("Selected problem: " + problemName);
      statusPanel.getStatusTextArea().append(
          "Selected problem: " + problemName + System.getProperty("line.separator"));
    }
  }

}
