package jade.util.leap;

/**
 * Stand-in for the JADE 2.x platform: the platform's array list.
 */
public class ArrayList extends java.util.ArrayList implements List {

  public ArrayList(int initialCapacity) {
    super(initialCapacity);
  }
}
