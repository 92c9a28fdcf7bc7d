/*
 * Exports the detailed report of a small answered assessment to Excel, then reads the workbook
 * back through Apache POI as text. The setup makes two practices, one asset and one answer in each
 * survey section, and the expected cells follow from those inputs. Assessment.tempDirectory and
 * the shared console instance are both static, so each setup overwrites them before the tests run.
 */
package sra.tool.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sra.tool.models.Asset;
import sra.tool.models.DetailedReport;
import sra.tool.models.PracticeInformation;
import sra.tool.models.PracticeInformationWrapper;
import sra.tool.models.SurveyWrapper;
import sra.tool.models.User;
import sra.tool.survey.Assessment;
import sra.tool.views.SRAApplication;

class ReportExportHelperTest {

    @TempDir
    Path dir;
    Assessment assessment;

    @BeforeEach
    void answeredAssessment() throws Exception {
        Assessment.tempDirectory = dir + File.separator;
        assessment = Assessment.BuildAssessment(dir.resolve("a.sra").toString(), false);
        // The console instance is a static singleton shared by all tests, so this line points it
        // at each test's fresh assessment.
        SRAApplication.INSTANCE.getSurveyClientUI().assessment = assessment;
        assessment.addUserToList(new User("Ann"));
        PracticeInformationWrapper practices = (PracticeInformationWrapper) assessment.getPracticeInformationForPresentation();
        for (String name : Arrays.asList("North Clinic", "South Clinic")) {
            practices.getPractices().add(new PracticeInformation(name, "1 Main St", "Town", "ST", "1", "2", "3", "Dr A", "Owner", "4", "a@x.org"));
        }
        Files.write(dir.resolve("assets.csv"), Arrays.asList("ID", "PC-1,Desktop,Active,Records,No encryption,Ann,Office"));
        assessment.addAssetsFromCSV(dir.resolve("assets.csv").toString());
        ((SurveyWrapper) assessment.getSectionForPresentation("1")).answer(2, "never done");
        ((SurveyWrapper) assessment.getSectionForPresentation("2")).answer(1, "");
    }

    /**
     * Flattens a sheet to text: each cell's displayed value is followed by "|", and each row ends
     * with a newline. POI's row and cell iterators visit only rows and cells that exist, so
     * never-created gaps vanish rather than showing as empty fields.
     */
    static String sheetText(Workbook workbook, String sheet) {
        StringBuilder text = new StringBuilder();
        for (Row row : workbook.getSheet(sheet)) {
            for (Cell cell : row) {
                text.append(new DataFormatter().formatCellValue(cell)).append("|");
            }
            text.append("\n");
        }
        return text.toString();
    }

    @Test
    void exportWritesTheDetailedReport() throws Exception {
        File output = dir.resolve("report.xlsx").toFile();
        new ReportExportHelper((DetailedReport) assessment.getDetailedReportForProcessing(), output).export();
        try (Workbook workbook = WorkbookFactory.create(output)) {
            // Section sheets are named "Section" plus the survey id and start at sheet index 2.
            assertEquals("Section 1", workbook.getSheetName(2));
            assertEquals("Section 2", workbook.getSheetName(3));
            String cover = sheetText(workbook, "Cover");
            // The two practice names are joined with a comma and a space in a single cell.
            assertTrue(cover.contains("Practice|North Clinic, South Clinic|"));
            assertTrue(cover.contains("Content Version|1.0|"));
            assertTrue(sheetText(workbook, "Intro").contains("PC-1|Yes|Desktop|"));
            String section1 = sheetText(workbook, "Section 1");
            // Section 1's one answer was option 2, giving a score of 100%; section 2's one answer
            // was option 1, giving 0% below.
            assertTrue(section1.contains("Section 1|Security Risk Assessment|||Risk Score: 100%|"));
            assertTrue(section1.contains("|Unauthorized access to ePHI|High|"));
            assertTrue(section1.contains("|No|A risk assessment finds where ePHI is at risk.|45 CFR 164.308(a)(1)|Not compliant|Ann|"));
            // The notes appear on two consecutive rows, each as a "Details:" cell followed by the
            // note.
            assertTrue(section1.contains("|Details:|never done|\nDetails:|never done|"));
            assertTrue(sheetText(workbook, "Section 2").contains("Risk Score: 0%"));
        }
    }

    @Test
    void exportWithoutAFileWritesToTarget() throws Exception {
        // The one-argument constructor writes to this fixed path under target. The file is deleted
        // first so the test reads a fresh export and not one left from an earlier run.
        File output = new File("target/report_mockup_template_output.xlsx");
        output.delete();
        new ReportExportHelper((DetailedReport) assessment.getDetailedReportForProcessing()).export();
        try (Workbook workbook = WorkbookFactory.create(output)) {
            assertTrue(sheetText(workbook, "Cover").contains("Practice|North Clinic, South Clinic|"));
        }
    }

    @Test
    void assetsHoldingUnencryptedEPHIAreFlagged() {
        ReportExportHelper helper = new ReportExportHelper((DetailedReport) assessment.getDetailedReportForProcessing());
        assertFalse(helper.setFlagProperty(new Asset("1", "", "", "None of the above", "No encryption", "", "")));
        assertFalse(helper.setFlagProperty(new Asset("2", "", "", "", "", "", "")));
        assertTrue(helper.setFlagProperty(new Asset("3", "", "", "Records", "No encryption", "", "")));
        assertTrue(helper.setFlagProperty(new Asset("4", "", "", "Records", "Unknown", "", "")));
        assertTrue(helper.setFlagProperty(new Asset("5", "", "", "Records", "", "", "")));
        assertFalse(helper.setFlagProperty(new Asset("6", "", "", "Records", "Full disk", "", "")));
    }
}
