/*
 * Tests three workbook-writing calls of JxlsService from start to finish. Each call's output is
 * reopened with POI, and the first cell of a chosen row is compared to the text the data should
 * give. The template helper builds each template in a JUnit temporary directory, with the Jxls
 * markup in a cell comment, and firstCell reads the result.
 */
package sra.tool.util.models;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sra.tool.models.QADetail;
import sra.tool.models.Threat;
import sra.tool.models.Vulnerability;

class JxlsServiceTest {

    /** A caller's template: one cell with its text and Jxls comment on the named sheet. */
    static String template(Path dir, String sheetName, String cellText, String commands) throws Exception {
        // The file is named after its sheet, so templates for different sheets in one directory
        // don't overwrite each other.
        File file = dir.resolve(sheetName + ".xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            // Sheet1 is always created first, so a template for any other sheet name still has a
            // blank Sheet1 ahead of it.
            workbook.createSheet("Sheet1");
            // Reusing the existing sheet matters when sheetName is Sheet1, because POI rejects a
            // second sheet whose name is already in the workbook.
            Sheet sheet = workbook.getSheet(sheetName) == null ? workbook.createSheet(sheetName) : workbook.getSheet(sheetName);
            Cell cell = sheet.createRow(0).createCell(0);
            cell.setCellValue(cellText);
            Comment comment = sheet.createDrawingPatriarch().createCellComment(workbook.getCreationHelper().createClientAnchor());
            // The first comment line declares the Jxls area as the single cell A1, and the
            // caller's commands, such as a jx:each, follow on later lines.
            comment.setString(workbook.getCreationHelper().createRichTextString("jx:area(lastCell=\"A1\")\n" + commands));
            cell.setCellComment(comment);
            workbook.write(out);
        }
        return file.getPath();
    }

    static String firstCell(String file, String sheet, int row) throws Exception {
        try (Workbook workbook = WorkbookFactory.create(new File(file))) {
            return workbook.getSheet(sheet).getRow(row).getCell(0).getStringCellValue();
        }
    }

    @Test
    void excelCallsForOtherCodeWriteWorkbooks(@TempDir Path dir) throws Exception {
        SectionTemplate section = new SectionTemplate();
        section.setHeader(new ArrayList<>(Arrays.asList(new ExcelRowTemplate(Arrays.asList("Section 9", "Title")))));
        section.setTandv(new ArrayList<>());
        section.setQuestions(new ArrayList<>());
        // createExcelDocument writes to this fixed path, so the file is deleted first to keep
        // output from an earlier run from passing the check.
        new File("target/report_mockup_template_output.xlsx").delete();
        JxlsService.createExcelDocument(new ArrayList<>(Arrays.asList(section)));
        assertEquals("Section 9", firstCell("target/report_mockup_template_output.xlsx", "Sheet1", 0));

        QADetail answer = new QADetail("1", "Q?", "No", "", "", "", "Ann", null, "");
        Vulnerability vulnerability = new Vulnerability("Weak", Arrays.asList(new Threat("Theft", "High")));
        String generic = template(dir, "Sheet1", "${tandv_t[0].threatText} ${questions_section1[0].answerText}",
                "jx:each(items=\"sections\" var=\"s\" lastCell=\"A1\")");
        String genericOut = dir.resolve("generic-out.xlsx").toString();
        JxlsService.generateExcelDocumentFromTemplateGeneric(new ArrayList<>(Arrays.asList(new Section(Arrays.asList(vulnerability),
                Collections.singletonList(answer)))), "Section", generic, genericOut);
        // "Theft No" joins the threat text of the section's vulnerability with the answer text of
        // its single QADetail, as the template expression reads them.
        assertEquals("Theft No", firstCell(genericOut, "Sheet1", 0));

        String people = template(dir, "Sheet2", "${p.name}", "jx:each(items=\"people\" var=\"p\" lastCell=\"A1\")");
        String peopleOut = dir.resolve("people-out.xlsx").toString();
        JxlsService.generateExcelDocumentFromTemplate(new ArrayList<>(Arrays.asList(new Person("Ann"), new Person("Bob"))), people, peopleOut);
        // jx:each writes one row per item downward, so Ann lands in row 0 and Bob in row 1 of
        // Sheet2.
        assertEquals("Bob", firstCell(peopleOut, "Sheet2", 1));
    }
}
