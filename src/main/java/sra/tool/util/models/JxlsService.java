/*
 * Fills xlsx templates using JXLS. Each method opens a template file and an output file as
 * streams, puts named values into a JXLS Context, and has JxlsHelper expand the template into the
 * output. The main overload takes the cover, intro and section templates built for the detailed
 * report. It completes the cover with a title, content version, practice names, app version and
 * date, and names one sheet per section. The other methods bind simpler data under fixed keys and
 * report start and success; on an IOException they print the stack trace instead of throwing.
 */
package sra.tool.util.models;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.jxls.builder.xls.XlsCommentAreaBuilder;
import org.jxls.common.Context;
import org.jxls.util.JxlsHelper;

import sra.tool.views.SRAApplication;

public class JxlsService {
	
	// Build one Context, add the collections the template iterates over,
	// then pass the context to JxlsHelper to process the template
	public static void createExcelDocument(CoverPageTemplate coverPageTemplate, SectionTemplate introTemplate,
			ArrayList<SectionTemplate> templates, String inputFile, String outputFile) throws IOException {
		java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Testing] JxlsService - " + new Timestamp(System.currentTimeMillis()));
		// Try-with-resources closes both streams even when processing fails, and this overload
		// lets the IOException reach the caller. Opening the FileOutputStream creates or truncates
		// outputFile before the template is read.
		try (InputStream inputStream = new FileInputStream(new File(inputFile));
				OutputStream outputStream = new FileOutputStream(outputFile); ) {
			Context context = new Context();
			
			
			// Add data to CoverPageTemplate
			coverPageTemplate.setReportTitle("Detailed Report");
			// The content version comes from the current assessment in the application singleton
			// and replaces any value the caller set. A null version is shown as "N/A".
			String sContentVersion = (SRAApplication.INSTANCE.getSurveyClientUI().assessment.getVersion() == null) ? "N/A" : SRAApplication.INSTANCE.getSurveyClientUI().assessment.getVersion().toString();
			coverPageTemplate.setContentVersion(sContentVersion);
			
			String sPracticeName = "";
			// Practice names come from intro rows whose first column is "Practice Name", matched
			// ignoring case, using the second column. With practices "A" and "B" and an empty
			// cover name, the first match sets "A" and the second makes it "A, B". A name already
			// on the cover stays as the first entry.
			if(  introTemplate != null && introTemplate.getPinfo() != null ) {
				for(ExcelRowTemplate tmpObj : introTemplate.getPinfo()) {
					if( tmpObj.value1.equalsIgnoreCase("Practice Name") ) {
						if( null != coverPageTemplate.getPracticeName() && coverPageTemplate.getPracticeName().length() != 0) {
							sPracticeName = coverPageTemplate.getPracticeName();
							coverPageTemplate.setPracticeName(sPracticeName.concat(", ").concat(tmpObj.value2));							
						}
						else {
							coverPageTemplate.setPracticeName(tmpObj.value2);
						}
					}
				}
			}
			
			coverPageTemplate.setAppVersion("3.5.1");
			// The report date is today, written as two-digit month, two-digit day and four-digit
			// year, separated by hyphens.
			SimpleDateFormat dateTruncator = new SimpleDateFormat( "MM-dd-yyyy" );
			Date currentDate = new Date();
			coverPageTemplate.setReportDate(dateTruncator.format( currentDate ));
			
			// Template expressions read these values by these key names, so renaming a key needs
			// the same change in the xlsx template.
			context.putVar("cover", coverPageTemplate);
			context.putVar("intro", introTemplate);
			context.putVar("sections", templates);

			ArrayList<String> sheetNames = new ArrayList<>();

			// The sheet name list has one entry per section template, numbered from 1. Three
			// sections give "Section 1", "Section 2" and "Section 3".
			int count = 1;
			for (SectionTemplate s : templates) {
				sheetNames.add("Section " + count);
				count++;
			}

			context.putVar("sheetNames", sheetNames);
			
			// Maps the autoRowHeight name to AutoRowHeightCommand so template comments using it
			// can be resolved. It runs before processTemplate, which parses those comments.
			XlsCommentAreaBuilder.addCommandMapping("autoRowHeight", AutoRowHeightCommand.class);

			JxlsHelper.getInstance().processTemplate(inputStream, outputStream, context);
			java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Success] JxlsService - " + new Timestamp(System.currentTimeMillis()));

		}
	}
	
	public static void createExcelDocument(ArrayList<SectionTemplate> templates){
		java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Testing] JxlsService - " + new Timestamp(System.currentTimeMillis()));
		// The template and output paths are fixed and relative to the working directory, and
		// sheets are named "Sheet1", "Sheet2" and so on.
		try (InputStream inputStream = new FileInputStream(new File("report_mockup_template.xlsx"));
				OutputStream outputStream = new FileOutputStream("target/report_mockup_template_output.xlsx"); ) {
			Context context = new Context();
			context.putVar("sections", templates);

			ArrayList<String> sheetNames = new ArrayList<>();

			int count = 1;
			for (SectionTemplate s : templates) {
				sheetNames.add("Sheet" + count);
				count++;
			}

			context.putVar("sheetNames", sheetNames);

			JxlsHelper.getInstance().processTemplate(inputStream, outputStream, context);
			java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Success] JxlsService - " + new Timestamp(System.currentTimeMillis()));

		} catch (IOException e) {
			java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.SEVERE,"Testing JxlsService [Failed] - " + new Timestamp(System.currentTimeMillis()));
			e.printStackTrace();
		}
	}

	public static void generateExcelDocumentFromTemplateGeneric(List<?> items, String itemType, String inputFile, String outputFile) {
		java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Testing] JxlsService - " + new Timestamp(System.currentTimeMillis()));
		try (InputStream inputStream = new FileInputStream(new File(inputFile));
				OutputStream outputStream = new FileOutputStream(outputFile); ) {
			Context context = new Context();
			// The items must be Section objects. The list must hold at least one section whose
			// first vulnerability exists, because the tandv, tandv_t and questions_section1 keys
			// are bound only from index 0. An empty list makes get(0) throw.
			ArrayList<Section> sections = (ArrayList<Section>) items;
			context.putVar("sections", sections);
			context.putVar("tandv", sections.get(0).getVulnerabilities());
			context.putVar("tandv_t", sections.get(0).getVulnerabilities().get(0).getThreats());
			context.putVar("questions_section1", sections.get(0).getQuestions());
			context.putVar("headers", Arrays.asList("Question", "Answer", "Compliance", "Username", "Date/Time"));

			JxlsHelper.getInstance().processTemplate(inputStream, outputStream, context);

			java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Success] JxlsService - " + new Timestamp(System.currentTimeMillis()));
		} catch (IOException e) {
			java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.SEVERE,"Testing JxlsService [Failed] - " + new Timestamp(System.currentTimeMillis()));
			e.printStackTrace();
		}
	}

	public static void generateExcelDocumentFromTemplate(ArrayList<Person> items, String inputFile, String outputFile) {
		java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Testing] JxlsService - " + new Timestamp(System.currentTimeMillis()));
		try (InputStream inputStream = new FileInputStream(new File(inputFile));
				OutputStream outputStream = new FileOutputStream(outputFile);) {
			Context context = new Context();
			context.putVar("people", items);

			// processTemplateAtCell places the processed output starting at cell A1 of Sheet2.
			JxlsHelper.getInstance().processTemplateAtCell(inputStream, outputStream, context, "Sheet2!A1");

			java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.INFO,"[Success] JxlsService - " + new Timestamp(System.currentTimeMillis()));
		} catch (IOException e) {
			java.util.logging.Logger.getLogger("usr").log(java.util.logging.Level.SEVERE,"Testing JxlsService [Failed] - " + new Timestamp(System.currentTimeMillis()));
			e.printStackTrace();
		}
	}

	/**
	 * Does the same work as generateExcelDocumentFromTemplate, but reports to standard output,
	 * including the input stream's string form.
	 */
	private void test(ArrayList<Person> items, String inputFile, String outputFile) {
		System.out.println("Testing JxlsService - " + new Timestamp(System.currentTimeMillis()));

		try (InputStream inputStream = new FileInputStream(new File(inputFile));
				OutputStream outputStream = new FileOutputStream(outputFile);) {
			
			System.out.println("is state: " + inputStream);
			
			Context context = new Context();
			context.putVar("people", items);

			JxlsHelper.getInstance().processTemplateAtCell(inputStream, outputStream, context, "Sheet2!A1");

			System.out.println("Testing [Success] JxlsService - " + new Timestamp(System.currentTimeMillis()));
		} catch (IOException e) {
			System.out.println("Testing JxlsService [Failed] - " + new Timestamp(System.currentTimeMillis()));

			e.printStackTrace();
		}
	}
}
