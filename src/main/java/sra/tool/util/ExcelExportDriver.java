package sra.tool.util;

import java.io.IOException;
import java.util.ArrayList;

import sra.tool.util.models.CoverPageTemplate;
import sra.tool.util.models.JxlsService;
import sra.tool.util.models.SectionTemplate;

/**
 * Hands the staged report on to JxlsService, which fills the template and writes the xlsx file.
 */
public class ExcelExportDriver {

	public static void exportDetailedReportAsExcelDocument(CoverPageTemplate coverPageTemplate, SectionTemplate introTemplate,
			ArrayList<SectionTemplate> templates, String inputFile, String outputFile) throws IOException {
		// Everything is passed through unchanged, and an IOException from filling or writing
		// reaches the caller as is.
		JxlsService.createExcelDocument(coverPageTemplate, introTemplate, templates, inputFile, outputFile);
	}
}
