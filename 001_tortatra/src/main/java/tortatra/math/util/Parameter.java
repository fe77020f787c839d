/*
 * Contract shared by the vector types: copying, equality by content, naming and ordering by
 * magnitude.
 */
package tortatra.math.util;

public interface Parameter {

    public Parameter createNewCopy();
    public boolean sameAs(Parameter p);
    public String toString();
    public void setName(String name);
    public String getName();
    public int compareTo(Parameter p);
    public double magnitude();
}
