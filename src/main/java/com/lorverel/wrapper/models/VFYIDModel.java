/*
 * ID-scan result model. Its Jackson JSON, limited to the public fields not marked @JsonIgnore,
 * becomes an entry of the resultList built by the ID activities. The ignored fields carry working
 * state such as the event status, error lists, name suggestions and per-field soft-validation
 * messages. Nested models are created at construction, so chained writes work on a new instance,
 * as the retry path does with userProvidedData.documentTypeEditedFlag.
 */
package com.lorverel.wrapper.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.ErrorDetailList;
import com.lorverel.wrapper.models.IDModel.VFYAMLDataModel;
import com.lorverel.wrapper.models.IDModel.VFYExtractedDataModel;
import com.lorverel.wrapper.models.IDModel.VFYProcessingDataModel;
import com.lorverel.wrapper.models.IDModel.VFYSelfieDataModel;
import com.lorverel.wrapper.models.IDModel.VFYUserProvidedDataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VFYIDModel implements Serializable {
    public VFYUserProvidedDataModel userProvidedData = new VFYUserProvidedDataModel();

    public boolean isCard = false;
    public boolean isID = true;

    public VFYAMLDataModel amlData = new VFYAMLDataModel();
    public VFYExtractedDataModel extractedData = new VFYExtractedDataModel();
    public VFYProcessingDataModel processingData = new VFYProcessingDataModel();

    public VFYSelfieDataModel selfieData = new VFYSelfieDataModel();
    public boolean isSuccessful;
    /**
     * Stays null until assigned.
     */
    public List<VFYErrorModel> errors;

    @JsonIgnore
    public int extractedFieldCount;
    @JsonIgnore
    public String editedCountryOfResidenceCode = "";

    @JsonIgnore
    public String eventStatus = VFYConfigSettings.apicaseSuccess;

    @JsonIgnore
    public final List<VFYErrorModel> hostAppErr = new ArrayList<>();
    @JsonIgnore
    public final List<ErrorDetailList> auditLogErr = new ArrayList<>();
    @JsonIgnore
    public final VFYNameSuggestionModel nameSuggestionModel = new VFYNameSuggestionModel();

    @JsonIgnore
    public Boolean isValidProcessingRecog = false;

    @JsonIgnore
    public List<String> lastNameValidationMsg = new ArrayList<>();//for holding lastname softvalidation msg
    @JsonIgnore
    public List<String> firstNameValidationMsg = new ArrayList<>(); //for holding firstname softvalidation msg
    /**
     * Document type and date of issue hold a single message; the other fields keep lists.
     */
    @JsonIgnore
    public String documentTypeValidationMsg = ""; //for holding documentType softvalidation msg
    @JsonIgnore
    public List<String> documentNumberValidationMsg = new ArrayList<>(); //for holding documentNumber softvalidation msg
    @JsonIgnore
    public String dateOfIssueValidationMsg = "";//for holding dateOfIssue softvalidation msg
    @JsonIgnore
    public List<String> dateOfExpireValidationMsg = new ArrayList<>();//for holding expiryDate softvalidation msg
    @JsonIgnore
    public List<String> dateOfBirthValidationMsg = new ArrayList<>();//for holding dob softvalidation msg

}
