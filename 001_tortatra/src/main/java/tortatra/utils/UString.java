package tortatra.utils;

import java.security.AccessController;

import sun.security.action.GetPropertyAction;

public final class UString { 

    private static String lineSeparator;
    
    public static final String colon = ":";
    public static final String tab = "\t";
    public static final String space = " ";

    /**
     * Reads the property inside doPrivileged on every call, and the cached field is overwritten
     * each time.
     */
    public static String getLineSeparator() {
        lineSeparator =
            (String) AccessController.doPrivileged(
            new GetPropertyAction("line.separator"));
        return lineSeparator;
    }
}
