/*
 * Walks a section's actions once in the constructor. It collects the QADetail and the selected
 * vulnerabilities of each answered question and counts the questions that select any; every result
 * is fixed after that.
 */
package sra.tool.models;

import java.util.ArrayList;
import java.util.List;

import sra.tool.survey.ActionFlow;

/**
 * The risk of one survey section, computed from its answered questions. The percent risk score is
 * the share of answered questions whose answer selects a vulnerability, 0 when none is answered.
 */
public class SectionRiskAnalysis {

    private final String sectionId;
    private final String sectionTitle;
    private final List<Vulnerability> selectedVulnerabilities = new ArrayList<>();
    private final List<QADetail> qaDetails = new ArrayList<>();
    private final int percentRiskScore;

    public SectionRiskAnalysis(ActionFlow section) {
        sectionId = section.getSectionId();
        sectionTitle = section.getSectionTitle();
        int risky = 0;
        for (Action action : section.getActions()) {
            // Every action must be a SurveyWrapper or this cast throws ClassCastException, so only
            // Survey sections may be passed in.
            SurveyWrapper question = (SurveyWrapper) action;
            if (question.isAnswered()) {
                qaDetails.add(question.getQaDetail());
                selectedVulnerabilities.addAll(question.getSelectedVulnerabilities());
                // Counts questions, not vulnerabilities: one answer that selects three
                // vulnerabilities adds 1.
                if (!question.getSelectedVulnerabilities().isEmpty()) {
                    risky++;
                }
            }
        }
        // Multiplies before dividing so integer division keeps the percent: 3 risky of 8 answered
        // gives 300 / 8 = 37, truncated.
        percentRiskScore = qaDetails.isEmpty() ? 0 : 100 * risky / qaDetails.size();
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public List<Vulnerability> getSelectedVulnerabilities() {
        return selectedVulnerabilities;
    }

    public List<QADetail> getQaDetails() {
        return qaDetails;
    }

    public int getPercentRiskScore() {
        return percentRiskScore;
    }
}
