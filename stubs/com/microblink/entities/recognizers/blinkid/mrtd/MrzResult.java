/*
 * Reads the MRZ fields from a JSON part: optString turns an absent string into an empty one,
 * optInt turns an absent age into 0, and an absent date becomes a DateResult that holds no date.
 */
package com.microblink.entities.recognizers.blinkid.mrtd;

import com.microblink.activity.ScanActivity;
import com.microblink.results.date.DateResult;

import org.json.JSONObject;

import java.io.Serializable;

/*
 * A plain stand-in for the scanning SDK's machine-readable-zone result, used because that SDK is
 * served by no registry here. The sanitized values are the raw ones without '<' fillers; an absent
 * document type is MRTD_TYPE_UNKNOWN.
 */
public class MrzResult implements Serializable {
    private final String primaryId;
    private final String secondaryId;
    private final String gender;
    private final String documentNumber;
    private final String nationality;
    private final String issuer;
    private final String issuerName;
    private final String mrzText;
    private final int age;
    private final MrtdDocumentType documentType;
    private final DateResult dateOfBirth;
    private final DateResult dateOfExpiry;

    public MrzResult(JSONObject part) {
        primaryId = part.optString("primaryId");
        secondaryId = part.optString("secondaryId");
        gender = part.optString("gender");
        documentNumber = part.optString("documentNumber");
        nationality = part.optString("nationality");
        issuer = part.optString("issuer");
        issuerName = part.optString("issuerName");
        mrzText = part.optString("mrzText");
        age = part.optInt("age");
        documentType = ScanActivity.choice(part, "documentType", MrtdDocumentType.MRTD_TYPE_UNKNOWN);
        dateOfBirth = new DateResult(part.optString("dateOfBirth"));
        dateOfExpiry = new DateResult(part.optString("dateOfExpiry"));
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public String getGender() {
        return gender;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getSanitizedDocumentNumber() {
        return documentNumber.replace("<", "");
    }

    public String getSanitizedNationality() {
        return nationality.replace("<", "");
    }

    public String getSanitizedIssuer() {
        return issuer.replace("<", "");
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getMrzText() {
        return mrzText;
    }

    public int getAge() {
        return age;
    }

    public MrtdDocumentType getDocumentType() {
        return documentType;
    }

    public DateResult getDateOfBirth() {
        return dateOfBirth;
    }

    public DateResult getDateOfExpiry() {
        return dateOfExpiry;
    }
}
