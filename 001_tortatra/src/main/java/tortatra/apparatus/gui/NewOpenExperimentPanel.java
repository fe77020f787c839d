/*
 * Row of four buttons at the top of the define tab; each handler logs its action to the console
 * and to the status area. New Experiment sets up the Experiment the GUI holds and adds a
 * ProblemAlgorithmPanel beside this row. It then detaches its own listener, so later clicks do
 * nothing, and enables the run and view tabs. Save goes through the GUI's file dialog, Open only
 * reports that it is not active, and Exit offers to save before ending the JVM.
 */
package tortatra.apparatus.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NewOpenExperimentPanel extends JPanel {

  private MyButton newExperimentButton;
  private MyButton openExperimentButton;
  private MyButton saveExperimentButton;
  private MyButton exitButton;

  private ExperimentStatusPanel statusPanel;

  private ApparatusGUI theGUI;

  public NewOpenExperimentPanel(ApparatusGUI theGUI){

    this.theGUI = theGUI;
    // Read at construction, so the GUI must have created its status panel before building this
    // panel.
    statusPanel = theGUI.getStatusPanel();
    doSetup();
  }

  public void doSetup(){

    this.setLayout(new FlowLayout(FlowLayout.LEFT));

    newExperimentButton = new MyButton("New Experiment");
    newExperimentButton.addActionListener(new HandleNewExperimentButton());

    openExperimentButton = new MyButton("Open Experiment");
    openExperimentButton.addActionListener(new HandleOpenExperimentButton());

    saveExperimentButton = new MyButton("Save Experiment");
    saveExperimentButton.addActionListener(new HandleSaveExperimentButton());

    exitButton = new MyButton("Exit");
    exitButton.addActionListener(new HandleExitButton());

    this.add(newExperimentButton);
    this.add(openExperimentButton);
    this.add(saveExperimentButton);
    this.add(exitButton);
  }

  private void createNewExperiment(){
    // Acts on the Experiment object the GUI already holds, which is the same object the panels
    // built next receive.
    theGUI.getExperiment().createNewExperiment();
  }

  class HandleNewExperimentButton implements ActionListener {

    public void actionPerformed(ActionEvent e){

      String status = "New Experiment";

      System.out.println(status);
      statusPanel.getStatusTextArea().append(status + System.getProperty("line.separator"));
      createNewExperiment();
      // The parent is the DefineExperimentPanel; adding without a constraint puts the new tabs in
      // its BorderLayout centre. This must follow createNewExperiment, because ProblemPanel and
      // AlgorithmPanel read names from the experiment and set choices on it in their constructors.
      NewOpenExperimentPanel.this.getParent().add(
              new ProblemAlgorithmPanel(theGUI));
      //can only click this button once
      newExperimentButton.removeActionListener(this);
      // The run panel's doSetup reads the run data, so it must follow experiment creation.
      theGUI.enableRunViewPanels();
    }
  }

  class HandleOpenExperimentButton implements ActionListener {

    public void actionPerformed(ActionEvent e){
      String status;
      status = "Open Experiment NOT currently activated";
      System.out.println(status);
      statusPanel.getStatusTextArea().append(status + System.getProperty("line.separator"));

    }
  }

  class HandleSaveExperimentButton implements ActionListener {

    public void actionPerformed(ActionEvent e){
      String status;
      status = "Save Experiment";
      System.out.println(status);
      statusPanel.getStatusTextArea().append(status + System.getProperty("line.separator"));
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
      int result = JOptionPane.showConfirmDialog(NewOpenExperimentPanel.this, message, title,
                                                 JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

      // Yes exits as soon as saveExperiment returns, whatever was done in the file dialog, and No
      // exits at once. Cancel, or closing the dialog, matches no case, so the program keeps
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
