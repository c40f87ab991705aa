/*
 * Records what the user changed on an ID document: edited values, per-field edited flags and
 * per-field scores, all Strings except the flags. The constructor sets Strings empty and flags
 * false. dateOfBirthEditedFlag is not assigned there, but it still starts false as a Java boolean
 * default. Phone code, phone number and document type identifier have only an edited value, with
 * no flag or score.
 */
package com.lorverel.wrapper.models.IDModel;

import java.io.Serializable;

public class VFYUserProvidedDataModel implements Serializable {
    
    public boolean addressEditedFlag;
    /**
     * Scores are Strings, so this class enforces no numeric format or range on them.
     */
    public String addressScore;
    public String dateOfBirthScore;
    public String dateOfExpireScore ;
    public String dateOfIssueScore ;
    /**
     * Scores the edited ID document number; its name drops the "Id" used in editedIdDocumentNumber
     * and idDocumentNumberEditedFlag.
     */
    public String documentNumberScore ;
    public String documentTypeScore;
    public String editedAddress;
    public String editedDateOfBirth;
    public String editedDateOfExpire;
    public String editedDateOfIssue;
    public String editedDocumentType;
    public String editedDocumentTypeIdentifier;
    public String editedFirstName;
    public String editedGender;
    public String editedIdDocumentNumber;
    public String editedLastName;
    public String editedNationality;
    /**
     * The nationality code has an edited flag but no score of its own; nationalityScore belongs to
     * the nationality field.
     */
    public String editedNationalityCode;
    public String editedPhoneCode;
    public String editedPhoneNumber;
    public boolean dateOfBirthEditedFlag;
    public boolean dateOfExpireEditedFlag;
    public boolean dateOfIssueEditedFlag;
    public boolean genderEditedFlag;
    public String genderScore;
    public boolean documentTypeEditedFlag ;
    public boolean firstNameEditedFlag;
    public String firstNameScore;
    public boolean idDocumentNumberEditedFlag ;
    public boolean lastNameEditedFlag ;
    public String lastNameScore;
    public boolean nationalityCodeEditedFlag;
    public boolean nationalityEditedFlag;
    public String nationalityScore;

    public VFYUserProvidedDataModel() {
        this.nationalityEditedFlag = false;
        this.nationalityScore = "";
        this.editedNationality = "";
        this.editedPhoneCode = "";
        this.addressEditedFlag = false;
        this.editedAddress = "";
        this.addressScore = "";
        this.editedDateOfBirth = "";
        this.dateOfBirthScore = "";
        this.editedDateOfExpire = "";
        this.dateOfExpireScore = "";
        this.dateOfExpireEditedFlag = false;
        this.dateOfIssueEditedFlag = false;
        this.editedDateOfIssue = "";
        this.dateOfIssueScore = "";
        this.documentNumberScore = "";
        this.editedIdDocumentNumber = "";
        this.idDocumentNumberEditedFlag = false;
        this.editedDocumentType = "";
        this.documentTypeScore = "";
        this.documentTypeEditedFlag = false;
        this.editedDocumentTypeIdentifier = "";
        this.editedFirstName = "";
        this.firstNameEditedFlag = false;
        this.firstNameScore = "";
        this.editedGender = "";
        this.genderEditedFlag = false;
        this.genderScore = "";
        this.editedLastName = "";
        this.lastNameEditedFlag = false;
        this.lastNameScore = "";
        this.nationalityCodeEditedFlag = false;
        this.editedNationalityCode = "";
        this.editedPhoneNumber = "";
    }
}
