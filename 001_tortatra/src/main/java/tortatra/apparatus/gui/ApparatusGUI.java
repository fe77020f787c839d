/*
 * Main window of the apparatus: main constructs the object and init lays out the static window
 * with define, run and view tabs above a status panel. The GUI holds the current Experiment, the
 * status panel and the working directory, and child panels fetch these through getters while they
 * are being constructed. For that reason init creates the status panel before any tab panel. The
 * run and view tabs start disabled; enableRunViewPanels enables them and fills them from the
 * Experiment. saveExperiment asks for a file and passes it to the Experiment to write.
 */
package tortatra.apparatus.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import tortatra.apparatus.Experiment;

public class ApparatusGUI extends JFrame {

  /**
   * Tab indexes that must match the order in which init adds the tabs: define is 0, run is 1, view
   * is 2.
   */
  private static final int RUN = 1;
  private static final int VIEW = 2;

  String startDirectory;
  String currentDirectory;

  ExperimentStatusPanel statusPanel;

  /**
   * Created with the GUI, so child panels built in init receive this same object.
   */
  Experiment thisExperiment = new Experiment();

  JTabbedPane tabbedPane;
  RunExperimentPanel runPanel;
  ViewExperimentPanel viewPanel;

  private JFileChooser fileChooser = new JFileChooser();

  /**
   * The frame that is actually laid out and shown; being static, it is shared by every instance.
   */
  static JFrame theWindow = new JFrame("The TORTATRA Experimental Apparatus");

  public ApparatusGUI(String[] args){



  }    // end of constructor

  public void init(){

    startDirectory = System.getProperty("user.dir");
    currentDirectory = startDirectory;

    Dimension windowSize = theWindow.getToolkit().getScreenSize();

    Container c = theWindow.getContentPane();

    BorderLayout defaultBorderLayout = new BorderLayout();
    // Must be created before the tab panels, because their constructors call getStatusPanel.
    statusPanel = new ExperimentStatusPanel();

    // Places the window at 100,100 at half the screen size; setSize at the end of init later
    // replaces the size with 500 by 600.
    theWindow.setBounds(100, 100, windowSize.width / 2, windowSize.height / 2);
    theWindow.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

    c.setLayout(defaultBorderLayout);
    int hgap;
    hgap = 10;
    // Sets a 10-pixel vertical gap between the tabbed pane and the status panel in the south.
    defaultBorderLayout.setVgap(hgap);

    tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Define Experiment", null, new DefineExperimentPanel(this),
		      "Define the experiment");
		// Its constructor adds no components; its contents appear only when doSetup runs from
		// enableRunViewPanels.
		runPanel = new RunExperimentPanel(this);
		tabbedPane.addTab("Run Experiment", null, runPanel,
          "Run the experiment");
		viewPanel = new ViewExperimentPanel();
		tabbedPane.addTab("View Experiment", null, viewPanel,
		      "View output from the experiment");

    tabbedPane.setSelectedIndex(0);
    //disable the last two tabs until an experiment is opened or created
    tabbedPane.setEnabledAt(RUN, false);
    tabbedPane.setEnabledAt(VIEW, false);

    c.add(tabbedPane, BorderLayout.CENTER);

		c.add(statusPanel, BorderLayout.SOUTH);

    theWindow.setSize(500, 600);
    theWindow.setVisible(true);

  }

  //enables the Run and View tabbed panels and sets up the panels with the
  //current data
  public void enableRunViewPanels(){

    tabbedPane.setEnabledAt(RUN, true);
    tabbedPane.setEnabledAt(VIEW, true);

    // Filled here rather than in init because the run data comes from an Experiment that exists
    // only after the user creates one.
    runPanel.doSetup();
    viewPanel.doSetup();
  }

  public ExperimentStatusPanel getStatusPanel(){return statusPanel;}
  public void setExperiment(Experiment newExperiment){
     this.thisExperiment = newExperiment;
  }
  public Experiment getExperiment(){
    return this.thisExperiment;
  }

  public String getCurrentDirectory(){return currentDirectory;}

  public void saveExperiment(){
    System.out.println("save experiment method invoked");
    fileChooser.setCurrentDirectory(new File(getCurrentDirectory()));
    int fileChooserReturnVal = fileChooser.showSaveDialog(null);
    // Cancelling the dialog does not return APPROVE_OPTION, so nothing is written.
    File selectedFile = fileChooser.getSelectedFile();

    if ((selectedFile != null) && (fileChooserReturnVal == JFileChooser.APPROVE_OPTION)){
      getExperiment().writeExperiment(selectedFile);
    }
  }

  public static void main(String[] args){

    ApparatusGUI test = new ApparatusGUI(args);
    // init must follow construction; the constructor does no setup.
    test.init();

  }
}
