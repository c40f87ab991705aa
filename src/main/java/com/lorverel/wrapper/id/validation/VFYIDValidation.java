/*
 * Turns the scan result held by the IDCardDataManager singleton into a VFYIDModel, publishes it as
 * VFYConfigSettings.idCallbackData, then validates it and builds audit-log models from it.
 * bindIDResult reads the scan and fills general and processing data. It takes per-source
 * sub-models from the get*Data helpers, normalizes names, dates, gender and country, and counts
 * the non-empty fields. checkHardStopValidation, the two soft-validation methods and the audit-log
 * builders all read and append to that shared static model, so bindIDResult has to run first,
 * after scanIDResult is set. checkInputDocumentType reports through VFYConfigSettings.errorCode,
 * which checkHardStopValidation clears before calling it and reads afterwards.
 */
package com.lorverel.wrapper.id.validation;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.ProcessingStatus;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Type;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.results.date.DateResult;
import com.lorverel.wrapper.NetworkManager;
import com.lorverel.wrapper.auditmanager.VFYAMLManager;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.fail.VFYIDCountryActivity;
import com.lorverel.wrapper.models.EventLogModel.DeviceDetailLog;
import com.lorverel.wrapper.models.EventLogModel.DocExtractionLog;
import com.lorverel.wrapper.models.EventLogModel.FieldComparisonList;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYBackVizDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYBarcodeDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYFrontVizDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYMrzDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYVizDataModel;
import com.lorverel.wrapper.models.VFYAdditionalDataModel;
import com.lorverel.wrapper.models.VFYIDModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every method is static and the private constructor blocks instances, so all state lives in
 * VFYConfigSettings and the IDCardDataManager singleton, not in this class.
 */
public class VFYIDValidation {
    private VFYIDValidation() {
    }

    /**
     * Parse scan object to ID model object
     */
    public static void bindIDResult(Context context) {
        // A new model is built on each call and at the end replaces whatever idCallbackData held,
        // on the failure path too, so nothing from an earlier scan is merged in.
        VFYIDModel IDModel = new VFYIDModel();
        try {
            // Each getter goes back through getInstance().scanIDResult; if that is null the first
            // call throws and the catch at the end leaves a model marked not successful. The MRZ
            // result and class info fetched here serve later as fallbacks for fields the main
            // result left empty.
            MrzResult mrz = IDCardDataManager.getInstance().scanIDResult.getMrzResult();
            ClassInfo classInfo = IDCardDataManager.getInstance().scanIDResult.getClassInfo();
            // The three DateResult objects are held until the date step further down, where each
            // becomes a day/month/year string.
            DateResult DOB = IDCardDataManager.getInstance().scanIDResult.getDateOfBirth();
            DateResult DOE = IDCardDataManager.getInstance().scanIDResult.getDateOfExpiry();
            DateResult DOI = IDCardDataManager.getInstance().scanIDResult.getDateOfIssue();
            // Set true once the five sub-results have been fetched; the catch below sets it false
            // again when a later step throws.
            IDModel.isSuccessful = true;
            // Values copied here are raw: gender, age, nationality and document number may be
            // replaced from the MRZ below, and names, nationality, gender and document number are
            // normalized later in this method.
            IDModel.extractedData.generalData.extractedFirstName = IDCardDataManager.getInstance().scanIDResult.getFirstName();
            IDModel.extractedData.generalData.extractedLastName = IDCardDataManager.getInstance().scanIDResult.getLastName();
            IDModel.extractedData.generalData.extractedFullName = IDCardDataManager.getInstance().scanIDResult.getFullName();
            IDModel.extractedData.generalData.extractedGender = IDCardDataManager.getInstance().scanIDResult.getSex();
            IDModel.extractedData.generalData.extractedAddress = IDCardDataManager.getInstance().scanIDResult.getAddress();
            // getAge returns an int, so an age of 0 becomes the string "0", which the age fallback
            // below treats as missing.
            IDModel.extractedData.generalData.extractedAge = Integer.toString(IDCardDataManager.getInstance().scanIDResult.getAge());
            IDModel.extractedData.generalData.extractedNationality = IDCardDataManager.getInstance().scanIDResult.getNationality();
            IDModel.extractedData.generalData.extractedIdDocumentNumber = IDCardDataManager.getInstance().scanIDResult.getDocumentNumber();

            // Splits on every comma but uses only the first two pieces. "JOHN, PAUL" gives first
            // name "JOHN" and middle name "PAUL"; "A,B,C" keeps "A" and "B" and drops "C". A
            // trailing comma, as in "JOHN,", keeps its empty tail and gives an empty middle name.
            if (IDModel.extractedData.generalData.extractedFirstName.contains(",")) {
                // The limit -1 keeps trailing empty strings, which keeps the read of index 1 below
                // in range for an input like "JOHN,".
                String[] splitField1 = IDModel.extractedData.generalData.extractedFirstName.split(",", -1);
                // Only the middle name is trimmed, so "JOHN ,PAUL" stores "JOHN " with its
                // trailing space; the AML request below trims its own copy, but the stored field
                // keeps the space.
                IDModel.extractedData.generalData.extractedFirstName = splitField1[0];
                IDModel.extractedData.generalData.extractedMiddleName = splitField1[1].trim();
            }

            // Each image byte array is Base64-encoded with NO_WRAP, giving one string without line
            // breaks, before VFYUtils.getBase64StringFromImage is applied. The face image is also
            // copied to VFYConfigSettings.fimg further down.
            IDModel.extractedData.generalData.faceImage = VFYUtils.getBase64StringFromImage(Base64.encodeToString(IDCardDataManager.getInstance().scanIDResult.getEncodedFaceImage(), Base64.NO_WRAP));
            IDModel.extractedData.generalData.documentFrontImage = VFYUtils.getBase64StringFromImage(Base64.encodeToString(IDCardDataManager.getInstance().scanIDResult.getEncodedFrontFullDocumentImage(), Base64.NO_WRAP));
            IDModel.extractedData.generalData.documentBackImage = VFYUtils.getBase64StringFromImage(Base64.encodeToString(IDCardDataManager.getInstance().scanIDResult.getEncodedBackFullDocumentImage(), Base64.NO_WRAP));

            // The processing fields set from here to the data-match line come from the same calls
            // that getAdditionalData makes for the audit log, so the two lists need to change
            // together to keep the model and the audit data alike.
            IDModel.processingData.processingStatus = VFYUtils.getProcessingStatus(IDCardDataManager.getInstance().scanIDResult.getProcessingStatus());
            IDModel.processingData.recognitionMode = VFYUtils.getRecognitionMode(IDCardDataManager.getInstance().scanIDResult.getRecognitionMode());
            // The state is kept here only as text; checkHardStopValidation reads the state from
            // the scan result again rather than from this string.
            IDModel.processingData.resultState = IDCardDataManager.getInstance().scanIDResult.getResultState().toString();
            IDModel.processingData.colorStatus.frontImage = VFYUtils.getImageColorStatus(IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().getDocumentImageColorStatus());
            IDModel.processingData.colorStatus.backImage = VFYUtils.getImageColorStatus(IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().getDocumentImageColorStatus());

            IDModel.processingData.frontProcessingStatus = VFYUtils.getProcessingStatus(IDCardDataManager.getInstance().scanIDResult.getFrontProcessingStatus());
            // Blur is stored as the raw boolean from the front analysis, while the barcode and MRZ
            // detection statuses go through VFYUtils.getImageAnalysisStatus; the back side below
            // follows the same pattern.
            IDModel.processingData.frontBlurredStatus = IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().isBlurred();
            IDModel.processingData.frontBarcodeDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().getBarcodeDetectionStatus());
            IDModel.processingData.frontMrzDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().getMrzDetectionStatus());

            IDModel.processingData.backProcessingStatus = VFYUtils.getProcessingStatus(IDCardDataManager.getInstance().scanIDResult.getBackProcessingStatus());
            IDModel.processingData.backBlurredStatus = IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().isBlurred();
            IDModel.processingData.backBarcodeDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().getBarcodeDetectionStatus());
            IDModel.processingData.backMrzDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().getMrzDetectionStatus());

            // The document data match goes through VFYUtils.getDataMatchResult and is kept beside
            // the per-side statuses.
            IDModel.processingData.documentDataMatch = VFYUtils.getDataMatchResult(IDCardDataManager.getInstance().scanIDResult.getDocumentDataMatch());

            // The sub-models are built before the MRZ fallbacks and normalization below. An
            // exception in any of these helpers therefore ends binding before gender, age,
            // nationality, document type and dates are settled, and those fields keep their raw or
            // initial values.
            IDModel.extractedData.mrzData = getMRZData();
            IDModel.extractedData.barcodeData = getBarcodeData();
            IDModel.extractedData.frontVizData = getFrontVizData();
            IDModel.extractedData.backVizData = getBackVizData();
            IDModel.extractedData.vizData = getVizData();

            //FaceImage
            VFYConfigSettings.fimg = IDModel.extractedData.generalData.faceImage;

            //Gender
            if (IDModel.extractedData.generalData.extractedGender.length() <= 0 && mrz.getGender().length() > 0) {
                // Reached only when the main result gave no sex and the MRZ has one. The MRZ value
                // is then mapped to Male, Female or Non-specified by the gender step further down.
                IDModel.extractedData.generalData.extractedGender = mrz.getGender();
            }

            //Age
            if (IDModel.extractedData.generalData.extractedAge.equals("") || IDModel.extractedData.generalData.extractedAge.equalsIgnoreCase("0")) {
                // Covers both an empty string and "0". The MRZ age is copied even when it is also
                // 0, so the result can still be "0".
                IDModel.extractedData.generalData.extractedAge = Integer.toString(mrz.getAge());
            }

            //Nationality
            if (IDModel.extractedData.generalData.extractedNationality.equals("") && mrz.getSanitizedNationality().length() > 0) {
                // Fills a blank nationality from the MRZ. A few steps later the MRZ nationality
                // also overrides a non-blank value, so after both steps the MRZ value wins
                // whenever it is non-empty.
                IDModel.extractedData.generalData.extractedNationality = mrz.getSanitizedNationality();
            }

            //Document Number
            if (IDModel.extractedData.generalData.extractedIdDocumentNumber.equals("") && mrz.getSanitizedDocumentNumber().length() > 0) {
                // The MRZ number is used only when the main result gave none; "<" filler
                // characters in either value are stripped later in this method.
                IDModel.extractedData.generalData.extractedIdDocumentNumber = mrz.getSanitizedDocumentNumber();
            }

            //DocType
            Type docType = classInfo.getType();
            // Both type fields are reset first so that the empty string can mark "not yet
            // classified" in the checks below.
            IDModel.extractedData.generalData.extractedDocumentType = "";
            IDModel.extractedData.generalData.documentTypeIdentifier = "";
            // Class info is the first source; a null or NONE type skips it and leaves the decision
            // to the MRZ switch.
            if (docType != null && docType != Type.NONE) {
                IDModel.extractedData.generalData.extractedDocumentType = getDocNameFromClassInfo(docType);
                IDModel.extractedData.generalData.documentTypeIdentifier = getDocTypeIdentifierFromClassInfo(docType);
            }
            // Runs when class info gave no name, which includes types that getDocNameFromClassInfo
            // maps to "" through its default branch. MRZ document types not listed in the switch
            // leave both fields empty.
            if (IDModel.extractedData.generalData.extractedDocumentType.equals("") && mrz != null) {
                // For the types both sources share (driver's license, identity card, passport,
                // visa, border crossing card and green card), the names and identifiers here equal
                // those from the class-info mappings. checkInputDocumentType therefore sees the
                // same strings whichever source classified the document.
                switch (mrz.getDocumentType()) {
                    case MRTD_TYPE_DL:
                        IDModel.extractedData.generalData.extractedDocumentType = "Driver's License";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "DL";
                        break;
                    case MRTD_TYPE_BORDER_CROSSING_CARD:
                        IDModel.extractedData.generalData.extractedDocumentType = "Border Crossing Card";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "BORDER_CROSSING_CARD";
                        break;
                    case MRTD_TYPE_INTERNAL_TRAVEL_DOCUMENT:
                        // Internal travel documents and the MYS IMM13P pass get names that are not
                        // in checkInputDocumentType's recognized list, so a host-supplied type for
                        // them ends as SCAN_1000 or SCAN_1001.
                        IDModel.extractedData.generalData.extractedDocumentType = "Internal Travel Document";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "INTERNAL_TRAVEL_DOCUMENT";
                        break;
                    case MRTD_TYPE_IDENTITY_CARD:
                        IDModel.extractedData.generalData.extractedDocumentType = "Identity Card";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "ID";
                        break;
                    case MRTD_TYPE_PASSPORT:
                        IDModel.extractedData.generalData.extractedDocumentType = "Passport";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "PASSPORT";
                        break;
                    case MRTD_TYPE_VISA:
                        IDModel.extractedData.generalData.extractedDocumentType = "Visa";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "VISA";
                        break;
                    case MRTD_TYPE_MYS_PASS_IMM13P:
                        IDModel.extractedData.generalData.extractedDocumentType = "MalaysianPassIMM13P";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "MYS_PASS_IMM13P";
                        break;
                    case MRTD_TYPE_GREEN_CARD:
                        IDModel.extractedData.generalData.extractedDocumentType = "GreenCard";
                        IDModel.extractedData.generalData.documentTypeIdentifier = "GREEN_CARD";
                        break;
                    case MRTD_TYPE_UNKNOWN:
                        // For MRTD_TYPE_UNKNOWN the class-info mapping is tried again with the
                        // same docType. When docType is NONE this yields "NONE" for both fields;
                        // that value is kept, and the processing-status check treats it like
                        // "None".
                        IDModel.extractedData.generalData.extractedDocumentType = getDocNameFromClassInfo(docType);
                        IDModel.extractedData.generalData.documentTypeIdentifier = getDocTypeIdentifierFromClassInfo(docType);
                        break;
                }
            }
            // Anything still unclassified becomes "None"; the identifier can still be empty at
            // this point.
            if (IDModel.extractedData.generalData.extractedDocumentType.equals(""))
                IDModel.extractedData.generalData.extractedDocumentType = "None";

            Recognizer.Result.State resultState = IDCardDataManager.getInstance().scanIDResult.getResultState();

            // The verbose log shows the type, result state, recognition mode and processing status
            // before the processing-status check, and the matching log after it shows whether the
            // type was dropped.
            Log.v("Before DocumentType", IDModel.extractedData.generalData.extractedDocumentType + " :: " + resultState + " :: " + IDCardDataManager.getInstance().scanIDResult.getRecognitionMode().toString() + " :: " + IDCardDataManager.getInstance().scanIDResult.getProcessingStatus().toString());

            // isValidProcessingRecog is true only for ProcessingStatus.Success.
            // checkHardStopValidation later combines this flag with an empty document type to add
            // SCAN_3000.
            IDModel.isValidProcessingRecog = false;
            if (IDCardDataManager.getInstance().scanIDResult.getProcessingStatus() == ProcessingStatus.Success) {
                IDModel.isValidProcessingRecog = true;
            }

            // A recognized document type is dropped when processing did not succeed
            if (!IDModel.extractedData.generalData.extractedDocumentType.equalsIgnoreCase("NONE") && !IDModel.isValidProcessingRecog) {
                // After this step the type is a recognized name when processing succeeded, "None"
                // or "NONE" when nothing was recognized, or empty when a name was found without
                // success. The empty case is what checkHardStopValidation tests for.
                IDModel.extractedData.generalData.extractedDocumentType = "";
                IDModel.extractedData.generalData.documentTypeIdentifier = "";
            }

            Log.v("After DocumentType", IDModel.extractedData.generalData.extractedDocumentType);

            //Mrz Nationality
            if (mrz.getSanitizedNationality().length() > 0) {
                // Unlike the blank-only fill above, this replaces a non-empty nationality from the
                // main result whenever the MRZ has a sanitized nationality.
                IDModel.extractedData.generalData.extractedNationality = mrz.getSanitizedNationality();
            }

            //CountrySelector
            Integer index = -1;
            // The nationality is matched case-insensitively first against
            // VFYIDCountryActivity.countryNames and, failing that, against countryCodes; a code
            // match rewrites the field to the name at the same position. Both arrays are read with
            // one shared index, so their entries must stay aligned position by position.
            if (IDModel.extractedData.generalData.extractedNationality.length() > 0) {
                for (int i = 0; i < VFYIDCountryActivity.countryNames.length; i++) {
                    if (VFYIDCountryActivity.countryNames[i].equalsIgnoreCase(IDModel.extractedData.generalData.extractedNationality)) {
                        index = i;
                        break;
                    }
                }

                // Reached only when no name matched. The loop stops at the first matching code, so
                // a repeated code later in the array is never chosen.
                if (index == -1) {
                    for (int i = 0; i < VFYIDCountryActivity.countryCodes.length; i++) {
                        if (VFYIDCountryActivity.countryCodes[i].equalsIgnoreCase(IDModel.extractedData.generalData.extractedNationality)) {
                            index = i;
                            IDModel.extractedData.generalData.extractedNationality = VFYIDCountryActivity.countryNames[i];
                            break;
                        }
                    }
                }
            }

            //Country Code & Country
            IDModel.extractedData.generalData.extractedNationalityCode = index != -1 ? VFYIDCountryActivity.countryCodes[index] : "";
            // With no match both the code and the nationality become empty. A nationality text
            // outside the two arrays is therefore dropped, which lowers the extracted-field count
            // and, if the issuer is also blank, skips the AML request.
            IDModel.extractedData.generalData.extractedNationality = index != -1 ? VFYIDCountryActivity.countryNames[index] : "";

            //replace new-line
            IDModel.extractedData.generalData.extractedFirstName = IDModel.extractedData.generalData.extractedFirstName.replaceAll("\n", " ");
            // Newlines in the names become spaces; carriage returns are left as they are.
            IDModel.extractedData.generalData.extractedLastName = IDModel.extractedData.generalData.extractedLastName.replaceAll("\n", " ");
            // The full name cleaned here is set again further down from the scan result with the
            // same newline replacement, so editing this line alone does not change the stored full
            // name.
            IDModel.extractedData.generalData.extractedFullName = IDModel.extractedData.generalData.extractedFullName.replaceAll("\n", " ");

            //ExtractedIdDocumentNumber
            IDModel.extractedData.generalData.extractedIdDocumentNumber = IDModel.extractedData.generalData.extractedIdDocumentNumber.replace("<", "");

            //ExtractedGender
            if (IDModel.extractedData.generalData.extractedGender.equalsIgnoreCase("M") || IDModel.extractedData.generalData.extractedGender.equalsIgnoreCase("Male"))
                IDModel.extractedData.generalData.extractedGender = "Male";
            else if (IDModel.extractedData.generalData.extractedGender.equalsIgnoreCase("F") || IDModel.extractedData.generalData.extractedGender.equalsIgnoreCase("Female"))
                IDModel.extractedData.generalData.extractedGender = "Female";
            else if (IDModel.extractedData.generalData.extractedGender.equalsIgnoreCase("<") || IDModel.extractedData.generalData.extractedGender.equalsIgnoreCase("X"))
                IDModel.extractedData.generalData.extractedGender = "Non-specified";
            else
                IDModel.extractedData.generalData.extractedGender = "";

            // date of birth
            IDModel.extractedData.generalData.extractedDateOfBirth = DOB.getDate() == null ? "" : String.format("%02d/%02d/%d", DOB.getDate().getDay(), DOB.getDate().getMonth(), DOB.getDate().getYear());
            // Day and month are zero-padded but the year is not: day 5, month 3, year 1990 gives
            // "05/03/1990". An all-zero date formats as "00/00/0" and is blanked, while a partly
            // zero one such as day 0, month 0, year 1990 gives "00/00/1990" and is kept. Only the
            // date of birth also drops "//".
            IDModel.extractedData.generalData.extractedDateOfBirth = IDModel.extractedData.generalData.extractedDateOfBirth.replace("00/00/0", "").replace("0/0/0", "").replace("//", "");
            // Same formatting and blanking as the date of birth, without the "//" step.
            // checkHardStopValidation parses this string with "dd/MM/yyyy", which matches the
            // zero-padded day and month written here.
            IDModel.extractedData.generalData.extractedDateOfExpire = DOE.getDate() == null ? "" : String.format("%02d/%02d/%d", DOE.getDate().getDay(), DOE.getDate().getMonth(), DOE.getDate().getYear());
            IDModel.extractedData.generalData.extractedDateOfExpire = IDModel.extractedData.generalData.extractedDateOfExpire.replace("00/00/0", "").replace("0/0/0", "");
            // The date of issue follows the same rule and counts as an extracted field when
            // non-empty.
            IDModel.extractedData.generalData.extractedDateOfIssue = DOI.getDate() == null ? "" : String.format("%02d/%02d/%d", DOI.getDate().getDay(), DOI.getDate().getMonth(), DOI.getDate().getYear());
            IDModel.extractedData.generalData.extractedDateOfIssue = IDModel.extractedData.generalData.extractedDateOfIssue.replace("00/00/0", "").replace("0/0/0", "");
            // MRZ string
            IDModel.extractedData.generalData.extractedMrzString = mrz.getMrzText().length() > 0 ? mrz.getMrzText() : "";
            // personal ID number
            IDModel.extractedData.generalData.extractedPersonalIdNumber = IDCardDataManager.getInstance().scanIDResult.getPersonalIdNumber();
            // full name
            IDModel.extractedData.generalData.extractedFullName = IDCardDataManager.getInstance().scanIDResult.getFullName().replaceAll("\n", " ");
            // localized name
            IDModel.extractedData.generalData.extractedLocalizedName = IDCardDataManager.getInstance().scanIDResult.getLocalizedName();
            // issuing authority
            IDModel.extractedData.generalData.extractedIssuingAuthority = IDCardDataManager.getInstance().scanIDResult.getIssuingAuthority();
            //issuer name
            IDModel.extractedData.generalData.extractedIssuerName = mrz.getIssuerName().length() > 0 ? mrz.getIssuerName() : classInfo.getCountryName();
            //iso2Code
            IDModel.extractedData.generalData.extractedIso2Code = classInfo.getIsoAlpha2CountryCode();
            //issuer
            IDModel.extractedData.generalData.extractedIssuer = mrz.getSanitizedIssuer();
            // The issuer comes first from the MRZ sanitized issuer; when that is empty the
            // class-info alpha-3 code is used. The issuer name above falls back the same way, from
            // the MRZ issuer name to the class-info country name.
            if (IDModel.extractedData.generalData.extractedIssuer.equals("")) {
                IDModel.extractedData.generalData.extractedIssuer = classInfo.getIsoAlpha3CountryCode();
            }

            // The AML lookup needs enableAml, non-blank first and last names, and a non-blank
            // country, either the matched nationality code or the issuer. The first name here is
            // the first comma piece from the split above.
            if (VFYConfigSettings.enableAml && IDModel.extractedData.generalData.extractedFirstName.trim().length() > 0 && IDModel.extractedData.generalData.extractedLastName.trim().length() > 0 && (IDModel.extractedData.generalData.extractedNationalityCode.trim().length() > 0 || IDModel.extractedData.generalData.extractedIssuer.trim().length() > 0)) {
                // Without a connection the internet error is shown, no AML data is requested, and
                // binding carries on.
                if (VFYConnection.isConnected(context)) {
                    VFYAMLManager aml = new VFYAMLManager();
                    String firstName = IDModel.extractedData.generalData.extractedFirstName.trim();
                    String lastName = IDModel.extractedData.generalData.extractedLastName.trim();
                    // The nationality code wins over the issuer; with a blank nationality code the
                    // issuer is sent instead, trimmed on the next line.
                    String countryCode = IDModel.extractedData.generalData.extractedNationalityCode.trim().length() > 0 ? IDModel.extractedData.generalData.extractedNationalityCode : IDModel.extractedData.generalData.extractedIssuer;
                    countryCode = countryCode.trim();
                    // The callback writes to IDModel, the same object stored in idCallbackData at
                    // the end of this method, so a response delivered after binding returns still
                    // lands in the published model.
                    aml.CallAPI(context, firstName, lastName, countryCode, true, new NetworkManager.APIResponse() {
                        @Override
                        public void onSuccess(String response) {
                            // Only a successful response is kept, stored as the raw response
                            // string.
                            IDModel.amlData.amlExtraction = response;
                        }

                        // A failed request is ignored: no error is recorded and amlExtraction
                        // keeps whatever value the model started with.
                        @Override
                        public void onFail(String error) {
                        }
                    });
                } else {
                    VFYUtils.showInterNetError();
                }
            }

        } catch (Exception ex) {
            // Any exception ends binding here and is not rethrown. The partly built model is still
            // stored and counted below, marked as not successful.
            IDModel.isSuccessful = false;
            // The exception is only printed; no error is added to hostAppErr or auditLogErr here.
            ex.printStackTrace();
        }

        // Published after the try, so later validation steps see a model even when binding failed;
        // fields not reached before an exception keep their initial values.
        VFYConfigSettings.idCallbackData = IDModel;

        //Fields Extracted
        getExtractedFieldCount();

        //Suggested names
        VFYConfigSettings.idCallbackData.nameSuggestionModel.OriginalNames = new ArrayList<>();

        // The original-name list gets "first last" when both names are present and the first name
        // alone when only it is present. It gets nothing when the first name is empty, even if a
        // last name exists. For example "JOHN" and "SMITH" give the single entry "JOHN SMITH".
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName)
                && !VFYConstant.IsNullOrEmpty(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName))
            VFYConfigSettings.idCallbackData.nameSuggestionModel.OriginalNames.add(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName + " " + VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName);
        else if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName))
            VFYConfigSettings.idCallbackData.nameSuggestionModel.OriginalNames.add(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName);

        // Suggested names come from the host-supplied owner name and card name. Both are added
        // when set, and equal values are not merged.
        VFYConfigSettings.idCallbackData.nameSuggestionModel.SuggestedNames = new ArrayList<>();
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.ownerName))
            VFYConfigSettings.idCallbackData.nameSuggestionModel.SuggestedNames.add(VFYConfigSettings.ownerName);
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.cardNamePassed))
            VFYConfigSettings.idCallbackData.nameSuggestionModel.SuggestedNames.add(VFYConfigSettings.cardNamePassed);
    }

    /**
     * count of non-empty extracted fields,and bind to model
     */
    public static void getExtractedFieldCount() {
        // The count covers 16 general fields, so it ranges from 0 to 16. A field counts when its
        // length is non-zero, so a value made only of spaces is counted. Age, nationality code,
        // middle name, ISO-2 code, document type and the images are not counted.
        int count = 0;

        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth.length() != 0)
            count++;
        // Nationality is empty here whenever the country lookup in bindIDResult found no match,
        // even if the scan read a nationality.
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationality.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedAddress.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedMrzString.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFullName.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLocalizedName.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedPersonalIdNumber.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuingAuthority.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfIssue.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuer.length() != 0)
            count++;
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuerName.length() != 0)
            count++;

        // A count of 0 makes checkHardStopValidation return only SCAN_3000 and skip every other
        // check; checkInputDocumentType also uses it to detect an unsupported document.
        VFYConfigSettings.idCallbackData.extractedFieldCount = count;
    }


    /**
     * Check whether the extracted document type and input document type is mismatch
     */
    public static void checkInputDocumentType() {
        // The extracted type is lower-cased so an exact indexOf can find it in the recognized
        // list. That list holds lower-case forms of names produced by getDocNameFromClassInfo and
        // the MRZ switch in bindIDResult, so renaming one of those names breaks the match.
        String frntRecgType = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType.toLowerCase();
        // Score and message are cleared first, so the unsupported-document path ends with an empty
        // score, and a blank host type leaves both empty. errorCode is not cleared here; callers
        // reset it before calling.
        VFYConfigSettings.idCallbackData.userProvidedData.documentTypeScore = "";
        VFYConfigSettings.idCallbackData.documentTypeValidationMsg = "";

        // The switch below pairs the two arrays: the host value at a given position accepts
        // particular recognized entries. For example "passport" accepts "passport" and "passport
        // card", "national_id" accepts "identity card" and "identitycard", and "green_card"
        // accepts "greencard". The first array is repeated in getDocTypeForAuditLog, and the two
        // must stay equal.
        String[] passedDocTypeStringArray = new String[]{"passport", "national_id", "driver_license", "pan_card", "residence_permit", "residence_id", "voter_id", "green_card"}; //On SDK Input..
        String[] recgDocTypeStringArray = new String[]{"passport", "passport card", "identity card", "identitycard", "driver's license", "pancard", "residence permit", "resident id", "voter id", "greencard"};

        //Check DocumentType
        if (VFYConfigSettings.doucmentType.trim().length() > 0) {
            String passedDocType = VFYConfigSettings.doucmentType.toLowerCase();
            List<String> passedDocTypeArray = Arrays.asList(passedDocTypeStringArray);
            List<String> recgDocTypeArray = Arrays.asList(recgDocTypeStringArray);

            // The recognized type must read "unknown" in any case and no fields may have been
            // extracted. This path reports SCAN_3000 with a success event status and returns
            // before any score is set.
            if (frntRecgType.equalsIgnoreCase("Unknown") && VFYConfigSettings.idCallbackData.extractedFieldCount == 0) {
                VFYConfigSettings.errorCode = "SCAN_3000";
                VFYConfigSettings.idCallbackData.documentTypeValidationMsg = "Document not supported";
                VFYConfigSettings.idCallbackData.eventStatus = VFYConstant.STATUS_SUCCESS;
                return;
            }

            // indexOf gives -1 for values outside the lists; the checks below branch on which of
            // the two lookups failed.
            int passedDocTypeIndex = passedDocTypeArray.indexOf(passedDocType); //List of Passed DocTypes
            int recgDocTypeIndex = recgDocTypeArray.indexOf(frntRecgType); //List of Recognized DocTypes

            // A known host type with an unrecognized document, for example "passport" against an
            // extracted "Visa", is a wrong-type failure with score "0".
            if (passedDocTypeIndex >= 0 && recgDocTypeIndex < 0) {
                VFYConfigSettings.idCallbackData.userProvidedData.documentTypeScore = "0";
                VFYConfigSettings.errorCode = "SCAN_1000";
                VFYConfigSettings.idCallbackData.documentTypeValidationMsg = "Wrong document type";
                VFYConfigSettings.idCallbackData.eventStatus = VFYConstant.STATUS_FAILURE;
                return;
            }

            // When neither value is in its list, for example host type "license" against "Visa",
            // the pair cannot be compared and SCAN_1001 is reported.
            if (passedDocTypeIndex < 0 && recgDocTypeIndex < 0) {
                VFYConfigSettings.errorCode = "SCAN_1001";
                VFYConfigSettings.idCallbackData.userProvidedData.documentTypeScore = "0";
                VFYConfigSettings.idCallbackData.documentTypeValidationMsg = "Couldn't validate provided document type with extracted document type";
                VFYConfigSettings.idCallbackData.eventStatus = VFYConstant.STATUS_FAILURE;
                return;
            }

            // With a recognized type, the switch on the host index decides. A host index of -1
            // matches no case, so an unknown host type against a recognized document also ends as
            // "Wrong document type".
            if (recgDocTypeIndex >= 0) {
                Boolean isSucess = false;
                switch (passedDocTypeIndex) {
                    case 0:
                        // Case 0 is "passport", which accepts a recognized "passport" or "passport
                        // card"; host "passport" with an extracted "Identity Card" fails here and
                        // ends as SCAN_1000.
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[0]) || frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[1])) {
                            isSucess = true;
                        }
                        break;

                    case 1:
                        // Case 1, "national_id", accepts either spelling of identity card. Both
                        // the class-info mapping and the MRZ switch produce "Identity Card", which
                        // lower-cases to the first spelling.
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[2]) || frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[3])) {
                            isSucess = true;
                        }
                        break;

                    case 2:
                        // Example: host "Driver_License" lower-cases to "driver_license", index 2,
                        // and an extracted "Driver's License" lower-cases to "driver's license",
                        // index 4, so this case succeeds and the score becomes "100".
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[4])) {
                            isSucess = true;
                        }
                        break;

                    case 3:
                        // "pan_card" matches "pancard", the lower-case form of "PanCard" from
                        // getDocNameFromClassInfo.
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[5])) {
                            isSucess = true;
                        }
                        break;

                    case 4:
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[6])) {
                            isSucess = true;
                        }
                        break;

                    case 5:
                        // "residence_id" matches "resident id", the lower-case form of "Resident
                        // Id".
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[7])) {
                            isSucess = true;
                        }
                        break;

                    case 6:
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[8])) {
                            isSucess = true;
                        }
                        break;

                    case 7:
                        // "green_card" matches "greencard", the lower-case form of "GreenCard"
                        // from both the class-info and MRZ mappings.
                        if (frntRecgType.equalsIgnoreCase(recgDocTypeStringArray[9])) {
                            isSucess = true;
                        }
                        break;
                }

                // Success clears errorCode, so a caller reading it afterwards sees no error.
                // Failure sets SCAN_1000 and the failure event status.
                if (isSucess) {
                    VFYConfigSettings.idCallbackData.userProvidedData.documentTypeScore = "100";
                    VFYConfigSettings.errorCode = "";
                    VFYConfigSettings.idCallbackData.documentTypeValidationMsg = "";
                    VFYConfigSettings.idCallbackData.eventStatus = VFYConstant.STATUS_SUCCESS;
                } else {
                    VFYConfigSettings.idCallbackData.userProvidedData.documentTypeScore = "0";
                    VFYConfigSettings.errorCode = "SCAN_1000";
                    VFYConfigSettings.idCallbackData.documentTypeValidationMsg = "Wrong document type";
                    VFYConfigSettings.idCallbackData.eventStatus = VFYConstant.STATUS_FAILURE;
                }
            }
        }
    }

    /**
     * Check hard Validations errors
     */
    public static List<VFYConstant.IDERROR> checkHardStopValidation() {
        // The returned list is new on each call, but hostAppErr and auditLogErr belong to the
        // shared model and keep growing if this runs more than once. Duplicates are removed later
        // by the soft-validation and audit-log steps.
        List<VFYConstant.IDERROR> errorList = new ArrayList<>();

        // No extracted fields means only SCAN_3000 is returned and no other check runs.
        if (VFYConfigSettings.idCallbackData.extractedFieldCount == 0) {  //No Fields Extracted,Unable to Extract Data
            errorList.add(VFYConstant.IDERROR.SCAN_3000);
            VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_3000.HostAppError());
            VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_3000.AuditLogError());
        } else {
            // Cleared so that the value read after checkInputDocumentType reflects that call
            // alone; checkInputDocumentType leaves errorCode as it is when the host type is blank
            // after trimming.
            VFYConfigSettings.errorCode = "";

            //Check DocumentType
            if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType.trim().length() > 0 && VFYConfigSettings.doucmentType.length() > 0) {
                checkInputDocumentType();
                // The error code is mapped back to an IDERROR: "SCAN_1000" becomes SCAN_1000_NEW
                // and "SCAN_1001" stays SCAN_1001. Any other code, which can only be "SCAN_3000"
                // from the unsupported-document path, becomes SCAN_3000.
                if (VFYConfigSettings.errorCode.length() > 0) {
                    if (VFYConfigSettings.errorCode.equals("SCAN_1000")) {
                        errorList.add(VFYConstant.IDERROR.SCAN_1000_NEW);
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_1000_NEW.HostAppError());
                        VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_1000_NEW.AuditLogError());
                    } else if (VFYConfigSettings.errorCode.equals("SCAN_1001")) {
                        errorList.add(VFYConstant.IDERROR.SCAN_1001);
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_1001.HostAppError());
                        VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_1001.AuditLogError());
                    } else {
                        errorList.add(VFYConstant.IDERROR.SCAN_3000);
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_3000.HostAppError());
                        VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_3000.AuditLogError());
                    }
                }
            }

            // Matches the state bindIDResult leaves when a type was recognized but processing did
            // not succeed. SCAN_3000 is returned as a hard stop only when the result state is
            // neither Uncertain nor Valid; in those two states it still goes to the host and audit
            // lists.
            if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType.trim().length() == 0 && !VFYConfigSettings.idCallbackData.isValidProcessingRecog) {
                if (IDCardDataManager.getInstance().scanIDResult.getResultState() != Recognizer.Result.State.Uncertain && IDCardDataManager.getInstance().scanIDResult.getResultState() != Recognizer.Result.State.Valid) {
                    errorList.add(VFYConstant.IDERROR.SCAN_3000);
                }
                VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_3000.HostAppError());
                VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_3000.AuditLogError());
            }

            //Check Age Limit
            if (VFYConfigSettings.minimumAgeLimit != null && VFYConstant.IsNullOrEmpty(VFYUtils.shouldDOBThrowError(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth, "Incorrect date of birth"))) {
                // Runs when minimumAgeLimit is non-null and VFYConstant.IsNullOrEmpty holds for
                // VFYUtils.shouldDOBThrowError's result on the date of birth. The string is parsed
                // with "dd/MM/yyyy", the layout bindIDResult writes.
                Date dob = VFYUtils.convertStringToDate(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth.trim(), "dd/MM/yyyy");

                // When the conversion gives null, the age check is skipped without adding an
                // error.
                if (dob != null) {
                    Calendar calDob = Calendar.getInstance();
                    calDob.setTime(dob);

                    // Calendar.MONTH is zero-based, so a March birthday is passed as 2;
                    // VFYUtils.calculateAge receives that value unchanged.
                    int age = VFYUtils.calculateAge(calDob.get(Calendar.YEAR), calDob.get(Calendar.MONTH), calDob.get(Calendar.DATE));
                    // The limit is unboxed from Integer; with a limit of 18, an age of 17 adds
                    // SCAN_5001 and 18 does not.
                    if (age < VFYConfigSettings.minimumAgeLimit) {
                        errorList.add(VFYConstant.IDERROR.SCAN_5001);
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5001.HostAppError());
                        VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_5001.AuditLogError());
                    }
                }
            }

            //Document expiry check
            boolean isExpired = false;

            // A blank expiry date skips the check and is not treated as expired.
            if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire.trim().length() > 0 && !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire.equalsIgnoreCase("0/0/0")) {
                try {
                    Date dateOfExpire = VFYUtils.convertStringToDate(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire.trim(), "dd/MM/yyyy");
                    // A null or non-positive parsed time counts as expired, as does any exception
                    // in this block.
                    if (dateOfExpire != null && dateOfExpire.getTime() > 0) {
                        // The cutoff is now plus graceExpiryDays whole days in milliseconds. 24L
                        // keeps the product in long arithmetic: 30 days adds 2,592,000,000 ms,
                        // which is beyond the int range.
                        long currentDate = System.currentTimeMillis() + (VFYConfigSettings.graceExpiryDays * 24L * 60 * 60 * 1000);
                        // Formatting the cutoff as "dd/MM/yyyy" and parsing it back drops the time
                        // of day, so both sides are compared at the start of their day. With grace
                        // 0 a document expiring today is not expired and one that expired
                        // yesterday is; with grace 30 an expiry 29 days ahead counts as expired.
                        String graceValidDate = VFYUtils.timeMillisToDate(currentDate, "dd/MM/yyyy");
                        Date grace = VFYUtils.convertStringToDate(graceValidDate, "dd/MM/yyyy");
                        if (dateOfExpire.getTime() < grace.getTime()) {
                            isExpired = true;
                        }
                    } else isExpired = true;
                } catch (Exception e) {
                    isExpired = true;
                }
            }

            // Expiry goes into the returned list as SCAN_5000 as well as into both shared error
            // lists.
            if (isExpired) {
                errorList.add(VFYConstant.IDERROR.SCAN_5000);
                VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5000.HostAppError());
                VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_5000.AuditLogError());
            }

            // A processing status other than Success does not stop the flow. SCAN_1002, built with
            // the stored processing-status text, goes only to the host and audit lists.
            if (IDCardDataManager.getInstance().scanIDResult.getProcessingStatus() != ProcessingStatus.Success) {
                VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_1002.HostAppError(VFYConfigSettings.idCallbackData.processingData.processingStatus));
                VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_1002.AuditLogError(VFYConfigSettings.idCallbackData.processingData.processingStatus));
            }

            // A result state other than Uncertain or Valid adds SCAN_1004 to the audit list only,
            // with the state text from VFYUtils.getScanResultStatus.
            if (IDCardDataManager.getInstance().scanIDResult.getResultState() != Recognizer.Result.State.Uncertain && IDCardDataManager.getInstance().scanIDResult.getResultState() != Recognizer.Result.State.Valid) {
                VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_1004.AuditLogError(VFYUtils.getScanResultStatus(IDCardDataManager.getInstance().scanIDResult.getResultState())));
            }
        }

        // An empty list means no hard stop; the host and audit lists may still hold non-blocking
        // errors added above.
        return errorList;
    }

    /**
     * Check Soft Validation Errors
     */
    public static void checkSoftValidation() {
        // Host-supplied values from VFYConfigSettings are compared with the extracted ones using
        // exact, case-sensitive equals and no trimming. "John" against "JOHN" scores "0", and a
        // date must be given zero-padded: "5/3/1990" against "05/03/1990" fails.
        try {
            // errorCode is cleared because checkInputDocumentType, called near the end, reports
            // through it.
            VFYConfigSettings.errorCode = "";
            String inputFirstName = VFYConfigSettings.accountOwnerFirstName, inputLastName = VFYConfigSettings.accountOwnerLastName, inputDocNumber = VFYConfigSettings.idDocumentNumber;
            String inputDateOfBirth = VFYConfigSettings.idDateOfBirth, inputDateOfExpire = VFYConfigSettings.idDateOfExpiry;
            String outputFirstName = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName;
            String outputLastName = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName;
            String outputDocNumber = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber;
            String outputDateOfBirth = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth;
            String outputDateOfExpire = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire;

            //First Name Check...
            if (!VFYConstant.IsNullOrEmpty(inputFirstName) && !VFYConstant.IsNullOrEmpty(outputFirstName)) {
                // A score is written only when both values are present; otherwise firstNameScore
                // keeps its previous value and no message is added.
                if (inputFirstName.equals(outputFirstName))
                    VFYConfigSettings.idCallbackData.userProvidedData.firstNameScore = "100";
                else {
                    VFYConfigSettings.idCallbackData.userProvidedData.firstNameScore = "0";
                    // The message code depends on enableReviewPage: a first-name mismatch uses
                    // SCAN_5014 without the review page and SCAN_5012 with it. Both the message
                    // list and hostAppErr get an entry.
                    if (!VFYConfigSettings.enableReviewPage) {
                        VFYConfigSettings.idCallbackData.firstNameValidationMsg.add(VFYConstant.IDERROR.SCAN_5014.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5014.HostAppError());
                    } else {
                        VFYConfigSettings.idCallbackData.firstNameValidationMsg.add(VFYConstant.IDERROR.SCAN_5012.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5012.HostAppError());
                    }
                }
            }

            //Second Name Check...
            if (!VFYConstant.IsNullOrEmpty(inputLastName) && !VFYConstant.IsNullOrEmpty(outputLastName)) {
                // Last names follow the same rule, with SCAN_5015 without the review page and
                // SCAN_5013 with it.
                if (inputLastName.equals(outputLastName))
                    VFYConfigSettings.idCallbackData.userProvidedData.lastNameScore = "100";
                else {
                    VFYConfigSettings.idCallbackData.userProvidedData.lastNameScore = "0";
                    if (!VFYConfigSettings.enableReviewPage) {
                        VFYConfigSettings.idCallbackData.lastNameValidationMsg.add(VFYConstant.IDERROR.SCAN_5015.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5015.HostAppError());
                    } else {
                        VFYConfigSettings.idCallbackData.lastNameValidationMsg.add(VFYConstant.IDERROR.SCAN_5013.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5013.HostAppError());
                    }
                }
            }

            // Document Number Check...
            if (!VFYConstant.IsNullOrEmpty(inputDocNumber) && !VFYConstant.IsNullOrEmpty(outputDocNumber)) {
                // bindIDResult has removed "<" from the extracted number, so a host value
                // containing "<" never matches. Mismatches use SCAN_5005, or SCAN_5008 with the
                // review page.
                if (inputDocNumber.equals(outputDocNumber))
                    VFYConfigSettings.idCallbackData.userProvidedData.documentNumberScore = "100";
                else {
                    VFYConfigSettings.idCallbackData.userProvidedData.documentNumberScore = "0";
                    if (!VFYConfigSettings.enableReviewPage) {
                        VFYConfigSettings.idCallbackData.documentNumberValidationMsg.add(VFYConstant.IDERROR.SCAN_5005.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5005.HostAppError());
                    } else {
                        VFYConfigSettings.idCallbackData.documentNumberValidationMsg.add(VFYConstant.IDERROR.SCAN_5008.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5008.HostAppError());
                    }
                }
            }

            // Date of Birth Check...
            if (!VFYConstant.IsNullOrEmpty(inputDateOfBirth) && !VFYConstant.IsNullOrEmpty(outputDateOfBirth)) {
                // Dates are compared as strings, not as dates. Mismatches use SCAN_5004, or
                // SCAN_5006 with the review page.
                if (inputDateOfBirth.equals(outputDateOfBirth))
                    VFYConfigSettings.idCallbackData.userProvidedData.dateOfBirthScore = "100";
                else {
                    VFYConfigSettings.idCallbackData.userProvidedData.dateOfBirthScore = "0";
                    if (!VFYConfigSettings.enableReviewPage) {
                        VFYConfigSettings.idCallbackData.dateOfBirthValidationMsg.add(VFYConstant.IDERROR.SCAN_5004.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5004.HostAppError());
                    } else {
                        VFYConfigSettings.idCallbackData.dateOfBirthValidationMsg.add(VFYConstant.IDERROR.SCAN_5006.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5006.HostAppError());
                    }
                }
            }

            // Date of Expire Check...
            if (!VFYConstant.IsNullOrEmpty(inputDateOfExpire) && !VFYConstant.IsNullOrEmpty(outputDateOfExpire)) {
                // Expiry mismatches use SCAN_5009 without the review page and SCAN_5007 with it.
                if (inputDateOfExpire.equals(outputDateOfExpire))
                    VFYConfigSettings.idCallbackData.userProvidedData.dateOfExpireScore = "100";
                else {
                    VFYConfigSettings.idCallbackData.userProvidedData.dateOfExpireScore = "0";
                    if (!VFYConfigSettings.enableReviewPage) {
                        VFYConfigSettings.idCallbackData.dateOfExpireValidationMsg.add(VFYConstant.IDERROR.SCAN_5009.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5009.HostAppError());
                    } else {
                        VFYConfigSettings.idCallbackData.dateOfExpireValidationMsg.add(VFYConstant.IDERROR.SCAN_5007.MSG());
                        VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5007.HostAppError());
                    }
                }
            }

            //Check DocumentType
            if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType.length() > 0 && VFYConfigSettings.doucmentType.length() > 0) {
                // This sets documentTypeScore and the type message; the errorCode it leaves is not
                // read here.
                checkInputDocumentType();
            }

            //Dublicate removal
            VFYConfigSettings.idCallbackData.errors = VFYUtils.removeDublicate(VFYConfigSettings.idCallbackData.hostAppErr);

            // The device fields are copied into general data here, so they are filled only once
            // this step or the review-page variant has run without an earlier exception.
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

            // Duration is the time since eventStartTime in seconds: 12,345 ms gives 12.345, which
            // is then passed to VFYUtils.round with 2.
            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            VFYConfigSettings.eventDuration = (double) (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
        } catch (Exception ex) {
            // An exception skips the remaining checks, the duplicate removal into errors, the
            // device fields and the timing; it is only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Compares the extracted values with the user-edited values in userProvidedData and records
     * only mismatch messages. Unlike checkSoftValidation it sets no name, number or date scores,
     * only the document-type score through checkInputDocumentType.
     */
    public static void checkSoftValidationReviewPageOn() {
        try {
            // Cleared for the same reason as in checkSoftValidation: checkInputDocumentType
            // reports through errorCode.
            VFYConfigSettings.errorCode = "";
            String recgFirstName = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName;
            String recgLastName = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName;
            String recgDocNumber = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber;
            String recgDateOfBirth = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth;
            String recgDateOfExpire = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire;

            String editedFirstName = VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName;
            String editedLastName = VFYConfigSettings.idCallbackData.userProvidedData.editedLastName;
            String editedDocNumber = VFYConfigSettings.idCallbackData.userProvidedData.editedIdDocumentNumber;
            String editedDateOfBirth = VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfBirth;
            String editedDateOfExpire = VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfExpire;

            //First Name Check...
            if (!VFYConstant.IsNullOrEmpty(recgFirstName) && !VFYConstant.IsNullOrEmpty(editedFirstName)) {
                // An edit counts only when both values are non-empty and differ, so clearing a
                // field adds no message. The mismatch codes are SCAN_5019 for first name,
                // SCAN_5020 for last name, SCAN_5018 for document number, SCAN_5016 for birth date
                // and SCAN_5017 for expiry.
                if (!recgFirstName.equals(editedFirstName)) {
                    VFYConfigSettings.idCallbackData.firstNameValidationMsg.add(VFYConstant.IDERROR.SCAN_5019.MSG());
                    VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5019.HostAppError());
                }
            }

            //Second Name Check...
            if (!VFYConstant.IsNullOrEmpty(recgLastName) && !VFYConstant.IsNullOrEmpty(editedLastName)) {
                if (!recgLastName.equals(editedLastName)) {
                    VFYConfigSettings.idCallbackData.lastNameValidationMsg.add(VFYConstant.IDERROR.SCAN_5020.MSG());
                    VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5020.HostAppError());
                }
            }

            // Document Number Check...
            if (!VFYConstant.IsNullOrEmpty(recgDocNumber) && !VFYConstant.IsNullOrEmpty(editedDocNumber)) {
                if (!recgDocNumber.equals(editedDocNumber)) {
                    VFYConfigSettings.idCallbackData.documentNumberValidationMsg.add(VFYConstant.IDERROR.SCAN_5018.MSG());
                    VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5018.HostAppError());
                }
            }

            // Date of Birth Check...
            if (!VFYConstant.IsNullOrEmpty(recgDateOfBirth) && !VFYConstant.IsNullOrEmpty(editedDateOfBirth)) {
                // Both dates are plain strings, so an edited "5/3/1990" differs from an extracted
                // "05/03/1990" and is flagged.
                if (!recgDateOfBirth.equals(editedDateOfBirth)) {
                    VFYConfigSettings.idCallbackData.dateOfBirthValidationMsg.add(VFYConstant.IDERROR.SCAN_5016.MSG());
                    VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5016.HostAppError());
                }
            }

            // Date of Expire Check...
            if (!VFYConstant.IsNullOrEmpty(recgDateOfExpire) && !VFYConstant.IsNullOrEmpty(editedDateOfExpire)) {
                if (!recgDateOfExpire.equals(editedDateOfExpire)) {
                    VFYConfigSettings.idCallbackData.dateOfExpireValidationMsg.add(VFYConstant.IDERROR.SCAN_5017.MSG());
                    VFYConfigSettings.idCallbackData.hostAppErr.add(VFYConstant.IDERROR.SCAN_5017.HostAppError());
                }
            }

            // Document Type Check...
            if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType.length() > 0 && VFYConfigSettings.doucmentType.length() > 0) {
                // Same document-type check as in the other soft validation; it overwrites a
                // documentTypeScore set by an earlier call.
                checkInputDocumentType();
            }

            //Dublicate removal
            VFYConfigSettings.idCallbackData.errors = VFYUtils.removeDublicate(VFYConfigSettings.idCallbackData.hostAppErr);

            // Device fields and timing are filled as in checkSoftValidation, so whichever of the
            // two methods runs last sets the final duration.
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            VFYConfigSettings.eventDuration = (double) (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ready For Audit Log
     */
    public static VFYAuditLogModel readyForAuditLog() {
        // Builds the success audit record from the shared state filled by binding and validation.
        // It reads idCallbackData, so bindIDResult must have run first.
        VFYAuditLogModel _auditLogObj = new VFYAuditLogModel();
        _auditLogObj.eventDuration = VFYConfigSettings.eventDuration;
        _auditLogObj.eventStatus = VFYConfigSettings.idCallbackData.eventStatus;
        _auditLogObj.eventType = VFYConstant.ID_EXTRACTION;
        _auditLogObj.previousEventId = VFYConfigSettings.previousEventId;
        _auditLogObj.isRetry = VFYConfigSettings.isRetry;
        _auditLogObj.requestId = VFYConfigSettings.requestId;
        _auditLogObj.deviceDetailLog = new DeviceDetailLog();
        // Location and the front and back document references are sent as empty strings.
        _auditLogObj.deviceDetailLog.location = "";
        _auditLogObj.deviceDetailLog.appIdentifier = VFYConfigSettings.finalPackageName;
        _auditLogObj.deviceDetailLog.createDate = VFYUtils.getTheCurrentDate();
        _auditLogObj.deviceDetailLog.deviceModel = VFYConfigSettings.deviceModel;
        _auditLogObj.deviceDetailLog.language = VFYUtils.getLocalizationLanguageName(VFYConfigSettings.languageSelection);
        _auditLogObj.deviceDetailLog.osVersion = VFYConfigSettings.deviceOsVersion;

        _auditLogObj.docExtractionLog = new DocExtractionLog();
        _auditLogObj.docExtractionLog.docBackRef = "";
        _auditLogObj.docExtractionLog.docFrontRef = "";
        _auditLogObj.docExtractionLog.docTypeName = "";
        // The user-edited document type is reported when documentTypeEditedFlag is set, otherwise
        // the extracted type.
        _auditLogObj.docExtractionLog.extractedDocType = VFYConfigSettings.idCallbackData.userProvidedData.documentTypeEditedFlag ? VFYConfigSettings.idCallbackData.userProvidedData.editedDocumentType : VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType;
        _auditLogObj.docExtractionLog.extractionChannel = "MOBILE_SDK";
        _auditLogObj.docExtractionLog.extractionDuration = VFYConfigSettings.extractionDuration;
        // Unlike readyForFailAuditLog, the extraction ID here is the edited document number, not
        // the extracted one.
        _auditLogObj.docExtractionLog.extractionID = VFYConfigSettings.idCallbackData.userProvidedData.editedIdDocumentNumber;
        // The extraction status is fixed at success. The event status comes from
        // idCallbackData.eventStatus, which checkInputDocumentType may have set to failure.
        _auditLogObj.docExtractionLog.extractionStatus = VFYConstant.STATUS_SUCCESS;
        // getAdditionalData reads the scan result directly, not idCallbackData.
        _auditLogObj.docExtractionLog.jsonLogData = getAdditionalData();
        _auditLogObj.docExtractionLog.docType = getDocTypeForAuditLog();
        // Audit errors pass through VFYUtils.removeDublicateAudiLog before being attached.
        _auditLogObj.errorDetailList = VFYUtils.removeDublicateAudiLog(VFYConfigSettings.idCallbackData.auditLogErr);

        // Each entry gets, in order: a score string, a status, an edited flag, and the boolean
        // from VFYAuditManager.checkExtractedValue on the extracted value. Then come a suggestion
        // flag (enableNameSuggestion for the two names, false elsewhere), a label and messages.
        // For scored fields the status is success only when the score is exactly "100". A message
        // list such as [A, B] becomes "A, B" by removing brackets from its toString.
        List<FieldComparisonList> _fieldComparisonList = new ArrayList<>();
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.firstNameScore , (VFYConfigSettings.idCallbackData.userProvidedData.firstNameScore.equals("100")) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.firstNameEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName), VFYConfigSettings.enableNameSuggestion, "First name" ,  VFYConfigSettings.idCallbackData.firstNameValidationMsg.toString().replaceAll("\\[|\\]", "") ));
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.lastNameScore, (VFYConfigSettings.idCallbackData.userProvidedData.lastNameScore.equals("100")) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.lastNameEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName), VFYConfigSettings.enableNameSuggestion,"Last name", VFYConfigSettings.idCallbackData.lastNameValidationMsg.toString().replaceAll("\\[|\\]", "") ));
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.dateOfBirthScore, (VFYConfigSettings.idCallbackData.userProvidedData.dateOfBirthScore.equals("100")) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.dateOfBirthEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth), false,"Date of birth", VFYConfigSettings.idCallbackData.dateOfBirthValidationMsg.toString().replaceAll("\\[|\\]", "") ));
        // Nationality, address and gender have no comparison, so their status follows
        // checkExtractedValue on the extracted value instead of the score.
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.nationalityScore, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationality) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.nationalityEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationality), false,"Nationality",""));
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.dateOfExpireScore, (VFYConfigSettings.idCallbackData.userProvidedData.dateOfExpireScore.equals("100")) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.dateOfExpireEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire), false,"Date of expire", VFYConfigSettings.idCallbackData.dateOfExpireValidationMsg.toString().replaceAll("\\[|\\]", "")));
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.documentNumberScore, (VFYConfigSettings.idCallbackData.userProvidedData.documentNumberScore.equals("100")) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.idDocumentNumberEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber), false,"Document number", VFYConfigSettings.idCallbackData.documentNumberValidationMsg.toString().replaceAll("\\[|\\]", "") ));
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.addressScore, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedAddress) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.addressEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedAddress), false,"Address",""));
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.documentTypeScore, (VFYConfigSettings.idCallbackData.userProvidedData.documentTypeScore.equals("100")) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.documentTypeEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType), false,"Document type", VFYConfigSettings.idCallbackData.documentTypeValidationMsg));
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.genderScore, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.genderEditedFlag, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender), false,"Gender", ""));
        // The front and back image entries carry an empty score and a failure status in every
        // case; only their checkExtractedValue flag varies.
        _fieldComparisonList.add(new FieldComparisonList("", VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.documentFrontImage), false, VFYConstant.VFY_FRONT_IMAGE, ""));
        _fieldComparisonList.add(new FieldComparisonList("", VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.documentBackImage), false, VFYConstant.VFY_BACK_IMAGE, ""));
        // From here on the entries have no host value: an empty score, no edit, and a status that
        // mirrors checkExtractedValue.
        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedMrzString)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedMrzString)), false,"Mrz code", ""));
        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedPersonalIdNumber)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedPersonalIdNumber), false,"Personal number", ""));
        // Date of issue is scored like the compared fields, but its extracted flag also excludes
        // the text "0/0/0", and its message is passed without bracket removal.
        _fieldComparisonList.add(new FieldComparisonList(VFYConfigSettings.idCallbackData.userProvidedData.dateOfIssueScore, (VFYConfigSettings.idCallbackData.userProvidedData.dateOfIssueScore.equals("100")) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, VFYConfigSettings.idCallbackData.userProvidedData.dateOfIssueEditedFlag, (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfIssue) && !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfIssue.equals("0/0/0")), false,"Date of issue", VFYConfigSettings.idCallbackData.dateOfIssueValidationMsg));

        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFullName)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFullName), false,"Full name", ""));
        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLocalizedName)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLocalizedName), false,"Localized name", ""));
        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuingAuthority)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuingAuthority), false,"Issuing authority", ""));
        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuer)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuer), false,"Issuer", ""));
        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuerName)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIssuerName), false,"Issuer name", ""));
        _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIso2Code)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIso2Code), false,"Iso2code", ""));

        // An edited AML value adds one more entry, and only when it is non-null and not blank.
        if(VFYConfigSettings.idCallbackData.amlData.amlEdited != null && VFYConfigSettings.idCallbackData.amlData.amlEdited.trim().length() > 0)
            _fieldComparisonList.add(new FieldComparisonList("", (VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.amlData.amlEdited)) ? VFYConstant.STATUS_SUCCESS : VFYConstant.STATUS_FAILURE, false, VFYAuditManager.checkExtractedValue(VFYConfigSettings.idCallbackData.amlData.amlEdited), false,"Edit aml", ""));

        _auditLogObj.fieldComparisonList = _fieldComparisonList;
        return _auditLogObj;
    }

    /**
     * Ready For Failure Audit Log
     */
    public static VFYAuditLogModel readyForFailAuditLog() {
        // Failure variant of the audit record. It keeps the same header and device details but
        // uses the extracted document number, sets failure as the extraction status, and attaches
        // an empty field comparison list.
        VFYAuditLogModel _auditLogObj = new VFYAuditLogModel();
        _auditLogObj.eventDuration = VFYConfigSettings.eventDuration;
        _auditLogObj.eventStatus = VFYConfigSettings.idCallbackData.eventStatus;
        _auditLogObj.eventType = VFYConstant.ID_EXTRACTION;
        _auditLogObj.previousEventId = VFYConfigSettings.previousEventId;
        _auditLogObj.isRetry = VFYConfigSettings.isRetry;
        _auditLogObj.requestId = VFYConfigSettings.requestId;
        _auditLogObj.deviceDetailLog = new DeviceDetailLog();
        _auditLogObj.deviceDetailLog.location = "";
        _auditLogObj.deviceDetailLog.appIdentifier = VFYConfigSettings.finalPackageName;
        _auditLogObj.deviceDetailLog.createDate = VFYUtils.getTheCurrentDate();
        _auditLogObj.deviceDetailLog.deviceModel = VFYConfigSettings.deviceModel;
        _auditLogObj.deviceDetailLog.language = VFYUtils.getLocalizationLanguageName(VFYConfigSettings.languageSelection);
        _auditLogObj.deviceDetailLog.osVersion = VFYConfigSettings.deviceOsVersion;

        _auditLogObj.docExtractionLog = new DocExtractionLog();
        _auditLogObj.docExtractionLog.docBackRef = "";
        _auditLogObj.docExtractionLog.docFrontRef = "";
        _auditLogObj.docExtractionLog.docTypeName = "";
        _auditLogObj.docExtractionLog.extractedDocType = VFYConfigSettings.idCallbackData.userProvidedData.documentTypeEditedFlag ? VFYConfigSettings.idCallbackData.userProvidedData.editedDocumentType : VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType;
        _auditLogObj.docExtractionLog.extractionChannel = "MOBILE_SDK";
        _auditLogObj.docExtractionLog.extractionDuration = VFYConfigSettings.extractionDuration;
        _auditLogObj.docExtractionLog.extractionID = VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber;
        _auditLogObj.docExtractionLog.extractionStatus = VFYConstant.STATUS_FAILURE;
        _auditLogObj.docExtractionLog.jsonLogData = getAdditionalData();
        _auditLogObj.docExtractionLog.docType = getDocTypeForAuditLog();
        _auditLogObj.errorDetailList = VFYUtils.removeDublicateAudiLog(VFYConfigSettings.idCallbackData.auditLogErr);

        // An empty list rather than null is attached, so readers of fieldComparisonList can
        // iterate it without a null check.
        _auditLogObj.fieldComparisonList = new ArrayList<>();
        return _auditLogObj;
    }


    /**
     * Parse Document type to audit log doc type
     */
    public static String getDocTypeForAuditLog() {
        // Maps the host-supplied document type to one of the eight accepted lower-case values, or
        // "other". "PASSPORT" becomes "passport", while "license" or an empty type becomes
        // "other". The value is not trimmed, so " passport" also becomes "other".
        String docType = "other";
        String[] passedDocTypeStringArray = new String[]{"passport", "national_id", "driver_license", "pan_card", "residence_permit", "residence_id", "voter_id", "green_card"}; //On SDK Input..

        if (VFYConfigSettings.doucmentType.length() > 0)
            docType = VFYConfigSettings.doucmentType.toLowerCase();

        // The lookup is exact after lower-casing; this array must stay equal to the one in
        // checkInputDocumentType.
        List<String> passedDocTypeArray = Arrays.asList(passedDocTypeStringArray);

        if (passedDocTypeArray.indexOf(docType) < 0)
            docType = "other";

        return docType;
    }

    /**
     * Parse classinfo to document name
     */
    public static String getDocNameFromClassInfo(Type type) {
        // Several of these names, lower-cased, are the entries checkInputDocumentType accepts, so
        // changing one can turn a matching document into "Wrong document type". A type without a
        // case returns "", which lets bindIDResult fall through to the MRZ switch.
        switch (type) {
            case ADDRESS_CARD: return "AddressCard";
            case ALIEN_ID: return "AlienId";
            case ALIEN_PASSPORT: return "AlienPassport";
            case BORDER_CROSSING_CARD: return "Border Crossing Card";
            case CITIZENSHIP_CERTIFICATE: return "Citizenship Certificate";
            case CONSULAR_ID: return "Consular Id Card";
            case DL: return "Driver's License";
            case DL_PUBLIC_SERVICES_CARD: return "Public Services Card";
            case DRIVER_CARD: return "Driver Card";
            case EMPLOYMENT_PASS: return "Employment Pass";
            case FIN_CARD: return "FinCard";
            case GLOBAL_ENTRY_CARD: return "Global Entry Card";
            case GREEN_CARD: return "GreenCard";
            case HEALTH_INSURANCE_CARD: return "HealthInsurance Card";
            case ID: return "Identity Card";
            case MILITARY_ID: return "Military Id";
            case MINORS_ID: return "MinorsId";
            case MULTIPURPOSE_ID: return "Multipurpose Id";
            case MyKAS: return "MyKas";
            case MyKad: return "MyKad";
            case MyKid: return "MyKid";
            case MyPR: return "MyPR";
            case MyPolis: return "MyPolis";
            case MyTentera: return "MyTentera";
            case NEXUS_CARD: return "Nexus Card";
            // NONE returns "NONE", which bindIDResult keeps as the document type when the MRZ type
            // is unknown and class info gave NONE.
            case NONE: return "NONE";
            case PAN_CARD: return "PanCard";
            case PASSPORT: return "Passport";
            case PASSPORT_CARD: return "Passport Card";
            case POSTAL_ID: return "PostalId";
            case PROFESSIONAL_DL: return "ProfessionalDl";
            case PROFESSIONAL_ID: return "Professional Id";
            case PROOF_OF_AGE_CARD: return "Proof Of Age Card";
            case PUBLIC_SERVICES_CARD: return "PublicServices Card";
            case REFUGEE_ID: return "Refugee Id";
            case RESIDENCE_PERMIT: return "Residence Permit";
            case RESIDENT_ID: return "Resident Id";
            case S_PASS: return  "SPass";
            case SOCIAL_SECURITY_CARD: return "SocialSecurity Card";
            case TAX_ID: return "TaxId";
            case TEMPORARY_RESIDENCE_PERMIT: return "Temporary Residence Id";
            case TRIBAL_ID: return "Tribal Id";
            case VETERAN_ID: return "Veteran Id";
            case VISA: return "Visa";
            case VOTER_ID: return "Voter Id";
            case WEAPON_PERMIT: return "WeaponPermit";
            case WORK_PERMIT: return "Work Permit";
            case iKAD: return "iKad";
            default: return "";
        }
    }


    /**
     * Parse Classinfo to document type identifier
     */
    public static String getDocTypeIdentifierFromClassInfo(Type type) {
        // Starts as "NONE", which is returned for NONE and for any type without a case. The other
        // cases give the value stored in documentTypeIdentifier beside the display name.
        String docTypeIdentifier = "NONE";
        switch (type) {
            case ADDRESS_CARD: docTypeIdentifier = "ADDRESS_CARD"; break;
            case ALIEN_ID: docTypeIdentifier = "ALIEN_ID"; break;
            case ALIEN_PASSPORT: docTypeIdentifier = "ALIEN_PASSPORT"; break;
            case BORDER_CROSSING_CARD: docTypeIdentifier = "BORDER_CROSSING_CARD"; break;
            case CITIZENSHIP_CERTIFICATE: docTypeIdentifier = "CITIZENSHIP_CERTIFICATE"; break;
            case CONSULAR_ID: docTypeIdentifier = "CONSULAR_ID"; break;
            case DL: docTypeIdentifier = "DL"; break;
            case DL_PUBLIC_SERVICES_CARD: docTypeIdentifier = "DL_PUBLIC_SERVICES_CARD"; break;
            case DRIVER_CARD: docTypeIdentifier = "DRIVER_CARD"; break;
            case EMPLOYMENT_PASS: docTypeIdentifier = "EMPLOYMENT_PASS"; break;
            case FIN_CARD: docTypeIdentifier = "FIN_CARD"; break;
            case GLOBAL_ENTRY_CARD: docTypeIdentifier = "GLOBAL_ENTRY_CARD"; break;
            case GREEN_CARD: docTypeIdentifier = "GREEN_CARD"; break;
            case HEALTH_INSURANCE_CARD: docTypeIdentifier = "HEALTH_INSURANCE_CARD"; break;
            case ID: docTypeIdentifier = "ID"; break;
            case MILITARY_ID: docTypeIdentifier = "MILITARY_ID"; break;
            case MINORS_ID: docTypeIdentifier = "MINORS_ID"; break;
            case MULTIPURPOSE_ID: docTypeIdentifier = "MULTIPURPOSE_ID"; break;
            case MyKAS: docTypeIdentifier = "MYKAS"; break;
            case MyKad: docTypeIdentifier = "MYKAD"; break;
            case MyKid: docTypeIdentifier = "MYKID"; break;
            case MyPR: docTypeIdentifier = "MYPR"; break;
            case MyPolis: docTypeIdentifier = "MyPolis"; break;
            case MyTentera: docTypeIdentifier = "MYTENTERA"; break;
            case NEXUS_CARD: docTypeIdentifier = "NEXUS_CARD"; break;
            case NONE: break;
            case PAN_CARD: docTypeIdentifier = "PAN_CARD"; break;
            case PASSPORT: docTypeIdentifier = "PASSPORT"; break;
            case PASSPORT_CARD: docTypeIdentifier = "PASSPORT_CARD"; break;
            case POSTAL_ID: docTypeIdentifier = "POSTAL_ID"; break;
            case PROFESSIONAL_DL: docTypeIdentifier = "PROFESSIONAL_DL"; break;
            case PROFESSIONAL_ID: docTypeIdentifier = "PROFESSIONAL_ID"; break;
            case PROOF_OF_AGE_CARD: docTypeIdentifier = "PROOF_OF_AGE_CARD"; break;
            case PUBLIC_SERVICES_CARD: docTypeIdentifier = "PUBLIC_SERVICES_CARD"; break;
            case REFUGEE_ID: docTypeIdentifier = "REFUGEE_ID"; break;
            case RESIDENCE_PERMIT: docTypeIdentifier = "RESIDENCE_PERMIT"; break;
            case RESIDENT_ID: docTypeIdentifier = "RESIDENT_ID"; break;
            case S_PASS: docTypeIdentifier = "S_PASS"; break;
            case SOCIAL_SECURITY_CARD: docTypeIdentifier = "SOCIAL_SECURITY_CARD"; break;
            case TAX_ID: docTypeIdentifier = "TAX_ID"; break;
            case TEMPORARY_RESIDENCE_PERMIT: docTypeIdentifier = "TEMPORARY_RESIDENCE_PERMIT"; break;
            case TRIBAL_ID: docTypeIdentifier = "TRIBAL_ID"; break;
            case VETERAN_ID: docTypeIdentifier = "VETERAN_ID"; break;
            case VISA: docTypeIdentifier = "VISA"; break;
            case VOTER_ID: docTypeIdentifier = "VOTER_ID"; break;
            case WEAPON_PERMIT: docTypeIdentifier = "WEAPON_PERMIT"; break;
            case WORK_PERMIT: docTypeIdentifier = "WORK_PERMIT"; break;
            case iKAD: docTypeIdentifier = "IKAD"; break;
            default: break;
        }
        return docTypeIdentifier;
    }

    /**
     * Parse MRZ Data
     */
    public static VFYMrzDataModel getMRZData() {
        // Builds the MRZ view: the secondary ID becomes the first name and the primary ID the last
        // name. Fields with no MRZ source are set to "".
        VFYMrzDataModel mrz = new VFYMrzDataModel();
        mrz.fullName = "";
        mrz.firstName = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getSecondaryId();
        mrz.lastName = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getPrimaryId();
        mrz.gender = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getGender();
        mrz.documentNumber = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDocumentNumber();
        // The MRZ document type goes through VFYUtils.getDocumentTypeFrmMRZ here, separately from
        // the switch bindIDResult uses for the general document type.
        mrz.documentType = VFYUtils.getDocumentTypeFrmMRZ(IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDocumentType());

        // When the MRZ date has no value the field keeps the model's initial value, which then
        // goes through the same blanking as a formatted date; an all-zero date formatted as
        // "00/00/0" becomes "".
        if (IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfBirth().getDate() != null)
            mrz.dateOfBirth = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfBirth().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfBirth().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfBirth().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfExpiry().getDate() != null)
            mrz.dateOfExpiry = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfExpiry().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfExpiry().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getMrzResult().getDateOfExpiry().getDate().getYear());
        mrz.dateOfBirth = mrz.dateOfBirth.replace("00/00/0", "").replace("0/0/0", "");
        mrz.dateOfExpiry = mrz.dateOfExpiry.replace("00/00/0", "").replace("0/0/0", "");
        mrz.dateOfIssue = "";

        // Nationality is left empty while iso2Code below receives the MRZ sanitized nationality,
        // so readers of this view find the MRZ country in iso2Code.
        mrz.nationality = "";
        mrz.address = "";
        mrz.issuingAuthority = "";
        mrz.iso2Code = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getSanitizedNationality();
        mrz.issuerName = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getIssuerName();
        mrz.localizedName = "";
        mrz.personalIdNumber = "";
        mrz.issuer = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getSanitizedIssuer();
        // The MRZ text is stored as read; bindIDResult fills the general MRZ string from the same
        // getter.
        mrz.mrzString = IDCardDataManager.getInstance().scanIDResult.getMrzResult().getMrzText();

        return mrz;
    }

    /**
     * Parse Barcode Data
     */
    public static VFYBarcodeDataModel getBarcodeData() {
        // Barcode view: names, sex, number, address, nationality, issuing authority and personal
        // ID are copied. Document type, ISO-2 code, issuer fields and localized name have no
        // barcode source and are set to "".
        VFYBarcodeDataModel barcode = new VFYBarcodeDataModel();
        barcode.nationality = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getNationality();
        barcode.address = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getAddress();
        barcode.issuingAuthority = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getIssuingAuthority();
        barcode.fullName = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getFullName();
        barcode.firstName = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getFirstName();
        barcode.lastName = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getLastName();
        barcode.gender = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getSex();
        barcode.documentNumber = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDocumentNumber();
        barcode.documentType = "";
        barcode.iso2Code = "";
        barcode.issuerName = "";
        barcode.localizedName = "";
        barcode.personalIdNumber = IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getPersonalIdNumber();
        barcode.issuer = "";

        // Dates follow the same pattern as getMRZData: formatted when present, then all-zero
        // results blanked.
        if (IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfBirth().getDate() != null)
            barcode.dateOfBirth = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfBirth().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfBirth().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfBirth().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfExpiry().getDate() != null)
            barcode.dateOfExpiry = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfExpiry().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfExpiry().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfExpiry().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfIssue().getDate() != null)
            barcode.dateOfIssue = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfIssue().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfIssue().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBarcodeResult().getDateOfIssue().getDate().getYear());
        barcode.dateOfBirth = barcode.dateOfBirth.replace("00/00/0", "").replace("0/0/0", "");
        barcode.dateOfExpiry = barcode.dateOfExpiry.replace("00/00/0", "").replace("0/0/0", "");
        barcode.dateOfIssue = barcode.dateOfIssue.replace("00/00/0", "").replace("0/0/0", "");
        return barcode;
    }

    /**
     * Parse Front Viz Data
     */
    public static VFYFrontVizDataModel getFrontVizData() {
        // Front visual-zone view, copied field by field from the front result with the same date
        // handling; the type, ISO-2 and issuer fields are empty.
        VFYFrontVizDataModel viz = new VFYFrontVizDataModel();
        viz.fullName = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getFullName();
        viz.firstName = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getFirstName();
        viz.lastName = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getLastName();
        viz.gender = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getSex();
        viz.documentNumber = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDocumentNumber();
        viz.documentType = "";
        viz.nationality = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getNationality();
        viz.address = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getAddress();
        viz.issuingAuthority = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getIssuingAuthority();
        viz.iso2Code = "";
        viz.issuerName = "";
        viz.issuer = "";
        viz.localizedName = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getLocalizedName();
        viz.personalIdNumber = IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getPersonalIdNumber();
        if (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate() != null)
            viz.dateOfBirth = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate() != null)
            viz.dateOfExpiry = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate() != null)
            viz.dateOfIssue = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate().getYear());
        viz.dateOfBirth = viz.dateOfBirth.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfExpiry = viz.dateOfExpiry.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfIssue = viz.dateOfIssue.replace("00/00/0", "").replace("0/0/0", "");
        return viz;
    }

    /**
     * Parse Back Viz Data
     */
    public static VFYBackVizDataModel getBackVizData() {
        // Back visual-zone view, laid out like the front view but reading getBackVizResult.
        VFYBackVizDataModel viz = new VFYBackVizDataModel();
        viz.fullName = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getFullName();
        viz.firstName = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getFirstName();
        viz.lastName = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getLastName();
        viz.gender = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getSex();
        viz.documentNumber = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDocumentNumber();
        viz.documentType = "";
        viz.nationality = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getNationality();
        viz.address = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getAddress();
        viz.issuingAuthority = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getIssuingAuthority();
        viz.iso2Code = "";
        viz.issuerName = "";
        viz.issuer = "";
        viz.localizedName = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getLocalizedName();
        viz.personalIdNumber = IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getPersonalIdNumber();
        if (IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate() != null)
            viz.dateOfBirth = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate() != null)
            viz.dateOfExpiry = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate() != null)
            viz.dateOfIssue = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate().getYear());
        viz.dateOfBirth = viz.dateOfBirth.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfExpiry = viz.dateOfExpiry.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfIssue = viz.dateOfIssue.replace("00/00/0", "").replace("0/0/0", "");
        return viz;
    }

    /**
     * Parse Viz Data
     */
    public static VFYVizDataModel getVizData() {
        // Merged visual-zone view: each text field takes the front value unless it has length 0,
        // and then takes the back value. A front value made of spaces therefore wins over the back
        // one.
        VFYVizDataModel viz = new VFYVizDataModel();

        viz.fullName = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getFullName().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getFullName() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getFullName();
        viz.firstName = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getFirstName().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getFirstName() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getFirstName();
        viz.lastName = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getLastName().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getLastName() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getLastName();
        viz.gender = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getSex().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getSex() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getSex();
        viz.documentNumber = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDocumentNumber().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDocumentNumber() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDocumentNumber();
        viz.documentType = "";
        viz.nationality = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getNationality().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getNationality() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getNationality();
        viz.address = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getAddress().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getAddress() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getAddress();
        viz.issuingAuthority = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getIssuingAuthority().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getIssuingAuthority() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getIssuingAuthority();
        // Dates start empty so that the front-then-back fill below can test for "".
        viz.dateOfBirth = "";
        viz.dateOfExpiry = "";
        viz.dateOfIssue = "";
        viz.iso2Code = "";
        viz.issuerName = "";
        viz.issuer = "";
        viz.localizedName = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getLocalizedName().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getLocalizedName() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getLocalizedName();
        viz.personalIdNumber = (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getPersonalIdNumber().length() == 0) ? IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getPersonalIdNumber() : IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getPersonalIdNumber();

        if (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate() != null)
            viz.dateOfBirth = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfBirth().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate() != null)
            viz.dateOfExpiry = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfExpiry().getDate().getYear());
        if (IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate() != null)
            viz.dateOfIssue = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getFrontVizResult().getDateOfIssue().getDate().getYear());

        // Blanking the front dates before the back fill lets an all-zero front date be replaced:
        // "00/00/0" becomes "", and the back date is then used.
        viz.dateOfBirth = viz.dateOfBirth.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfExpiry = viz.dateOfExpiry.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfIssue = viz.dateOfIssue.replace("00/00/0", "").replace("0/0/0", "");

        // The back date is used only when the front left this field empty; the second blanking
        // pass then clears an all-zero back date too.
        if (viz.dateOfBirth.equals("") && IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate() != null)
            viz.dateOfBirth = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfBirth().getDate().getYear());
        if (viz.dateOfExpiry.equals("") && IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate() != null)
            viz.dateOfExpiry = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfExpiry().getDate().getYear());
        if (viz.dateOfIssue.equals("") && IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate() != null)
            viz.dateOfIssue = String.format("%02d/%02d/%d", IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate().getDay(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate().getMonth(), IDCardDataManager.getInstance().scanIDResult.getBackVizResult().getDateOfIssue().getDate().getYear());

        viz.dateOfBirth = viz.dateOfBirth.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfExpiry = viz.dateOfExpiry.replace("00/00/0", "").replace("0/0/0", "");
        viz.dateOfIssue = viz.dateOfIssue.replace("00/00/0", "").replace("0/0/0", "");

        return viz;
    }

    /**
     * Parse Additional Data
     */
    public static VFYAdditionalDataModel getAdditionalData() {
        // Repeats the processing and image-analysis conversions of bindIDResult on the current
        // scan result. When scanIDResult is null the model is returned with its initial values.
        VFYAdditionalDataModel addionalData = new VFYAdditionalDataModel();
        if (IDCardDataManager.getInstance().scanIDResult != null) {
            addionalData.processingStatus = VFYUtils.getProcessingStatus(IDCardDataManager.getInstance().scanIDResult.getProcessingStatus());
            addionalData.recognitionMode = VFYUtils.getRecognitionMode(IDCardDataManager.getInstance().scanIDResult.getRecognitionMode());
            // resultState is stored through toString, as in bindIDResult, while the other statuses
            // go through VFYUtils converters.
            addionalData.resultState = IDCardDataManager.getInstance().scanIDResult.getResultState().toString();
            addionalData.frontColorStatus = VFYUtils.getImageColorStatus(IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().getDocumentImageColorStatus());
            addionalData.backColorStatus = VFYUtils.getImageColorStatus(IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().getDocumentImageColorStatus());
            addionalData.documentDataMatch = VFYUtils.getDataMatchResult(IDCardDataManager.getInstance().scanIDResult.getDocumentDataMatch());

            addionalData.frontProcessingStatus = VFYUtils.getProcessingStatus(IDCardDataManager.getInstance().scanIDResult.getFrontProcessingStatus());
            addionalData.frontBlurredStatus = IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().isBlurred();
            addionalData.frontBarcodeDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().getBarcodeDetectionStatus());
            addionalData.frontMrzDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getFrontImageAnalysisResult().getMrzDetectionStatus());

            addionalData.backProcessingStatus = VFYUtils.getProcessingStatus(IDCardDataManager.getInstance().scanIDResult.getBackProcessingStatus());
            addionalData.backBlurredStatus = IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().isBlurred();
            addionalData.backBarcodeDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().getBarcodeDetectionStatus());
            addionalData.backMrzDetectionStatus = VFYUtils.getImageAnalysisStatus(IDCardDataManager.getInstance().scanIDResult.getBackImageAnalysisResult().getMrzDetectionStatus());
        }
        return addionalData;
    }
}
