/*
 * Shows the hard-stop validation errors for a scanned ID or payment card and lets the user retry,
 * take the fail path, or submit the result anyway. onCreate clears earlier success JSON in
 * IDCardDataManager and picks the card branch when scanCardResult is set. It binds the scan into
 * the static VFYConfigSettings models, then either finishes at once in no-UI mode or runs form
 * validation. Form validation shows error labels, or opens a review page when there is no hard
 * stop. Each exit that sets a result also calls finish and then sends an audit log when a
 * connection is available.
 */
package com.lorverel.wrapper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.card.fail.VFYCardFailedFormActivity;
import com.lorverel.wrapper.card.success.VFYCardReviewOffActivity;
import com.lorverel.wrapper.card.success.VFYCardReviewOnActivity;
import com.lorverel.wrapper.card.validation.VFYCardValidation;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.fail.VFYIDFailedFormActivity;
import com.lorverel.wrapper.id.success.VFYIDReviewOffActivity;
import com.lorverel.wrapper.id.success.VFYIDReviewOnActivity;
import com.lorverel.wrapper.id.validation.VFYIDValidation;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class VFYHardStopActivity extends VFYBaseActivity implements View.OnClickListener {


    /**
     * Set once in onCreate and then read by onClick and createResultAndSubmitPage to choose
     * between the card model (resultModelCard) and the ID model (idCallbackData).
     */
    private Boolean isCard = false;
    private ImageView img_back;
    private TextView tv_doc_type, tv_first_name, tv_last_name, tv_dob, tv_doe, tv_doi, tv_card_number_label, tv_valid_thru_label, tv_card_holder_name_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_stop_validation);

        // Clearing both payloads first means a caller reading IDCardDataManager afterwards only
        // finds JSON built by this run; on the retry and fail exits they stay null.
        IDCardDataManager.getInstance().jsonIDSuccessData = null;
        IDCardDataManager.getInstance().jsonCardSuccessData = null;

        img_back = findViewById(R.id.img_back);
        tv_doc_type = findViewById(R.id.tv_doc_type);
        tv_first_name = findViewById(R.id.tv_first_name);
        tv_last_name = findViewById(R.id.tv_last_name);
        tv_dob = findViewById(R.id.tv_dob);
        tv_doe = findViewById(R.id.tv_doe);
        tv_doi = findViewById(R.id.tv_doi);

        tv_card_number_label = findViewById(R.id.tv_card_number_label);
        tv_valid_thru_label = findViewById(R.id.tv_valid_thru_label);
        tv_card_holder_name_label = findViewById(R.id.tv_card_holder_name_label);

        Button btnLeft = findViewById(R.id.btnFooterLeft);
        Button btnRight = findViewById(R.id.btnFooterRight);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // Setting body background color
        RelativeLayout relativeLayout = findViewById(R.id.relatv);
        relativeLayout.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        // A non-null card scan result selects the card flow; otherwise the ID result is bound and
        // validated.
        if (IDCardDataManager.getInstance().scanCardResult != null) {
            isCard = true;
            VFYCardValidation.bindCardResult();
            if (VFYConfigSettings.enableNoUi) {
                // No-Ui-Flow
                CloseCardFormWithNoUI();
            } else {
                //With-Ui-Flow
                doCardFormValidation();
            }
        } else {
            VFYIDValidation.bindIDResult(this);
            // The edited-name flags and values are reset after binding, so the ID result leaves
            // this screen with no user name edits recorded.
            VFYConfigSettings.idCallbackData.userProvidedData.firstNameEditedFlag = false;
            VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName = "";
            VFYConfigSettings.idCallbackData.userProvidedData.lastNameEditedFlag = false;
            VFYConfigSettings.idCallbackData.userProvidedData.editedLastName = "";

            if (VFYConfigSettings.enableNoUi) {
                // No-Ui-Flow
                CloseIDFormWithNoUI();
            } else {
                //With-Ui-Flow
                doIDFormValidation();
            }
        }

    }


    /**
     * Whatever the review page or failed form returns (request codes 2, VFYConstant.CARDSCAN or
     * 1006) is copied unchanged as this activity's result and the screen closes, so the caller
     * sees the child's outcome directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    /**
     * The system back key is routed to whatever click behaviour img_back has, instead of the
     * default finish.
     */
    @Override
    public void onBackPressed() {
        img_back.performClick();
    }

    @Override
    public void onClick(View v) {
        // Left footer button means try again. It records ERROR_1000 and this run's duration, builds
        // the fail audit log, marks the previous event id for reuse, and returns 1000002 with
        // shouldtryagain=true.
        if (v.getId() == R.id.btnFooterLeft) {
            Intent returnIntent = new Intent();
            VFYAuditLogModel auditLogFailModel;
            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            // Duration is in seconds: a start of 1000 ms and an end of 13456 ms give 12456 /
            // 1000.0 = 12.456, which is then passed to VFYUtils.round with 2 places.
            VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
            if (isCard) {
                VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.IDERROR.ERROR_1000.AuditLogError());
                auditLogFailModel = VFYCardValidation.readyForFailAuditLog(false);
            } else {
                VFYConfigSettings.idCallbackData.eventStatus = VFYConstant.STATUS_FAILURE;
                VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.ERROR_1000.AuditLogError());
                auditLogFailModel = VFYIDValidation.readyForFailAuditLog();
            }
            // Unlike the no-data-page fail exit, which clears previousEventId, this flag keeps the
            // earlier event id for the next attempt.
            VFYConfigSettings.getPreviousEventId = true;
            returnIntent.putExtra(VFYConstant.SHOULDTRYAGAIN, true);
            setResult(VFYConstant.CARDSCANFAILEDCONTINUE_CODE, returnIntent);
            finish();
            // finish() does not stop this method, so the audit call still runs after the result is
            // set.
            if (VFYConnection.isConnected(this)) {
                new VFYAuditManager().CallAuditAPI(this, auditLogFailModel);
            } else {
                VFYUtils.showInterNetError();
            }
        } else {
            // Right footer button. If the fail case is enabled for the current document type, a
            // document with a data page opens its failed form; otherwise a card returns 1000002
            // (the card fail flow) and an ID 1000004 (the ID fail flow). If it is not enabled, the
            // result is submitted despite the hard stops.
            if ((isCard && VFYConfigSettings.enableCardFailCase)
                    || (!isCard && VFYConfigSettings.enableIDFailCase)) {

                // The data-page flag for the current document type decides between opening the
                // failed form, whose result comes back through onActivityResult, and returning at
                // once.
                if (isCard ? VFYConfigSettings.mCardDataPage : VFYConfigSettings.mIDDataPage) {
                    Intent intentFailedForm = new Intent(this, isCard ? VFYCardFailedFormActivity.class : VFYIDFailedFormActivity.class);
                    startActivityForResult(intentFailedForm, 1006);
                } else {
                    Intent returnIntent = new Intent();
                    // Clearing the retry state and previous event id keeps the next scan from
                    // reusing this event's id.
                    VFYConfigSettings.isRetry = false;
                    VFYConfigSettings.previousEventId = 0L;
                    returnIntent.putExtra(VFYConstant.SHOULDTRYAGAIN, false);
                    setResult(isCard ? VFYConstant.CARDSCANFAILEDCONTINUE_CODE : VFYConstant.IDSCANFAILEDCONTINUE_CODE, returnIntent);
                    finish();
                }

            } else {
                createResultAndSubmitPage();
            }

        }
    }

    /**
     * Hides every ID error label, then shows one per hard-stop error returned by VFYIDValidation.
     * Any entry in the list, even a code with no matching label, makes the result false. With an
     * empty list, it opens the review-on or review-off page with request code 2, and that page's
     * result is forwarded by onActivityResult.
     */
    public boolean doIDFormValidation() {
        boolean isAllValueAreValid = true;

        tv_doc_type.setVisibility(View.GONE);
        tv_first_name.setVisibility(View.GONE);
        tv_last_name.setVisibility(View.GONE);
        tv_dob.setVisibility(View.GONE);
        tv_doe.setVisibility(View.GONE);
        tv_doi.setVisibility(View.GONE);

        List<VFYConstant.IDERROR> validationHardStopList = VFYIDValidation.checkHardStopValidation();

        // SCAN_3000, SCAN_1000_NEW and SCAN_1001 all write to tv_doc_type, so when several are
        // present the last one in the list sets the text.
        for (VFYConstant.IDERROR idError : validationHardStopList) {
            if (idError == VFYConstant.IDERROR.SCAN_3000) {
                tv_doc_type.setVisibility(View.VISIBLE);
                tv_doc_type.setText(R.string.mb_valdiationCard_not_support);
            } else if (idError == VFYConstant.IDERROR.SCAN_1000_NEW) {
                tv_doc_type.setVisibility(View.VISIBLE);
                // Every underscore in the document type becomes a space, e.g. "A_B_C" is shown as
                // "A B C" after the message.
                tv_doc_type.setText(getResources().getString(R.string.mb_valdiationIdentity_errwrndoctye) + " " + VFYConfigSettings.doucmentType.replace("_", " "));
            } else if (idError == VFYConstant.IDERROR.SCAN_1001) {
                tv_doc_type.setVisibility(View.VISIBLE);
                tv_doc_type.setText(R.string.mb_valdiationIdentity_errprovddoctye);
            } else if (idError == VFYConstant.IDERROR.SCAN_5010) {
                tv_first_name.setVisibility(View.VISIBLE);
                tv_first_name.setText(R.string.mb_valdiationIdentity_empty_errfirstname);
            } else if (idError == VFYConstant.IDERROR.SCAN_5011) {
                tv_last_name.setVisibility(View.VISIBLE);
                tv_last_name.setText(R.string.mb_valdiationIdentity_empty_errlastname);
            } else if (idError == VFYConstant.IDERROR.SCAN_5001) {
                tv_dob.setVisibility(View.VISIBLE);
                tv_dob.setText(R.string.mb_valdiationIdentity_erragelimitdateOfBirth);
            } else if (idError == VFYConstant.IDERROR.SCAN_5000) {
                tv_doe.setVisibility(View.VISIBLE);
                tv_doe.setText(R.string.mb_valdiationIdentity_errvaliddateOfexpiry);
            } else if (idError == VFYConstant.IDERROR.SCAN_5002) {
                tv_doi.setVisibility(View.VISIBLE);
                tv_doi.setText(R.string.mb_valdiationIdentity_errvaliddateOfIssue);
            }
            // This is reached for every listed error, not only the ones that have a label.
            isAllValueAreValid = false;
        }

        if (isAllValueAreValid) {
            Intent mainIntent = new Intent(this, VFYIDReviewOffActivity.class);
            if (VFYConfigSettings.enableReviewPage) {
                mainIntent = new Intent(this, VFYIDReviewOnActivity.class);
            }
            startActivityForResult(mainIntent, 2);
        }

        return isAllValueAreValid;
    }

    /**
     * Card counterpart of doIDFormValidation. SCAN_3000 and SCAN_6003 share the card-number label,
     * and SCAN_6000 and SCAN_6004 share the valid-thru label, so the later error in the list wins.
     * It returns true and opens a review page with request code CARDSCAN only when the list is
     * empty.
     */
    public boolean doCardFormValidation() {
        boolean isAllValueAreValid = true;
        tv_card_number_label.setVisibility(View.GONE);
        tv_valid_thru_label.setVisibility(View.GONE);
        tv_card_holder_name_label.setVisibility(View.GONE);

        List<VFYConstant.CardERROR> validationHardStopList = VFYCardValidation.checkHardStopValidation();
        for (VFYConstant.CardERROR cardError : validationHardStopList) {
            if (cardError == VFYConstant.CardERROR.SCAN_3000) {
                tv_card_number_label.setVisibility(View.VISIBLE);
                tv_card_number_label.setText(R.string.mb_valdiationCard_not_support);
            } else if (cardError == VFYConstant.CardERROR.SCAN_6000) {
                tv_valid_thru_label.setVisibility(View.VISIBLE);
                tv_valid_thru_label.setText(R.string.mb_valdiationCard_card_expired);
            } else if (cardError == VFYConstant.CardERROR.SCAN_6003) {
                tv_card_number_label.setVisibility(View.VISIBLE);
                tv_card_number_label.setText(R.string.mb_valdiationCard_incorrect_card_number);
            } else if (cardError == VFYConstant.CardERROR.SCAN_6004) {
                tv_valid_thru_label.setVisibility(View.VISIBLE);
                tv_valid_thru_label.setText(R.string.mb_valdiationCard_expiry_year_not_more_10_years);
            }

            isAllValueAreValid = false;
        }

        if (isAllValueAreValid) {
            Intent mainIntent = new Intent(this, VFYCardReviewOffActivity.class);
            if (VFYConfigSettings.enableReviewPage) {
                mainIntent = new Intent(this, VFYCardReviewOnActivity.class);
            }
            startActivityForResult(mainIntent, VFYConstant.CARDSCAN);
        }
        return isAllValueAreValid;
    }

    /**
     * Submits the result despite hard stops. It records the duration, normalises the expiry date,
     * and copies the de-duplicated hostAppErr into errors along with the device fields. It then
     * builds the audit model and stores {"cancelled": false, "resultList": [model]} in
     * IDCardDataManager before returning CARDSCAN or IDSCAN.
     */
    public void createResultAndSubmitPage() {
        VFYConfigSettings.eventEndTime = System.currentTimeMillis();
        VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
        VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);

        // Only a whole placeholder value, "0/0" or "0/0/0", is cleared; a real date keeps its
        // digits.
        VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire.replaceAll("^0/0(/0)?$", "");
        VFYAuditLogModel auditLogModel = null;
        try {
            if (isCard) {
                VFYConfigSettings.resultModelCard.errors = VFYUtils.removeDublicate(VFYConfigSettings.resultModelCard.hostAppErr);
                VFYConfigSettings.resultModelCard.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
                VFYConfigSettings.resultModelCard.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
                VFYConfigSettings.resultModelCard.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

                auditLogModel = VFYCardValidation.readyForAuditLog();

                JSONObject jsonResult = new JSONObject();
                // The model is serialised with Jackson and re-parsed as an org.json object. If
                // that throws, the catch skips setResult and finish, so the screen stays open, yet
                // the audit call below still runs.
                JSONObject jsonCardData = new JSONObject(new ObjectMapper().writeValueAsString(VFYConfigSettings.resultModelCard));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonCardData);
                jsonResult.put("cancelled", false);
                jsonResult.put("resultList", jsonArray);
                IDCardDataManager.getInstance().jsonCardSuccessData = jsonResult;

                setResult(VFYConstant.CARDSCAN);
                finish();
            } else {
                VFYConfigSettings.idCallbackData.errors = VFYUtils.removeDublicate(VFYConfigSettings.idCallbackData.hostAppErr);
                VFYConfigSettings.idCallbackData.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
                VFYConfigSettings.idCallbackData.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
                VFYConfigSettings.idCallbackData.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

                auditLogModel = VFYIDValidation.readyForAuditLog();
                Intent returnIntent = new Intent();
                // Gender travels as an intent extra, while the full ID payload is left in the
                // IDCardDataManager singleton.
                returnIntent.putExtra("gender", VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender);

                JSONObject jsonResult = new JSONObject();
                JSONObject jsonIDData = new JSONObject(new ObjectMapper().writeValueAsString(VFYConfigSettings.idCallbackData));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonIDData);
                jsonResult.put("cancelled", false);
                jsonResult.put("resultList", jsonArray);
                IDCardDataManager.getInstance().jsonIDSuccessData = jsonResult;

                setResult(VFYConstant.IDSCAN, returnIntent);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (VFYConnection.isConnected(this)) {
            new VFYAuditManager().CallAuditAPI(this, auditLogModel);
        } else {
            VFYUtils.showInterNetError();
        }
    }

    /**
     * No-UI card exit. With no hard stops it only runs the soft-stop checks. With hard stops it
     * fills errors, device fields, duration and expiry itself. Either way it builds the audit log,
     * stores the JSON and returns CARDSCAN, so hard stops do not block the result in this mode.
     */
    public void CloseCardFormWithNoUI() {
        VFYAuditLogModel auditLogModel;
        List<VFYConstant.CardERROR> cardHardStopValidationList = VFYCardValidation.checkHardStopValidation();
        if (cardHardStopValidationList.size() == 0) {
            VFYCardValidation.checkSoftStopValidation();
        } else {
            VFYConfigSettings.resultModelCard.errors = VFYUtils.removeDublicate(VFYConfigSettings.resultModelCard.hostAppErr);
            VFYConfigSettings.resultModelCard.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
            VFYConfigSettings.resultModelCard.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
            VFYConfigSettings.resultModelCard.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
            // The anchors mean "0/0" and "0/0/0" become empty, while "05/0/0" or "12/25" are left
            // as they are.
            VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire.replaceAll("^0/0(/0)?$", "");
        }

        auditLogModel = VFYCardValidation.readyForAuditLog();

        try {
            JSONObject jsonResult = new JSONObject();
            JSONObject jsonCardData = new JSONObject(new ObjectMapper().writeValueAsString(VFYConfigSettings.resultModelCard));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonCardData);
            jsonResult.put("cancelled", false);
            jsonResult.put("resultList", jsonArray);
            IDCardDataManager.getInstance().jsonCardSuccessData = jsonResult;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Return result
        setResult(VFYConstant.CARDSCAN);
        finish();

        // The result is already set and finish requested; the audit upload or the internet error
        // still runs afterwards.
        if (VFYConnection.isConnected(this)) {
            new VFYAuditManager().CallAuditAPI(this, auditLogModel);
        } else {
            VFYUtils.showInterNetError();
        }

    }

    /**
     * No-UI ID exit, following the same steps as the card version. Unlike the card version, it
     * does not normalise the expiry date, and it adds the gender extra to the returned intent.
     */
    public void CloseIDFormWithNoUI() {

        VFYAuditLogModel auditLogModel;
        List<VFYConstant.IDERROR> idValidationList = VFYIDValidation.checkHardStopValidation();
        if (idValidationList.size() == 0) {
            VFYIDValidation.checkSoftValidation();
        } else {
            VFYConfigSettings.idCallbackData.errors = VFYUtils.removeDublicate(VFYConfigSettings.idCallbackData.hostAppErr);
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
        }

        auditLogModel = VFYIDValidation.readyForAuditLog();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("gender", VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender);

        try {
            JSONObject jsonResult = new JSONObject();
            JSONObject jsonIDData = new JSONObject(new ObjectMapper().writeValueAsString(VFYConfigSettings.idCallbackData));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonIDData);
            jsonResult.put("cancelled", false);
            jsonResult.put("resultList", jsonArray);
            IDCardDataManager.getInstance().jsonIDSuccessData = jsonResult;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Return result
        setResult(VFYConstant.IDSCAN, returnIntent);
        finish();

        if (VFYConnection.isConnected(this)) {
            new VFYAuditManager().CallAuditAPI(this, auditLogModel);
        } else {
            VFYUtils.showInterNetError();
        }
    }
}
