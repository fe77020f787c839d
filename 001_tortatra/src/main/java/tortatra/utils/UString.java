package tortatra.utils;

public final class UString { 

    private static String lineSeparator;
    
    public static final String colon = ":";
    public static final String tab = "\t";
    public static final String space = " ";

    /**
     * Reads the property on every call, and the cached field is overwritten
     * each time.
     */
    public static String getLineSeparator() {
        lineSeparator = System.getProperty("line.separator");
        return lineSeparator;
    }
}
