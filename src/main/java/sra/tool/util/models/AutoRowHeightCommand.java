package sra.tool.util.models;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.jxls.area.Area;
import org.jxls.command.AbstractCommand;
import org.jxls.common.CellRef;
import org.jxls.common.Context;
import org.jxls.common.Size;
import org.jxls.transform.poi.PoiTransformer;

/**
 * The template command jx:autoRowHeight: processes its area, then lets each row it produced take
 * its height from its content.
 */
public class AutoRowHeightCommand extends AbstractCommand {

	@Override
	public String getName() {
		return "autoRowHeight";
	}

	@Override
	public Size applyAt(CellRef cellRef, Context context) {
		Area area = getAreaList().get(0);
		Size size = area.applyAt(cellRef, context);
		// The sheet is looked up after the area is applied, because size then counts the rows the
		// area produced rather than the template's own rows.
		Sheet sheet = ((PoiTransformer) area.getTransformer()).getWorkbook().getSheet(cellRef.getSheetName());
		for (int r = cellRef.getRow(); r < cellRef.getRow() + size.getHeight(); r++) {
			Row row = sheet.getRow(r);
			// A row the area left without cells may not exist, so it is skipped.
			if (row != null) {
				// A height of -1 resets the row to the default height, so the spreadsheet program
				// sizes it from its content.
				row.setHeight((short) -1);
			}
		}
		return size;
	}
}
