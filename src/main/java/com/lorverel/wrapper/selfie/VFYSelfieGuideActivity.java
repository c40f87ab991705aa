/*
 * Runs the face comparison for the selfie step: it reads the base64 ID front image and selfie from
 * VFYConfigSettings and posts both to the selfie URL from the settings file. The outcome is
 * written into idCallbackData.selfieData as a compare flag and a message. Whatever happens, the
 * screen finishes with SELFIE_COMPARISION_CODE, and VFYSelfieActivity takes that code as the
 * signal to build its result. A missing image shows a retry dialog instead, and a disabled match
 * records its message without any request being made.
 */
package com.lorverel.wrapper.selfie;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorverel.wrapper.NetworkManager;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.customui.CustomHeader;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VFYSelfieGuideActivity extends VFYBaseActivity {

    Button lastcont;
    /**
     * Set when either image holds the "false" value that VFYSelfieActivity uses to mark a missing
     * image.
     */
    boolean notImage=false;
    RelativeLayout body;
    /**
     * Each exit path returns this Intent with SELFIE_COMPARISION_CODE, so the scanprocess extra
     * reaches VFYSelfieActivity.
     */
    Intent toSendBackData = new Intent();
    /**
     * Stays NOTDEFINED when the extra is missing or has another type.
     */
    VFYConstant.ScanProcessType processType = VFYConstant.ScanProcessType.NOTDEFINED;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_comparison);

        body = (RelativeLayout)findViewById(R.id.relatv);
        body.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);
        findViewById(R.id.footer).setBackgroundColor(VFYConfigSettings.footerBackgroundColor);
        CustomHeader header = findViewById(R.id.cust_header);
        header.btnBack.setVisibility(View.GONE);

        Intent intentP = getIntent();
        if(intentP != null) {
            if (intentP.getSerializableExtra(VFYConstant.ScanProcess) != null && intentP.getSerializableExtra(VFYConstant.ScanProcess) instanceof VFYConstant.ScanProcessType) {
                this.processType = (VFYConstant.ScanProcessType) intentP.getSerializableExtra(VFYConstant.ScanProcess);
            }
        }

        toSendBackData.putExtra(VFYConstant.ScanProcess,processType);
        // Reaching the comparison counts the run as successful; only back marks it unsuccessful.
        VFYConfigSettings.idCallbackData.isSuccessful = true;

        // Both fields must be non-null here; VFYSelfieActivity replaces null or empty values with
        // "false" before launching this screen.
        if (VFYConfigSettings.fimg.equals("false")){
            notImage = true;
        }

        if (VFYConfigSettings.selfieimg.equals("false")){
            notImage = true;
        }
        progressBar = findViewById(R.id.loader);
        // One of three outcomes is chosen: a missing image shows a dialog, a disabled match
        // records its message and finishes at once, and otherwise CallAPI finishes the screen once
        // the request completes.
        if (notImage) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Unable to send images, Please try to capture image again.,");
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Ok counts as success but leaves selfieCompareFlag and
                            // selfieCompareMessage as they already stand in idCallbackData.
                            VFYConfigSettings.idCallbackData.isSuccessful = true;
                            setResult(VFYConstant.SELFIE_COMPARISION_CODE,toSendBackData);
                            finish();
                        }
                    });
            alertDialogBuilder.show();
        }
        else if (!VFYConfigSettings.enableSelfieMatch){
            VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag = false;
            VFYConfigSettings.idCallbackData.selfieData.selfieCompareMessage = "Selfie comparison is disable";
            progressBar.setVisibility(View.INVISIBLE);
            setResult(VFYConstant.SELFIE_COMPARISION_CODE,toSendBackData);
            finish();
        }
        else {
            CallAPI();
        }
        lastcont = findViewById(R.id.btnFooterLeft);
        // The footer button lets the user leave while the request is still pending, returning the
        // flag and message as they are at that moment.
        lastcont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VFYConfigSettings.idCallbackData.isSuccessful = true;
                setResult(VFYConstant.SELFIE_COMPARISION_CODE,toSendBackData);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Back is the only path that marks the run unsuccessful, which sendSelfieCallback reports
        // as cancelled true.
        VFYConfigSettings.idCallbackData.isSuccessful = false;
        setResult(VFYConstant.SELFIE_COMPARISION_CODE,toSendBackData);
        finish();
    }


    /**
     * Expects the settings file to hold data, then an environment key, then audit.tenantid and
     * selfie.url; the request body carries the request id and both images.
     */
    public void CallAPI(){
        progressBar.setVisibility(View.VISIBLE);
        try {

            JSONObject responseObj = VFYUtils.ReadSettingFile(this);
            JSONObject dataVerify = responseObj.getJSONObject("data");
            // checkEnvSupported turns enableEnv into the key to read; a missing key throws a
            // JSONException that the outer catch handles like a failed request.
            JSONObject jsonEnv = dataVerify.getJSONObject(VFYUtils.checkEnvSupported(VFYConfigSettings.enableEnv));
            JSONObject jsonAudit = jsonEnv.getJSONObject("audit");
            JSONObject jsonObject = jsonEnv.getJSONObject("selfie");

            JSONObject eventData = new JSONObject();
            eventData.put("eventType", VFYConstant.ID_EXTRACTION);
            eventData.put("isRetry", "false");
            eventData.put("previousEventId", "0");
            eventData.put("requestId", VFYConfigSettings.requestId);
            // Both images are sent as base64 strings labelled PNG.
            eventData.put("idDocBase64String", VFYConfigSettings.fimg);
            eventData.put("idDocImageFormat", "PNG");
            eventData.put("selfieBase64String", VFYConfigSettings.selfieimg);
            eventData.put("selfieImageFormat", "PNG");

            Log.e("Objects ::", "++++" + eventData.getString("eventType"));
            NetworkManager.postRequest(jsonObject.getString("url"), eventData.toString(), VFYConfigSettings.API_TOKEN, jsonAudit.getString("tenantid"), new NetworkManager.APIResponse() {
                @Override
                public void onSuccess(String value) {

                    Log.e("SELFIE RESPONSE :: ", value);
                    String sResult = "";
                    try {
                        JSONObject jsonObject1 = new JSONObject(value);
                        // isMatching is compared as a string, ignoring case: "true" or "TRUE"
                        // gives result 1 and flag true, any other value gives result 2, and a
                        // missing field or non-JSON body gives result 3.
                        if (jsonObject1.has("isMatching")) {
                            if (jsonObject1.getString("isMatching").equalsIgnoreCase("true")) {
                                sResult = sResult + getString(R.string.mb_identity_selfieResult_1);
                                VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag = true;
                            } else {
                                sResult = sResult + getString(R.string.mb_identity_selfieResult_2);
                                VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag = false;
                            }
                        } else {
                            sResult = sResult + getString(R.string.mb_identity_selfieResult_3);
                            VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sResult = sResult + getString(R.string.mb_identity_selfieResult_3);
                        VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag = false;
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                    VFYConfigSettings.idCallbackData.selfieData.selfieCompareMessage = sResult;
                    setResult(VFYConstant.SELFIE_COMPARISION_CODE,toSendBackData);
                    finish();
                }

                @Override
                public void onFail(String value) {
                    // A failed request is treated the same as an unreadable response: flag false,
                    // message result 3.
                    VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag = false;
                    progressBar.setVisibility(View.INVISIBLE);
                    VFYConfigSettings.idCallbackData.selfieData.selfieCompareMessage = getString(R.string.mb_identity_selfieResult_3);
                    setResult(VFYConstant.SELFIE_COMPARISION_CODE,toSendBackData);
                    finish();
                }
            });
        } catch (Exception ex) {
            // Settings or payload errors before the request is sent end the screen with the same
            // outcome as a failed request.
            VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag = false;
            progressBar.setVisibility(View.INVISIBLE);
            VFYConfigSettings.idCallbackData.selfieData.selfieCompareMessage = getString(R.string.mb_identity_selfieResult_3);
            setResult(VFYConstant.SELFIE_COMPARISION_CODE,toSendBackData);
            finish();
        }
    }
}
