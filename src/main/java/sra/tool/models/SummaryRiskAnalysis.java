/*
 * Gathers the report figures from the full section list. It takes the practice, asset and vendor
 * lists from the first action of three fixed sections and builds one SectionRiskAnalysis per
 * survey section, in list order.
 */
package sra.tool.models;

import java.util.ArrayList;
import java.util.List;

import sra.tool.survey.Assessment;
import sra.tool.survey.ActionFlow;

/**
 * The figures of the reports: the practices, assets and vendors of the fixed sections, and the
 * risk of each survey section.
 */
public class SummaryRiskAnalysis {

    private final List<SectionRiskAnalysis> sectionRiskAnalyses = new ArrayList<>();
    private final List<PracticeInformation> practices;
    private final List<Asset> assets;
    private final List<Vendor> vendors;

    public SummaryRiskAnalysis(List<ActionFlow> sections) {
        // Requires each fixed section at its Assessment index constant with the matching wrapper
        // as its first action; otherwise get or the cast throws. The three lists are the wrappers'
        // own lists, not copies.
        practices = ((PracticeInformationWrapper) sections.get(Assessment.PRACTICE_INFO_SECTION_INDEX).getActions().get(0)).getPractices();
        assets = ((AssetWrapper) sections.get(Assessment.ASSET_INFO_SECTION_INDEX).getActions().get(0)).getAssets();
        vendors = ((VendorWrapper) sections.get(Assessment.VENDOR_INFO_SECTION_INDEX).getActions().get(0)).getVendors();
        for (ActionFlow section : sections) {
            // Fixed sections are skipped here, since SectionRiskAnalysis casts every action to
            // SurveyWrapper.
            if (section.isSurveySection()) {
                sectionRiskAnalyses.add(new SectionRiskAnalysis(section));
            }
        }
    }

    public List<SectionRiskAnalysis> getSectionRiskAnalyses() {
        return sectionRiskAnalyses;
    }

    public List<PracticeInformation> getPractices() {
        return practices;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public List<Vendor> getVendors() {
        return vendors;
    }
}
