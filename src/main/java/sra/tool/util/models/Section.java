/*
 * Pairs a vulnerability list with a question-detail list, both fixed at construction. The getters
 * hand back those same list objects, so a caller's changes to a returned list show in the section.
 */
package sra.tool.util.models;

import java.util.List;

import sra.tool.models.QADetail;
import sra.tool.models.Vulnerability;

/**
 * A section's vulnerabilities and questions for a caller's own template.
 */
public class Section {

	private final List<Vulnerability> vulnerabilities;
	private final List<QADetail> questions;

	public Section(List<Vulnerability> vulnerabilities, List<QADetail> questions) {
		this.vulnerabilities = vulnerabilities;
		this.questions = questions;
	}

	public List<Vulnerability> getVulnerabilities() {
		return vulnerabilities;
	}

	public List<QADetail> getQuestions() {
		return questions;
	}
}
