package sra.tool.views;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import sra.tool.survey.Assessment;

/**
 * Starts the program: creates the temp folder for saving and runs the console on standard input
 * and output.
 */
public class SRAApplication {

    /**
     * The one instance. Its console holds the open assessment, and other code reaches that
     * assessment through INSTANCE.
     */
    public static final SRAApplication INSTANCE = new SRAApplication();

    private final SurveyClientUI surveyClientUI = new SurveyClientUI();

    public SurveyClientUI getSurveyClientUI() {
        return surveyClientUI;
    }

    public static void main(String[] args) throws IOException {
        // The temp folder has to exist before a save writes there. mkdirs returns false, without
        // failing, when the folder is already there.
        new File(Assessment.tempDirectory).mkdirs();
        INSTANCE.getSurveyClientUI().run(new BufferedReader(new InputStreamReader(System.in)));
    }
}
