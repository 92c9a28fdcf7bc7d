/*
 * An empty Serializable class with no fields or methods.
 */
package sra.tool.models;

import java.io.Serializable;

public class RemediationReportModel implements Serializable {
}
