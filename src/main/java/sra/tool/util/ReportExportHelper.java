package sra.tool.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sra.tool.models.Asset;
import sra.tool.models.DetailedReport;
import sra.tool.models.PracticeInformation;
import sra.tool.models.QADetail;
import sra.tool.models.SectionRiskAnalysis;
import sra.tool.models.SummaryRiskAnalysis;
import sra.tool.models.Threat;
import sra.tool.models.Vendor;
import sra.tool.models.Vulnerability;
import sra.tool.util.models.CoverPageTemplate;
import sra.tool.util.models.ExcelRowAssetTemplate;
import sra.tool.util.models.ExcelRowTemplate;
import sra.tool.util.models.SectionTemplate;
import sra.tool.views.SRAApplication;

/**
 * This class stages the Detailed Report for export to an xlsx document.
 * 
 * How it works:
 * 1. Prepare the data from the Detailed Report into displayable rows 
 * 2. Group the rows per section as header, vulnerability/threat and question rows
 * 3. Build the intro rows (practices, assets, vendors)
 * 4. Pass them to the ExcelExportDriver to finish exporting 
 */
public class ReportExportHelper {

	DetailedReport report;
	SummaryRiskAnalysis riskAnalysis;
	List<SectionRiskAnalysis> sectionRiskAnalyses;
	
	CoverPageTemplate coverPageTemplate;
	SectionTemplate introTemplate;
	
	ArrayList<SectionTemplate> templatesForExport;
	
	String outputFile;


	/**
	 * Starts from an empty cover and writes to a fixed output path relative to the working
	 * directory, so this form only suits running the export without a chosen file.
	 */
	public ReportExportHelper(DetailedReport report) {
		this.report = report;
		this.coverPageTemplate = new CoverPageTemplate();
		this.riskAnalysis = report.getDetailedReportReportData();
		this.sectionRiskAnalyses = riskAnalysis.getSectionRiskAnalyses();
		this.templatesForExport = prepareForExport();
		this.outputFile = "target/report_mockup_template_output.xlsx"; // when passing no file just write here for running
	}

	/**
	 * Fills the cover page before prepareForExport runs. The content version comes from the
	 * application's current assessment, and a null version is shown as "N/A".
	 */
	public ReportExportHelper(DetailedReport report, File outputFile) {
		this.report = report;

		//Set data in cover obj
		coverPageTemplate = new CoverPageTemplate();

		//Get content version
		// The version is read twice from the singleton, so the null check and the toString call
		// must see the same assessment.
		String sContentVersion = (SRAApplication.INSTANCE.getSurveyClientUI().assessment.getVersion() == null) ? "N/A" : SRAApplication.INSTANCE.getSurveyClientUI().assessment.getVersion().toString();

		coverPageTemplate.setAppVersion("3.5.1");
		coverPageTemplate.setContentVersion(sContentVersion);

		this.riskAnalysis = report.getDetailedReportReportData();
		this.sectionRiskAnalyses = riskAnalysis.getSectionRiskAnalyses();
		this.templatesForExport = prepareForExport();
		this.outputFile = outputFile.getAbsolutePath();
	}

	public void export() throws IOException {
		ExcelExportDriver.exportDetailedReportAsExcelDocument(coverPageTemplate, introTemplate, templatesForExport,
				"report_mockup_template.xlsx", outputFile);
    }

	/**
	 * Builds one SectionTemplate per section, in the report's section order. It also assigns
	 * introTemplate as a side effect, so it must run before export().
	 */
	private ArrayList<SectionTemplate> prepareForExport() {
		
		ArrayList<SectionTemplate> sectionTemplates = new ArrayList<SectionTemplate>();

		for (SectionRiskAnalysis s : report.getDetailedReportReportData().getSectionRiskAnalyses()) {
			
			SectionTemplate sectionTemplate = new SectionTemplate(); 
			
			ArrayList<ExcelRowTemplate> header = new ArrayList<ExcelRowTemplate>();	 
			ArrayList<ExcelRowTemplate> tandv = new ArrayList<ExcelRowTemplate>();
			ArrayList<ExcelRowTemplate> questions = new ArrayList<ExcelRowTemplate>();
			
				// rowHeader1 format is  
				// [section value][section title][ ][ ][risk score]
				ExcelRowTemplate sectionHeader = 
						new ExcelRowTemplate(Arrays.asList(
								"Section " + s.getSectionId(), 
								s.getSectionTitle(),
								"",
								"", 
								"Risk Score: "+ s.getPercentRiskScore() + "%")
						);
				header.add(sectionHeader);
				 	
				
				// A vulnerability row is followed directly by its threat rows. Each threat row
				// leaves column 1 blank, so the threats sit indented under their vulnerability.
				for( Vulnerability v : s.getSelectedVulnerabilities()) {
					ExcelRowTemplate vulnerabilityRow =  new ExcelRowTemplate(Arrays.asList(v.getText(), "", "", "", ""));
					tandv.add(vulnerabilityRow);
					
					
					for (Threat t : v.getThreats()) {
						ExcelRowTemplate threatRow =  new ExcelRowTemplate(Arrays.asList("", t.getThreatText(), t.getThreatLevel(), "", "")); 
						tandv.add(threatRow);
					}
				}

				ExcelRowTemplate question_header = new ExcelRowTemplate(Arrays.asList("Section Questions", "", "", "", ""));
				ExcelRowTemplate questionLabelRow = new ExcelRowTemplate(Arrays.asList("Question", "Answer", "Education", "References", "Compliance", "Username", "Date/Time"));	 
				for(QADetail q : s.getQaDetails()) {
					// Notes go into columns 8 and 9 of the question row and also into a separate
					// row added below it. getNotes() and getAuditDate() must be non-null here
					// because both are dereferenced.
					ExcelRowTemplate questionRow = new ExcelRowTemplate(Arrays.asList("Q" + q.getQuestionNumber() + ". " + q.getQuestionText(), q.getAnswerText(),
							q.getEducation(), q.getExplanation(), q.getCompliance(), q.getUserName(), q.getAuditDate().toString(),
							(q.getNotes().isEmpty() ? "":"Details:"), ((q.getNotes().isEmpty() ? "":q.getNotes() ))) );
					questions.add(questionRow);
					
					// The extra notes row is added only when notes are non-empty, so a question
					// takes one row, or two with notes.
					if( !q.getNotes().isEmpty() ) {
						ExcelRowTemplate notesRow =  new ExcelRowTemplate(Arrays.asList((q.getNotes().isEmpty() ? "":"Details:"), ((q.getNotes().isEmpty() ? "":q.getNotes() )),
													"", "", "", "", "", "", ""));
						questions.add(notesRow);						
					}
				}
												      
			
			sectionTemplate.setHeader(header);
			sectionTemplate.setTandv(tandv);
			sectionTemplate.setQuestions(questions);
			
			sectionTemplates.add(sectionTemplate);
			
		}
		
		// set up intro template
		introTemplate = new SectionTemplate();
		introTemplate.setPinfo(buildPInfoRows());
		introTemplate.setAssets(buildAssetRows());
		introTemplate.setVendors(buildVendorRows());
		
		return sectionTemplates;
	}

	/**
	 * Extract PracticeInformation objects list from the report model data. The number of rows formed is based on the number of PracticeInformation objects in the list.
	 * @return ArrayList<ExcelRowTemplate>
	 */
	private ArrayList<ExcelRowTemplate> buildPInfoRows() {
		ArrayList<ExcelRowTemplate> pinfo = new ArrayList<ExcelRowTemplate>();
		
		List<PracticeInformation> practices = report.getDetailedReportReportData().getPractices();
		
		// Practice numbering starts at 1, giving "Practice 1", "Practice 2" and so on.
		int count = 1;
		for (PracticeInformation p : practices) {
			ExcelRowTemplate pinfoRow0 = new ExcelRowTemplate(Arrays.asList("Practice " + count, "", "", "", ""));
			// JxlsService finds practice names by matching this exact "Practice Name" label in
			// column 1, so the label text must stay in step with it.
			ExcelRowTemplate pinfoRow1 = new ExcelRowTemplate(Arrays.asList("Practice Name", p.getPracticeName(), "", "", ""));
			ExcelRowTemplate pinfoRow2 = new ExcelRowTemplate(Arrays.asList("Address", p.getPracticeStreet(), "", "", ""));
			ExcelRowTemplate pinfoRow3 = new ExcelRowTemplate(Arrays.asList("City/State/Zip", p.getPracticeCity(), p.getPracticeState(), p.getPracticeZip(), ""));
			ExcelRowTemplate pinfoRow4 = new ExcelRowTemplate(Arrays.asList("Phone/Fax", p.getPracticePhone(), p.getPracticeFax(), ""));

			ExcelRowTemplate pinfoRow5 = new ExcelRowTemplate(Arrays.asList("Point of Contact", p.getContactName(), "", "", ""));
			ExcelRowTemplate pinfoRow6 = new ExcelRowTemplate(Arrays.asList("Title/Role", p.getContactTitle(), "", "", ""));
			ExcelRowTemplate pinfoRow7 = new ExcelRowTemplate(Arrays.asList("Phone", p.getContactPhone(), "", "", ""));
			ExcelRowTemplate pinfoRow8 = new ExcelRowTemplate(Arrays.asList("Email", p.getContactEmail(), "", "", ""));

			ExcelRowTemplate pinfoSpacer = new ExcelRowTemplate(Arrays.asList("", "", "", "", ""));

			// Each practice adds exactly ten rows, the last one a blank spacer. For example, three
			// practices give 30 rows.
			pinfo.addAll(Arrays.asList(pinfoRow0, pinfoRow1, pinfoRow2, pinfoRow3, pinfoRow4, pinfoRow5, pinfoRow6, pinfoRow7, pinfoRow8, pinfoSpacer));

			count++;
		}
		
		return pinfo; 
	}

	/**
	 * Extract Asset objects list from the report model data. The number of rows formed is based on the number of Asset objects in the list.
	 * @return ArrayList<ExcelRowAssetTemplate>
	 */
	private ArrayList<ExcelRowAssetTemplate> buildAssetRows() {
		ArrayList<ExcelRowAssetTemplate> assetRows = new ArrayList<ExcelRowAssetTemplate>();
		
		List<Asset> assets = report.getDetailedReportReportData().getAssets();
		for (Asset a : assets) {
			// The second column is the computed "Yes"/"No" risk flag, not a stored field.
			ExcelRowAssetTemplate assetRow = new ExcelRowAssetTemplate(Arrays.asList(a.getId(), getAssetRisk(a), a.getType(), a.getAssetStatus(), a.getePHI(), a.getEncryption(), a.getAssignment(), a.getLocation()));
			
			assetRows.add(assetRow);
		}
		
		return assetRows;
	}

	/**
	 * Check the Asset's ePHI and encryption values to decide whether it is flagged as at risk.
	 * @param a Asset object instance
	 * @return Yes/No
	 */
	private String getAssetRisk(Asset a) {
		return setFlagProperty(a) ? "Yes" : "No";
	}

    /**
     * Returns true only when the asset holds ePHI and its encryption is "No encryption", "Unknown"
     * or empty. ePHI that is empty or "None of the above" is never flagged. getePHI() and
     * getEncryption() must be non-null.
     */
    public boolean setFlagProperty(Asset asset) {
        if ( asset.getePHI().equals("None of the above") || asset.getePHI().isEmpty())
           return false;
        else { // if has sensetive data
           if(  asset.getEncryption().equals("No encryption") ||
                asset.getEncryption().equals("Unknown") ||
                asset.getEncryption().isEmpty() ) {
              return true;
           }
        }
        return false;
    }

	/**
	 * Extract Vendor objects list from the report model data. The number of rows formed is based on the number of Vendor objects in the list.
	 * @return ArrayList<ExcelRowTemplate>
	 */
	private ArrayList<ExcelRowTemplate> buildVendorRows() {
		ArrayList<ExcelRowTemplate> vendorRows = new ArrayList<ExcelRowTemplate>();
		
		List<Vendor> vendors = report.getDetailedReportReportData().getVendors();
		for (Vendor v : vendors) {
			String assured = "";
			String risk = "";
			
			// A null Boolean leaves the cell blank rather than showing "No", so an unanswered
			// value looks different from an answered "No".
			if( v.isAssured() != null ) {
				assured = v.isAssured() ? "Yes" : "No" ;				
			}
			
			if( v.isRiskAssessed() != null ) {
				risk = v.isRiskAssessed() ? "Yes" : "No" ;				
				
			}
				
			ExcelRowTemplate vendorRow = new ExcelRowTemplate(Arrays.asList(v.getVendorName(), v.getServiceType(), assured, risk, ""));
			
			vendorRows.add(vendorRow);
		}
		
		return vendorRows;
	}


}
