/*
 * Saves and restores a whole Assessment with Java serialization, creates the one-item fixed
 * sections from a title table, and builds the survey sections from the content XML. Each section
 * element becomes an ActionFlow of SurveyWrapper questions, whose options carry vulnerabilities,
 * which in turn carry threats. Read and write failures come back as SRAException carrying the
 * cause's text.
 */
package sra.tool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sra.tool.models.Action;
import sra.tool.models.SurveyWrapper;
import sra.tool.models.Threat;
import sra.tool.models.Vulnerability;
import sra.tool.survey.ActionFlow;
import sra.tool.survey.Assessment;
import sra.tool.survey.SRAException;

/**
 * Reads and writes assessments (Java serialization), builds the fixed sections and loads the
 * survey sections from the content file.
 */
public class AssessmentUtil {

	public static Assessment inflate(String path) throws SRAException {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			// A file that holds some other object type fails this cast, which is caught along with
			// the stream errors.
			return (Assessment) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			throw new SRAException("Could not read the assessment " + path + ": " + e);
		}
	}

	public static void deflate(String path, Assessment assessment) throws SRAException {
		// Everything reachable from the assessment must be Serializable, or writeObject throws
		// NotSerializableException, which is an IOException. An existing file at the path is
		// overwritten.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(assessment);
		} catch (IOException e) {
			throw new SRAException("Could not write the assessment " + path + ": " + e);
		}
	}

	/** Title, id and type of each fixed section. */
	private static final String[][] FIXED_SECTIONS = {
		{Assessment.PRACTICE_INFO_TITLE, Assessment.PRACTICE_INFO_ID, "PracticeInformation"},
		{Assessment.ASSET_INFO_TITLE, Assessment.ASSET_INFO_ID, "AssetInformation"},
		{Assessment.VENDOR_INFO_TITLE, Assessment.VENDOR_INFO_ID, "VendorInformation"},
		{Assessment.DOCUMENT_INFO_TITLE, Assessment.DOCUMENT_INFO_SECTION_ID, "DocumentInformation"},
		{Assessment.ASSESSMENT_LAUNCH_SECTION_TITLE, Assessment.ASSESSMENT_LAUNCH_SECTION_ID, "Assessment"},
		{Assessment.SUMMARY_REPORT_SECTION_TITLE, Assessment.SUMMARY_REPORT_SECTION_ID, "SummaryReport"},
		{Assessment.RISK_ASSESSMENT_REPORT_SECTION_TITLE, Assessment.RISK_ASSESSMENT_REPORT_SECTION_ID, "RiskAssessmentReport"},
		{Assessment.DETAILED_REPORT_SECTION_TITLE, Assessment.DETAILED_REPORT_SECTION_ID, "DetailedReport"}};

	/**
	 * Builds one of the fixed sections, with the id and type that belong to its title.
	 */
	public static ActionFlow buildActionFlow(Action action, String title) {
		// Matches by title alone; the table supplies the id and type, and the new section holds
		// just the given action.
		for (String[] section : FIXED_SECTIONS) {
			if (section[0].equals(title)) {
				ActionFlow flow = new ActionFlow(section[1], title, section[2]);
				flow.addAction(action);
				return flow;
			}
		}
		// An unknown title throws an unchecked exception rather than SRAException, so callers need
		// not declare it.
		throw new IllegalArgumentException("No fixed section is titled " + title);
	}

	/**
	 * Sets the content's version and adds one "Survey" section for each of its sections, with one
	 * SurveyWrapper for each question.
	 */
	public static void loadFromXML(String path, Assessment assessment) throws Exception {
		Element survey = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
		// A missing version attribute reads as "", and new BigDecimal("") throws
		// NumberFormatException.
		assessment.setVersion(new BigDecimal(survey.getAttribute("version")));
		for (Element s : elements(survey, "section")) {
			// The id and title come from the section's attributes, and the type "Survey" makes
			// isSurveySection true.
			ActionFlow section = new ActionFlow(s.getAttribute("id"), s.getAttribute("title"), "Survey");
			for (Element q : elements(s, "question")) {
				List<SurveyWrapper.Option> options = new ArrayList<>();
				for (Element o : elements(q, "option")) {
					List<Vulnerability> vulnerabilities = new ArrayList<>();
					for (Element v : elements(o, "vulnerability")) {
						List<Threat> threats = new ArrayList<>();
						for (Element t : elements(v, "threat")) {
							// Missing attributes read as empty strings, not null.
							threats.add(new Threat(t.getAttribute("text"), t.getAttribute("level")));
						}
						vulnerabilities.add(new Vulnerability(v.getAttribute("text"), threats));
					}
					options.add(new SurveyWrapper.Option(o.getAttribute("text"), o.getAttribute("compliance"), vulnerabilities));
				}
				section.addAction(new SurveyWrapper(q.getAttribute("number"), q.getAttribute("text"),
						q.getAttribute("education"), q.getAttribute("explanation"), options));
			}
			// Sections are built and added in document order.
			assessment.addSection(section);
		}
	}

	/**
	 * getElementsByTagName matches all descendants in document order, not only direct children, so
	 * a nested element is collected at every level that searches for its tag.
	 */
	private static List<Element> elements(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		List<Element> list = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			// The cast holds because getElementsByTagName returns only elements.
			list.add((Element) nodes.item(i));
		}
		return list;
	}
}
