package sra.tool.models;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The documents of the assessment: the list the assessment holds, not a copy.
 */
public class DocumentWrapper implements Action {

    private final List<SRADocument> documents;

    public DocumentWrapper(List<SRADocument> documents) {
        this.documents = documents;
    }

    @Override
    public String toString() {
        // An empty list prints just "Documents:". Each document goes on its own indented line.
        return "Documents:" + documents.stream().map(d -> "\n  " + d).collect(Collectors.joining());
    }
}
