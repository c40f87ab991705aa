/*
 * Serializable holder for per-side (front and back) processing, blur, MRZ, barcode and colour
 * statuses, plus overall result fields. Strings start empty and booleans false, so no field starts
 * null.
 */
package com.lorverel.wrapper.models;

import java.io.Serializable;

public class VFYAdditionalDataModel implements Serializable {

    public String backProcessingStatus = "";
    public boolean backBlurredStatus = false;
    public String backMrzDetectionStatus = "";
    public String backBarcodeDetectionStatus = "";

    public String frontProcessingStatus = "";
    public boolean frontBlurredStatus = false;
    public String frontMrzDetectionStatus = "";
    public String frontBarcodeDetectionStatus = "";
    public String documentDataMatch = "";

    public String frontColorStatus = "";
    public String backColorStatus = "";
    public String processingStatus = "";
    public String recognitionMode = "";
    public String resultState = "";
    /**
     * Starts as a fixed literal unless it is overwritten.
     */
    public String sdkVersion = "2.5.4";
}
