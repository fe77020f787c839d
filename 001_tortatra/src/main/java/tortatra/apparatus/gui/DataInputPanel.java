/*
 * Builds an editable form from a dom4j element: each child "parameter" element becomes a row with
 * a label showing its name attribute and a text field showing its value attribute. Pressing Enter
 * in a field writes the field's text back into the value attribute of that parameter element.
 * Edits therefore change the XML tree passed in, not a separate copy.
 */
package tortatra.apparatus.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.dom4j.Element;

public class DataInputPanel extends JPanel {

  public static final String CLASSNAME = "classname";
  public static final String PARAMETER = "parameter";
  public static final String NAME = "name";
  public static final String VALUE = "value";

  /**
   * Held by reference; listeners change its parameter children in place.
   */
  private Element dataElement;
  private JTextField parameterField;
  private JLabel parameterLabel;

  public DataInputPanel(Element dataElement){

    this.dataElement = dataElement;

    doSetup();
  }

  public void doSetup(){

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(layout);
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 0);

    //put parameter names in labels and parameter values in field boxes
    List parameterList = dataElement.elements(PARAMETER);

    // Each row adds the label with gridwidth 1 and then the field with REMAINDER, which ends the
    // row, so the next parameter starts on a new line. With no parameter children the panel stays
    // empty.
    for (int i = 0; i < parameterList.size(); i++){

      Element parameterElement = (Element)parameterList.get(i);

      parameterLabel = new JLabel(parameterElement.attributeValue(NAME));
      parameterField = new JTextField(parameterElement.attributeValue(VALUE), 15);
      // Each field gets its own listener bound to its own element, so an edit reaches only the
      // matching parameter. Text typed without pressing Enter is never stored.
      parameterField.addActionListener(new ParameterChangeListener(parameterElement));

      parameterField.setToolTipText("Hit Enter to save your changes");

      gbc.gridwidth = 1;
      add(parameterLabel, gbc);
      // Added without constraints, so the strut takes GridBagLayout's default constraints.
      add(Box.createHorizontalStrut(10));
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      add(parameterField, gbc);
   }
  }

  //when the user hits "enter" in a modified parameter field, this listener
  //changes the data in the Experiment to reflect the new value
  class ParameterChangeListener implements ActionListener {

    private Element parameterElement;
    private String parameterName;

    public ParameterChangeListener(Element parameterElement){
      this.parameterElement = parameterElement;
      // The name is read once here and is used only in the console message.
      this.parameterName = this.parameterElement.attributeValue(NAME);
    }

    public void actionPerformed(ActionEvent e){
      JTextField tf = (JTextField)e.getSource();
      String newValue = tf.getText();

      System.out.println("modified parameter: " + parameterName);
      // dom4j's addAttribute updates an existing attribute of the same name, so this replaces the
      // old value.
      parameterElement.addAttribute(VALUE, newValue);
    }
  }

}
