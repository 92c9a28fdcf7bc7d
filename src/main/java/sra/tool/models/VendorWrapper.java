/*
 * Keeps the vendor list and moves it to and from CSV through FileUtil with a four-column header.
 * The two yes/no columns pass through toBoolean on reading and toText on writing.
 */
package sra.tool.models;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import sra.tool.survey.SRAException;
import sra.tool.util.FileUtil;

/**
 * The vendors of the assessment, read from and written to CSV files. Assured and risk assessed are
 * Yes, No or blank when not known.
 */
public class VendorWrapper implements Action {

    private static final String[] CSV_HEADER = {"Name", "Service Type", "Assured", "Risk Assessed"};

    private final List<Vendor> vendors = new ArrayList<>();

    public List<Vendor> getVendors() {
        return vendors;
    }

    public void addVendorsFromCSV(String csvFile) throws SRAException {
        // Appends to the list; readCSV pads short rows with "", so indexes 0 to 3 always exist.
        for (String[] v : FileUtil.readCSV(csvFile, CSV_HEADER.length)) {
            vendors.add(new Vendor(v[0], v[1], toBoolean(v[2]), toBoolean(v[3])));
        }
    }

    public void saveVendorsToCSV(String csvFile) throws SRAException {
        List<String[]> rows = new ArrayList<>();
        for (Vendor v : vendors) {
            rows.add(new String[] {v.getVendorName(), v.getServiceType(), toText(v.isAssured()), toText(v.isRiskAssessed())});
        }
        FileUtil.writeCSV(csvFile, CSV_HEADER, rows);
    }

    public void downloadVendorTemplate(String csvFile) throws SRAException {
        FileUtil.writeCSV(csvFile, CSV_HEADER, new ArrayList<>());
    }

    private static Boolean toBoolean(String value) {
        // "Yes" in any case is true and a blank is unknown, while any other text, such as "Y" or
        // "true", is false.
        return value.isEmpty() ? null : value.equalsIgnoreCase("Yes");
    }

    private static String toText(Boolean value) {
        // The inverse of toBoolean for its three results, so a vendor read with "Maybe" is saved
        // back as "No".
        return value == null ? "" : value ? "Yes" : "No";
    }

    @Override
    public String toString() {
        return "Vendors:" + vendors.stream().map(v -> "\n  " + v).collect(Collectors.joining());
    }
}
