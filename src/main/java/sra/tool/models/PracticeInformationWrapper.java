/*
 * Holds the practice list of the practice section and renders each entry on its own indented line.
 */
package sra.tool.models;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The practices of the assessment.
 */
public class PracticeInformationWrapper implements Action {

    private final List<PracticeInformation> practices = new ArrayList<>();

    /**
     * Returns the live list: callers add practices to it, and SummaryRiskAnalysis reads this same
     * list.
     */
    public List<PracticeInformation> getPractices() {
        return practices;
    }

    @Override
    public String toString() {
        return "Practices:" + practices.stream().map(p -> "\n  " + p).collect(Collectors.joining());
    }
}
