/*
 * Holds one risk assessment as an ordered list of sections, plus users, documents, a version and a
 * remediation model, and moves a shared current-section index through that list for next, previous
 * and jump requests. BuildAssessment either deserializes a saved file through
 * AssessmentUtil.inflate or assembles a new list: four information sections, a launch section, the
 * survey sections read from the survey XML, then three report sections. The fixed index constants
 * therefore match the order of insertion. Saving has two stages, each run on worker threads: first
 * serialize to a temp file under tempDirectory, reread it and copy it over the destination; then
 * copy the destination back, reread that copy and, on success, delete the matching temp files.
 * Methods that call sections.get with the current index need at least one section added first.
 */
package sra.tool.survey;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import sra.tool.models.Action;
import sra.tool.models.AssessmentWrapper;
import sra.tool.models.AssetWrapper;
import sra.tool.models.DetailedReport;
import sra.tool.models.DocumentWrapper;
import sra.tool.models.Glossary;
import sra.tool.models.PracticeInformationWrapper;
import sra.tool.models.RemediationReportModel;
import sra.tool.models.RiskReport;
import sra.tool.models.SRADocument;
import sra.tool.models.SummaryReport;
import sra.tool.models.User;
import sra.tool.models.VendorWrapper;
import sra.tool.util.AssessmentUtil;
import sra.tool.util.FileUtil;

/**
 * 
 * Saving copies a local temp sra to the final destination, and the
 * save/verify cycles run on separate threads that are interrupted upon
 * timeouts.
 *
 */
public class Assessment implements Serializable {

    /**
     * Sections in presentation order; the *_SECTION_INDEX constants are positions in this list and
     * match the order in which BuildAssessment adds sections.
     */
    private ArrayList<ActionFlow> sections = new ArrayList<>();
    /**
     * Kept sorted by name, ignoring case, by addUserToList and retrieveUserList; final, so the
     * list object itself is never replaced.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * Starts at 0.0 for a new assessment; BuildAssessment prints it after the survey XML has been
     * loaded.
     */
    private BigDecimal version = new BigDecimal("0.0");
    private boolean newVersionFlag = false;
    /**
     * The same list object is handed to DocumentWrapper when BuildAssessment creates a new
     * assessment.
     */
    private List<SRADocument> documents = new ArrayList<>();
    private RemediationReportModel remediation = new RemediationReportModel();

    /**
     * @return the sections
     */
    private ArrayList<ActionFlow> getSections() {
        // Returns the live list, not a copy, so the report sections built in BuildAssessment
        // receive the list object itself.
        return sections;
    }

    /**
     * Collects the IDs of sections whose type is Survey and that report complete, in section
     * order. Information and report sections are never included, and an empty list is returned
     * when none qualify.
     */
    public List<String> getCompletedSections() {
        ArrayList<String> sectionIds = new ArrayList<>();
        for (ActionFlow section : sections) {
            if (section.getSectionType().equals("Survey") && section.isComplete()) {
                sectionIds.add(section.getSectionId());
            }
        }
        return sectionIds;
    }

    /**
     * @param section the section to add
     */
    public void addSection(ActionFlow section) {
        getSections().add(section);
        // The first section added sets the index to 0, which gives navigation a valid position;
        // later additions leave the index alone.
        if (currentActiveSectionIndex == -1) {
            currentActiveSectionIndex = 0;
        }
    }

    /**
     * @return the currentActiveSection
     */
    public int getCurrentActiveSectionIndex() {
        return currentActiveSectionIndex;
    }

    /**
     * -1 means no section has been added yet. In that state getCurrentSectionId and
     * getCurrentSectionTitle return null, while methods that pass it to sections.get throw
     * IndexOutOfBoundsException.
     */
    int currentActiveSectionIndex = -1; // default value 

    /**
     * @param currentActiveSectionIndex the currentActiveSection to set
     */
    private void setCurrentActiveSection(int currentActiveSectionIndex) {
        // Assigns the index without a range check.
        this.currentActiveSectionIndex = currentActiveSectionIndex;
    }

    /**
     * Absolute path of the destination .sra file, which saves copy to and verification copies back
     * from. It is set through setSRASerializedFileName's writable check, or directly by
     * saveAssessmentAs.
     */
    private String SRASerializedFileName = null;

    /**
     * File name only; SaveThread appends it to tempDirectory to name its temp copy.
     */
    private String serializedFileName = null;
    private String serializedFilePath = null;
    public static final String PRACTICE_INFO_ID = "99990";
    public static final String PRACTICE_INFO_TITLE = "Practice Information";
    public static final String ASSET_INFO_ID = "99991";
    public static final String ASSET_INFO_TITLE = "Asset Information";
    public static final String VENDOR_INFO_ID = "99992";
    public static final String VENDOR_INFO_TITLE = "Vendor Information";
    public static final String DOCUMENT_INFO_SECTION_ID = "99993";
    public static final String DOCUMENT_INFO_TITLE = "Document Information";
    public static final String SUMMARY_REPORT_SECTION_ID = "99994";
    public static final String ASSESSMENT_LAUNCH_SECTION_TITLE = "Assessment";
    public static final String ASSESSMENT_LAUNCH_SECTION_ID = "99997";
    public static final String SUMMARY_REPORT_SECTION_TITLE = "Summary Report";
    public static final String DETAILED_REPORT_SECTION_ID = "99995";
    public static final String DETAILED_REPORT_SECTION_TITLE = "Detailed Report";
    public static final String RISK_ASSESSMENT_REPORT_SECTION_ID = "99996";
    public static final String RISK_ASSESSMENT_REPORT_SECTION_TITLE = "Risk Assessment Report";
    /**
     * Positions set by the order of addSection calls in BuildAssessment: practice 0, asset 1,
     * vendor 2, document 3. Index 4 is the fifth section added there, the one built from
     * AssessmentWrapper, and the survey sections from the XML follow it.
     */
    public static final int PRACTICE_INFO_SECTION_INDEX = 0;
    public static final int ASSET_INFO_SECTION_INDEX = 1;
    public static final int VENDOR_INFO_SECTION_INDEX = 2;
    public static final int DOCUMENT_INFO_SECTION_INDEX = 3;
    public static final int SURVEY_SECTION_BEGIN_INDEX = 4;

    /**
     * Must stay unchanged for previously saved files to deserialize, because Java serialization
     * rejects a stream whose UID differs.
     */
    private static final long serialVersionUID = 4898854732810243351L;

    /**
     * Save Assessment
     *
     * Save assessment to local temp then copy over to destination
     *
     */
    boolean saveSuccessful;

    /**
     * False until saveAssessment has finished once; after that, true only if both the save stage
     * and the verification stage succeeded.
     */
    public boolean getSaveSuccessful() {
        return saveSuccessful;
    }

    /**
     * Blocks the caller through up to three save attempts and then up to three verification
     * attempts. Each attempt waits 10 s, interrupts the thread, then waits without limit for it to
     * end, so the total wait has no fixed upper bound. Nothing in the body throws SRAException;
     * failures surface only through getSaveSuccessful.
     */
    public void saveAssessment() throws SRAException {
        int count = 0;
        boolean saveResult = false;
        boolean verificationResult = false;
        System.out.println("");
        System.out.println("Save Stage: ");
        // Each save attempt gets its own thread with a 10 s window. A thread still running after
        // it is waited for, so no two attempts share the temp file. Verification does the same.
        for (; count < 3; count++) {
            System.out.println("Save Attempt: [" + (count + 1) + "]");
            SaveThread t = new SaveThread();
            t.start();
            try {
                System.out.println("Main Thread -- Sleeping");
                t.join(10000); // allow thread to run for 10 seconds
                System.out.println("Main Thread -- Resumed");
                // A thread still running after the join window only stops if its code notices the
                // interrupt, so it is waited for before its result is read.
                t.interrupt(); // sends interupt signal to thread, should it still be running
                t.join();
            } catch (InterruptedException ex) {
                // If the calling thread is interrupted while waiting, the exception is logged and
                // the loop still reads this attempt's returnValue, which may not be final yet.
                Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
            }
            // A failed attempt starts a fresh thread.
            saveResult = t.getReturnValue();
            // saveResult keeps the last attempt's value, so after three failures it stays false
            // and the verification stage is skipped.
            if (saveResult == true) {
                System.out.println("SUCCESS");
                break;
            }
            else {
                System.out.println("FAILED");
            }
        }

        // Verification reads back the destination file, so it runs only after a copy has
        // succeeded.
        if (saveResult == true) {
            System.out.println("");
            System.out.println("Verification Stage: ");
            // Reuses count; each attempt copies the destination into tempDirectory as temp.sra
            // from scratch.
            for (count = 0; count < 3; count++) {
                System.out.println("Verification Attempt: [" + (count + 1) + "]");
                VerificationThread t = new VerificationThread();
                t.start();

                try {
                    System.out.println("Main Thread -- Sleeping");
                    t.join(10000); // allow thread to run for 10 seconds MAX
                    System.out.println("Main Thread -- Resumed");
                    t.interrupt(); // sends interupt signal to thread, should it still be running                                        
                    t.join();
                } catch (InterruptedException ex) {
                    Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
                }
                // verificationResult is assigned only on success, so it remains false after three
                // failed checks.
                if (t.getReturnValue() == true) {
                    verificationResult = t.getReturnValue();
                    count = 100;
                    break;
                }
            }
        }
        // Temp files are deleted only after the destination has been read back successfully;
        // otherwise they are left in tempDirectory.
        if (verificationResult == true) {
            System.out.println("");
            System.out.println("REMOVING RECOVERED TEMP:");
            removeAllTempFiles();
        }

        saveSuccessful = saveResult && verificationResult;
    }

    // serializes to a local temp file, checks it, then copies it to the destination
    private class SaveThread extends Thread {

        /**
         * Written by run and read by saveAssessment after join, which makes the written value
         * visible there. It stays false when the thread is interrupted or when any step fails.
         */
        private boolean returnValue = false;

        public SaveThread() {
            super();
        }

        @Override
        public void run() {
            try {
                // createTemp deletes any old temp file of the same name and serializes this
                // assessment into it. It returns a File even when that write failed, so the
                // inflate below decides the outcome.
                File temp = createTemp(tempDirectory + getSerializedFileName());

                if (temp != null) {
                    String fileLocation = temp.getAbsolutePath();
                    System.out.println("Checking assessment integrity at: " + temp.getAbsolutePath());

                    // Rereading the temp copy before copying means an unreadable serialization
                    // never replaces the destination file.
                    Assessment tempAssessment = AssessmentUtil.inflate(fileLocation);
                    if (tempAssessment != null) {
                        returnValue = copyAssessment(temp);
                    }
                    else {
                        returnValue = false;
                    }
                }
            } catch (InterruptedException ex) {
                // Leaves returnValue as it was, normally false, so the attempt counts as failed.
                System.out.println("Save Thread Interrupted: Terminating");
                Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SRAException ex) {
                Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
                returnValue = false;
            }
        }

        public boolean getReturnValue() {
            return returnValue;
        }

        public void setReturnValue(boolean returnValue) {
            this.returnValue = returnValue;
        }
    }

    /**
     * Runs verifyAssessment on its own thread, so saveAssessment can limit and interrupt the wait
     * the same way it does for SaveThread.
     */
    private class VerificationThread extends Thread {

        private boolean returnValue = false;

        public VerificationThread() {
            super();
        }

        @Override
        public void run() {
            try {
                returnValue = verifyAssessment();
            } catch (InterruptedException ex) {
                System.out.println("Verification Thread Interrupted: Terminating");
                Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        public boolean getReturnValue() {
            return returnValue;
        }

        public void setReturnValue(boolean returnValue) {
            this.returnValue = returnValue;
        }
    }

    /**
     * Copies the destination file back into tempDirectory as temp.sra, deserializes that copy and
     * reports whether an assessment came out. The copy is removed afterwards whatever the outcome.
     */
    private boolean verifyAssessment() throws InterruptedException {
        System.out.println("temp dir: '" + tempDirectory + "'");
        // A fixed name, so each verification overwrites the same file; like the SaveThread temp,
        // it matches tempFileFilter.
        String tempFileName = tempDirectory + "temp.sra";
        File tempFile = createTempVerificationStep(tempFileName);
        Assessment temp = null;
        try {
            System.out.println("Checking assessment integrity at: " + tempFile.getAbsolutePath());
            // An inflate failure is logged and leaves temp null, which the method then reports as
            // false.
            temp = AssessmentUtil.inflate(tempFile.getAbsolutePath());
        } catch (SRAException ex) {
            Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (temp != null) {
            System.out.println("SUCCESS");
        }
        else {
            System.out.println("FAILED");
        }
        // removeTemp prefixes the temp directory itself
        removeTemp(new File(tempFileName).getName());
        return (temp != null) ? true : false;
    }

    /**
     * Overwrites the destination with the checked temp file. An IOException is logged and returned
     * as false, so SaveThread reports the attempt as failed.
     */
    private boolean copyAssessment(File temp) throws InterruptedException {

        System.out.println("Copying local temp sra to final destination...");
        // SRASerializedFileName must be set; new File(null) throws NullPointerException.
        Path dest = new File(SRASerializedFileName).toPath();

        try {
            Files.copy(temp.toPath(), dest, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("File copied from: " + temp.toPath().toString());
            System.out.println("File copied to: " + dest.toString());
            return true;
        } catch (IOException ex) {
            Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * The reverse of copyAssessment: the destination file is the source, and the temp file is the
     * target, replacing any file already there.
     */
    private boolean copyAssessmentFrom(File temp) throws InterruptedException {
        System.out.println("Copying local temp sra from final destination...");
        Path dest = new File(SRASerializedFileName).toPath();

        try {
            Files.copy(dest, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("File copied from: " + dest.toString());
            System.out.println("File copied to: " + temp.toPath().toString());
            return true;
        } catch (IOException ex) {
            Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Deletes any existing file at the path first, without reporting a failed delete, and then
     * deflate writes the path. Errors from deflate are logged, not passed on.
     */
    private File createTemp(String tempFile) {
        System.out.println("Temp file: " + tempFile);
        try {
            File tempCheck = new File(tempFile);
            if (tempCheck.exists()) {
                System.out.println("Temp file exists");
                if (tempCheck.delete()) {
                    System.out.println("Temp file successfully deleted...");
                }
            }

            System.out.println("Temp file does not exist, creating...");
            AssessmentUtil.deflate(tempFile, this);
        } catch (SRAException ex) {
            Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new File(tempFile);
    }

    /**
     * Uses the same deletion step as createTemp, but fills the path by copying the destination
     * back. The boolean from copyAssessmentFrom is not checked, so a failed copy shows up only
     * when the file is inflated. Returns null only on InterruptedException.
     */
    private File createTempVerificationStep(String tempFile) {
        System.out.println("Temp file: " + tempFile);
        try {
            File tempCheck = new File(tempFile);
            if (tempCheck.exists()) {
                System.out.println("Temp file exists");
                if (tempCheck.delete()) {
                    System.out.println("Temp file successfully deleted...");
                }
            }

            System.out.println("Temp file does not exist, creating...");
            File temp = new File(tempFile);

            copyAssessmentFrom(temp);

            return temp;
        } catch (InterruptedException ex) {
            Logger.getLogger(Assessment.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }

    // temp directory for application to utilize for temporay save/verification step
    public static String tempDirectory = System.getenv("LocalAppData") + File.separator + "SRA" + File.separator;

    /**
     * Takes a bare file name and prefixes tempDirectory, which ends with a separator. A name that
     * does not exist is only logged.
     */
    private void removeTemp(String tempFileName) {
        String tempFile = tempDirectory + tempFileName;
        File temp = new File(tempFile);
        if (temp.exists()) {
            System.out.println("Temp file exists, deleting...");
            System.out.println("Temp file path: " + temp.getAbsolutePath());
            if (temp.delete()) {
                System.out.println("File successfully deleted...");
            }
        }
        else {
            System.out.println("Temp file does not exist, returning...");
        }
    }

    /**
     * Deletes every file in tempDirectory that tempFileFilter accepts, not only the files this
     * save created, so other matching .sra files in that folder are removed too.
     */
    private void removeAllTempFiles() {
        File homeDirectory = new File(tempDirectory);
        // listFiles returns null, not an empty array, when tempDirectory does not exist or cannot
        // be listed.
        File[] dirFiles = homeDirectory.listFiles(new tempFileFilter());
        // An empty listing only prints a message; the loops below then have nothing to do.
        if (dirFiles.length <= 0) {
            System.out.println("No files found to recover -- moving on");
        }

        System.out.println("Recovered Files found ---");
        for (File f : dirFiles) {
            System.out.println("   " + f.getName());
        }

        for (File f : dirFiles) {
            removeTemp(f.getName());
        }
    }

    public class tempFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            if (name.matches("[\\w\\d\\-\\@\\.\\-]+.sra$")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Save Assessment As
     *
     * @param f
     * @throws sra.tool.survey.SRAException
     */
    public void saveAssessmentAs(File f) throws SRAException {

        // set new SRA file name
        SRASerializedFileName = f.getAbsolutePath();
        // The destination was set directly above, skipping setSRASerializedFileName's writable
        // check. setSRAFile supplies the name SaveThread uses for its temp copy, so for
        // /work/site.sra the temp file is tempDirectory plus site.sra, and it is copied to
        // /work/site.sra.
        setSRAFile(f.getName(), f.getParent());
        saveAssessment();
    }

    /*
     Constructor is private; instances are created through BuildAssessment
     */
    private Assessment() {
    }

    /**
     * Delegates to FileUtil.uploadNewContent; an IOException becomes false instead of propagating.
     */
    public static boolean UploadNewContent(String contentFileName) {
        boolean result;
        try {
            FileUtil fu = new FileUtil();
            result = fu.uploadNewContent(contentFileName);
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    /*
     Serialized filename should be nonnull
     */
    public static Assessment BuildAssessment(String serializedFileName, boolean inflate) throws SRAException {

        // With inflate true, the sections come from the saved file unchanged; with false, a fresh
        // list is built. In both cases setSRASerializedFileName stores the path only if FileUtil
        // reports it writable; otherwise the field keeps its previous value, which is null for a
        // fresh assessment.
        Assessment assessment = null;
        try {
            if (inflate) {
                assessment = AssessmentUtil.inflate(serializedFileName);
            } else {
                assessment = new Assessment();
                FileUtil fu = new FileUtil();
                String surveyFilePath = fu.getSurveyFilePath();

                // Load Practice Information
                Action action = new PracticeInformationWrapper();
                // The first four addSection calls must stay in this order to match
                // PRACTICE_INFO_SECTION_INDEX through DOCUMENT_INFO_SECTION_INDEX, which the
                // getters use to index sections.
                assessment.addSection(AssessmentUtil.buildActionFlow(action, Assessment.PRACTICE_INFO_TITLE));

                // Load Asset Information from App
                Action actionAsset = new AssetWrapper();
                assessment.addSection(AssessmentUtil.buildActionFlow(actionAsset, Assessment.ASSET_INFO_TITLE));

                // Load Vendor Information
                Action actionVendor = new VendorWrapper();
                assessment.addSection(AssessmentUtil.buildActionFlow(actionVendor, Assessment.VENDOR_INFO_TITLE));

                // Load Document Information
                Action actionDocument = new DocumentWrapper(assessment.documents);
                assessment.addSection(AssessmentUtil.buildActionFlow(actionDocument, Assessment.DOCUMENT_INFO_TITLE));

                Action actionAssessment = new AssessmentWrapper();
                assessment.addSection(AssessmentUtil.buildActionFlow(actionAssessment, Assessment.ASSESSMENT_LAUNCH_SECTION_TITLE));

                // iterate through the xml file to load the Assessment sections (SurveyWrappers)
                AssessmentUtil.loadFromXML(surveyFilePath, assessment);

                System.out.println("Assessment Version: " + assessment.getVersion());

                // Load "Summary Report" Section from App
                Action actionSummaryReport = new SummaryReport(assessment.getSections());
                // Report sections are added after loadFromXML so they come after every survey
                // section; each report constructor is handed the sections list itself.
                assessment.addSection(AssessmentUtil.buildActionFlow(actionSummaryReport, Assessment.SUMMARY_REPORT_SECTION_TITLE));

                // Load "Risk Assessment Report" Section from App
                Action actionRiskReport = new RiskReport(assessment.getSections());
                assessment.addSection(AssessmentUtil.buildActionFlow(actionRiskReport, Assessment.RISK_ASSESSMENT_REPORT_SECTION_TITLE));

                // Load "Detailed Report" Section from App
                Action actionDetailedReport = new DetailedReport(assessment.getSections());
                assessment.addSection(AssessmentUtil.buildActionFlow(actionDetailedReport, Assessment.DETAILED_REPORT_SECTION_TITLE));
            }
            assessment.setSRASerializedFileName(serializedFileName);
        } catch (SRAException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception, including a runtime one, is wrapped with the path, so callers
            // only handle SRAException.
            throw new SRAException("Could not build the assessment from " + serializedFileName + ": " + e);
        }
        return assessment;
    }

    public int retrieveTotalNumSections() {
        return sections.size();
    }

    /**
     * Counts only sections whose isSurveySection is true, whereas retrieveTotalNumSections counts
     * all of them.
     */
    public int retrieveNumSections() {
        int numSections = 0;
        for (ActionFlow section : sections) {
            if (section.isSurveySection()) {
                numSections++;
            }
        }
        return numSections;
    }

    public String getCurrentSectionId() {
        // Returns null while no section has been added.
        if (currentActiveSectionIndex >= 0) {
            return sections.get(currentActiveSectionIndex).getSectionId();
        }
        return null;
    }

    public String getCurrentSectionTitle() {
        if (currentActiveSectionIndex >= 0) {
            return sections.get(currentActiveSectionIndex).getSectionTitle();
        }
        return null;
    }

    public Action getNextActionForPresentation() {
        // move on to the next section once the current one is complete
        System.out.println("beforeeeee: CurrentActiveSectionIndex is : " + currentActiveSectionIndex);
        // Throws IndexOutOfBoundsException while the index is still -1. Example: with 10 sections
        // and index 9 complete, the index stays at 9 and the last section is asked for its next
        // action again.
        if (sections.get(currentActiveSectionIndex).isComplete() && currentActiveSectionIndex < (retrieveTotalNumSections() - 1)) {
            currentActiveSectionIndex++;
        }
        Action nextAction = sections.get(currentActiveSectionIndex).getNextActionForPresentation();
        System.out.println("CurrentActiveSectionIndex is : " + currentActiveSectionIndex);
        return nextAction;
    }

    public Action getPreviousActionForPresentation() {
        // When stepping back into the prior section, this returns that section's
        // getNextActionForPresentation, not its previous action. Within a section, or at section
        // 0, the current section steps back on its own.
        if (sections.get(currentActiveSectionIndex).isAtStartOfSection() && currentActiveSectionIndex > 0) {
            currentActiveSectionIndex--;
            return sections.get(currentActiveSectionIndex).getNextActionForPresentation();
        }

        Action prevAction = sections.get(currentActiveSectionIndex).getPreviousActionForPresentation();
        return prevAction;
    }

    /*
    This renders the first unanswered item in the section
     */
    public Action getPracticeInformationForPresentation() {
        // Setting the shared index here makes later next and previous calls continue from this
        // section; the other jump methods below follow the same pattern.
        currentActiveSectionIndex = Assessment.PRACTICE_INFO_SECTION_INDEX;
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    /*
    This renders the first unanswered item in the section
     */
    public Action getAssetInformationForPresentation() {
        currentActiveSectionIndex = Assessment.ASSET_INFO_SECTION_INDEX;
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    public Action getDocumentInformation() {
        // Unlike getDocumentInformationForPresentation, this leaves currentActiveSectionIndex
        // unchanged.
        return sections.get(DOCUMENT_INFO_SECTION_INDEX).getStartingActionForPresentation();
    }

    public Action getDocumentInformationForPresentation() {
        currentActiveSectionIndex = Assessment.DOCUMENT_INFO_SECTION_INDEX;
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    public Action getAssessmentSectionForPresentation() {
        // Index 4 is the section built from AssessmentWrapper in BuildAssessment, so this jumps to
        // the launch section that comes before the surveys.
        currentActiveSectionIndex = Assessment.SURVEY_SECTION_BEGIN_INDEX;
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    public Action getCurrentSectionStartForPresentation() {
        // moveToStart resets the section's own position before its starting action is fetched.
        sections.get(currentActiveSectionIndex).moveToStart();
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    public void addAssetsFromCSV(String csvFile) throws SRAException {
        // The cast relies on that section's starting action being the AssetWrapper added in
        // BuildAssessment.
        AssetWrapper aw = (AssetWrapper) sections.get(ASSET_INFO_SECTION_INDEX).getStartingActionForPresentation();
        aw.addAssetsFromCSV(csvFile);
    }

    public void saveAssetsToCSV(String csvFile) throws SRAException {
        AssetWrapper aw = (AssetWrapper) sections.get(ASSET_INFO_SECTION_INDEX).getStartingActionForPresentation();
        aw.saveAssetsToCSV(csvFile);
    }

    public void downloadAssetTemplate(String csvFile) throws SRAException {
        AssetWrapper aw = (AssetWrapper) sections.get(ASSET_INFO_SECTION_INDEX).getStartingActionForPresentation();
        aw.downloadAssetTemplate(csvFile);
    }

    public Action getVendorInformationForPresentation() {
        currentActiveSectionIndex = Assessment.VENDOR_INFO_SECTION_INDEX;
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    public Action getSummaryReportForPresentation() {
        // The last section of type SummaryReport wins. If none exists, the index is left as it was
        // and the current section's starting action is returned.
        for (ActionFlow section : sections) {
            if (section.getSectionType().equals("SummaryReport")) {
                currentActiveSectionIndex = sections.indexOf(section);
            }
        }
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    public Action getDetailedReportForPresentation() {
        for (ActionFlow section : sections) {
            if (section.getSectionType().equals("DetailedReport")) {
                currentActiveSectionIndex = sections.indexOf(section);
            }
        }
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }
    
    public Action getDetailedReportForProcessing() {
        // Does not move currentActiveSectionIndex. With no DetailedReport section, index stays -1
        // and get throws IndexOutOfBoundsException.
        int index = -1;
        for (ActionFlow section : sections) {
            if (section.getSectionType().equals("DetailedReport")) {
                index = sections.indexOf(section);
            }
        }
        return sections.get(index).getStartingActionForPresentation();
    }

    public Action getRiskReportForPresentation() {
        for (ActionFlow section : sections) {
            if (section.getSectionType().equals("RiskAssessmentReport")) {
                currentActiveSectionIndex = sections.indexOf(section);
            }
        }
        return sections.get(currentActiveSectionIndex).getStartingActionForPresentation();
    }

    public Action getSectionForPresentation(String sectionId) {
        // Only Survey sections are compared by ID, and an unknown ID leaves the index unchanged.
        // The method returns the section's current action rather than its starting action.
        for (ActionFlow section : sections) {
            System.out.println(section.getSectionType());
            if (section.getSectionType().equals("Survey")) {
                System.out.println(section.getSectionId());
                if (section.getSectionId().equals(sectionId)) {
                    currentActiveSectionIndex = sections.indexOf(section);
                }
            }
        }
        return sections.get(currentActiveSectionIndex).getCurrentAction();
    }

    public void addVendorsFromCSV(String csvFile) throws SRAException {
        // The cast relies on that section's starting action being the VendorWrapper.
        VendorWrapper vw = (VendorWrapper) sections.get(VENDOR_INFO_SECTION_INDEX).getStartingActionForPresentation();
        vw.addVendorsFromCSV(csvFile);
    }

    public void saveVendorsToCSV(String csvFile) throws SRAException {
        VendorWrapper vw = (VendorWrapper) sections.get(VENDOR_INFO_SECTION_INDEX).getStartingActionForPresentation();
        vw.saveVendorsToCSV(csvFile);
    }

    public void downloadVendorsTemplate(String csvFile) throws SRAException {
        VendorWrapper vw = (VendorWrapper) sections.get(VENDOR_INFO_SECTION_INDEX).getStartingActionForPresentation();
        vw.downloadVendorTemplate(csvFile);
    }

    public List<User> retrieveUserList() {
        // Sorts the stored list in place and returns that same list, so changes made by callers
        // affect the assessment.
        Collections.sort(users, (User u1, User u2) -> u1.getName().compareToIgnoreCase(u2.getName()));
        return users;
    }

    public void addUserToList(User user) throws SRAException {
        System.out.println();
        System.out.println("#############################################");
        System.out.println("Adding user to list " + user.getName());
        System.out.println("#############################################");

        // Duplicates are detected through contains, which relies on User.equals. A duplicate
        // throws before either the list or the current user changes.
        if (users.contains(user)) {
            throw new SRAException("This person already exists");
        }
        users.add(user);
        Collections.sort(users, (User u1, User u2) -> u1.getName().compareToIgnoreCase(u2.getName()));
        // The added user also becomes the current user of the UserManager instance.
        UserManager.getInstance().setCurrentUser(user);
        users.toString();
    }

    public void setCurrentUserFromList(User user) {
        UserManager.getInstance().setCurrentUser(user);
    }

    public String getSRASerializedFileName() {
        return SRASerializedFileName;
    }

    public void setSRASerializedFileName(String SRASerializedFileName) throws SRAException {
        // A path that fails FileUtil.checkFileisWritable is ignored without an error, unless that
        // check throws, and the previous value is kept.
        if (FileUtil.checkFileisWritable(SRASerializedFileName)) {
            this.SRASerializedFileName = SRASerializedFileName;
        }
    }

    public void setSRAFile(String serializedFileName, String serializedFilePath) {
        // Records only the name and the directory; the destination path itself is held in
        // SRASerializedFileName.
        this.serializedFileName = serializedFileName;
        this.serializedFilePath = serializedFilePath;
    }

    public String getSerializedFileName() {
        return serializedFileName;
    }

    public String getSerializedFilePath() {
        return serializedFilePath;
    }

    public List<SRADocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<SRADocument> documents) {
        this.documents = documents;
    }

    public BigDecimal getVersion() {
        return version;
    }

    public void setVersion(BigDecimal version) {
        this.version = version;
    }

    public boolean isNewVersionFlag() {
        return newVersionFlag;
    }

    public void setNewVersionFlag(boolean newVersionFlag) {
        this.newVersionFlag = newVersionFlag;
    }

    public RemediationReportModel getRemediation() {
        return remediation;
    }

    public void setRemediation(RemediationReportModel remediation) {
        this.remediation = remediation;
    }

    public Glossary getGlossary() {
        // Returns a new Glossary on every call; nothing is stored on the assessment.
        return new Glossary();
    }

    public void printAssessment() {
        // Delegates to each section in list order.
        for (ActionFlow section : sections) {
            section.printAllAnswers();
        }
    }
}
