/*
 * Lists each vulnerability selected by the answers, section by section, with its threats and their
 * levels beneath it. The list is recomputed from the held sections on each toString call.
 */
package sra.tool.models;

import java.util.ArrayList;

import sra.tool.survey.ActionFlow;

/**
 * The vulnerabilities that the answers select, with their threats.
 */
public class RiskReport implements Action {

    private final ArrayList<ActionFlow> sections;

    public RiskReport(ArrayList<ActionFlow> sections) {
        this.sections = sections;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Risk Assessment Report");
        for (SectionRiskAnalysis s : new SummaryRiskAnalysis(sections).getSectionRiskAnalyses()) {
            // A vulnerability appears once for each answered question whose chosen option lists
            // it, and a section that selects none adds no lines.
            for (Vulnerability v : s.getSelectedVulnerabilities()) {
                text.append("\n  ").append(v.getText());
                for (Threat t : v.getThreats()) {
                    text.append("\n    ").append(t.getThreatText()).append(" (").append(t.getThreatLevel()).append(")");
                }
            }
        }
        return text.toString();
    }
}
