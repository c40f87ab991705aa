/*
 * Takes every value from one JSON object with optString, so an absent key gives an empty string
 * and an absent date a DateResult built from an empty string, where the SDK fills this result by
 * recognition.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.results.date.DateResult;

import org.json.JSONObject;

import java.io.Serializable;

/*
 * A plain stand-in for the scanning SDK's fields read from one part of a document (a side's
 * visual zone, the barcode, or the whole document), used because that SDK is served by no
 * registry here. Each value comes from the document-file key named like its getter.
 */
public class VizResult implements Serializable {
    private final String firstName;
    private final String lastName;
    private final String fullName;
    private final String sex;
    private final String address;
    private final String nationality;
    private final String documentNumber;
    private final String personalIdNumber;
    private final String localizedName;
    private final String issuingAuthority;
    private final DateResult dateOfBirth;
    private final DateResult dateOfExpiry;
    private final DateResult dateOfIssue;

    public VizResult(JSONObject part) {
        firstName = part.optString("firstName");
        lastName = part.optString("lastName");
        fullName = part.optString("fullName");
        sex = part.optString("sex");
        address = part.optString("address");
        nationality = part.optString("nationality");
        documentNumber = part.optString("documentNumber");
        personalIdNumber = part.optString("personalIdNumber");
        localizedName = part.optString("localizedName");
        issuingAuthority = part.optString("issuingAuthority");
        dateOfBirth = new DateResult(part.optString("dateOfBirth"));
        dateOfExpiry = new DateResult(part.optString("dateOfExpiry"));
        dateOfIssue = new DateResult(part.optString("dateOfIssue"));
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getNationality() {
        return nationality;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getPersonalIdNumber() {
        return personalIdNumber;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public DateResult getDateOfBirth() {
        return dateOfBirth;
    }

    public DateResult getDateOfExpiry() {
        return dateOfExpiry;
    }

    public DateResult getDateOfIssue() {
        return dateOfIssue;
    }
}
