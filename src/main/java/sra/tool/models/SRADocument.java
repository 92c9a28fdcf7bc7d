package sra.tool.models;

import java.io.Serializable;

/**
 * A document of the assessment: its file name and path.
 */
public class SRADocument implements Serializable {

    /**
     * Only toString reads these fields, because the class has no getters.
     */
    private final String fileName;
    private final String filePath;

    public SRADocument(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return fileName + " | " + filePath;
    }
}
