/*
 * Drives the console UI with a scripted command stream and checks its printed replies: failure
 * messages, answering, a summary, saving and reopening.
 */
package sra.tool.views;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sra.tool.models.SurveyWrapper;
import sra.tool.survey.Assessment;

class SurveyClientUITest {

    @Test
    void scriptAnswersSavesAndReopens(@TempDir Path dir) throws Exception {
        // The assessment's working files go under this shared static directory, and pointing it at
        // a fresh folder keeps the test away from real data.
        Assessment.tempDirectory = Files.createDirectory(dir.resolve("SRA")) + File.separator;
        String file = dir.resolve("a.sra").toString();
        String script = "summary\nnew " + file + "\nadduser Ann\nadduser Ann\n"
                + "addpractice Clinic|1 Main St|Town|ST|1|2|3|Dr A|Owner|4|a@x.org\n"
                + "next\nanswer 1\nnext\nnext\nnext\nnext\nanswer 9\nanswer 2 none yet\nsummary\nfly\n"
                + "saveas " + file + "\nopen " + file + "\nquit\nafterquit\n";
        SurveyClientUI ui = SRAApplication.INSTANCE.getSurveyClientUI();
        // The UI is an application-wide singleton, so any assessment left by another test is
        // cleared, which makes the first summary fail as expected.
        ui.assessment = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Output is captured for the assertions, and the finally block restores System.out even if
        // run throws.
        System.setOut(new PrintStream(out));
        try {
            ui.run(new BufferedReader(new StringReader(script)));
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed.contains("Failed: No assessment is open: use new FILE or open FILE"));
        assertTrue(printed.contains("Failed: This person already exists"));
        assertTrue(printed.contains("Practices:\n  Clinic | 1 Main St | Town"));
        assertTrue(printed.contains("Failed: No question is on show"));
        assertTrue(printed.contains("Failed: No option 9: choose 1 to 2"));
        assertTrue(printed.contains("Answer: No | user: Ann | date: "));
        assertTrue(printed.contains("Security Risk Assessment: 1 answered, risk score 100%"));
        assertTrue(printed.contains("Failed: Unknown command: fly"));
        assertTrue(printed.contains("Saved: true"));
        // This passes only if run stops at quit, since afterquit would otherwise be printed as an
        // unknown command, as fly is.
        assertFalse(printed.contains("afterquit"));
        // Read from the reopened assessment, the notes of question 1 show that the text after the
        // option number survives a save and reopen.
        assertEquals("none yet", ((SurveyWrapper) ui.assessment.getSectionForPresentation("1")).getQaDetail().getNotes());
    }
}
