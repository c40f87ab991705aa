/*
 * Fills the ID result from a JSON document file and the image files it names, not by scanning as
 * the SDK's recognizer does, so the two sides are never combined: frontProcessingStatus,
 * backProcessingStatus, documentDataMatch and each side's fields are set on their own and need not
 * agree. ClassInfo reads its type and country keys from the file's top level, and an enum name
 * with no such constant makes the constructor throw IllegalArgumentException.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.activity.ScanActivity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.DataMatchResult;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.entities.recognizers.blinkid.generic.imageanalysis.ImageAnalysisResult;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/*
 * A plain stand-in for the scanning SDK's two-sided ID recognizer, used because that SDK is served
 * by no registry here. Its result is read by ScanActivity from the document file.
 */
public class BlinkIdCombinedRecognizer extends Recognizer {

    public Result getResult() {
        return (Result) result;
    }

    /**
     * The document's fields come from the file's top level; the front side's visual zone is the
     * "frontViz" object or else the top level too; "backViz", "barcode", "mrz",
     * "frontImageAnalysis" and "backImageAnalysis" are objects that are empty when absent. Absent
     * statuses are Success, FullRecognition, NotPerformed and Valid.
     */
    public static class Result extends VizResult implements Recognizer.Result {
        private final int age;
        private final byte[] encodedFaceImage;
        private final byte[] encodedFrontFullDocumentImage;
        private final byte[] encodedBackFullDocumentImage;
        private final ProcessingStatus processingStatus;
        private final ProcessingStatus frontProcessingStatus;
        private final ProcessingStatus backProcessingStatus;
        private final RecognitionMode recognitionMode;
        private final State resultState;
        private final ImageAnalysisResult frontImageAnalysisResult;
        private final ImageAnalysisResult backImageAnalysisResult;
        private final DataMatchResult documentDataMatch;
        private final ClassInfo classInfo;
        private final MrzResult mrzResult;
        private final VizResult barcodeResult;
        private final VizResult frontVizResult;
        private final VizResult backVizResult;

        public Result(JSONObject doc, File folder) throws IOException {
            super(doc);
            age = doc.optInt("age");
            encodedFaceImage = ScanActivity.image(doc, "faceImage", folder);
            encodedFrontFullDocumentImage = ScanActivity.image(doc, "frontImage", folder);
            encodedBackFullDocumentImage = ScanActivity.image(doc, "backImage", folder);
            processingStatus = ScanActivity.choice(doc, "processingStatus", ProcessingStatus.Success);
            frontProcessingStatus = ScanActivity.choice(doc, "frontProcessingStatus", ProcessingStatus.Success);
            backProcessingStatus = ScanActivity.choice(doc, "backProcessingStatus", ProcessingStatus.Success);
            recognitionMode = ScanActivity.choice(doc, "recognitionMode", RecognitionMode.FullRecognition);
            resultState = ScanActivity.choice(doc, "resultState", State.Valid);
            frontImageAnalysisResult = new ImageAnalysisResult(ScanActivity.part(doc, "frontImageAnalysis"));
            backImageAnalysisResult = new ImageAnalysisResult(ScanActivity.part(doc, "backImageAnalysis"));
            documentDataMatch = ScanActivity.choice(doc, "documentDataMatch", DataMatchResult.NotPerformed);
            classInfo = new ClassInfo(doc);
            mrzResult = new MrzResult(ScanActivity.part(doc, "mrz"));
            barcodeResult = new VizResult(ScanActivity.part(doc, "barcode"));
            frontVizResult = new VizResult(doc.has("frontViz") ? ScanActivity.part(doc, "frontViz") : doc);
            backVizResult = new VizResult(ScanActivity.part(doc, "backViz"));
        }

        public int getAge() {
            return age;
        }

        public byte[] getEncodedFaceImage() {
            return encodedFaceImage;
        }

        public byte[] getEncodedFrontFullDocumentImage() {
            return encodedFrontFullDocumentImage;
        }

        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImage;
        }

        public ProcessingStatus getProcessingStatus() {
            return processingStatus;
        }

        public ProcessingStatus getFrontProcessingStatus() {
            return frontProcessingStatus;
        }

        public ProcessingStatus getBackProcessingStatus() {
            return backProcessingStatus;
        }

        public RecognitionMode getRecognitionMode() {
            return recognitionMode;
        }

        @Override
        public State getResultState() {
            return resultState;
        }

        public ImageAnalysisResult getFrontImageAnalysisResult() {
            return frontImageAnalysisResult;
        }

        public ImageAnalysisResult getBackImageAnalysisResult() {
            return backImageAnalysisResult;
        }

        public DataMatchResult getDocumentDataMatch() {
            return documentDataMatch;
        }

        public ClassInfo getClassInfo() {
            return classInfo;
        }

        public MrzResult getMrzResult() {
            return mrzResult;
        }

        public VizResult getBarcodeResult() {
            return barcodeResult;
        }

        public VizResult getFrontVizResult() {
            return frontVizResult;
        }

        public VizResult getBackVizResult() {
            return backVizResult;
        }
    }
}
