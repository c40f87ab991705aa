/*
 * Carries data read from a payment card, plus device details and images, all as public fields. The
 * constructor sets every String to empty except the MIME type. The four booleans keep Java's
 * default of false, so a new instance has no null fields.
 */
package com.lorverel.wrapper.models.CardModel;

import java.io.Serializable;

public class VFYCardGeneralDataModel implements Serializable {

    public String extractedIssuer;
    public String extractedCardNumberValid;
    public String extractedIban;
    public String extractedCardHolderName;
    public String extractedCardNumber;
    public String extractedCvv;
    public String extractedDateOfExpire;
    /**
     * There are two pairs of blur flags, the extracted* pair and the plain pair; both start false,
     * and nothing here links one pair to the other.
     */
    public boolean extractedFirstSideBlurred;
    public boolean extractedSecondSideBlurred;
    public boolean firstSideBlurred;
    public boolean secondSideBlurred;
    public String deviceModel;
    public String deviceOsVersion;
    public String deviceType;
    public String documentFrontImage;
    public String documentBackImage;
    public String imageMimeType;

    public VFYCardGeneralDataModel() {
        this.deviceModel="";
        this.deviceOsVersion = "";
        this.deviceType = "";
        this.documentFrontImage = "";
        this.documentBackImage = "";
        // The only non-empty default: images count as JPEG unless a caller overwrites this.
        this.imageMimeType = "image/jpeg";
        this.extractedIssuer="";
        this.extractedCardNumberValid="";
        this.extractedIban="";
        this.extractedCardHolderName="";
        this.extractedCardNumber="";
        this.extractedCvv="";
        this.extractedDateOfExpire="";
    }
}
