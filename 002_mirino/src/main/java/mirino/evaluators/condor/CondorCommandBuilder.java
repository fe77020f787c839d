/*
 * Turns the configuration's condor stanza and the study's excursions into one Condor submit file
 * and one condor_submit command line per excursion. The public buildCommandLines runs a fixed
 * series of setup steps, then setParameters fills the shared condorElement tree with the
 * executable, log names, transfer files and initial directory. The protected buildCommandLines
 * then, for each excursion, adds that excursion's arguments and files to the same tree, hands the
 * tree to CondorSubmitFileCreator to write, and strips the per-excursion parts again so the next
 * excursion starts from the common base.
 */
package mirino.evaluators.condor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mirino.evaluators.AbstractCommandLineBuilder;
import mirino.utils.StudyXMLHandler;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class CondorCommandBuilder extends AbstractCommandLineBuilder {
    private static final String TRANSFERINPUTFILES = "transfer_input_files";

    private Element condorElement; //condor specific page from configuration file
    private Element transferInputFiles; //transfer_input_files element

    /**
     * The two file entries added to transfer_input_files for the current excursion, kept so they
     * can be removed once its submit file is written.
     */
    private Element excursionTransferFileElement;
    private Element studyTransferFileElement;

    private Element condorArguments; //arguments of condor, modified each iteration

    private CondorSubmitFileCreator submitFileCreator;

    private File studyFile;
    private File submitDirectory;
    private File studyDirectory;

    public CondorCommandBuilder() {
        submitFileCreator = new CondorSubmitFileCreator();
    }


    /** Builds the command lines used by Condor to start the executable
     */
    public void buildCommandLines( File configFile, StudyXMLHandler studyXMLHandler, Map argumentMap, int numberOfExcursions) {
        this.configFile = configFile;
        this.studyXMLHandler = studyXMLHandler;
        this.argumentMap = argumentMap;
        this.numberOfExcursions = numberOfExcursions;
        // setParameters reads configRootElement and modelName, and the last step writes into the
        // directory created just before it; any failure prints the trace and exits with status -1.
        try {
            openStudyXML();
            openConfigFile();
            setModelElement();
            setParameters();
            setReplicationsInfo();
            setPlaybacksWanted();
            createSubmitDirectory();
            buildCommandLines();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(-1);
        }
    }

    protected void setParameters() {
        studyDirectory = studyXMLHandler.getStudyDirectory();

        // A missing executable entry, value attribute or arguments ordering each stops the run
        // with a RuntimeException.
        executableElement =  getExecutableElement("condor");

        if (executableElement == null) {
            throw new RuntimeException("MIRINO ERROR: can not find matching executable in "
                                       + configFile.toString());
        }

        executable =  executableElement.attributeValue("value");

        if (executable == null) {
            throw new RuntimeException("MIRINO ERROR: no executable specified in "
                                       + configFile.toString());
        }

        argumentsElement = executableElement.element("arguments");
        if (argumentsElement == null) {
            throw new RuntimeException("MIRINO ERROR: an ordering of arguments in "
                                       + configFile.toString() + " has not been specified");
        }

        //entry in MiriNo configuration - Condor stanza
        Element modelTransferInputFiles = executableElement.element(TRANSFERINPUTFILES);

        // entry in submit file
        condorElement = configRootElement.element("condor");
        if (condorElement == null) {
            throw new RuntimeException("MIRINO ERROR: condor specification missing in "
                                       + configFile.toString());
        }
        // The log, error and output entries all take the model name as their base text; the
        // submit-file writer may append the iteration number to it.
        condorElement.element("executable").setText(executable);
        condorElement.element("log").setText(modelName);
        condorElement.element("error").setText(modelName);
        condorElement.element("output").setText(modelName);

        // transfer_input_files element in submit file
        transferInputFiles = condorElement.element(TRANSFERINPUTFILES);

        // Study file should be first element added.
        studyFile = studyXMLHandler.getStudyFile();
        Element studyFileElement = DocumentHelper.createElement("file");
        studyFileElement.setText(studyFile.toString());
        transferInputFiles.add(studyFileElement);

        // Moves each file element from the model's transfer_input_files into the submit tree
        // rather than copying it, which leaves the model entry empty.
        Iterator mti = modelTransferInputFiles.elements().iterator();
        while (mti.hasNext()) {
            Element file = (Element) mti.next();
            modelTransferInputFiles.remove(file);
            transferInputFiles.add(file);
        }

        // Need to handle MapFiles
        // A mapfile can be located in the Model or Study directory
        // If it is located in the Model directory the path to the MapFile
        // must be specified in the ModelParameters element
        Element modelParameters = studyXMLHandler.getModelParametersElement();
        List mapFiles = modelParameters.elements("MapFile");
        Iterator maps = mapFiles.iterator();
        while(maps.hasNext()) {
            Element file = (Element) maps.next();
            // Each MapFile is copied, so the study document keeps its text while the copy gets the
            // resolved path.
            Element filecopy = file.createCopy();
            filecopy.setText(getMapFileLocation(filecopy));
            transferInputFiles.add(filecopy);
        }


        String outputDir = new File(studyDirectory, "Output").toString();
        condorElement.element("initialdir").setText(outputDir);
    }

    /**
     * Resolves a MapFile name. A bare name such as map.xml becomes studyDirectory/map.xml, while a
     * name with a directory part, such as models/map.xml, is used as given; a file that does not
     * exist stops the run.
     */
    private String getMapFileLocation(Element file) {
        String mapFileName = file.getTextTrim();

        File mapFile = new File(mapFileName);
        String mapFileDir = mapFile.getParent();

        if (mapFileDir == null) {
            mapFile = new File(studyDirectory, mapFileName);
        }

        if (!mapFile.exists()) throw new RuntimeException("Can't locate MapFile: "+mapFile.toString());

        return mapFile.toString();
    }

    private void createSubmitDirectory() {
        submitDirectory = new File(studyDirectory, "submit");
        submitDirectory.mkdir();
    }

    /** Builds the command lines used by Condor to start the executable
     *  */
    protected void buildCommandLines() {
        studyFile = studyXMLHandler.getStudyFile();

        commandLines = new ArrayList();
        argumentList = argumentsElement.elements();

        //argument list for condor
        condorArguments = condorElement.element("arguments");
        // Clears any text the configuration placed in the arguments entry; argument children are
        // added per excursion.
        condorArguments.setText("");

        int i; //iteration count
        // Each pass fills in the arguments and per-excursion files, writes submit-i.dat, records
        // condor_submit with that path, then undoes the additions so the shared tree returns to
        // its base state.
        for (i=0; i< numberOfExcursions; i++) {
            ArrayList commandLine = new ArrayList();

            addExcursionInfo();
            submitFileCreator.createSubmitFile(submitDirectory, condorElement, i);
            commandLine.add("condor_submit");
            commandLine.add(submitFileCreator.getSubmitFile());
            commandLines.add(commandLine);

            // Without this cleanup the next excursion's submit file would also list this
            // excursion's arguments and files.
            condorArguments.clearContent();
            transferInputFiles.remove(excursionTransferFileElement);
            transferInputFiles.remove(studyTransferFileElement);
        }
    }

    public void writeElement(Element el) {
        try {
            XMLWriter xmlWriter = new XMLWriter(System.out,
                OutputFormat.createPrettyPrint());
            xmlWriter.write(el);
            xmlWriter.close();
        }
        catch (IOException ioe) {
            System.out.println("Error attempting to write to System.out");
            ioe.printStackTrace(System.out);
            System.exit(-1);
        }
    }

    /** Add the excursion information to the Arguments element in submit file */
    private void addExcursionInfo() {
        Element condorArg;

        // Walks the configured argument order: each argument's text is a keyword that is replaced
        // by a value, and any other text is passed through unchanged.
        Iterator argIt = argumentList.iterator();
        while (argIt.hasNext()) {
            Element argument = (Element) argIt.next();
            String argValue = argument.getText();
            condorArg = argument.createCopy();

            if (argValue.equals("NumberOfReplications")) {
                condorArg.setText( numberOfReplications );
                condorArguments.add(condorArg);
            }

            else if (argValue.equals("Seed")) {
                // Every excursion receives the first seed in seedList.
                condorArg.setText( (String)seedList.get(0));
                condorArguments.add(condorArg);
            }

            else if (argValue.equals("ExcursionFile")) {
                // The argument map holds one Iterator per keyword, and each next() advances it.
                // Excursion i therefore receives the i-th file, and the iterator must yield at
                // least numberOfExcursions files.
                Iterator exfileit = (Iterator)argumentMap.get( argValue );
                File excursionFile = (File)exfileit.next();
                // Only the file name goes on the argument line; the full path is added to
                // transfer_input_files so the file is sent with the job.
                condorArg.setText(excursionFile.getName());
                condorArguments.add(condorArg);
                excursionTransferFileElement =
                    transferInputFiles.addElement( "file" );
                excursionTransferFileElement.setText(excursionFile.toString());
            }

            else if (argValue.equals("MoeFile")) {
                Iterator moefileit = (Iterator)argumentMap.get(argValue);
                File moeFile = (File)moefileit.next();
                condorArg.setText(moeFile.getName());
                condorArguments.add(condorArg);
            }

            else if (argValue.equals("PlaybackFile")) {
                // With playbacks off, the PlaybackFile argument is left out and its iterator is
                // not advanced.
                if (playbacksWanted) {
                    Iterator pbfileit =
                        (Iterator)argumentMap.get(argValue);
                    File pbFile = (File)pbfileit.next();
                    condorArg.setText(pbFile.getName());
                    condorArguments.add(condorArg);
                }
            }

            else if (argValue.equals("Study")) {
                // The study file is listed again for this excursion, on top of the copy added in
                // setParameters.
                condorArg.setText(studyFile.getName());
                condorArguments.add(condorArg);
                studyTransferFileElement =
                    transferInputFiles.addElement( "file" );
                studyTransferFileElement.setText(studyFile.toString());
            }

            else {
                condorArg.setText(argValue);
                condorArguments.add(condorArg);
            }
        }
    }
}
