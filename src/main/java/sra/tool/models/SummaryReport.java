/*
 * Renders one line per survey section with its title, how many of its questions are answered and
 * its percent risk score. The lines are recomputed from the held sections on each toString call.
 */
package sra.tool.models;

import java.util.ArrayList;

import sra.tool.survey.ActionFlow;

/**
 * Each survey section's answered count and risk score.
 */
public class SummaryReport implements Action {

    private final ArrayList<ActionFlow> sections;

    public SummaryReport(ArrayList<ActionFlow> sections) {
        this.sections = sections;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Summary Report");
        for (SectionRiskAnalysis s : new SummaryRiskAnalysis(sections).getSectionRiskAnalyses()) {
            // The answered count is the size of the section's QADetail list, which holds only
            // answered questions.
            text.append("\n  ").append(s.getSectionTitle()).append(": ").append(s.getQaDetails().size())
                    .append(" answered, risk score ").append(s.getPercentRiskScore()).append("%");
        }
        return text.toString();
    }
}
