/*
 * Collects identity data in one flat record. Every field is prefixed "extracted" except the
 * document type identifier, the face image, the device details and the two document images. The
 * constructor sets all twenty-eight fields to empty Strings, so a new instance has no nulls. It
 * adds middle name, age and nationality code, which none of the per-source models have.
 */
package com.lorverel.wrapper.models.IDModel.ExtractedModel;

import java.io.Serializable;

public class VFYGeneralDataModel implements Serializable {

    public String extractedAddress;
    /**
     * Age is a String like the other fields, so any numeric check is left to whoever reads it.
     */
    public String extractedAge;
    public String extractedDateOfBirth;
    public String extractedDateOfExpire;
    public String extractedDateOfIssue;
    public String extractedDocumentType;
    public String documentTypeIdentifier;
    public String extractedFirstName;
    public String extractedFullName;
    public String extractedMiddleName;
    public String extractedGender;
    public String extractedIdDocumentNumber;
    public String extractedIso2Code;
    public String extractedIssuer;
    public String extractedIssuerName;
    public String extractedIssuingAuthority;
    public String extractedLastName;
    public String extractedLocalizedName;
    public String extractedMrzString;
    public String extractedNationality;
    public String extractedNationalityCode;
    public String extractedPersonalIdNumber;
    /**
     * The face and document images are held as Strings, not byte arrays.
     */
    public String faceImage;
    /**
     * These three device fields use the same names as the device fields in the card general-data
     * model.
     */
    public String deviceModel;
    public String deviceOsVersion;
    public String deviceType;
    public String documentBackImage;
    public String documentFrontImage;

    public VFYGeneralDataModel() {
        this.extractedAddress = "";
        this.extractedAge = "";
        this.extractedDateOfBirth = "";
        this.extractedDateOfExpire = "";
        this.extractedDateOfIssue = "";
        this.extractedDocumentType = "";
        this.documentTypeIdentifier = "";
        this.extractedFirstName = "";
        this.extractedFullName = "";
        this.extractedMiddleName = "";
        this.extractedGender = "";
        this.extractedIdDocumentNumber = "";
        this.extractedIso2Code = "";
        this.extractedIssuer = "";
        this.extractedIssuerName = "";
        this.extractedIssuingAuthority = "";
        this.extractedLastName = "";
        this.extractedLocalizedName = "";
        this.extractedMrzString = "";
        this.extractedNationality = "";
        this.extractedNationalityCode = "";
        this.extractedPersonalIdNumber = "";
        this.faceImage = "";
        this.deviceModel="";
        this.deviceOsVersion = "";
        this.deviceType = "";
        this.documentFrontImage = "";
        this.documentBackImage = "";
    }
}
