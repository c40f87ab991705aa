/*
 * Holds identity fields read from a document's machine-readable zone, all as Strings. It has the
 * same seventeen fields as the barcode and visual-zone models plus the raw MRZ string. The
 * constructor sets all eighteen fields to empty, so none starts null.
 */
package com.lorverel.wrapper.models.IDModel.ExtractedModel;

import java.io.Serializable;

public class VFYMrzDataModel implements Serializable {

    public String address;
    public String dateOfBirth;
    public String dateOfExpiry;
    public String dateOfIssue;
    public String documentNumber;
    public String documentType;
    public String firstName;
    public String fullName;
    public String gender;
    public String iso2Code;
    public String issuer;
    public String issuerName;
    public String issuingAuthority;
    public String lastName;
    public String localizedName;
    /**
     * The one field the other per-source models lack; it starts empty like the rest.
     */
    public String mrzString;
    public String nationality;
    public String personalIdNumber;

    public VFYMrzDataModel() {
        this.address = "";
        this.dateOfBirth = "";
        this.dateOfExpiry = "";
        this.dateOfIssue = "";
        this.documentNumber = "";
        this.documentType = "";
        this.firstName = "";
        this.fullName = "";
        this.gender = "";
        this.iso2Code = "";
        this.issuer = "";
        this.issuerName = "";
        this.issuingAuthority = "";
        this.lastName = "";
        this.localizedName = "";
        this.mrzString = "";
        this.nationality = "";
        this.personalIdNumber = "";
    }
}
