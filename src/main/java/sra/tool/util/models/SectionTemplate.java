/*
 * Groups the row lists for one sheet as a mutable bean. Each setter keeps the list it is given,
 * and each getter returns that same object. A list that is never set stays null rather than empty,
 * so a template that reads an unset list gets null.
 */
package sra.tool.util.models;

import java.util.ArrayList;

/**
 * The rows of one sheet: a survey section's header, vulnerability and threat, and question rows,
 * or the intro's practice, asset and vendor rows.
 */
public class SectionTemplate {

	private ArrayList<ExcelRowTemplate> header;
	private ArrayList<ExcelRowTemplate> tandv;
	private ArrayList<ExcelRowTemplate> questions;
	private ArrayList<ExcelRowTemplate> pinfo;
	/**
	 * Asset rows use the asset subclass, which fills its fields through the same list-based
	 * constructor as every other row.
	 */
	private ArrayList<ExcelRowAssetTemplate> assets;
	private ArrayList<ExcelRowTemplate> vendors;

	public ArrayList<ExcelRowTemplate> getHeader() {
		return header;
	}

	public void setHeader(ArrayList<ExcelRowTemplate> header) {
		this.header = header;
	}

	public ArrayList<ExcelRowTemplate> getTandv() {
		return tandv;
	}

	public void setTandv(ArrayList<ExcelRowTemplate> tandv) {
		this.tandv = tandv;
	}

	public ArrayList<ExcelRowTemplate> getQuestions() {
		return questions;
	}

	public void setQuestions(ArrayList<ExcelRowTemplate> questions) {
		this.questions = questions;
	}

	public ArrayList<ExcelRowTemplate> getPinfo() {
		return pinfo;
	}

	public void setPinfo(ArrayList<ExcelRowTemplate> pinfo) {
		this.pinfo = pinfo;
	}

	public ArrayList<ExcelRowAssetTemplate> getAssets() {
		return assets;
	}

	public void setAssets(ArrayList<ExcelRowAssetTemplate> assets) {
		this.assets = assets;
	}

	public ArrayList<ExcelRowTemplate> getVendors() {
		return vendors;
	}

	public void setVendors(ArrayList<ExcelRowTemplate> vendors) {
		this.vendors = vendors;
	}
}
