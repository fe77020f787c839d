package jade.util.leap;

/**
 * Stand-in for the JADE 2.x platform: the platform's list type.
 */
public interface List extends java.util.List {
}
