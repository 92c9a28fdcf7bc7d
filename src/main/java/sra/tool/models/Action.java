package sra.tool.models;

import java.io.Serializable;

/**
 * An item that a section presents. Each one shows itself through toString().
 */
public interface Action extends Serializable {

    /**
     * Only a survey question can be unanswered.
     */
    default boolean isAnswered() {
        // Every item except a survey question counts as answered, so such sections are always
        // complete.
        return true;
    }
}
