package sra.tool.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.opencsv.exceptions.CsvException;

import sra.tool.survey.Assessment;
import sra.tool.survey.SRAException;

/**
 * Files of the program: the survey content and the CSV files of assets and vendors.
 */
public class FileUtil {

	/** The survey content that ships with the program, in the folder it starts in. */
	private static final String SURVEY_CONTENT_FILE = "sra_content.xml";

	/**
	 * The content uploaded into Assessment.tempDirectory, or else the shipped content.
	 */
	public String getSurveyFilePath() {
		// Plain concatenation, so tempDirectory must end with a separator or the file name runs
		// into the folder name.
		File uploaded = new File(Assessment.tempDirectory + SURVEY_CONTENT_FILE);
		// The fallback path is relative, so it resolves against the working directory.
		return uploaded.exists() ? uploaded.getPath() : SURVEY_CONTENT_FILE;
	}

	/**
	 * Copies the file into Assessment.tempDirectory as the content that later new assessments
	 * load; false when there is no such file.
	 */
	public boolean uploadNewContent(String contentFileName) throws IOException {
		if (!new File(contentFileName).isFile()) {
			return false;
		}
		// This replaces any earlier upload, and getSurveyFilePath then prefers the uploaded file.
		Files.copy(Paths.get(contentFileName), Paths.get(Assessment.tempDirectory + SURVEY_CONTENT_FILE), StandardCopyOption.REPLACE_EXISTING);
		return true;
	}

	/**
	 * True for a file that can be written, or created in its folder.
	 */
	public static boolean checkFileisWritable(String fileName) {
		File file = new File(fileName).getAbsoluteFile();
		// The parent is taken from the absolute path, so a bare file name still has a folder to
		// test.
		return file.exists() ? file.canWrite() : file.getParentFile().canWrite();
	}

	/**
	 * The rows under the header, each with the given number of values ("" where a row is shorter).
	 */
	public static List<String[]> readCSV(String csvFile, int columns) throws SRAException {
		try (CSVReader reader = new CSVReader(new FileReader(csvFile))) {
			List<String[]> rows = reader.readAll();
			List<String[]> values = new ArrayList<>();
			// The first row is skipped as the header. With an empty file, min keeps the start at 0
			// and no rows are returned.
			for (String[] row : rows.subList(Math.min(1, rows.size()), rows.size())) {
				// copyOf pads with nulls or truncates. With 4 columns, {"a","b"} becomes
				// {"a","b","",""}, and any extra values are dropped.
				String[] padded = Arrays.copyOf(row, columns);
				Arrays.setAll(padded, i -> padded[i] == null ? "" : padded[i]);
				values.add(padded);
			}
			return values;
		} catch (IOException | CsvException e) {
			throw new SRAException("Could not read " + csvFile + ": " + e.getMessage());
		}
	}

	public static void writeCSV(String csvFile, String[] header, List<String[]> rows) throws SRAException {
		// FileWriter truncates an existing file. The header is written even when there are no
		// rows.
		try (CSVWriter writer = new CSVWriter(new FileWriter(csvFile))) {
			writer.writeNext(header);
			writer.writeAll(rows);
		} catch (IOException e) {
			throw new SRAException("Could not write " + csvFile + ": " + e.getMessage());
		}
	}
}
