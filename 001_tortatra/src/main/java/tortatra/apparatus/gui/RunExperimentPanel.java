/*
 * Run tab: shows the Experiment's run data as an editable DataInputPanel above Run, Save and Exit
 * buttons. Construction only keeps the GUI and its status panel. doSetup, called from
 * enableRunViewPanels once an experiment exists, reads the run data element and builds the
 * components. Run builds a runnable experiment element, hands it to an ExperimentRunner and logs
 * the experiment's name; Save and Exit act as they do on the define tab.
 */
package tortatra.apparatus.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import tortatra.apparatus.ExperimentRunner;

import org.dom4j.Element;

public class RunExperimentPanel extends JPanel {

  private JButton runExperimentButton;
  private JButton saveExperimentButton;
  private JButton exitButton;

  private JPanel buttonPanel;
  private ExperimentStatusPanel statusPanel;

  private ApparatusGUI theGUI;

  private DataInputPanel experimentDataPanel;

  private Element runDataElement;

  /**
   * Builds nothing, because the run data only exists once an experiment has been created.
   */
  public RunExperimentPanel(ApparatusGUI theGUI){

    this.theGUI = theGUI;
    this.statusPanel = theGUI.getStatusPanel();

  }

  public void doSetup(){

    this.setLayout(new BorderLayout());

    // Passed to the form by reference, so values committed with Enter change the Experiment's own
    // run data.
    runDataElement = theGUI.getExperiment().getRunData();

    buttonPanel = new JPanel();
    experimentDataPanel = new DataInputPanel(runDataElement);

    runExperimentButton = new JButton("Run Experiment");
    runExperimentButton.addActionListener(new HandleRunExperimentButton());

    saveExperimentButton = new JButton("Save Experiment");
    saveExperimentButton.addActionListener(new HandleSaveExperimentButton());

    exitButton = new JButton("Exit");
    exitButton.addActionListener(new HandleExitButton());

    buttonPanel.add(runExperimentButton);
    buttonPanel.add(saveExperimentButton);
    buttonPanel.add(exitButton);

    this.add(buttonPanel, BorderLayout.SOUTH);
    // The form fills the centre and the buttons sit along the bottom edge.
    this.add(experimentDataPanel, BorderLayout.CENTER);

  }

  class HandleRunExperimentButton implements ActionListener {

    /**
     * Runs the experiment as Apparatus does, writing its output in the working directory.
     */
    public void actionPerformed(ActionEvent e){
      String status;
      status = "Run Experiment";
      System.out.println(status);
      statusPanel.getStatusTextArea().append(status + System.getProperty("line.separator"));
      // Built anew on each click from the GUI's current Experiment.
      Element experiment = theGUI.getExperiment().buildRunnableExperiment();
      new ExperimentRunner(experiment, null).runExperiments();
      // Appended only after runExperiments returns, inside the same button handler.
      statusPanel.getStatusTextArea().append("Completed Experiment: " + experiment.attributeValue("name")
          + System.getProperty("line.separator"));

    }
  }

  class HandleSaveExperimentButton implements ActionListener {

    public void actionPerformed(ActionEvent e){
      String status;
      status = "Save Experiment";
      System.out.println(status);
      statusPanel.getStatusTextArea().append(status + System.getProperty("line.separator"));
      // Uses the same save dialog as the define tab's Save button.
      theGUI.saveExperiment();

    }
  }

  class HandleExitButton implements ActionListener {

    public void actionPerformed(ActionEvent e){

      String status = "Selected Exit";

      System.out.println(status);
      statusPanel.getStatusTextArea().append(status + System.getProperty("line.separator"));

      String message = "Save changes?";
      String title = "Unsaved changes";
      int result = JOptionPane.showConfirmDialog(RunExperimentPanel.this, message, title,
                                                 JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

      // Yes saves, then exits; No exits at once. Cancel or closing the dialog keeps the program
      // running.
      switch(result){
        case JOptionPane.YES_OPTION:
          theGUI.saveExperiment();
          System.exit(0);
        case JOptionPane.NO_OPTION:
          //quit without saving changes first
          System.exit(0);
        case JOptionPane.CANCEL_OPTION:
          //nothing

      }
    }
  }


}
