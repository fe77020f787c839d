/*
 * Picks the XML files to process from a configuration element, parses each one, and writes the
 * changed documents to an output directory. getFilesToChange first resolves the input directory
 * from "input_directory", then keeps the entries whose names fully match the regular expression in
 * "fileSet/pattern". openFileToChange parses a file with external entities turned off.
 * createOutputDirectory must run before the String overload of writeModifiedFile, because that
 * overload resolves names against the directory it sets. A parse or write failure prints a stack
 * trace and ends the JVM with status -1.
 */
package mirino.utils.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * The FileHandler provides methods to get the list of files to work on
 * and processes output for Files.
 * <p>
 *
 */
public class FileHandler 
{


    /**
     * Set to the working directory at construction; replaced only when "input_directory" names an
     * existing directory.
     */
    private File inputDirectory = new File (System.getProperty("user.dir"));
    /**
     * Stays null until createOutputDirectory runs.
     */
    private File directoryToWriteFiles;
    private Element filesElement;
    /**
     * The same list object is handed to every caller and refilled on each getFilesToChange call.
     */
    private ArrayList<File> filesToChange;
    private Pattern filePattern;

    public FileHandler(Element e)
    {
        filesElement = e;
        filesToChange = new ArrayList<File>();
    }

    public ArrayList<File> getFilesToChange()
    {
        // Clearing first keeps a second call from adding the same files again; callers still
        // holding the list see it change.
        filesToChange.clear();
        // The directory has to be resolved before processFileSet lists it.
        setInputDirectory();
        processFileSet();
        return filesToChange;
    }

    private void processFileSet()
    {
        Element fileSet = filesElement.element("fileSet");
        String pattern = fileSet.elementTextTrim("pattern");
        filePattern = Pattern.compile(pattern);

        // listFiles also returns subdirectories, so a directory whose name fits the pattern is
        // kept too.
        File[] allFilesInDirectory = inputDirectory.listFiles();
        System.out.println("Number of Files to potentially match: " + allFilesInDirectory.length);
        Matcher m;


        for (File f : allFilesInDirectory) {
            m = filePattern.matcher(f.getName());
            // matches() needs the whole name to fit, so the pattern ".*\.xml" accepts "a.xml" but
            // not "a.xml.bak".
            if (m.matches()) {
                    filesToChange.add(f);
                    System.out.println("pattern matched file: "+f.toString());
            }
        }
        // no files matched our pattern
        if (filesToChange.size() == 0)
            System.out.println("No files matched pattern: "+filePattern.toString());
    }


    private void setInputDirectory()
    {
        String directory = filesElement.elementTextTrim("input_directory");
        // An absent or empty value, ".", or "this" in any case keeps the working-directory
        // default.
        if (directory == null || directory.equalsIgnoreCase("this") ||
            directory.equalsIgnoreCase(".") ||directory.length() == 0) {
            System.out.println("Input Directory: "+inputDirectory.toString());
        } else {
            // we have a specific input directory defined
            inputDirectory = new File(directory);
            if (!inputDirectory.isDirectory()) {
                System.out.println("Input Directory: "+directory+" does not exist or not a directory");
                // Stops the run here instead of going on to list a path that is not a directory.
                System.exit(-1);
            }
        }
        System.out.println("Input Directory: "+inputDirectory.toString());
    }

    /**
     * Turns off resolution of external entities on the given reader.
     */
    static void disableExternalEntities(SAXReader reader)
    {
        try {
            // These two SAX features stop the parser from fetching general and parameter entities
            // declared in a DTD.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException se) {
            // parser does not support these features; read with its defaults
        }
    }

    public Document openFileToChange (File fileToChange)
    {
        Document fileDoc = null;
        try {
                // Create the SAXReader Object
                SAXReader xmlReader = new SAXReader();
                disableExternalEntities(xmlReader);
                // On a parse failure the process exits, so a caller that gets a return value gets
                // a parsed document.
                fileDoc = xmlReader.read(fileToChange);
        
        } catch(DocumentException de) {
            System.out.println("Error attempting to parse: "+fileToChange);
            // print out the stacktrace
            de.printStackTrace(System.out);
            // exit the app
            System.exit(-1);
        }

        return fileDoc;

    }


    public void createOutputDirectory()
    {
        String directory = filesElement.elementTextTrim("output_directory");
        // Same rules as the input directory; a relative path resolves against the working
        // directory.
        if (directory == null || directory.equalsIgnoreCase("this") ||
            directory.equalsIgnoreCase(".") ||directory.length() == 0) {
            // no output directory given, write to the current directory
            directoryToWriteFiles = new File(System.getProperty("user.dir"));
            System.out.println("Output Directory: "+directoryToWriteFiles.toString());
        } else {
            // we have a specific output directory defined
            directoryToWriteFiles = new File(directory);
            if (!directoryToWriteFiles.exists()) {
                // mkdir creates only the last path element, so any parent directories must already
                // exist.
                directoryToWriteFiles.mkdir();
            }
            System.out.println("Output Directory: "+directoryToWriteFiles.toString());
        } 

    }

    public void writeModifiedFile(Document doc, String outputFileName)
    {
        // The output file keeps the name it is given; if the output and input directories are the
        // same, the source file is overwritten.
        File outputFile = new File(directoryToWriteFiles, outputFileName);
        writeModifiedFile(doc, outputFile);
    }

    public void writeModifiedFile(Document doc, File outputFile)
    {
        try {
            FileOutputStream fw = new FileOutputStream(outputFile);
            XMLWriter xmlWriter = new XMLWriter(fw);
            xmlWriter.write(doc);
            // Closing the writer flushes the serialized document and closes the underlying stream.
            xmlWriter.close();
        } catch (IOException ioe){
            System.out.println("Error attempting to open: "+outputFile.toString());
            // print out the stacktrace
            ioe.printStackTrace(System.out);
            // exit the app
            System.exit(-1);
        }
    }
}
