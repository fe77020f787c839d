/*
 * Rewrites nodes chosen by XPath in the document whose root was given to setDocumentRoot.
 * processXpathsToReplace reads a "ReplaceWith" element and its "type" attribute, then passes each
 * "Xpath" child's expression to modifyXPaths. modifyXPaths selects nodes relative to the root and
 * replaces each one. Only the type "text", in any case, changes nodes; nodes selected under other
 * types are counted but left as they are.
 */
package mirino.utils.xml;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.InvalidXPathException;
import org.dom4j.Node;

public class XPathReplacementHandler
{

    private Document xpathsDoc;
    private Document scenarioDoc;
    private Element root;
    private Element replacementElement;
    private String replacementType;
    /**
     * Grows across every expression and every document the handler sees; nothing resets it.
     */
    private int totalNodesModified = 0;


    public void setDocumentRoot(Element root)
    {
        this.root = root;
    }
    

    public void processXpathsToReplace(Element xpathsToReplaceElement)
    {
        // Get the "ReplaceWith" element
        replacementElement = xpathsToReplaceElement.element("ReplaceWith");
        // Stored in a field, so later direct calls to modifyXPaths reuse the most recent
        // replacement.
        replacementType = replacementElement.attributeValue("type");

        Element xpathsElement = xpathsToReplaceElement.element("Xpaths");
        List<Element> xpaths = xpathsElement.elements("Xpath");
        for (Element xpathElement : xpaths) {
            modifyXPaths(xpathElement.getTextTrim());
        }
    }
    

    public void modifyXPaths(String xpathExpression)
    {
        List<Node> nodeList = null;
        try {
            // Relative expressions are evaluated from the root element; an expression starting
            // with "/" is evaluated from the document.
            nodeList = root.selectNodes(xpathExpression);
        } catch (InvalidXPathException ixe) {
            System.out.println(ixe.getMessage());
            return;
        }
        
        if ((nodeList == null) || (nodeList.size() == 0)) {
            System.out.println("No nodes match this xpath as specified: "+xpathExpression);
            return;
        }
        // The count is taken before replacing, so it includes nodes whose replacement type changes
        // nothing.
        totalNodesModified += nodeList.size();
        // iterate through selected nodes
        for (Node node : nodeList) {
            replaceNode(node);
        }
    }


    private void replaceNode(Node node)
    {
        // determine type of replacement and call the appropriate handler
        if (replacementType.equalsIgnoreCase("text")){
            replaceNodeWithText(node);
        } 
    }

    private void replaceNodeWithText(Node node)
    {
       String replacementText = replacementElement.getTextTrim();
       // The trimmed text of ReplaceWith becomes the node's text; for an attribute selected with
       // "@id", that text becomes its value.
       node.setText(replacementText);
    }
}
