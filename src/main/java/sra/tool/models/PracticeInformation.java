/*
 * Holds one practice's name, street, city, state, zip, phone and fax, and its contact person's
 * name, title, phone and email, all as text set once in the constructor. The getters return the
 * values as stored, and toString joins all eleven on one line. PracticeInformationWrapper keeps
 * these in a list that SummaryRiskAnalysis hands to the reports.
 */
package sra.tool.models;

import java.io.Serializable;

public class PracticeInformation implements Serializable {

    private final String practiceName;
    private final String practiceStreet;
    private final String practiceCity;
    private final String practiceState;
    private final String practiceZip;
    private final String practicePhone;
    private final String practiceFax;
    private final String contactName;
    private final String contactTitle;
    private final String contactPhone;
    private final String contactEmail;

    /**
     * All eleven String parameters are taken by position, so a call with two of them swapped
     * compiles and silently stores each value in the other's field.
     */
    public PracticeInformation(String practiceName, String practiceStreet, String practiceCity, String practiceState,
            String practiceZip, String practicePhone, String practiceFax, String contactName, String contactTitle,
            String contactPhone, String contactEmail) {
        this.practiceName = practiceName;
        this.practiceStreet = practiceStreet;
        this.practiceCity = practiceCity;
        this.practiceState = practiceState;
        this.practiceZip = practiceZip;
        this.practicePhone = practicePhone;
        this.practiceFax = practiceFax;
        this.contactName = contactName;
        this.contactTitle = contactTitle;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public String getPracticeStreet() {
        return practiceStreet;
    }

    public String getPracticeCity() {
        return practiceCity;
    }

    public String getPracticeState() {
        return practiceState;
    }

    public String getPracticeZip() {
        return practiceZip;
    }

    public String getPracticePhone() {
        return practicePhone;
    }

    public String getPracticeFax() {
        return practiceFax;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTitle() {
        return contactTitle;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    @Override
    public String toString() {
        // Joins the values in constructor order with " | "; a null value prints as "null".
        return String.join(" | ", practiceName, practiceStreet, practiceCity, practiceState, practiceZip, practicePhone,
                practiceFax, contactName, contactTitle, contactPhone, contactEmail);
    }
}
