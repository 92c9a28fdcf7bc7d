/*
 * Holds a threat's text and level as fixed strings, which AssessmentUtil reads from a threat
 * element's text and level attributes.
 */
package sra.tool.models;

import java.io.Serializable;

public class Threat implements Serializable {

    private final String threatText;
    private final String threatLevel;

    public Threat(String threatText, String threatLevel) {
        this.threatText = threatText;
        this.threatLevel = threatLevel;
    }

    public String getThreatText() {
        return threatText;
    }

    public String getThreatLevel() {
        return threatLevel;
    }
}
