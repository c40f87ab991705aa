/*
 * Reads the analysis from a JSON part; a missing blurred flag reads as false through optBoolean.
 */
package com.microblink.entities.recognizers.blinkid.generic.imageanalysis;

import com.microblink.activity.ScanActivity;

import org.json.JSONObject;

import java.io.Serializable;

/*
 * A plain stand-in for the scanning SDK's analysis of one side's image, used because that SDK is
 * served by no registry here. Absent statuses are NotAvailable.
 */
public class ImageAnalysisResult implements Serializable {
    private final DocumentImageColorStatus documentImageColorStatus;
    private final boolean blurred;
    private final ImageAnalysisDetectionStatus mrzDetectionStatus;
    private final ImageAnalysisDetectionStatus barcodeDetectionStatus;

    public ImageAnalysisResult(JSONObject part) {
        documentImageColorStatus = ScanActivity.choice(part, "documentImageColorStatus", DocumentImageColorStatus.NotAvailable);
        blurred = part.optBoolean("blurred");
        mrzDetectionStatus = ScanActivity.choice(part, "mrzDetectionStatus", ImageAnalysisDetectionStatus.NotAvailable);
        barcodeDetectionStatus = ScanActivity.choice(part, "barcodeDetectionStatus", ImageAnalysisDetectionStatus.NotAvailable);
    }

    public DocumentImageColorStatus getDocumentImageColorStatus() {
        return documentImageColorStatus;
    }

    public boolean isBlurred() {
        return blurred;
    }

    public ImageAnalysisDetectionStatus getMrzDetectionStatus() {
        return mrzDetectionStatus;
    }

    public ImageAnalysisDetectionStatus getBarcodeDetectionStatus() {
        return barcodeDetectionStatus;
    }
}
