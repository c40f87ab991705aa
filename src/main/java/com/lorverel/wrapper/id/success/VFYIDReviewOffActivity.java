/*
 * Review screen whose only action, the left footer button, submits the current ID result. onCreate
 * applies the body colour and asks the helper for a name-suggestion popup. Submitting runs soft
 * validation, builds the audit log and stores the serialized VFYConfigSettings.idCallbackData in
 * IDCardDataManager.jsonIDSuccessData. It then finishes with IDSCAN, passing the extracted gender,
 * and sends the audit log if a connection exists.
 */
package com.lorverel.wrapper.id.success;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.VFYNameSuggestionPopup;
import com.lorverel.wrapper.VFYNameSuggestionPopupHelper;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.validation.VFYIDValidation;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class VFYIDReviewOffActivity extends VFYBaseActivity implements View.OnClickListener {
    /**
     * May be null when the helper returns none; checked before dismissal.
     */
    private VFYNameSuggestionPopup newDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_scan_review);

        Button btnFooterLeft = findViewById(R.id.btnFooterLeft);
        btnFooterLeft.setOnClickListener(this);

        RelativeLayout rlBody = findViewById(R.id.relatv);
        rlBody.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        newDialogFragment = VFYNameSuggestionPopupHelper.checkIDNameSuggestion(getApplicationContext(), getSupportFragmentManager(), null);


    }

    @Override
    public void onClick(View v) {
        createResultAndSubmitPage();
    }

    public void createResultAndSubmitPage() {
        try {

            // Validation runs first, so the audit log and the JSON snapshot are taken after it.
            VFYIDValidation.checkSoftValidation();
            VFYAuditLogModel idAuditLog = VFYIDValidation.readyForAuditLog();
            Intent intent = new Intent();

            // Gender travels as a separate extra as well as inside the JSON result.
            intent.putExtra("gender", VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender);
            JSONObject mainJobj;
            try {
                mainJobj = new JSONObject();
                JSONObject jVFYIDModel = new JSONObject(new ObjectMapper().writeValueAsString(VFYConfigSettings.idCallbackData));
                JSONArray array = new JSONArray();
                array.put(jVFYIDModel);
                mainJobj.put("cancelled", false);
                mainJobj.put("resultList", array);
                IDCardDataManager.getInstance().jsonIDSuccessData = mainJobj;

            } catch (Exception e) {
                // If serialization fails, the stored success JSON is left as it was, but the
                // IDSCAN result is still returned.
                e.printStackTrace();
            }
            setResult(VFYConstant.IDSCAN, intent);
            finish();

            if (VFYConnection.isConnected(this))
                new VFYAuditManager().CallAuditAPI(this, idAuditLog);
            else VFYUtils.showInterNetError();
        } catch (Exception e) {
            // An exception before setResult leaves the screen open with no result set.
            e.printStackTrace();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (newDialogFragment != null)
            newDialogFragment.dismissDialog();
    }
}
