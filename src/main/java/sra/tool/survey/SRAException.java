package sra.tool.survey;

/**
 * A failure of the program that it reports to the user with its message.
 */
public class SRAException extends Exception {

    /**
     * The message is what the user sees, so it should name the file or value involved.
     */
    public SRAException(String message) {
        super(message);
    }
}
