package tortatra.apparatus.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProblemPanel extends JPanel {

  /**
   * This fixed list is the only source of problem choices; the Experiment is never asked.
   */
  String[] problemNames = {"PBSS1", "ZZC1", "ZZC2", "PNoisySphere"};
  private JComboBox problemComboBox;
  private JLabel problemLabel;
  private ExperimentStatusPanel statusPanel;
  private JPanel comboPanel;
  /**
   * Left empty; no inputs are added for problems.
   */
  private JPanel inputPanel;

  public ProblemPanel(ApparatusGUI theGUI){

    statusPanel = theGUI.getStatusPanel();
    doSetup();
  }

  public void doSetup(){

    this.setLayout(new BorderLayout());
    comboPanel = new JPanel();
    inputPanel = new JPanel();

    problemLabel = new JLabel("Available Problems");
    problemComboBox = new JComboBox(problemNames);
    problemComboBox.setSelectedIndex(0);
    problemComboBox.addActionListener(new ProblemComboBoxListener());

    comboPanel.add(problemLabel);
    comboPanel.add(problemComboBox);
    this.add(comboPanel, BorderLayout.NORTH);
    this.add(inputPanel, BorderLayout.CENTER);
  }

  //inner classes for various listeners
  class ProblemComboBoxListener implements ActionListener {

    /**
     * Selection is only reported to the console and the status area.
     */
    public void actionPerformed(ActionEvent e){
      JComboBox cb = (JComboBox)e.getSource();
      String problemName = (String)cb.getSelectedItem();
      System.out.println("Selected problem: " + problemName);
      statusPanel.getStatusTextArea().append(
          "Selected problem: " + problemName + System.getProperty("line.separator"));
    }
  }

}
