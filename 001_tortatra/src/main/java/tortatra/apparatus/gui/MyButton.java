/*
 * A JButton with centred text, 20-pixel margins on all sides and a raised bevel border, used for
 * the define tab's buttons.
 */
package tortatra.apparatus.gui;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;

class MyButton extends JButton {

	  public MyButton(String label) {
	    super(label);

	    setHorizontalAlignment(SwingConstants.CENTER);
	    setMargin(new Insets(20, 20, 20, 20));
	    setBorder(BorderFactory.createRaisedBevelBorder());

	  }
	}
