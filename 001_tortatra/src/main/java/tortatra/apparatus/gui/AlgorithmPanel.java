/*
 * Lets the user pick an algorithm for the shared Experiment and shows one tab for each operator
 * group of that algorithm. The constructor takes the status panel and the Experiment from the GUI,
 * then places a combo box of algorithm names above a tabbed pane. An algorithm is chosen twice
 * over: at setup with the first name, and later through the combo listener. Each choice clears the
 * tabs, sets that algorithm on the Experiment and then adds one OperatorPanel for each operator
 * name the Experiment reports.
 */
package tortatra.apparatus.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tortatra.apparatus.Experiment;

public class AlgorithmPanel extends JPanel {

  private JComboBox algorithmComboBox;
  private JLabel algorithmLabel;
  private JTabbedPane tabbedPanel;
  private JPanel comboPanel;
  private ExperimentStatusPanel statusPanel;
  private Experiment theExperiment;

  public AlgorithmPanel(ApparatusGUI theGUI){

    // The GUI must already hold its status panel and Experiment when this runs. The Experiment
    // reference is kept, so a later setExperiment on the GUI is not seen here.
    statusPanel = theGUI.getStatusPanel();
    theExperiment = theGUI.getExperiment();

    doSetup();
  }

  public void doSetup(){

    this.setLayout(new BorderLayout());

    tabbedPanel = new JTabbedPane();
    comboPanel = new JPanel();

    algorithmLabel = new JLabel("Available Algorithms");

    String[] algorithmList = theExperiment.getAlgorithmNames();

    algorithmComboBox = new JComboBox(algorithmList);
    // Index 0 is selected before the listener is attached, so no event fires and the first
    // algorithm's tabs are built directly on the next line. An empty name list makes
    // setSelectedIndex(0) throw.
    algorithmComboBox.setSelectedIndex(0);
    addAlgorithmTabs(algorithmList[0]);
    algorithmComboBox.addActionListener(new AlgorithmComboBoxListener());

    comboPanel.add(algorithmLabel);
    comboPanel.add(algorithmComboBox);
    this.add(comboPanel, BorderLayout.NORTH);
    this.add(tabbedPanel, BorderLayout.CENTER);
  }

  public void addAlgorithmTabs(String algorithmName){
    //remove old tabs
    tabbedPanel.removeAll();
    //set the new algorithm
    theExperiment.setAlgorithm(algorithmName);

    // Operator tabs come from whatever algorithm is current, so they must be added after
    // setAlgorithm.
    addOperatorTabs();
    addPopulationTab();
  }

  private void addOperatorTabs(){

    // The names are read after the algorithm is set. Each name is both the tab title and the group
    // key its OperatorPanel edits.
    Set<String> operatorsSet = (Set<String>) theExperiment.getOperatorNames();

    for (String keyname: operatorsSet){
      OperatorPanel operatorPanel = new OperatorPanel(statusPanel, theExperiment, keyname);
      tabbedPanel.add(operatorPanel, keyname);
    }
  }

  private void addPopulationTab(){
    ;
  }

  //inner class drop-down algorithm combo-box listener
  class AlgorithmComboBoxListener implements ActionListener {

    public void actionPerformed(ActionEvent e){
      JComboBox cb = (JComboBox)e.getSource();
      String algorithmName = (String)cb.getSelectedItem();
      // Rebuilding the tabs also resets the Experiment's algorithm, so every tab reflects the
      // newly selected name.
      addAlgorithmTabs(algorithmName);
      System.out.println("Selected algorithm: " + algorithmName);
      statusPanel.getStatusTextArea().append(
          "Selected algorithm: " + algorithmName + System.getProperty("line.separator"));
    }
  }



}
