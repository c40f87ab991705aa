/*
 * Screen shown after an ID scan fails, offering a retry (left footer button) or a continue (right
 * footer button). Continue ends the flow in one of three ways. If enableIDFailCase is off, it
 * stores a failed-result JSON in IDCardDataManager and finishes with ID_SCAN_FAILED_CALLBACK_CODE.
 * If that flag is on but mIDDataPage is off, it returns 1006 directly; otherwise it opens
 * VFYIDFailedFormActivity and relays that screen's result through onActivityResult. Retry resets
 * the shared VFYConfigSettings.idCallbackData, flags a retry, finishes with
 * IDSCANFAILEDCONTINUE_CODE and sends an audit log.
 */
package com.lorverel.wrapper.id.fail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.validation.VFYIDValidation;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.models.VFYIDModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class VFYIDFailedGuideActivity extends VFYBaseActivity {
    Button btnContinue;
    /**
     * Reassigned in tryIdScanAgain just before it is attached to the result.
     */
    Intent dataToSendBack = new Intent();

    RelativeLayout body;
    TextView view1,tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture_of_id);
        btnContinue = findViewById(R.id.btnFooterRight);

        // The listener must be set before the enableNoUi branch below, because that branch
        // triggers it with performClick.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With the fail case disabled, the result is a fresh model marked as a failed ID
                // scan rather than any data gathered so far.
                if (!VFYConfigSettings.enableIDFailCase) {
                    VFYIDModel vFYIDModel = new VFYIDModel();
                    vFYIDModel.isSuccessful = false;
                    vFYIDModel.isID = true;
                    JSONObject mainJobj;
                    try {
                        mainJobj = new JSONObject();
                        // Jackson writes the public fields that are not marked @JsonIgnore, and
                        // the text is reparsed into org.json so it can be wrapped as {"cancelled":
                        // false, "resultList": [model]}.
                        JSONObject jVFYIDModel = new JSONObject(new ObjectMapper().writeValueAsString(vFYIDModel));
                        JSONArray array = new JSONArray();
                        array.put(jVFYIDModel);
                        mainJobj.put("cancelled", false);
                        mainJobj.put("resultList", array);
                        IDCardDataManager.getInstance().jsonIDFailData = mainJobj;

                    } catch (Exception e) {
                        // On a serialization error jsonIDFailData keeps its earlier value, yet the
                        // failure result below is still set.
                        e.printStackTrace();
                    }
                    setResult(VFYConstant.ID_SCAN_FAILED_CALLBACK_CODE);
                    finish();
                } else {
                    // With no data page, the form is skipped and 1006 is returned with an empty
                    // intent.
                    if (!VFYConfigSettings.mIDDataPage) {
                        Intent intent = new Intent();
                        setResult(1006, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(VFYIDFailedGuideActivity.this, VFYIDFailedFormActivity.class);
                        // Whatever the form returns arrives in onActivityResult, which passes it
                        // straight on.
                        startActivityForResult(intent, 1006);
                    }
                }
            }
        });

        // In no-UI mode the continue action runs at once, so the screen finishes during onCreate
        // and the styling and retry button are never set up.
        if(VFYConfigSettings.enableNoUi){
            btnContinue.performClick();
        }else {
            tv1 = findViewById(R.id.tv1);
            view1 = findViewById(R.id.view1);
            body = findViewById(R.id.relatv);

            body.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);
            tv1.setTextColor(VFYConfigSettings.bodyTitleColor);
            view1.setTextColor(VFYConfigSettings.bodyTitleColor);

            Button btnLeft = findViewById(R.id.btnFooterLeft);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tryIdScanAgain(v);
                }
            });

            // The continue label follows the same flag that picks its action above.
            if (!VFYConfigSettings.enableIDFailCase) {
                btnContinue.setText(R.string.mb_name_suggestion_cancel_button);
            } else {
                btnContinue.setText(R.string.mb_identity_button_1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code and data are forwarded unchanged for any requestCode, so the caller sees the form's
        // result as if it came from this screen.
        setResult(resultCode, data);
        finish();
    }

    public void tryIdScanAgain(View v) {
        // Replaces the shared callback model with a new one marked as failed and carrying
        // ERROR_1000. The fail audit log is built only after these fields are set.
        VFYConfigSettings.getPreviousEventId = true;
        VFYConfigSettings.idCallbackData = new VFYIDModel();
        VFYConfigSettings.idCallbackData.userProvidedData.documentTypeEditedFlag = false;
        VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType = "";
        VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber = "";
        VFYConfigSettings.idCallbackData.isSuccessful = false;
        VFYConfigSettings.idCallbackData.eventStatus = VFYConstant.STATUS_FAILURE;
        VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.ERROR_1000.AuditLogError());
        VFYAuditLogModel idAuditLog = VFYIDValidation.readyForFailAuditLog();
        dataToSendBack = new Intent();
        VFYConfigSettings.isRetry = true;
        // Clears the stored event id so the next attempt starts without one.
        VFYConfigSettings.previousEventId = 0L;
        dataToSendBack.putExtra(VFYConstant.SHOULDTRYAGAIN, true);
        setResult(VFYConstant.IDSCANFAILEDCONTINUE_CODE, dataToSendBack);

        // finish() only schedules closing, so the audit call below still runs. When offline, an
        // internet error is shown instead and the log is not sent.
        finish();
        if (VFYConnection.isConnected(this))
            new VFYAuditManager().CallAuditAPI(this, idAuditLog);
        else VFYUtils.showInterNetError();
    }
}
