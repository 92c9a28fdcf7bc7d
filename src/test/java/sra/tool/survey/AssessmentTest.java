/*
 * Drives Assessment through the default survey content: section order and moves, answering and
 * completion, report risk figures, the user list, CSV round trips, save and reopen, content upload
 * and printing. Before each test a fresh temporary SRA folder is put in the static tempDirectory,
 * and only then is a new assessment built. The expected ids, titles, question numbers and scores
 * all come from that content, so changing the content means changing these values.
 */
package sra.tool.survey;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sra.tool.models.AssetWrapper;
import sra.tool.models.DetailedReport;
import sra.tool.models.PracticeInformation;
import sra.tool.models.PracticeInformationWrapper;
import sra.tool.models.QADetail;
import sra.tool.models.SectionRiskAnalysis;
import sra.tool.models.SurveyWrapper;
import sra.tool.models.User;
import sra.tool.models.VendorWrapper;

class AssessmentTest {

    @TempDir
    Path dir;
    Assessment assessment;

    @BeforeEach
    void newAssessment() throws Exception {
        // Creating the SRA folder here does what main does with mkdirs before any assessment is
        // built.
        Assessment.tempDirectory = Files.createDirectory(dir.resolve("SRA")) + File.separator;
        // false builds a new assessment named a.sra instead of reading an existing file.
        assessment = Assessment.BuildAssessment(file("a.sra"), false);
    }

    String file(String name) {
        return dir.resolve(name).toString();
    }

    /**
     * Expects the id to name a survey section, whose current question the jump returns; any other
     * action makes the cast fail.
     */
    SurveyWrapper question(String sectionId) {
        return (SurveyWrapper) assessment.getSectionForPresentation(sectionId);
    }

    @Test
    void newAssessmentHasTheSectionsInOrder() {
        assertEquals(new BigDecimal("1.0"), assessment.getVersion());
        assertEquals(file("a.sra"), assessment.getSRASerializedFileName());
        // Ten sections in this order: four intro sections, the assessment launch, survey sections
        // 1 and 2, then three reports. retrieveNumSections counts only the two survey sections.
        String[] ids = {"99990", "99991", "99992", "99993", "99997", "1", "2", "99994", "99996", "99995"};
        String[] titles = {"Practice Information", "Asset Information", "Vendor Information", "Document Information",
            "Assessment", "Security Risk Assessment", "Security Policies", "Summary Report", "Risk Assessment Report", "Detailed Report"};
        assertEquals(ids.length, assessment.retrieveTotalNumSections());
        assertEquals(2, assessment.retrieveNumSections());
        assertEquals(0, assessment.getCurrentActiveSectionIndex());
        // Each jump must leave the current index equal to its position here, so this array must
        // stay aligned with ids and titles.
        Runnable[] jumps = {assessment::getPracticeInformationForPresentation, assessment::getAssetInformationForPresentation,
            assessment::getVendorInformationForPresentation, assessment::getDocumentInformationForPresentation,
            assessment::getAssessmentSectionForPresentation, () -> assessment.getSectionForPresentation("1"),
            () -> assessment.getSectionForPresentation("2"), assessment::getSummaryReportForPresentation,
            assessment::getRiskReportForPresentation, assessment::getDetailedReportForPresentation};
        for (int i = 0; i < ids.length; i++) {
            jumps[i].run();
            assertEquals(i, assessment.getCurrentActiveSectionIndex());
            assertEquals(ids[i], assessment.getCurrentSectionId());
            assertEquals(titles[i], assessment.getCurrentSectionTitle());
        }
        assertInstanceOf(DetailedReport.class, assessment.getDetailedReportForProcessing());
    }

    @Test
    void movingFollowsCompletionAndSectionStarts() throws SRAException {
        assessment.getAssessmentSectionForPresentation();
        SurveyWrapper q1 = (SurveyWrapper) assessment.getNextActionForPresentation();
        assertEquals("1", assessment.getCurrentSectionId());
        SurveyWrapper q2 = (SurveyWrapper) assessment.getNextActionForPresentation();
        assertNotSame(q1, q2);
        // an incomplete section keeps supplying its last question
        assertSame(q2, assessment.getNextActionForPresentation());
        assertEquals("1", assessment.getCurrentSectionId());
        // Answering both questions completes section 1, so next moves on to section 2. Its first
        // question is Q3, because question numbers run on across sections.
        q1.answer(1, "");
        q2.answer(1, "");
        assertTrue(assessment.getNextActionForPresentation().toString().startsWith("Q3."));
        // previous from a section's start re-enters the previous section at its position
        assertSame(q2, assessment.getPreviousActionForPresentation());
        assertSame(q1, assessment.getPreviousActionForPresentation());
        assertEquals("1", assessment.getCurrentSectionId());
        // Previous from the first question of the first survey section steps back to the
        // assessment launch section.
        assessment.getPreviousActionForPresentation();
        assertEquals(Assessment.ASSESSMENT_LAUNCH_SECTION_ID, assessment.getCurrentSectionId());
        // a jump to a section id shows its current question; an unknown id leaves the section
        assertTrue(assessment.getSectionForPresentation("2").toString().startsWith("Q3."));
        assertTrue(assessment.getSectionForPresentation("99995").toString().startsWith("Q3."));
        assertEquals("2", assessment.getCurrentSectionId());
        // The detailed report is the last section, so next stays there and keeps returning the
        // same object as getDetailedReportForProcessing.
        assessment.getDetailedReportForPresentation();
        assessment.getNextActionForPresentation();
        assertEquals("99995", assessment.getCurrentSectionId());
        assertSame(assessment.getDetailedReportForProcessing(), assessment.getNextActionForPresentation());
    }

    @Test
    void answeringCompletesSections() throws SRAException {
        assertTrue(assessment.getCompletedSections().isEmpty());
        // Adding a user also makes that user current, which is why the answer below is recorded
        // under Ann.
        assessment.addUserToList(new User("Ann"));
        SurveyWrapper q1 = question("1");
        q1.answer(2, "no assessment");
        QADetail detail = q1.getQaDetail();
        assertEquals("Ann", detail.getUserName());
        assertEquals("No", detail.getAnswerText());
        assertNotNull(detail.getAuditDate());
        assertEquals("no assessment", detail.getNotes());
        assertTrue(assessment.getCompletedSections().isEmpty());
        SurveyWrapper q2 = (SurveyWrapper) assessment.getNextActionForPresentation();
        // Null notes are stored as an empty string.
        q2.answer(1, null);
        assertEquals("", q2.getQaDetail().getNotes());
        assertEquals(Arrays.asList("1"), assessment.getCompletedSections());
        // Section 1's questions have two options, so option 3 is refused with the valid range in
        // the message, even on an answered question.
        SRAException noOption = assertThrows(SRAException.class, () -> q1.answer(3, ""));
        assertEquals("No option 3: choose 1 to 2", noOption.getMessage());
    }

    @Test
    void reportsComputeRiskFromTheAnswers() throws SRAException {
        // Section 1 gets answers 2 then 1, and section 2 gets 2, 2 then 1. The expected 50 and 33
        // come from how the default content scores those options.
        question("1").answer(2, "");
        ((SurveyWrapper) assessment.getNextActionForPresentation()).answer(1, "");
        question("2").answer(2, "");
        ((SurveyWrapper) assessment.getNextActionForPresentation()).answer(2, "");
        ((SurveyWrapper) assessment.getNextActionForPresentation()).answer(1, "");
        List<SectionRiskAnalysis> sections = ((DetailedReport) assessment.getDetailedReportForProcessing()).getDetailedReportReportData().getSectionRiskAnalyses();
        assertEquals(50, sections.get(0).getPercentRiskScore());
        assertEquals(33, sections.get(1).getPercentRiskScore());
        assertEquals("Risks to ePHI are not known", sections.get(0).getSelectedVulnerabilities().get(0).getText());
        // Section 2 holds three question details, one for each of its answered questions.
        assertEquals(3, sections.get(1).getQaDetails().size());
        assertEquals("Summary Report\n  Security Risk Assessment: 2 answered, risk score 50%\n  Security Policies: 3 answered, risk score 33%",
                assessment.getSummaryReportForPresentation().toString());
        // For these answers, the risk report must list Loss of ePHI at Medium and must not mention
        // Phishing.
        assertFalse(assessment.getRiskReportForPresentation().toString().contains("Phishing"));
        assertTrue(assessment.getRiskReportForPresentation().toString().contains("\n    Loss of ePHI (Medium)"));
    }

    @Test
    void usersAreUniqueAndSorted() throws SRAException {
        assessment.addUserToList(new User("bob"));
        assessment.addUserToList(new User("Ann"));
        SRAException duplicate = assertThrows(SRAException.class, () -> assessment.addUserToList(new User("bob")));
        assertEquals("This person already exists", duplicate.getMessage());
        assertEquals("Ann", UserManager.getInstance().getCurrentUser().getName());
        assertEquals(Arrays.asList(new User("Ann"), new User("bob")), assessment.retrieveUserList());
        assessment.setCurrentUserFromList(new User("bob"));
        assertEquals("bob", UserManager.getInstance().getCurrentUser().getName());
    }

    @Test
    void assetsAndVendorsGoToAndFromCSV() throws Exception {
        // The input has a header, a row whose quoted location contains a comma, and a short row
        // with only two values.
        Files.write(dir.resolve("in.csv"), Arrays.asList("ID,Type,Status,ePHI,Encryption,Assignment,Location",
                "PC-1,Desktop,Active,Records,No encryption,Ann,\"Room 1, floor 2\"", "LT-2,Laptop"));
        assessment.addAssetsFromCSV(file("in.csv"));
        assessment.saveAssetsToCSV(file("out.csv"));
        assessment.addAssetsFromCSV(file("out.csv"));
        AssetWrapper assets = (AssetWrapper) assessment.getAssetInformationForPresentation();
        // Reimporting out.csv adds the same two assets again, giving 4. Index 2 is the reimported
        // PC-1, whose quoted comma survived the round trip. Index 3 is the short row, whose
        // missing encryption became "".
        assertEquals(4, assets.getAssets().size());
        assertEquals("Room 1, floor 2", assets.getAssets().get(2).getLocation());
        assertEquals("", assets.getAssets().get(3).getEncryption());
        // The asset template holds only its header line.
        assessment.downloadAssetTemplate(file("template.csv"));
        assertEquals(1, Files.readAllLines(dir.resolve("template.csv")).size());

        // Assured Yes or No becomes a Boolean and an empty Risk Assessed becomes null. The export
        // quotes every field, the empty one included.
        Files.write(dir.resolve("vendors.csv"), Arrays.asList("Name,Service Type,Assured,Risk Assessed", "EHR,Hosting,Yes,", "Shred,Disposal,No,Yes"));
        assessment.addVendorsFromCSV(file("vendors.csv"));
        assessment.saveVendorsToCSV(file("vendors-out.csv"));
        assertEquals("\"EHR\",\"Hosting\",\"Yes\",\"\"", Files.readAllLines(dir.resolve("vendors-out.csv")).get(1));
        assessment.downloadVendorsTemplate(file("vendor-template.csv"));
        assessment.addVendorsFromCSV(file("vendor-template.csv"));
        VendorWrapper vendors = (VendorWrapper) assessment.getVendorInformationForPresentation();
        // Importing the vendor template adds nothing, so the count stays at the two vendors from
        // vendors.csv.
        assertEquals(2, vendors.getVendors().size());
        assertNull(vendors.getVendors().get(0).isRiskAssessed());
        assertFalse(vendors.getVendors().get(1).isAssured());

        // A missing input file and an unwritable output path both raise SRAException. A read
        // failure's message starts with "Could not read".
        SRAException unreadable = assertThrows(SRAException.class, () -> assessment.addAssetsFromCSV(file("missing.csv")));
        assertTrue(unreadable.getMessage().startsWith("Could not read"));
        assertThrows(SRAException.class, () -> assessment.saveVendorsToCSV(file("no/such/folder.csv")));
    }

    @Test
    void saveThenOpenKeepsTheAssessment() throws Exception {
        assessment.addUserToList(new User("Ann"));
        question("1").answer(2, "none yet");
        ((PracticeInformationWrapper) assessment.getPracticeInformationForPresentation()).getPractices()
                .add(new PracticeInformation("Clinic", "1 Main St", "Town", "ST", "1", "2", "3", "Dr A", "Owner", "4", "a@x.org"));
        Files.write(dir.resolve("in.csv"), Arrays.asList("ID", "PC-1,Desktop,Active,Records,None,Ann,Office"));
        assessment.addAssetsFromCSV(file("in.csv"));
        // saveAs names the file, after which plain save writes to it again; both must report
        // success.
        assessment.saveAssessmentAs(new File(file("saved.sra")));
        assertTrue(assessment.getSaveSuccessful());
        assessment.saveAssessment();
        assertTrue(assessment.getSaveSuccessful());

        // Opening with true reads the saved file back with its notes, users, practices and assets.
        // The same call on a missing file throws.
        Assessment opened = Assessment.BuildAssessment(file("saved.sra"), true);
        assertEquals(file("saved.sra"), opened.getSRASerializedFileName());
        assertEquals("none yet", ((SurveyWrapper) opened.getSectionForPresentation("1")).getQaDetail().getNotes());
        assertEquals(Arrays.asList(new User("Ann")), opened.retrieveUserList());
        assertEquals("Clinic", ((PracticeInformationWrapper) opened.getPracticeInformationForPresentation()).getPractices().get(0).getPracticeName());
        assertEquals("PC-1", ((AssetWrapper) opened.getAssetInformationForPresentation()).getAssets().get(0).getId());
        assertThrows(SRAException.class, () -> Assessment.BuildAssessment(file("missing.sra"), true));
    }

    @Test
    void uploadedContentIsLoadedByLaterAssessments() throws IOException, SRAException {
        // A missing file returns false. A readable file returns true and becomes the content that
        // assessments built afterwards load, here version 2.5 with one section whose id is 7.
        assertFalse(Assessment.UploadNewContent(file("missing.xml")));
        Files.write(dir.resolve("new.xml"), Arrays.asList("<survey version=\"2.5\"><section id=\"7\" title=\"Only\">",
                "<question number=\"1\" text=\"Q?\"><option text=\"Yes\"/></question></section></survey>"));
        assertTrue(Assessment.UploadNewContent(file("new.xml")));
        Assessment later = Assessment.BuildAssessment(file("b.sra"), false);
        assertEquals(new BigDecimal("2.5"), later.getVersion());
        assertEquals(1, later.retrieveNumSections());
        later.getSectionForPresentation("7");
        assertEquals("Only", later.getCurrentSectionTitle());

        // Upload accepts malformed XML, and the failure appears only when the next assessment is
        // built from it.
        Files.write(dir.resolve("broken.xml"), Arrays.asList("<survey version=\"3\"><section"));
        assertTrue(Assessment.UploadNewContent(file("broken.xml")));
        assertThrows(SRAException.class, () -> Assessment.BuildAssessment(file("c.sra"), false));
    }

    @Test
    void printAssessmentPrintsTheAnswers() throws SRAException {
        question("2").answer(2, "no policies");
        // System.out is swapped for a buffer and restored in finally, so a failing print cannot
        // leave the console redirected for later tests.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out));
        try {
            assessment.printAssessment();
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("Q3. Do you have written security policies?"));
        assertTrue(out.toString().contains("Answer: No | user: "));
        assertTrue(out.toString().contains("| notes: no policies"));
    }
}
