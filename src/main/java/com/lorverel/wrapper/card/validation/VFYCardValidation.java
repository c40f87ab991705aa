/*
 * Turns a finished card scan held by IDCardDataManager into a VFYCardModel published as
 * VFYConfigSettings.resultModelCard, validates it, and builds audit log models from it.
 * bindCardResult must run first, since every other method reads the published model.
 * checkHardStopValidation returns blocking error codes, then one of the two soft-stop methods
 * compares extracted fields with caller-passed or user-edited values, records messages, and stamps
 * device data and event duration. readyForAuditLog or readyForFailAuditLog then packages the model
 * and shared settings into a VFYAuditLogModel, each pulling scan status through getAdditionalData.
 * All state passes through static fields rather than parameters, so each method works on whichever
 * scan was bound last.
 */
package com.lorverel.wrapper.card.validation;

import android.util.Base64;

import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardProcessingStatus;
import com.microblink.blinkcard.results.date.DateResult;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.DeviceDetailLog;
import com.lorverel.wrapper.models.EventLogModel.DocExtractionLog;
import com.lorverel.wrapper.models.EventLogModel.FieldComparisonList;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.models.VFYAdditionalDataModel;
import com.lorverel.wrapper.models.VFYCardModel;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for all validations on Card report
 */

public class VFYCardValidation {

    /**
     * All members are static and share their state through VFYConfigSettings, so no instance is
     * ever needed.
     */
    private VFYCardValidation() {
        // avoid instantiation
    }

    // Binding Scan Card result to public variable
    public static void bindCardResult() {
        // A fresh model is filled here and only replaces resultModelCard once extraction ends, so
        // fields from an earlier scan are not mixed into this one.
        VFYCardModel clsModel = new VFYCardModel();
        // If any call below throws, for example replaceAll on a null card number or owner, every
        // later assignment in the block is skipped. The catch only prints the trace, and the
        // partly filled model is still published below.
        try {

            // Read once so its inner date can be null-checked before formatting; dateExp itself is
            // dereferenced without a check.
            DateResult dateExp = IDCardDataManager.getInstance().scanCardResult.getExpiryDate();

            // Keeps digits only, so "4111 1111-1111 1111" becomes "4111111111111111"; later
            // comparisons and the log masking rely on this digits-only form.
            clsModel.extractedData.generalData.extractedCardNumber = IDCardDataManager.getInstance().scanCardResult.getCardNumber().replaceAll("[^0-9]", "");
            clsModel.extractedData.generalData.extractedCvv = IDCardDataManager.getInstance().scanCardResult.getCvv();
            // A missing issuer is stored as an empty string rather than null, so the empty checks
            // in hard-stop validation treat it as not extracted.
            clsModel.extractedData.generalData.extractedIssuer = IDCardDataManager.getInstance().scanCardResult.getIssuer() == null ? "" : IDCardDataManager.getInstance().scanCardResult.getIssuer().toString();

            // The boolean is kept as the text "true" or "false", which is why hard-stop validation
            // tests for "true" instead of emptiness.
            clsModel.extractedData.generalData.extractedCardNumberValid = IDCardDataManager.getInstance().scanCardResult.isCardNumberValid() ? "true" : "false";
            clsModel.extractedData.generalData.extractedIban = IDCardDataManager.getInstance().scanCardResult.getIban();

            // Each side's encoded image bytes are Base64-encoded without line breaks before being
            // handed to VFYUtils.getBase64StringFromImage.
            clsModel.extractedData.generalData.documentFrontImage = VFYUtils.getBase64StringFromImage(Base64.encodeToString(IDCardDataManager.getInstance().scanCardResult.getEncodedFirstSideFullDocumentImage(), Base64.NO_WRAP));
            clsModel.extractedData.generalData.documentBackImage = VFYUtils.getBase64StringFromImage(Base64.encodeToString(IDCardDataManager.getInstance().scanCardResult.getEncodedSecondSideFullDocumentImage(), Base64.NO_WRAP));
            // Multi-line owner text is joined with spaces, e.g. "FIRST\nLAST" becomes "FIRST
            // LAST", so it can be compared as one line with the caller's name.
            clsModel.extractedData.generalData.extractedCardHolderName = IDCardDataManager.getInstance().scanCardResult.getOwner().replaceAll("\n", " ");

            // Builds month/year without zero padding: month 5 and year 2027 give "5/2027", a date
            // whose parts are zero gives "0/0", and a null date gives an empty string.
            clsModel.extractedData.generalData.extractedDateOfExpire = dateExp.getDate() != null ? String.format("%d/%d", dateExp.getDate().getMonth(), dateExp.getDate().getYear()) : "";
            // The normalized text from VFYUtils.formatValidThru is what soft-stop validation
            // compares and what the placeholder strip later tests.
            clsModel.extractedData.generalData.extractedDateOfExpire = VFYUtils.formatValidThru(clsModel.extractedData.generalData.extractedDateOfExpire);


            // The status is kept as text for the model and logs; hard-stop validation rereads the
            // raw enum to decide whether to add SCAN_1002.
            String status = VFYUtils.getCardProcessingStatus(IDCardDataManager.getInstance().scanCardResult.getProcessingStatus());

            clsModel.processingData.processingStatus = status;
            clsModel.processingData.resultState = IDCardDataManager.getInstance().scanCardResult.getResultState().toString();
            clsModel.extractedData.generalData.extractedFirstSideBlurred = IDCardDataManager.getInstance().scanCardResult.isFirstSideBlurred();
            clsModel.extractedData.generalData.extractedSecondSideBlurred = IDCardDataManager.getInstance().scanCardResult.isSecondSideBlurred();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Published even after an exception above, so later steps always find a model, though
        // possibly with fields left unset.
        VFYConfigSettings.resultModelCard = clsModel;


        // Both name lists are rebuilt on every bind, each holding at most one entry: the extracted
        // holder name and the configured owner name, each added only when non-empty.
        VFYConfigSettings.resultModelCard.nameSuggestionModel.OriginalNames = new ArrayList<String>();
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName)) {
            VFYConfigSettings.resultModelCard.nameSuggestionModel.OriginalNames.add(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName);
        }
        VFYConfigSettings.resultModelCard.nameSuggestionModel.SuggestedNames = new ArrayList<>();
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.ownerName)) {
            VFYConfigSettings.resultModelCard.nameSuggestionModel.SuggestedNames.add(VFYConfigSettings.ownerName);
        }
    }

    // Hard stop Validation
    public static List<VFYConstant.CardERROR> checkHardStopValidation() {
        // Holds only the blocking codes; each code added here is also pushed to the host-app and
        // audit-log error lists on the shared model.
        List<VFYConstant.CardERROR> Result = new ArrayList<>();
        try {
            // The validity flag is never empty once bound, so only "true" counts as extracted.
            if (VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber)
                    && VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCvv)
                    && VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedIssuer)
                    && !"true".equals(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumberValid)
                    && VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedIban)
                    && VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName)
                    && VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire)) {
                // Raised only when every extracted field is empty and the validity flag is not
                // "true"; in that case the Luhn, expiry and status checks below are skipped.
                Result.add(VFYConstant.CardERROR.SCAN_3000);

                VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_3000.HostAppError());
                VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.CardERROR.SCAN_3000.AuditLogError());

            } else {
                if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber)) {
                    // The Luhn check runs only when a card number was extracted, so a missing
                    // number yields no SCAN_6003.
                    boolean isValid = VFYUtils.luhnTest(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber.replace(" ", ""));
                    if (!isValid) {
                        Result.add(VFYConstant.CardERROR.SCAN_6003);
                        VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6003.HostAppError());
                        VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.CardERROR.SCAN_6003.AuditLogError());
                    }
                }

                // VFYUtils.isExpiryDateValid returns an empty string when no expiry problem is
                // reported; any other value selects one of the codes below.
                String expDate = VFYUtils.isExpiryDateValid(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire);
                if (!expDate.equals("")) {

                    // The returned text is compared with the decimal form of each resource id, not
                    // with a localized message. A non-empty value matching neither id adds no
                    // code.
                    if (expDate.equals(String.valueOf(R.string.mb_valdiationCard_invalid_date_of_expiry))) {
                        Result.add(VFYConstant.CardERROR.SCAN_6000);
                        VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6000.HostAppError());
                        VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.CardERROR.SCAN_6000.AuditLogError());
                    } else if (expDate.equals(String.valueOf(R.string.mb_valdiationCard_incorrect_years))) {
                        Result.add(VFYConstant.CardERROR.SCAN_6004);
                        VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6004.HostAppError());
                        VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.CardERROR.SCAN_6004.AuditLogError());
                    }
                }

                // A non-success processing status is recorded as host-app and audit errors using
                // the IDERROR code, but it is not added to Result, so it never blocks on its own.
                if (IDCardDataManager.getInstance().scanCardResult.getProcessingStatus() != BlinkCardProcessingStatus.Success) {
                    VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.IDERROR.SCAN_1002.HostAppError(VFYConfigSettings.resultModelCard.processingData.processingStatus));
                    VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.IDERROR.SCAN_1002.AuditLogError(VFYConfigSettings.resultModelCard.processingData.processingStatus));
                }

            }
        } catch (Exception ex) {
            // An exception is only printed; Result then holds whatever codes were added before it
            // was thrown.
            ex.printStackTrace();
        }


        return Result;
    }

    // SoftStop Validation
    public static void checkSoftStopValidation() {
        // The p values come from the calling app's configuration and the e values from the bound
        // scan; a pair is scored only when both are non-empty.
        String pCardNumber = VFYConfigSettings.cardDocumentNumber;
        String pValidThru = VFYConfigSettings.cardDateOfExpiry;
        String pCardHolderName = VFYConfigSettings.cardNamePassed;

        String eCardNumber = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber;
        String eValidThru = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire;
        String eCardHolderName = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName;


        // Set true unconditionally: mismatches found below only add soft messages and errors, they
        // do not clear this flag.
        VFYConfigSettings.resultModelCard.isSuccessful = true;

        // Comparison is exact and case-sensitive against the digits-only extracted number, so a
        // passed "4111 1111 1111 1111" never equals "4111111111111111" and scores "0". When either
        // side is empty, the score is left as it was.
        if (!VFYConstant.IsNullOrEmpty(pCardNumber) && !VFYConstant.IsNullOrEmpty(eCardNumber)) {
            if (pCardNumber.equals(eCardNumber)) {
                VFYConfigSettings.resultModelCard.userProvidedData.cardNumberScore = "100";
            } else {
                VFYConfigSettings.resultModelCard.userProvidedData.cardNumberScore = "0";
                // Without the review page the mismatch is reported as SCAN_6011; with it,
                // SCAN_6014 is used instead, and the same split applies to expiry and name.
                if (!VFYConfigSettings.enableReviewPage) {
                    VFYConfigSettings.resultModelCard.cardNumberSoftMsg.add(VFYConstant.CardERROR.SCAN_6011.MSG());
                    VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6011.HostAppError());
                } else {
                    VFYConfigSettings.resultModelCard.cardNumberSoftMsg.add(VFYConstant.CardERROR.SCAN_6014.MSG());
                    VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6014.HostAppError());
                }
            }
        }


        // Compares against the formatValidThru form, so the caller's date must match that exact
        // text, e.g. padding differences alone give a score of "0".
        if (!VFYConstant.IsNullOrEmpty(pValidThru) && !VFYConstant.IsNullOrEmpty(eValidThru)) {
            if (pValidThru.equals(eValidThru)) {
                VFYConfigSettings.resultModelCard.userProvidedData.dateOfExpireScore = "100";
            } else {
                VFYConfigSettings.resultModelCard.userProvidedData.dateOfExpireScore = "0";
                if (!VFYConfigSettings.enableReviewPage) {
                    VFYConfigSettings.resultModelCard.cardExpSoftMsg.add(VFYConstant.CardERROR.SCAN_6012.MSG());
                    VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6012.HostAppError());
                } else {
                    VFYConfigSettings.resultModelCard.cardExpSoftMsg.add(VFYConstant.CardERROR.SCAN_6015.MSG());
                    VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6015.HostAppError());
                }

            }
        }

        // An exact string match is required, so "FIRST LAST" against "First Last" scores "0" and
        // adds a name soft message.
        if (!VFYConstant.IsNullOrEmpty(pCardHolderName) && !VFYConstant.IsNullOrEmpty(eCardHolderName)) {
            if (pCardHolderName.equals(eCardHolderName)) {
                VFYConfigSettings.resultModelCard.userProvidedData.cardHolderNameScore = "100";
            } else {
                VFYConfigSettings.resultModelCard.userProvidedData.cardHolderNameScore = "0";
                if (!VFYConfigSettings.enableReviewPage) {
                    VFYConfigSettings.resultModelCard.cardNameSoftMsg.add(VFYConstant.CardERROR.SCAN_6010.MSG());
                    VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6010.HostAppError());
                } else {
                    VFYConfigSettings.resultModelCard.cardNameSoftMsg.add(VFYConstant.CardERROR.SCAN_6013.MSG());
                    VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6013.HostAppError());
                }
            }
        }


        // errors is rebuilt from the whole hostAppErr list through VFYUtils.removeDublicate, so it
        // also carries the hard-stop and SCAN_1002 entries added earlier.
        VFYConfigSettings.resultModelCard.errors = VFYUtils.removeDublicate(VFYConfigSettings.resultModelCard.hostAppErr);


        // Device details are copied from the shared settings so the returned model carries them
        // alongside the extracted fields.
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

        // Duration runs from eventStartTime, which must already be set, to now: 12340 ms becomes
        // 12.34 seconds after division by 1000.0 and rounding to two places.
        VFYConfigSettings.eventEndTime = System.currentTimeMillis();

        VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime);
        VFYConfigSettings.eventDuration = VFYConfigSettings.eventDuration / 1000.0;
        VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);

        // Clears placeholder dates so an unread expiry is reported as empty. Only a whole value of
        // "0/0" or "0/0/0" is cleared, so a real date such as "10/05" keeps its digits. This runs
        // after the comparison above, so scoring sees the unstripped value.
        VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire.replaceAll("^0/0(/0)?$", "");

    }


    //SoftStop Validation when Review Page is On
    public static void checkSoftStopValidationReviewPageOn() {

        // Used when the review page is on: instead of caller-passed values, extracted values are
        // compared with what the user edited on that page.
        String eCardNumber = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber;
        String eValidThru = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire;
        String eCardHolderName = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName;

        String EditedCardNumber = VFYConfigSettings.resultModelCard.userProvidedData.editedCardNumber;
        String EditedValidThru = VFYConfigSettings.resultModelCard.userProvidedData.editedDateOfExpire;
        String EditedCardHolderName = VFYConfigSettings.resultModelCard.userProvidedData.editedCardHolderName;


        // Set true regardless of outcome; edits only add soft messages and errors, and no scores
        // are written on this path.
        VFYConfigSettings.resultModelCard.isSuccessful = true;

        // A message is added only when both values exist and differ, so an untouched or cleared
        // edit field adds nothing.
        if (!VFYConstant.IsNullOrEmpty(eCardNumber) && !VFYConstant.IsNullOrEmpty(EditedCardNumber) && !eCardNumber.equals(EditedCardNumber)) {
            VFYConfigSettings.resultModelCard.cardNumberSoftMsg.add(VFYConstant.CardERROR.SCAN_6017.MSG());
            VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6017.HostAppError());
        }

        if (!VFYConstant.IsNullOrEmpty(eValidThru) && !VFYConstant.IsNullOrEmpty(EditedValidThru) && !eValidThru.equals(EditedValidThru)) {
            VFYConfigSettings.resultModelCard.cardExpSoftMsg.add(VFYConstant.CardERROR.SCAN_6018.MSG());
            VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6018.HostAppError());
        }

        if (!VFYConstant.IsNullOrEmpty(eCardHolderName) && !VFYConstant.IsNullOrEmpty(EditedCardHolderName) && !eCardHolderName.equals(EditedCardHolderName)) {
            VFYConfigSettings.resultModelCard.cardNameSoftMsg.add(VFYConstant.CardERROR.SCAN_6016.MSG());
            VFYConfigSettings.resultModelCard.hostAppErr.add(VFYConstant.CardERROR.SCAN_6016.HostAppError());
        }


        // As on the other soft-stop path, errors is rebuilt from the full hostAppErr list,
        // including earlier hard-stop entries.
        VFYConfigSettings.resultModelCard.errors = VFYUtils.removeDublicate(VFYConfigSettings.resultModelCard.hostAppErr);

        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;


        // Same seconds-with-two-decimals duration as the other soft-stop path, measured from
        // eventStartTime.
        VFYConfigSettings.eventEndTime = System.currentTimeMillis();

        VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime);
        VFYConfigSettings.eventDuration = VFYConfigSettings.eventDuration / 1000.0;
        VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);

        // The same whole-value "0/0" or "0/0/0" strip as the other path, applied after the edit
        // comparison so that comparison sees the unstripped value.
        VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire.replaceAll("^0/0(/0)?$", "");

    }

    //Preparing the success Audit Log model
    public static VFYAuditLogModel readyForAuditLog() {
        // Fields are read from shared settings and resultModelCard, so bindCardResult and a
        // soft-stop method must have run first for the duration and scores to be filled in.
        VFYAuditLogModel auditModel = new VFYAuditLogModel();

        auditModel.eventDuration = VFYConfigSettings.eventDuration;
        auditModel.eventStatus = VFYConstant.STATUS_SUCCESS;
        auditModel.eventType = VFYConstant.CARD_EXTRACTION;
        auditModel.previousEventId = VFYConfigSettings.previousEventId;
        auditModel.isRetry = VFYConfigSettings.isRetry;
        auditModel.requestId = VFYConfigSettings.requestId;

        // Location is always empty; the creation date is taken from VFYUtils at the moment the log
        // is built, not when the scan finished.
        DeviceDetailLog deviceModel = new DeviceDetailLog();
        deviceModel.location = "";
        deviceModel.appIdentifier = VFYConfigSettings.finalPackageName;
        deviceModel.createDate = VFYUtils.getTheCurrentDate();
        deviceModel.deviceModel = VFYConfigSettings.deviceModel;
        deviceModel.language = VFYUtils.getLocalizationLanguageName(VFYConfigSettings.languageSelection);
        deviceModel.osVersion = VFYConfigSettings.deviceOsVersion;
        auditModel.deviceDetailLog = deviceModel;

        DocExtractionLog docModel = new DocExtractionLog();
        docModel.docBackRef = "";
        docModel.docFrontRef = "";
        docModel.docTypeName = "card";
        docModel.docType = "card";
        docModel.extractedDocType = "";
        docModel.extractionChannel = "MOBILE_SDK";
        // extractionDuration is a separate shared value from eventDuration, which the soft-stop
        // methods compute.
        docModel.extractionDuration = VFYConfigSettings.extractionDuration;
        // The extracted card number, masked to its last four digits, doubles as the extraction ID
        // in the success log.
        docModel.extractionID = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber.replaceAll("\\d(?=\\d{4})", "*");
        docModel.extractionStatus = VFYConstant.STATUS_SUCCESS;
        // getAdditionalData reads the live scan result, not the stored model, for status and
        // result state.
        docModel.jsonLogData = getAdditionalData();
        auditModel.docExtractionLog = docModel;

        // Audit errors are gathered from every validation step and passed through
        // VFYUtils.removeDublicateAudiLog before logging.
        auditModel.errorDetailList = VFYUtils.removeDublicateAudiLog(VFYConfigSettings.resultModelCard.auditLogErr);

        List<FieldComparisonList> comparisionList = new ArrayList<>();
        FieldComparisonList item;
        // Each entry passes, in order, the score, a status that is success only when the score is
        // exactly "100", the edited flag, the checked extracted value, a suggestion flag, the
        // field key and the soft messages. The message list's brackets are stripped, so ["a", "b"]
        // becomes "a, b".
        item = new FieldComparisonList(VFYConfigSettings.resultModelCard.userProvidedData.cardNumberScore, VFYConfigSettings.resultModelCard.userProvidedData.cardNumberScore.equals("100") ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.resultModelCard.userProvidedData.cardNumberEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber), false, VFYConstant.VFY_CARD_NUMBER, VFYConfigSettings.resultModelCard.cardNumberSoftMsg.toString().replaceAll("\\[|\\]", ""));
        comparisionList.add(item);
        item = new FieldComparisonList(VFYConfigSettings.resultModelCard.userProvidedData.dateOfExpireScore, VFYConfigSettings.resultModelCard.userProvidedData.dateOfExpireScore.equals("100") ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.resultModelCard.userProvidedData.dateOfExpireEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire), false, VFYConstant.VFY_CARD_VALID, VFYConfigSettings.resultModelCard.cardExpSoftMsg.toString().replaceAll("\\[|\\]", ""));
        comparisionList.add(item);

        // CVV is never compared with a passed value, so it gets an empty score, failure status and
        // no message; only its edited flag and extracted value carry data.
        item = new FieldComparisonList("", VFYConstant.STATUS_FAILURE, VFYConfigSettings.resultModelCard.userProvidedData.cvvEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCvv), false, VFYConstant.VFY_CARD_CVV, "");
        comparisionList.add(item);

        // Only the holder-name entry passes enableNameSuggestion as its flag; every other entry
        // passes false there.
        item = new FieldComparisonList(VFYConfigSettings.resultModelCard.userProvidedData.cardHolderNameScore, VFYConfigSettings.resultModelCard.userProvidedData.cardHolderNameScore.equals("100") ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.resultModelCard.userProvidedData.cardHolderNameEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName), VFYConfigSettings.enableNameSuggestion, VFYConstant.VFY_CARD_NAME, VFYConfigSettings.resultModelCard.cardNameSoftMsg.toString().replaceAll("\\[|\\]", ""));
        comparisionList.add(item);

        // Issuer, validity flag, IBAN and both images are logged for presence only, with an empty
        // score, failure status, no edit flag and no message.
        item = new FieldComparisonList("", VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedIssuer), false, VFYConstant.VFY_CARD_ISSUER, "");
        comparisionList.add(item);

        item = new FieldComparisonList("", VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumberValid), false, VFYConstant.VFY_CARD_CARDNUMVALID, "");
        comparisionList.add(item);

        item = new FieldComparisonList("", VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedIban), false, VFYConstant.VFY_CARD_IBAN, "");
        comparisionList.add(item);

        // The image strings go through the same checkExtractedValue call as the text fields before
        // logging.
        item = new FieldComparisonList("", VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.documentFrontImage), false, VFYConstant.VFY_FRONT_IMAGE, "");
        comparisionList.add(item);

        item = new FieldComparisonList("", VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.resultModelCard.extractedData.generalData.documentBackImage), false, VFYConstant.VFY_BACK_IMAGE, "");
        comparisionList.add(item);

        auditModel.fieldComparisonList = comparisionList;


        return auditModel;
    }

    //Preparing the failed or manual Audit Log model
    public static VFYAuditLogModel readyForFailAuditLog(Boolean isManual) {
        // Builds the same header and device detail as the success log but marks the extraction as
        // failed and records no field comparisons.
        VFYAuditLogModel auditModel = new VFYAuditLogModel();

        auditModel.eventDuration = VFYConfigSettings.eventDuration;
        // isManual is unboxed here, so passing null throws; true labels the event "MANUAL",
        // anything else uses the failure status.
        auditModel.eventStatus = isManual ? "MANUAL" : VFYConstant.STATUS_FAILURE;
        auditModel.eventType = VFYConstant.CARD_EXTRACTION;
        auditModel.previousEventId = VFYConfigSettings.previousEventId;
        auditModel.isRetry = VFYConfigSettings.isRetry;
        auditModel.requestId = VFYConfigSettings.requestId;
        DeviceDetailLog deviceModel = new DeviceDetailLog();
        deviceModel.location = "";
        deviceModel.appIdentifier = VFYConfigSettings.finalPackageName;
        deviceModel.createDate = VFYUtils.getTheCurrentDate();
        deviceModel.deviceModel = VFYConfigSettings.deviceModel;
        deviceModel.language = VFYUtils.getLocalizationLanguageName(VFYConfigSettings.languageSelection);
        deviceModel.osVersion = VFYConfigSettings.deviceOsVersion;
        auditModel.deviceDetailLog = deviceModel;

        DocExtractionLog docModel = new DocExtractionLog();
        docModel.docBackRef = "";
        docModel.docFrontRef = "";
        docModel.docTypeName = "card";
        docModel.docType = "card";
        docModel.extractedDocType = "";
        docModel.extractionChannel = "MOBILE_SDK";
        docModel.extractionDuration = VFYConfigSettings.extractionDuration;
        // No card number goes into the failure log, unlike the success log, which uses the masked
        // number as the extraction ID.
        docModel.extractionID = "";
        docModel.extractionStatus = VFYConstant.STATUS_FAILURE;
        docModel.jsonLogData = getAdditionalData();
        auditModel.docExtractionLog = docModel;

        auditModel.errorDetailList = VFYUtils.removeDublicateAudiLog(VFYConfigSettings.resultModelCard.auditLogErr);
        // An empty list is set so the log model carries no field comparisons on failure or manual
        // exits.
        auditModel.fieldComparisonList = new ArrayList<>();

        return auditModel;
    }

    //get Additional Data for Audit Log like processingStatus and resultState
    public static VFYAdditionalDataModel getAdditionalData() {
        // Used by both log builders to attach the scan's processing status and result state as
        // extra log data.
        VFYAdditionalDataModel addModel = new VFYAdditionalDataModel();

        // Unlike bindCardResult, a null scan result is handled here by leaving both values as
        // empty strings, so a failure log can be built even when no scan completed.
        addModel.processingStatus = IDCardDataManager.getInstance().scanCardResult != null ? VFYUtils.getCardProcessingStatus(IDCardDataManager.getInstance().scanCardResult.getProcessingStatus()) : "";
        addModel.resultState = IDCardDataManager.getInstance().scanCardResult != null ? IDCardDataManager.getInstance().scanCardResult.getResultState().toString() : "";

        return addModel;
    }
}
