/*
 * Holds identity fields read from the visual zone on the front of a document, all as Strings. The
 * constructor sets all seventeen fields to empty, so none starts null. VFYExtractedDataModel tags
 * its instance of this class @JsonIgnore, so Jackson skips it in that parent's JSON.
 */
package com.lorverel.wrapper.models.IDModel.ExtractedModel;

import java.io.Serializable;

public class VFYFrontVizDataModel implements Serializable {

    public String address;
    public String dateOfBirth;
    /**
     * Dates are Strings, and their format is not checked here.
     */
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
    public String nationality;
    public String personalIdNumber;

    public VFYFrontVizDataModel() {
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
        this.nationality = "";
        this.personalIdNumber = "";
    }
}
