/*
 * Maps each Condor submit-file keyword to its exact spelling, which getValue returns; RANK's text
 * is capitalized as Rank, while the others are lower case.
 */
package mirino.evaluators.condor;

enum CondorEntry {
    UNIVERSE("universe"),
    GETENV("getenv"),
    REQUIREMENTS("requirements"),
    RANK("Rank"),
    ENVIRONMENT("environment"),
    EXECUTABLE("executable"),
    ARGUMENTS("arguments"),
    TRANSFER_INPUT_FILES("transfer_input_files"),
    INITIALDIR("initialdir"),
    LOG("log"),
    OUTPUT("output"),
    ERROR("error"),
    NOTIFICATION("notification"),
    QUEUE("queue");

    private String value;

    private CondorEntry(String value) {
        this.value = value;
    }

    public String getValue() { return value; }

}
