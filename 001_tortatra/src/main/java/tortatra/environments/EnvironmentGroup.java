/*
 * Container node that holds child environment nodes in a map keyed by each child's name, so groups
 * can nest into a tree. Lookups throw a RuntimeException when a name is missing. The typed getters
 * throw again when the node they find is of the wrong kind.
 */
package tortatra.environments;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EnvironmentGroup extends AbstractEnvironmentNode {
    /**
     * Raw map from node name to EnvironmentNode; it uses hash order, so iteration and toString
     * follow no fixed order.
     */
    private Map environmentNodes = new HashMap();

    public EnvironmentGroup(String name) {
        super( name );
    }
    
    public EnvironmentNode getEnvironmentNode(String nodeName){
        EnvironmentNode node 
            = (EnvironmentNode) this.environmentNodes.get( nodeName );
        if (node != null) {
            return node;
        } else {
            throw new RuntimeException(nodeName + " not found in " +
                    "EnvironmentGroup:" + this.name);
        }
    }
    
    /**
     * Leaves the missing-name check to getEnvironmentNode, then narrows the result by instanceof;
     * a group stored under that name is rejected.
     */
    public Environment getEnvironment(String nodeName){
        EnvironmentNode environmentNode = this.getEnvironmentNode(nodeName);
        if (environmentNode instanceof Environment) {
            return (Environment)environmentNode;
        } else {
            throw new RuntimeException(nodeName + " not a Environment in " +
                    "EnvironmentGroup:" + this.name);
        }
    }
    
    public EnvironmentGroup getEnvironmentGroup(String nodeName){
        EnvironmentNode environmentNode = this.getEnvironmentNode(nodeName);
        if (environmentNode instanceof EnvironmentGroup) {
            return (EnvironmentGroup)environmentNode;
        } else {
            throw new RuntimeException(nodeName + " not a EnvironmentGroup in " +
                    "EnvironmentGroup:" + this.name);
        }
    }
        
    /**
     * The key is read once, here. A later node with the same name replaces the earlier one, and
     * renaming an added node does not move its key.
     */
    public void add(EnvironmentNode node) {
        this.environmentNodes.put(node.getName(), node);
    }

    public void remove(EnvironmentNode node) {
        // nodes are keyed by name
        if (node != null) {
            this.environmentNodes.remove(node.getName());
        }
    }
    
    public void clear() {
        this.environmentNodes.clear();
    }

    /**
     * Yields Map.Entry objects that pair a name with its node, not the nodes themselves.
     */
    public Iterator iterator() {
        return this.environmentNodes.entrySet().iterator();
    }

    public int getSize() {
        return this.environmentNodes.size();
    }
    
    /**
     * Joins each child's own toString with commas; an empty group gives an empty string, and the
     * group's own name is left out.
     */
    public String toString(){
        StringBuffer buf = new StringBuffer();
        String delimitter = ",";
        Map.Entry entry;
        Iterator iter = this.environmentNodes.entrySet().iterator();
        while( iter.hasNext() ){
            entry = (Map.Entry)iter.next();
            buf.append( ((EnvironmentNode)entry.getValue()).toString() ).
                append( delimitter );
        }
        // Strips the trailing comma left by the loop; the guard avoids deleting from an empty
        // buffer.
        if (buf.length() > 0) {
            buf.deleteCharAt( buf.length() - 1 );
        }
        return buf.toString();
    }

}
