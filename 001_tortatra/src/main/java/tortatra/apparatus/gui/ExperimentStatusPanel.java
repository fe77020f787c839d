/*
 * A bordered status area with a "Status" label to the left of a word-wrapping text area inside a
 * vertical scroll pane. Other panels get the text area through getStatusTextArea and append one
 * line for each user action, so it serves as the shared log.
 */
package tortatra.apparatus.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;

public class ExperimentStatusPanel extends JPanel {

    private JTextArea statusTextArea;

    public ExperimentStatusPanel(){

        doSetup();
    }

    public void doSetup(){

        JLabel statusLabel;

        BorderLayout statusLayout = new BorderLayout();
        this.setLayout(statusLayout);
        statusLayout.setHgap(10);
        this.setBorder(new CompoundBorder(
                BorderFactory.createLineBorder(Color.black, 1),
                BorderFactory.createBevelBorder(BevelBorder.RAISED)
        ));

        statusLabel = new JLabel("Status");
        // Five rows by fifty columns sets the preferred size. Word wrapping, together with the
        // absent horizontal scroll bar, keeps long messages within that width.
        statusTextArea = new JTextArea("", 5, 50);
        statusTextArea.setLineWrap(true);
        statusTextArea.setWrapStyleWord(true);

        this.add(statusLabel, BorderLayout.WEST);
        //use JScrollPane instead of JTextArea alone so that the status area doesn't
        //grow indefinitely with added text messages
        this.add(new JScrollPane(statusTextArea,
                 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),
                 BorderLayout.CENTER);

    }

    /**
     * Returns the live text area, so callers append to it directly.
     */
    public JTextArea getStatusTextArea(){return statusTextArea;}
}
