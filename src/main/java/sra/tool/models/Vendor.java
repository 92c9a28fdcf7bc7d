/*
 * Holds one vendor's name and service type, plus two yes/no facts that may be unknown, all fixed
 * at construction. VendorWrapper maps these values to and from CSV text.
 */
package sra.tool.models;

import java.io.Serializable;

public class Vendor implements Serializable {

    private final String vendorName;
    private final String serviceType;
    private final Boolean assured;
    private final Boolean riskAssessed;

    /**
     * @param assured null when not known
     * @param riskAssessed null when not known
     */
    public Vendor(String vendorName, String serviceType, Boolean assured, Boolean riskAssessed) {
        this.vendorName = vendorName;
        this.serviceType = serviceType;
        this.assured = assured;
        this.riskAssessed = riskAssessed;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Can return null, so using the result directly as a condition throws NullPointerException on
     * unboxing; the same holds for isRiskAssessed.
     */
    public Boolean isAssured() {
        return assured;
    }

    public Boolean isRiskAssessed() {
        return riskAssessed;
    }

    @Override
    public String toString() {
        // An unknown value prints as "null".
        return vendorName + " | " + serviceType + " | assured: " + assured + " | risk assessed: " + riskAssessed;
    }
}
