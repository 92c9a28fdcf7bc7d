/*
 * Records one answered question as fixed values. SurveyWrapper.answer builds a new one each time a
 * question is answered, copying in the question's number, text, education and explanation and the
 * chosen option's text and compliance. The reports read it through SectionRiskAnalysis.
 */
package sra.tool.models;

import java.io.Serializable;
import java.util.Date;

/**
 * The answer given to one question, with who gave it and when.
 */
public class QADetail implements Serializable {

    /**
     * Kept as text, as taken from the content file's number attribute.
     */
    private final String questionNumber;
    private final String questionText;
    private final String answerText;
    private final String education;
    private final String explanation;
    private final String compliance;
    /**
     * An empty string, not null, when no current user was set at the time of answering.
     */
    private final String userName;
    /**
     * The moment answer() ran; the getter returns this same Date object.
     */
    private final Date auditDate;
    /**
     * An empty string when no notes were given.
     */
    private final String notes;

    public QADetail(String questionNumber, String questionText, String answerText, String education, String explanation,
            String compliance, String userName, Date auditDate, String notes) {
        this.questionNumber = questionNumber;
        this.questionText = questionText;
        this.answerText = answerText;
        this.education = education;
        this.explanation = explanation;
        this.compliance = compliance;
        this.userName = userName;
        this.auditDate = auditDate;
        this.notes = notes;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getEducation() {
        return education;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getCompliance() {
        return compliance;
    }

    public String getUserName() {
        return userName;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public String getNotes() {
        return notes;
    }
}
