/*
 * Top of the define tab: holds the button row in the north, and the new-experiment handler later
 * adds the problem/algorithm tabs to this panel.
 */
package tortatra.apparatus.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DefineExperimentPanel extends JPanel {

	public DefineExperimentPanel(ApparatusGUI theGUI){

    BorderLayout defaultBorderLayout = new BorderLayout();
    this.setLayout(defaultBorderLayout);
    defaultBorderLayout.setHgap(20);

    this.add(new NewOpenExperimentPanel(theGUI), BorderLayout.NORTH);
	}

}
