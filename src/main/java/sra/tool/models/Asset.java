/*
 * Holds one asset as seven text values fixed at construction, with a getter for each and a
 * one-line text form. AssetWrapper builds instances from CSV rows and writes them back in the same
 * column order.
 */
package sra.tool.models;

import java.io.Serializable;

public class Asset implements Serializable {

    private final String id;
    private final String type;
    private final String assetStatus;
    private final String ePHI;
    private final String encryption;
    private final String assignment;
    private final String location;

    /**
     * Parameters follow the CSV column order that AssetWrapper reads, v[0] to v[6], so a call with
     * two of them swapped still compiles but shifts the columns.
     */
    public Asset(String id, String type, String assetStatus, String ePHI, String encryption, String assignment, String location) {
        this.id = id;
        this.type = type;
        this.assetStatus = assetStatus;
        this.ePHI = ePHI;
        this.encryption = encryption;
        this.assignment = assignment;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAssetStatus() {
        return assetStatus;
    }

    public String getePHI() {
        return ePHI;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getAssignment() {
        return assignment;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String toString() {
        // Joins the fields in declaration order with " | "; a null field prints as "null".
        return String.join(" | ", id, type, assetStatus, ePHI, encryption, assignment, location);
    }
}
