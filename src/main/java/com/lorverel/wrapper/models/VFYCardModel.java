/*
 * Card-scan result model. Its public fields are serialized by Jackson, while the @JsonIgnore
 * fields hold working state: host-app errors, audit-log errors, name suggestions and
 * soft-validation messages. Nested models are created eagerly, so sub-fields can be set on a new
 * instance without null checks.
 */
package com.lorverel.wrapper.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lorverel.wrapper.models.CardModel.VFYCardExtractedDataModel;
import com.lorverel.wrapper.models.CardModel.VFYCardProcessingDataModel;
import com.lorverel.wrapper.models.CardModel.VFYCardUserProvidedDataModel;
import com.lorverel.wrapper.models.EventLogModel.ErrorDetailList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VFYCardModel implements Serializable {

    /**
     * Defaults to isCard true and isID false, the reverse of VFYIDModel.
     */
    public boolean isCard = true;
    public boolean isID;

    public VFYCardExtractedDataModel extractedData = new VFYCardExtractedDataModel();
    public VFYCardProcessingDataModel processingData = new VFYCardProcessingDataModel();
    public VFYCardUserProvidedDataModel userProvidedData = new VFYCardUserProvidedDataModel();
    public boolean isSuccessful;
    /**
     * Not initialised, so it stays null until assigned and is written as null by Jackson's default
     * settings.
     */
    public List<VFYErrorModel> errors;

    @JsonIgnore
    public final List<VFYErrorModel> hostAppErr = new ArrayList<>();
    @JsonIgnore
    public final List<ErrorDetailList> auditLogErr = new ArrayList<>();
    @JsonIgnore
    public final VFYNameSuggestionModel nameSuggestionModel = new VFYNameSuggestionModel();

    @JsonIgnore
    public List<String> cardNumberSoftMsg = new ArrayList<>();//for holding card number softvalidation msg
    @JsonIgnore
    public List<String> cardExpSoftMsg = new ArrayList<>(); //for holding card expiry softvalidation msg
    @JsonIgnore
    public List<String> cardNameSoftMsg = new ArrayList<>(); //for holding card name softvalidation msg


}
