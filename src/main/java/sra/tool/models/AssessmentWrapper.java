package sra.tool.models;

/**
 * The section that leads into the survey questions.
 */
public class AssessmentWrapper implements Action {

    @Override
    public String toString() {
        // This item has fixed text and no state, and it always counts as answered.
        return "Assessment: the survey sections follow.";
    }
}
