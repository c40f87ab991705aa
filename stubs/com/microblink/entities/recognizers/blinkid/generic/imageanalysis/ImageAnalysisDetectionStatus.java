package com.microblink.entities.recognizers.blinkid.generic.imageanalysis;

/*
 * A plain stand-in for the scanning SDK's image analysis detection status, used because that SDK
 * is served by no registry here. Only the constants the project names.
 */
public enum ImageAnalysisDetectionStatus {
    NotAvailable, NotDetected, Detected
}
