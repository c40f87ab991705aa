/*
 * Records processing outcomes for an ID document: per-side barcode, MRZ and processing statuses,
 * blur flags, color status, a data match value, recognition mode, overall status, result state and
 * SDK version. The constructor sets the Strings empty and the blur flags false, builds a fresh
 * color status, and fixes the SDK version string.
 */
package com.lorverel.wrapper.models.IDModel;

import java.io.Serializable;

public class VFYProcessingDataModel implements Serializable {
    public String backBarcodeDetectionStatus;
    public boolean backBlurredStatus;
    public String backMrzDetectionStatus;
    public String backProcessingStatus;
    /**
     * A nested model whose own constructor leaves both image statuses empty.
     */
    public VFYColorStatusModel colorStatus;
    public String documentDataMatch;
    public String frontBarcodeDetectionStatus;
    public boolean frontBlurredStatus;
    public String frontMrzDetectionStatus;
    public String frontProcessingStatus;
    public String processingStatus;
    public String recognitionMode;
    public String resultState;
    public String sdkVersion;

    public VFYProcessingDataModel() {
        this.backBarcodeDetectionStatus = "";
        this.backBlurredStatus = false;
        this.backMrzDetectionStatus = "";
        this.backProcessingStatus = "";
        this.colorStatus = new VFYColorStatusModel();
        this.documentDataMatch = "";
        this.frontBarcodeDetectionStatus = "";
        this.frontBlurredStatus = false;
        this.frontMrzDetectionStatus = "";
        this.frontProcessingStatus = "";
        this.processingStatus = "";
        this.recognitionMode = "";
        this.resultState = "";
        this.sdkVersion = "2.5.4";
    }
}
