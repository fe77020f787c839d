/*
 * View tab whose doSetup, called when the tab is enabled, adds a single labelled button.
 */
package tortatra.apparatus.gui;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ViewExperimentPanel extends JPanel {

	public ViewExperimentPanel(){
		;
	}
	public void doSetup(){
		this.add(new JButton("View Experiment under Construction"));
	}

}
