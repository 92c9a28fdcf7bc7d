/*
 * Holds the five text values shown on the report's cover sheet as a plain bean. Nothing is
 * computed or checked, so each value is stored exactly as set, null included.
 */
package sra.tool.util.models;

/**
 * The values of the report's cover sheet.
 */
public class CoverPageTemplate {

	private String reportTitle;
	private String practiceName;
	/**
	 * Kept as a string, so the date appears in whatever format the caller supplies.
	 */
	private String reportDate;
	private String appVersion;
	private String contentVersion;

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public String getPracticeName() {
		return practiceName;
	}

	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getContentVersion() {
		return contentVersion;
	}

	public void setContentVersion(String contentVersion) {
		this.contentVersion = contentVersion;
	}
}
