/*
 * Holds one survey question built from the content file, with its answer options; it counts as
 * answered once answer() is called with a valid option. answer() resolves the 1-based choice,
 * takes the current user from UserManager, stamps the date and stores a new QADetail.
 * SectionRiskAnalysis then reads that detail and the chosen option's vulnerabilities.
 */
package sra.tool.models;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sra.tool.survey.SRAException;
import sra.tool.survey.UserManager;

/**
 * One question of the survey with its answer options. Answering it records the chosen option,
 * the current user, the date and the notes.
 */
public class SurveyWrapper implements Action {

    /**
     * An answer option: its text, its compliance and the vulnerabilities that choosing it selects.
     */
    public static class Option implements Serializable {

        /**
         * The outer class reads these private fields directly.
         */
        private final String text;
        private final String compliance;
        private final List<Vulnerability> vulnerabilities;

        public Option(String text, String compliance, List<Vulnerability> vulnerabilities) {
            this.text = text;
            this.compliance = compliance;
            this.vulnerabilities = vulnerabilities;
        }
    }

    private final String questionNumber;
    private final String questionText;
    private final String education;
    private final String explanation;
    private final List<Option> options;
    /**
     * Set together with qaDetail in answer(); both stay null until the first valid answer.
     */
    private Option chosenOption;
    private QADetail qaDetail;

    public SurveyWrapper(String questionNumber, String questionText, String education, String explanation, List<Option> options) {
        this.questionNumber = questionNumber;
        this.questionText = questionText;
        this.education = education;
        this.explanation = explanation;
        this.options = options;
    }

    /**
     * @param optionNumber the option, counted from 1
     * @param notes the user's notes, "" when none
     */
    public void answer(int optionNumber, String notes) throws SRAException {
        // With four options only 1 to 4 pass, while 0 and 5 throw; a question with no options
        // rejects every number.
        if (optionNumber < 1 || optionNumber > options.size()) {
            throw new SRAException("No option " + optionNumber + ": choose 1 to " + options.size());
        }
        // Turns the 1-based choice into a list index: choice 1 reads index 0.
        chosenOption = options.get(optionNumber - 1);
        // With no current user the recorded name is the empty string.
        User user = UserManager.getInstance().getCurrentUser();
        // A later answer replaces the earlier detail and chosen option.
        qaDetail = new QADetail(questionNumber, questionText, chosenOption.text, education, explanation,
                chosenOption.compliance, user == null ? "" : user.getName(), new Date(), notes == null ? "" : notes);
    }

    @Override
    public boolean isAnswered() {
        return qaDetail != null;
    }

    public QADetail getQaDetail() {
        return qaDetail;
    }

    public List<Vulnerability> getSelectedVulnerabilities() {
        // An unanswered question selects nothing; otherwise the chosen option's own list is
        // returned.
        return chosenOption == null ? Collections.<Vulnerability>emptyList() : chosenOption.vulnerabilities;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Q" + questionNumber + ". " + questionText + "\n");
        for (int i = 0; i < options.size(); i++) {
            // Numbers the options from 1, matching the numbers answer() accepts.
            text.append("  ").append(i + 1).append(") ").append(options.get(i).text).append("\n");
        }
        if (qaDetail != null) {
            text.append("  Answer: ").append(qaDetail.getAnswerText()).append(" | user: ").append(qaDetail.getUserName())
                    .append(" | date: ").append(qaDetail.getAuditDate()).append(" | notes: ").append(qaDetail.getNotes());
        }
        return text.toString();
    }
}
