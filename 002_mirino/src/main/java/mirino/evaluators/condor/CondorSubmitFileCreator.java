/*
 * Writes one Condor submit file per call, turning each child of the condor element, in document
 * order, into a "name sep value" line. The entry's type attribute picks the form of the value:
 * plain text, a joined list of child values, or text followed by the iteration number.
 * currentIteration and condorLines are shared between createSubmitFile and the line builders, so
 * each call resets them before building.
 */
package mirino.evaluators.condor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/** CondorSubmitFileCreator builds a Condor submit file and provides it to CondorJobRunner
 *
 */
public class CondorSubmitFileCreator {
    private static final String space = " ";
    private static final String DEFAULTENTRYSEPARATOR = "=";

    private File submitFile;
    private Element condorElement;
    private List condorLines;
    private String lineSeparator = System.getProperty("line.separator");
    /**
     * Set by createSubmitFile before any line is built; buildIterationEntry reads it.
     */
    private int currentIteration;

    public CondorSubmitFileCreator() {
        condorLines = new ArrayList();
    }

    /**
     * The directory argument receives submit-i.dat, and a later call with the same i overwrites
     * that file.
     */
    public void createSubmitFile(File studyDirectory, Element condorElement, int i) {
        condorLines.clear();
        currentIteration = i;
        this.condorElement = condorElement;
        List condorEntries = condorElement.elements();
        for (int j = 0; j< condorEntries.size(); j++) {
            Element condorEntry = (Element)condorEntries.get(j);
            condorLines.add(buildLine(condorEntry));
        }
        submitFile = new File(studyDirectory, "submit-" + i + ".dat");
        writeSubmitFile();
    }

    private String buildLine(Element condorEntry) {
        StringBuffer entry = new StringBuffer(condorEntry.getName());
        String separator = condorEntry.attributeValue("sep");
        if (separator == null) separator = DEFAULTENTRYSEPARATOR;
        // The separator is always padded by single spaces, so a sep of += yields name += value.
        entry.append(space).append(separator).append(space);

        String type = condorEntry.attributeValue("type");

        if (type == null) {
            buildSimpleEntry(entry, condorEntry);
            return entry.toString();
        }

        // A type other than list or iteration produces only the name and separator, with no value.
        if (type.equalsIgnoreCase("list")) {
            buildListEntry(entry, condorEntry);
        }

        if (type.equalsIgnoreCase("iteration")) {
            buildIterationEntry(entry, condorEntry);
        }

        return entry.toString();
    }

    private void buildListEntry(StringBuffer entry, Element condorEntry) {
        Element e;

        String argsep = getArgumentSep(condorEntry);

        // Needs at least one child: with none, fetching the last element raises an index
        // exception.
        List elements = condorEntry.elements();

        // get all the elements except the last one since no trailing argument
        // separator is needed.
        for (int i = 0; i< elements.size()-1; i++) {
          e = (Element)elements.get(i);
          addPrefix(entry, e);
          entry.append(e.getText());
          addSuffix(entry, e);
          entry.append(argsep);
        }

        // get the last element
        Element lastone = (Element)elements.get(elements.size()-1);
        buildSimpleEntry(entry, lastone);
    }

    /**
     * Example: argsep="OR" with argsepOp="true" gives " || ", while without argsepOp the text OR
     * is inserted as is, unpadded; with no argsep the separator is a single space.
     */
    private String getArgumentSep(Element condorEntry)  {
        String argsep = condorEntry.attributeValue("argsep");

        if (argsep == null) return " ";

        // OR/AND are translated to '||' and '&&' only when argsepOp
        // is present and not false

        String argsepOp = condorEntry.attributeValue("argsepOp");
        if (argsepOp == null || argsepOp.equalsIgnoreCase("false")) return argsep;

        if (argsep.equalsIgnoreCase("OR")) return " || ";

        if (argsep.equalsIgnoreCase("AND")) return " && ";

        return argsep;
    }

    private void buildSimpleEntry(StringBuffer entry, Element condorEntry) {
        addPrefix(entry, condorEntry);
        entry.append(condorEntry.getText());
        addSuffix(entry, condorEntry);
    }

    private void buildIterationEntry(StringBuffer entry, Element condorEntry) {
        addPrefix(entry, condorEntry);
        entry.append(condorEntry.getText());
        // Example: text out with currentIteration 2 and suffix .txt yields out2.txt.
        entry.append(Integer.toString(currentIteration));
        addSuffix(entry, condorEntry);
    }

    private void addPrefix(StringBuffer entry, Element e) {
        String prefix = e.attributeValue("prefix");
        if (prefix == null) return;
        entry.append(prefix);
    }

    private void addSuffix(StringBuffer entry, Element e) {
        String suffix = e.attributeValue("suffix");
        if (suffix == null) return;
        entry.append(suffix);
    }

    public String getSubmitFile() {
      return submitFile.toString();
    }

    public void writeSubmitFile() {
        try {
            FileWriter fw = new FileWriter(submitFile);
            // Each line ends with the platform line separator; an IO failure ends the JVM with
            // status -1.
            for (int i = 0; i < condorLines.size(); i++) {
              String condorLine = (String)condorLines.get(i);
              fw.write(condorLine);
              fw.write(lineSeparator);
            }
            fw.close();
        }
        catch (IOException ioe) {
            System.out.println("Error attempting to open: " + submitFile);
            ioe.printStackTrace(System.out);
            System.exit(-1);
        }
    }

}
