package sra.tool.util.models;

import java.util.List;

/**
 * One row of the workbook: value1 to value9 from the list, "" where the list is shorter. The
 * template reads the public fields.
 */
public class ExcelRowTemplate {

	public String value1;
	public String value2;
	public String value3;
	public String value4;
	public String value5;
	public String value6;
	public String value7;
	public String value8;
	public String value9;

	/**
	 * A null list throws here. A null entry in the list stays null in its field.
	 */
	public ExcelRowTemplate(List<String> values) {
		value1 = value(values, 0);
		value2 = value(values, 1);
		value3 = value(values, 2);
		value4 = value(values, 3);
		value5 = value(values, 4);
		value6 = value(values, 5);
		value7 = value(values, 6);
		value8 = value(values, 7);
		value9 = value(values, 8);
	}

	/**
	 * An index past the list's end gives "", so a short list leaves the remaining columns blank.
	 * Entries after the ninth are ignored.
	 */
	private static String value(List<String> values, int index) {
		return index < values.size() ? values.get(index) : "";
	}
}
