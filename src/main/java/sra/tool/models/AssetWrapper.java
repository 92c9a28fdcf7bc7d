/*
 * Keeps the assessment's asset list and moves it to and from CSV through FileUtil, using one
 * seven-column header for reading, writing and the blank template.
 */
package sra.tool.models;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import sra.tool.survey.SRAException;
import sra.tool.util.FileUtil;

/**
 * The assets of the assessment, read from and written to CSV files.
 */
public class AssetWrapper implements Action {

    /**
     * Its length sets how many values readCSV returns per row, so every row read has indexes 0 to
     * 6.
     */
    private static final String[] CSV_HEADER = {"ID", "Type", "Status", "ePHI", "Encryption", "Assignment", "Location"};

    private final List<Asset> assets = new ArrayList<>();

    public List<Asset> getAssets() {
        return assets;
    }

    public void addAssetsFromCSV(String csvFile) throws SRAException {
        // Appends to the existing list, so reading the same file twice holds each asset twice.
        for (String[] v : FileUtil.readCSV(csvFile, CSV_HEADER.length)) {
            assets.add(new Asset(v[0], v[1], v[2], v[3], v[4], v[5], v[6]));
        }
    }

    public void saveAssetsToCSV(String csvFile) throws SRAException {
        List<String[]> rows = new ArrayList<>();
        for (Asset a : assets) {
            rows.add(new String[] {a.getId(), a.getType(), a.getAssetStatus(), a.getePHI(), a.getEncryption(), a.getAssignment(), a.getLocation()});
        }
        FileUtil.writeCSV(csvFile, CSV_HEADER, rows);
    }

    public void downloadAssetTemplate(String csvFile) throws SRAException {
        // Writes the header line with no rows under it.
        FileUtil.writeCSV(csvFile, CSV_HEADER, new ArrayList<>());
    }

    @Override
    public String toString() {
        return "Assets:" + assets.stream().map(a -> "\n  " + a).collect(Collectors.joining());
    }
}
