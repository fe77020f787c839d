/*
 * One OperatorPanel is built for each operator group key. It lists the operators the Experiment
 * offers for that group and shows a DataInputPanel of the chosen operator's parameters. An
 * operator is chosen at setup with the first name and later through the combo listener. Each
 * choice records it in the Experiment under this group key and replaces the form with one built
 * from the element getOperator returns, so Enter edits go into that element.
 */
package tortatra.apparatus.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tortatra.apparatus.Experiment;

import org.dom4j.Element;

/**
 * Panel for choosing an operator of one operator group and editing its parameters.
 *
 */
public class OperatorPanel extends JPanel {

    private JComboBox operatorComboBox;
    private JLabel operatorLabel;
    private JPanel comboPanel;
    private JPanel inputPanel;
    private ExperimentStatusPanel statusPanel;
    /**
     * The group key this panel edits; it is fixed for the panel's whole life.
     */
    private String keyname;
    private String algorithmName;
    private String[] availableOperatorNames;
    private Experiment theExperiment;

    public OperatorPanel(ExperimentStatusPanel statusPanel, Experiment theExperiment, String keyname){
        this.statusPanel = statusPanel;
        this.keyname = keyname;
        this.theExperiment = theExperiment;
        doSetup();
    }

    public void doSetup(){

        this.setLayout(new BorderLayout());

        inputPanel = new JPanel();
        comboPanel = new JPanel();

        operatorLabel = new JLabel("Available Operators");

        availableOperatorNames = theExperiment.getOperatorsForThisGroup(keyname);

        operatorComboBox = new JComboBox(availableOperatorNames);
        // Selected before the listener is attached, so no event fires and the first operator is
        // set directly below. An empty list of operators makes this call throw.
        operatorComboBox.setSelectedIndex(0);
        operatorComboBox.addActionListener(new OperatorComboBoxListener());
        //add the inputs panel for the default selected Operator
        setOperator(availableOperatorNames[0]);

        comboPanel.add(operatorLabel);
        comboPanel.add(operatorComboBox);
        this.add(comboPanel, BorderLayout.NORTH);
        this.add(inputPanel, BorderLayout.CENTER);
    }

    public void setOperator(String operatorName) {
        // The choice is stored for this group first; the form is then built from the element
        // looked up by operator name alone.
        theExperiment.setOperator(keyname, operatorName);
        setOperatorInputPanel(theExperiment.getOperator(operatorName));
    }

    //sets the inputs panel for the current Operator
    public void setOperatorInputPanel(Element operatorElement){
        //remove current inputs panel
        inputPanel.removeAll();
        // The previous form is discarded, so text not yet committed with Enter is lost; values
        // already committed stay in their elements.
        DataInputPanel dataInputPanel = new DataInputPanel(operatorElement);
        inputPanel.add(dataInputPanel);
        // The panel may already be on screen, so without revalidate and repaint the old form would
        // remain visible.
        inputPanel.revalidate();
        inputPanel.repaint();
    }

    //inner class drop-down operator type combo-box listener
    class OperatorComboBoxListener implements ActionListener {

        public void actionPerformed(ActionEvent e){
            JComboBox cb = (JComboBox)e.getSource();
            String operatorName = (String)cb.getSelectedItem();
            System.out.println("Selected operator: " + operatorName);
            statusPanel.getStatusTextArea().append(
                    "Selected operator: " + operatorName + System.getProperty("line.separator"));
            setOperator(operatorName);
        }
    }
}
