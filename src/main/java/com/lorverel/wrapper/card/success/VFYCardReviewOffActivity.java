/*
 * Shows the review screen after a successful card scan and, when Done is tapped, packages the
 * shared card result for the caller and sends an audit log. onCreate may open a name suggestion
 * popup, and onContentChanged dismisses it when it exists. createResultAndSubmitPage runs
 * soft-stop validation and builds the audit model, then writes {"cancelled": false, "resultList":
 * [model]} to IDCardDataManager's success slot. It then returns CARDSCAN and finishes, and sends
 * the audit only when a connection is available.
 */
package com.lorverel.wrapper.card.success;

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
import com.lorverel.wrapper.card.validation.VFYCardValidation;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is a review success screen.
 */

public class VFYCardReviewOffActivity extends VFYBaseActivity implements View.OnClickListener {
    /**
     * Holds whatever the suggestion helper returned, and is null-checked before each use.
     */
    private VFYNameSuggestionPopup newDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_scan_review);

        Button btnDone = (Button) findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this);

        RelativeLayout body = (RelativeLayout) findViewById(R.id.relatv);
        body.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);
        VFYConstant.SetButtonColor(this, R.id.btn_done);

        //Start Name Suggestion
        newDialogFragment = VFYNameSuggestionPopupHelper.checkCardNameSuggestion(getApplicationContext(),getSupportFragmentManager(),null);
    }

    @Override
    public void onClick(View v) {
        createResultAndSubmitPage();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if(newDialogFragment!=null){
            newDialogFragment.dismissDialog();
        }
    }

    /**
     * The audit model is built before serializing, and a serialization failure is only printed:
     * the screen still returns CARDSCAN and finishes, and jsonCardSuccessData keeps its previous
     * value.
     */
    public void createResultAndSubmitPage() {
        //Soft Stop Validation
        VFYCardValidation.checkSoftStopValidation();

        VFYAuditLogModel postModel = VFYCardValidation.readyForAuditLog();
        try {
            JSONObject obj = new JSONObject();

            ObjectMapper mapper = new ObjectMapper();
            String json = mapper.writeValueAsString(VFYConfigSettings.resultModelCard);
            JSONObject obj1 = new JSONObject(json);
            JSONArray array = new JSONArray();
            array.put(obj1);
            obj.put("cancelled", false);
            obj.put("resultList", array);
            IDCardDataManager.getInstance().jsonCardSuccessData = obj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a code is returned; the caller reads the payload from IDCardDataManager.
        setResult(VFYConstant.CARDSCAN);
        finish();

        // The audit is sent after finish has been scheduled; with no connection an error is shown
        // and the audit is not sent here.
        if (VFYConnection.isConnected(this)){
            VFYAuditManager objAuditManager = new VFYAuditManager();
            objAuditManager.CallAuditAPI(this, postModel);
        } else {
            VFYUtils.showInterNetError();
        }
    }
}
