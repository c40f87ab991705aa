/*
 * Describes one document extraction for an audit log: document references, status, channel, ID,
 * duration and extra JSON data. The constructor creates only jsonLogData; every other field starts
 * null.
 */
package com.lorverel.wrapper.models.EventLogModel;

import com.lorverel.wrapper.models.VFYAdditionalDataModel;

import java.io.Serializable;

public  class DocExtractionLog implements Serializable {
    public String docType;
    public String docTypeName;
    public String docFrontRef;
    public String docBackRef;
    public String extractionStatus;
    public String extractedDocType;
    public String extractionChannel;
    public String extractionID;
    /**
     * A boxed Double, so an unset duration stays null rather than 0.0.
     */
    public Double extractionDuration;
    public VFYAdditionalDataModel jsonLogData;

    public DocExtractionLog() {
        this.jsonLogData = new VFYAdditionalDataModel();
    }
}
