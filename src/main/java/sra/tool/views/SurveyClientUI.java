/*
 * Reads one line at a time, splits it into a command word and the rest of the line, and dispatches
 * it through runCommand against the open Assessment. A command that returns an Action replaces the
 * action on show and is printed. The answer command works on that shown action, so a question must
 * have been shown by an earlier command. Only new, open and upload work with no assessment open;
 * every other command is refused until one succeeds. Each line's exception is caught on its own,
 * so one failure never ends the loop.
 */
package sra.tool.views;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.List;

import sra.tool.models.Action;
import sra.tool.models.DetailedReport;
import sra.tool.models.PracticeInformation;
import sra.tool.models.PracticeInformationWrapper;
import sra.tool.models.SRADocument;
import sra.tool.models.SurveyWrapper;
import sra.tool.models.User;
import sra.tool.survey.Assessment;
import sra.tool.survey.SRAException;
import sra.tool.util.ReportExportHelper;

/**
 * The console of the program: one typed command a line, run on the open assessment, until quit or
 * the end of input. A command that fails prints why.
 */
public class SurveyClientUI {

    /** The assessment the program has open. */
    public Assessment assessment;

    /** The action on show, which answer applies to. */
    private Action shown;

    /**
     * Stops when readLine returns null at end of input, or when a trimmed line is exactly quit. An
     * empty line still reaches runCommand as an empty word and fails there, either as no
     * assessment open or as an unknown command.
     */
    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            // The limit of 2 keeps the argument whole with its inner spaces, so "saveas my
            // file.sra" passes "my file.sra" as one argument.
            String[] words = line.trim().split("\\s+", 2);
            try {
                Action action = runCommand(words[0], words.length > 1 ? words[1] : "");
                if (action != null) {
                    shown = action;
                    System.out.println(action);
                }
            } catch (Exception e) {
                // An exception with no message prints the exception itself instead of the word
                // null.
                System.out.println("Failed: " + (e.getMessage() == null ? e : e.getMessage()));
            }
        }
    }

    /**
     * Returns the Action to show, or null when the command only prints. The file-writing cases
     * break out of the switch to reach the shared "Wrote" line at the end.
     */
    private Action runCommand(String command, String arg) throws Exception {
        if (command.equals("new") || command.equals("open")) {
            // Passes true for open and false for new, the same flag the tests use to read a saved
            // file or start a fresh one.
            Assessment built = Assessment.BuildAssessment(arg, command.equals("open"));
            // A null result becomes an error before assignment, so the assessment that was already
            // open stays in place.
            if (built == null) {
                throw new SRAException("Could not open " + arg);
            }
            assessment = built;
            return assessment.getPracticeInformationForPresentation();
        }
        if (command.equals("upload")) {
            System.out.println(Assessment.UploadNewContent(arg) ? "Uploaded new content" : "No content file " + arg);
            return null;
        }
        // Every command below works on the open assessment, so each is refused until new or open
        // has succeeded.
        if (assessment == null) {
            throw new SRAException("No assessment is open: use new FILE or open FILE");
        }
        switch (command) {
            case "save":
                // With no serialized file name yet, save writes to the name from
                // getSRASerializedFileName, which for a new assessment is the path given to new.
                // Otherwise it saves in place.
                if (assessment.getSerializedFileName() == null) {
                    assessment.saveAssessmentAs(new File(assessment.getSRASerializedFileName()));
                } else {
                    assessment.saveAssessment();
                }
                System.out.println("Saved: " + assessment.getSaveSuccessful());
                return null;
            case "saveas":
                assessment.saveAssessmentAs(new File(arg));
                System.out.println("Saved: " + assessment.getSaveSuccessful());
                return null;
            case "next":
                return assessment.getNextActionForPresentation();
            case "previous":
                return assessment.getPreviousActionForPresentation();
            case "practice":
                return assessment.getPracticeInformationForPresentation();
            case "assets":
                return assessment.getAssetInformationForPresentation();
            case "vendors":
                return assessment.getVendorInformationForPresentation();
            case "documents":
                return assessment.getDocumentInformationForPresentation();
            case "assessment":
                return assessment.getAssessmentSectionForPresentation();
            case "summary":
                return assessment.getSummaryReportForPresentation();
            case "risk":
                return assessment.getRiskReportForPresentation();
            case "detailed":
                return assessment.getDetailedReportForPresentation();
            case "section":
                return assessment.getSectionForPresentation(arg);
            case "restart":
                return assessment.getCurrentSectionStartForPresentation();
            case "completed":
                System.out.println("Completed sections: " + assessment.getCompletedSections() + " of " + assessment.retrieveNumSections());
                return null;
            case "answer":
                // Applies to the last shown action, so it fails unless that action is a question.
                if (!(shown instanceof SurveyWrapper)) {
                    throw new SRAException("No question is on show");
                }
                // The first word must parse as the option number, and anything else throws
                // NumberFormatException, which run reports. For example, "answer 2 not done yet"
                // picks option 2 with the notes "not done yet".
                String[] answer = arg.split("\\s+", 2);
                ((SurveyWrapper) shown).answer(Integer.parseInt(answer[0]), answer.length > 1 ? answer[1] : "");
                return shown;
            case "addpractice":
                // The limit of -1 keeps trailing empty fields, so a line ending in "|" with an
                // empty last value still counts 11 fields. Without it the count drops and the
                // command is refused.
                String[] v = arg.split("\\|", -1);
                if (v.length != 11) {
                    throw new SRAException("addpractice takes 11 values separated by |");
                }
                PracticeInformationWrapper practices = (PracticeInformationWrapper) assessment.getPracticeInformationForPresentation();
                // The practice goes into the wrapper's own list. The tests show that such an
                // addition is kept by the assessment and survives saving.
                practices.getPractices().add(new PracticeInformation(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10]));
                return practices;
            case "adddocument":
                File document = new File(arg);
                assessment.getDocuments().add(new SRADocument(document.getName(), document.getAbsolutePath()));
                return assessment.getDocumentInformationForPresentation();
            case "importassets":
                assessment.addAssetsFromCSV(arg);
                return assessment.getAssetInformationForPresentation();
            case "exportassets":
                assessment.saveAssetsToCSV(arg);
                break;
            case "assettemplate":
                assessment.downloadAssetTemplate(arg);
                break;
            case "importvendors":
                assessment.addVendorsFromCSV(arg);
                return assessment.getVendorInformationForPresentation();
            case "exportvendors":
                assessment.saveVendorsToCSV(arg);
                break;
            case "vendortemplate":
                assessment.downloadVendorsTemplate(arg);
                break;
            case "adduser":
                assessment.addUserToList(new User(arg));
                System.out.println("Current user: " + arg);
                return null;
            case "users":
                for (User user : assessment.retrieveUserList()) {
                    System.out.println(user.getName());
                }
                return null;
            case "user":
                List<User> users = assessment.retrieveUserList();
                // indexOf needs User equality by name, which the tests rely on when comparing
                // fresh User objects. The matched object from the list, not the new one, is made
                // current.
                int index = users.indexOf(new User(arg));
                if (index < 0) {
                    throw new SRAException("No user " + arg + ": use adduser NAME");
                }
                assessment.setCurrentUserFromList(users.get(index));
                System.out.println("Current user: " + arg);
                return null;
            case "export":
                // The cast expects the processing report to be a DetailedReport, which the tests
                // assert.
                new ReportExportHelper((DetailedReport) assessment.getDetailedReportForProcessing(), new File(arg)).export();
                break;
            case "print":
                assessment.printAssessment();
                return null;
            default:
                throw new SRAException("Unknown command: " + command);
        }
        // Reached only by the export and template cases that break out of the switch; every other
        // case returns or throws first.
        System.out.println("Wrote " + arg);
        return null;
    }
}
