package sra.tool.util.models;

import java.util.List;

/**
 * One asset row of the workbook: value1 to value8 from the list.
 */
public class ExcelRowAssetTemplate extends ExcelRowTemplate {

	/**
	 * value9 is still filled, from a ninth entry or with "".
	 */
	public ExcelRowAssetTemplate(List<String> values) {
		super(values);
	}
}
