/*
 * Fills the card result from a JSON document file and the image files it names, not by scanning as
 * the SDK's recognizer does; an absent image key gives an empty byte array, and a processingStatus
 * or resultState value that names no constant makes the constructor throw
 * IllegalArgumentException.
 */
package com.microblink.blinkcard.entities.recognizers.blinkcard;

import com.microblink.activity.ScanActivity;
import com.microblink.blinkcard.entities.recognizers.Recognizer;
import com.microblink.blinkcard.results.date.DateResult;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/*
 * A plain stand-in for the card scanner's payment-card recognizer, used because that SDK is served
 * by no registry here. Its result is read by ScanActivity from the document file.
 */
public class BlinkCardRecognizer extends Recognizer {

    public Result getResult() {
        return (Result) result;
    }

    /**
     * Absent values are "", not blurred, a valid card number, Success and Valid.
     */
    public static class Result implements Recognizer.Result {
        private final String cardNumber;
        private final String cvv;
        private final String iban;
        private final String owner;
        private final String issuer;
        private final DateResult expiryDate;
        private final byte[] encodedFirstSideFullDocumentImage;
        private final byte[] encodedSecondSideFullDocumentImage;
        private final boolean firstSideBlurred;
        private final boolean secondSideBlurred;
        private final boolean cardNumberValid;
        private final BlinkCardProcessingStatus processingStatus;
        private final State resultState;

        public Result(JSONObject doc, File folder) throws IOException {
            cardNumber = doc.optString("cardNumber");
            cvv = doc.optString("cvv");
            iban = doc.optString("iban");
            owner = doc.optString("owner");
            issuer = doc.optString("issuer");
            expiryDate = new DateResult(doc.optString("expiryDate"));
            encodedFirstSideFullDocumentImage = ScanActivity.image(doc, "firstSideImage", folder);
            encodedSecondSideFullDocumentImage = ScanActivity.image(doc, "secondSideImage", folder);
            firstSideBlurred = doc.optBoolean("firstSideBlurred");
            secondSideBlurred = doc.optBoolean("secondSideBlurred");
            cardNumberValid = doc.optBoolean("cardNumberValid", true);
            processingStatus = ScanActivity.choice(doc, "processingStatus", BlinkCardProcessingStatus.Success);
            resultState = ScanActivity.choice(doc, "resultState", State.Valid);
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCvv() {
            return cvv;
        }

        public String getIban() {
            return iban;
        }

        public String getOwner() {
            return owner;
        }

        public String getIssuer() {
            return issuer;
        }

        public DateResult getExpiryDate() {
            return expiryDate;
        }

        public byte[] getEncodedFirstSideFullDocumentImage() {
            return encodedFirstSideFullDocumentImage;
        }

        public byte[] getEncodedSecondSideFullDocumentImage() {
            return encodedSecondSideFullDocumentImage;
        }

        public boolean isFirstSideBlurred() {
            return firstSideBlurred;
        }

        public boolean isSecondSideBlurred() {
            return secondSideBlurred;
        }

        public boolean isCardNumberValid() {
            return cardNumberValid;
        }

        public BlinkCardProcessingStatus getProcessingStatus() {
            return processingStatus;
        }

        @Override
        public State getResultState() {
            return resultState;
        }
    }
}
