/*
 * Renders, for each survey section, its id, title and percent risk score, followed by each
 * answered question with its answer and notes. The figures come from a SummaryRiskAnalysis built
 * over the held section list.
 */
package sra.tool.models;

import java.util.ArrayList;

import sra.tool.survey.ActionFlow;

/**
 * Each survey section's risk score and answered questions; the Excel export reads its figures.
 */
public class DetailedReport implements Action {

    private final ArrayList<ActionFlow> sections;

    public DetailedReport(ArrayList<ActionFlow> sections) {
        this.sections = sections;
    }

    /**
     * Builds a new analysis on every call, so the result reflects answers given after this report
     * was constructed.
     */
    public SummaryRiskAnalysis getDetailedReportReportData() {
        return new SummaryRiskAnalysis(sections);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Detailed Report");
        for (SectionRiskAnalysis s : getDetailedReportReportData().getSectionRiskAnalyses()) {
            text.append("\n  Section ").append(s.getSectionId()).append(" ").append(s.getSectionTitle())
                    .append(": risk score ").append(s.getPercentRiskScore()).append("%");
            // Unanswered questions do not appear, since the analysis keeps only answered ones.
            for (QADetail q : s.getQaDetails()) {
                text.append("\n    Q").append(q.getQuestionNumber()).append(". ").append(q.getQuestionText())
                        .append(" -> ").append(q.getAnswerText()).append(" (").append(q.getNotes()).append(")");
            }
        }
        return text.toString();
    }
}
