/*
 * Command-line tool that reads a substitution file and applies its XPath replacements to a set of
 * files. main fixes the call order: openSubstitutionFile parses the file named by args[0] and
 * keeps its root; createFileSet builds a FileHandler from the "files" child and collects the
 * matching files. makeSubstitutions then prepares the output directory and, for each file, parses
 * it, applies every "XpathsToReplace" element in document order, and writes the result under the
 * same name. One XPathReplacementHandler serves all files, and each file replaces its root.
 */
package mirino.utils.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XPathSubstitution 
{


   private String substitutionFile;
   /**
    * Set by openSubstitutionFile; until then it is null, and createFileSet or makeSubstitutions
    * would throw a NullPointerException.
    */
   Element substitutionRootElement;
   private ArrayList<File> listOfFilesToChange;
   private List<Element> xpathsToReplaceList;
   private FileHandler fileHandler;
   private XPathReplacementHandler xpathHandler;

    /**
     * XPathSubstitution -
     *
     * @param subsFile the absolute path+filename of the XML File that
     * specifies the Files and XPaths to modify.
     */
    public XPathSubstitution(String subsFile)
    {
        substitutionFile = subsFile;
        listOfFilesToChange = new ArrayList<File>();
        xpathHandler = new XPathReplacementHandler();
    }

    
    /**
     * createFileSet - collects the files to change as described by the
     * "files" element of the substitution file.
     */
    public void createFileSet()
    {
        System.out.println("Creating file set.");
        Element filesElement = substitutionRootElement.element("files");
        fileHandler = new FileHandler(filesElement);
        listOfFilesToChange = fileHandler.getFilesToChange();
    }

    public void makeSubstitutions()
    {
        System.out.println("Making substitutions.");
        // Read once and reused for every file, in the order the elements appear.
        xpathsToReplaceList = substitutionRootElement.elements("XpathsToReplace");
        // Must come before any write, because the String overload of writeModifiedFile resolves
        // names against this directory.
        fileHandler.createOutputDirectory();
        for (File workingFile : listOfFilesToChange) {
            makeSubstitutionsSingleFile(workingFile);
        }
    }

    private void makeSubstitutionsSingleFile(File workingFile)
    {
        System.out.println("Making substitutions in file: "+workingFile.toString());
        Document workingDoc = fileHandler.openFileToChange(workingFile);
        // Must come before processXpathsToReplace, which selects nodes from whichever root was set
        // last.
        xpathHandler.setDocumentRoot(workingDoc.getRootElement());
        for (Element xpathsToReplace : xpathsToReplaceList) {
            xpathHandler.processXpathsToReplace(xpathsToReplace);            
        }
        // Only the bare file name is kept, so the result lands in the output directory whatever
        // the input path was.
        fileHandler.writeModifiedFile(workingDoc,workingFile.getName()); 
    }

    
  public void openSubstitutionFile()
  {
    try {
      // Create the SAXReader Object
      SAXReader xmlReader = new SAXReader();
      FileHandler.disableExternalEntities(xmlReader);
      Document fileDoc = xmlReader.read(substitutionFile);
      substitutionRootElement = fileDoc.getRootElement();
    } catch(DocumentException de) {
      System.out.println("Error attempting to parse: "+substitutionFile);
      // print out the stacktrace
      de.printStackTrace(System.out);
      // exit the app
      System.exit(-1);
    }
  }


    public static void main(String[] args)
    {
        System.out.println("Starting subsititutions...");
        // Only the first argument is used; with no arguments this throws
        // ArrayIndexOutOfBoundsException.
        String subsFile = args[0];
        XPathSubstitution subs = new XPathSubstitution(subsFile);
        subs.openSubstitutionFile();
        subs.createFileSet();
        subs.makeSubstitutions();
        System.out.println("Completed subsititutions.");
    } 	    
}
