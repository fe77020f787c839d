package jade;

import jade.core.MainContainer;

/**
 * Stand-in for the JADE 2.x platform's launcher: starts the platform with the
 * agents given as name:class(arg arg ...), and returns when the platform ends.
 */
public class Boot {

  public static void main(String[] args) throws Exception {
    for (int i = 0; i < args.length; i++) {
      String spec = args[i];
      int colon = spec.indexOf(':');
      int open = spec.indexOf('(');
      String className = open < 0 ? spec.substring(colon + 1) : spec.substring(colon + 1, open);
      String[] agentArgs = open < 0 ? new String[0]
          : spec.substring(open + 1, spec.lastIndexOf(')')).trim().split("\\s+");
      MainContainer.createAgent(spec.substring(0, colon), className, agentArgs);
    }
    MainContainer.waitForEnd();
  }
}
