/*
 * Shows the card-scan failure screen and decides what result goes back to the scanning flow.
 * onCreate clears the shared jsonCardFailData and wires the right footer button to moveToNext and
 * the left one to tryCardScanAgain. moveToNext either stores a failure payload in
 * IDCardDataManager and finishes, or opens VFYCardFailedFormActivity; onActivityResult turns that
 * form's return into a continue result. tryCardScanAgain asks the caller to rescan and sends a
 * failure audit event.
 */
package com.lorverel.wrapper.card.fail;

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
import com.lorverel.wrapper.card.validation.VFYCardValidation;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.models.VFYCardModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class VFYCardFailActivity extends VFYBaseActivity {

    /**
     * Used as the result intent by moveToNext, tryCardScanAgain and onActivityResult;
     * SHOULDTRYAGAIN in it tells the caller whether to rescan.
     */
    private final Intent dataToSendBack = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_scan_failed);

        // Cleared first so that a payload from an earlier failure is not read back if building the
        // new one throws.
        IDCardDataManager.getInstance().jsonCardFailData = null;
        Button btnFooterRight = findViewById(R.id.btnFooterRight);
        btnFooterRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToNext(v);
            }
        });

        // performClick calls the right-button listener at once, which is why that listener is
        // attached above. In this mode the left button, the colours and the labels below are left
        // unset.
        if (VFYConfigSettings.enableNoUi){
            btnFooterRight.performClick();
            return;
        }
        Button btnFooterLeft = findViewById(R.id.btnFooterLeft);
        btnFooterLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryCardScanAgain(v);
            }
        });
        TextView tv = findViewById(R.id.tv1);
        TextView view1 = findViewById(R.id.view1);

        RelativeLayout relLay = findViewById(R.id.relatv);
        relLay.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);
        tv.setTextColor(VFYConfigSettings.bodyTextColor);
        view1.setTextColor(VFYConfigSettings.bodyTextColor);

        // The right button's label follows what moveToNext will do: a cancel label when card-fail
        // handling is off, and a different label when the flow continues.
        if (!VFYConfigSettings.enableCardFailCase) {
            btnFooterRight.setText(R.string.mb_name_suggestion_cancel_button);
        }else{
            btnFooterRight.setText(R.string.mb_identity_button_1);
        }


    }

    public void moveToNext(View view){
        // With card-fail handling off, a fresh VFYCardModel marked unsuccessful and as a card is
        // serialised to a string by Jackson. That string is wrapped under edited in resultList,
        // cancelled is set to false, and the result goes back with
        // CARDSCANFAILEDCALLBACKDATA_CODE.
        if (!VFYConfigSettings.enableCardFailCase) {
            VFYCardModel vfyCardModel = new VFYCardModel();
            vfyCardModel.isSuccessful = false;
            vfyCardModel.isCard = true;
            try {
                JSONArray jsonArray = new JSONArray();
                ObjectMapper mapper = new ObjectMapper();
                String cardModelString = mapper.writeValueAsString(vfyCardModel);
                jsonArray.put(new JSONObject().put("edited",cardModelString));
                JSONObject jsonObjectMain = new JSONObject();
                jsonObjectMain.put("cancelled",false);
                jsonObjectMain.put("resultList",jsonArray);
                IDCardDataManager.getInstance().jsonCardFailData = jsonObjectMain;
            }catch (Exception e){
                e.printStackTrace();
            }
            setResult(VFYConstant.CARDSCANFAILEDCALLBACKDATA_CODE);
            finish();
        }else{
            // Without the card data page, the shared resultModelCard is reused. It takes its
            // resultState from the last card recognizer result, is marked unsuccessful, and is
            // stored with cancelled true; fimg is cleared only if every step succeeds.
            if (!VFYConfigSettings.mCardDataPage) {
                dataToSendBack.putExtra(VFYConstant.SHOULDTRYAGAIN, false);

                try {
                    JSONArray jsonArray = new JSONArray();
                    // If scanCardResult is null this line throws; the catch then skips the rest of
                    // the block, yet the continue result is still returned.
                    VFYConfigSettings.resultModelCard.processingData.resultState = IDCardDataManager.getInstance().scanCardResult.getResultState().toString();
                    VFYConfigSettings.resultModelCard.isSuccessful = false;
                    ObjectMapper mapper = new ObjectMapper();
                    String cardModelString = mapper.writeValueAsString(VFYConfigSettings.resultModelCard);
                    jsonArray.put(new JSONObject().put("edited", cardModelString));
                    JSONObject jsonObjectMain = new JSONObject();
                    jsonObjectMain.put("cancelled", true);
                    jsonObjectMain.put("resultList", jsonArray);
                    IDCardDataManager.getInstance().jsonCardFailData = jsonObjectMain;
                    VFYConfigSettings.fimg = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setResult(VFYConstant.CARDSCANFAILEDCONTINUE_CODE, dataToSendBack);
                finish();
            }else{
                // onActivityResult never checks request code 1010; it finishes this screen
                // whatever the form returns.
                startActivityForResult(new Intent(getApplicationContext(), VFYCardFailedFormActivity.class), 1010);
            }
        }
    }




    /**
     * Click on retry button - retry card scanning process
     * Custom function for onClick Events on button
     */
    public void tryCardScanAgain(View view){
        try{
            VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.IDERROR.ERROR_1000.AuditLogError());
            VFYAuditLogModel requestBody = VFYCardValidation.readyForFailAuditLog(false);
            VFYConfigSettings.getPreviousEventId = true;

            dataToSendBack.putExtra(VFYConstant.SHOULDTRYAGAIN, true);

            setResult(VFYConstant.CARDSCANFAILEDCONTINUE_CODE, dataToSendBack);
            // finish only schedules the close, so the audit call below still runs with this
            // activity as its context.
            finish();
            if (VFYConnection.isConnected(VFYCardFailActivity.this)) {
                VFYAuditManager auditManager = new VFYAuditManager();
                auditManager.CallAuditAPI(VFYCardFailActivity.this,requestBody);
            } else {VFYUtils.showInterNetError();}

        } catch (Exception ex) {ex.printStackTrace();}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored, so backing out of the form (result 100) and
        // submitting it both end here with SHOULDTRYAGAIN false and the continue code.
        dataToSendBack.putExtra(VFYConstant.SHOULDTRYAGAIN, false);
        setResult(VFYConstant.CARDSCANFAILEDCONTINUE_CODE, dataToSendBack);
        finish();
    }
}
