/*
 * Runs the selfie step: a footer button checks camera and storage permissions, opens
 * CustomCameraCaptureActivity, turns the returned image file into a base64 string in the shared
 * VFYConfigSettings.selfieimg, and then starts VFYSelfieGuideActivity for the comparison. State
 * passes between the screens through static fields in VFYConfigSettings and the IDCardDataManager
 * singleton rather than through Intent data. When the guide screen returns, sendSuccessResult
 * builds a result JSON, stores it in IDCardDataManager and finishes with OPEN_SELFIE_DEMO_CODE.
 * The scan process type read in onCreate decides whether the selfie-only JSON or the full ID JSON
 * is built.
 */
package com.lorverel.wrapper.selfie;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.camera.CustomCameraCaptureActivity;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.VFYSelfieModel;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class VFYSelfieActivity extends VFYBaseActivity {

    /**
     * Request code 0 is used for the direct permission request and for the Ok button of the
     * rationale dialog, so both land in the same onRequestPermissionsResult branch.
     */
    private final int REQUEST_ALL_CAMERA_PERMISSIONS = 0;
    /**
     * Read once in onCreate and forwarded to both the camera and the guide screens;
     * sendSuccessResult uses it to choose which JSON to build.
     */
    private VFYConstant.ScanProcessType scanProcessType;
    /**
     * The result Intent of sendSuccessResult, so the caller gets back the same
     * "scanprocess" extra this activity was started with.
     */
    private final Intent resultIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_ui);

        Intent intentP = getIntent();
        // If the extra is absent this is null, and sendSuccessResult then takes the non-ONLYSELFIE
        // path.
        this.scanProcessType = (VFYConstant.ScanProcessType) intentP.getSerializableExtra(VFYConstant.ScanProcess);
        resultIntent.putExtra(VFYConstant.ScanProcess,scanProcessType);

        // Clearing both slots keeps the caller from reading a previous run's output; only one of
        // them is filled again in sendSuccessResult.
        IDCardDataManager.getInstance().jsonSelfieResultData = null;
        IDCardDataManager.getInstance().jsonSelfieSuccessData = null;

        TextView tv_instructions = (TextView) findViewById(R.id.tv1);

        RelativeLayout RL_main = (RelativeLayout)findViewById(R.id.relatv);

        RL_main.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);
        findViewById(R.id.footer).setBackgroundColor(VFYConfigSettings.footerBackgroundColor);
        tv_instructions.setTextColor(VFYConfigSettings.bodyTextColor);

        Button btnFooterLeft = (Button) findViewById(R.id.btnFooterLeft);
        btnFooterLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is opened only through the permission check.
                VFYSelfieActivity.this.askForPermissions();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back returns result code 100 with no data Intent, so the caller does not get the
        // scanprocess extra on this path.
        setResult(100);
        finish();
    }

    private void requestPermission(String[] permissionName, int permissionId) {
        ActivityCompat.requestPermissions(this, permissionName, permissionId);
    }

    /**
     * With isMandatory true the dialog has no button and only informs, leaving the user to grant
     * access in app settings; with false, Ok requests the same permissions again with the same
     * code, which leads back into onRequestPermissionsResult.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String[] allPermissions,
                                 final int permissionRequestCode, final boolean isMandatory) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle(title)
                .setMessage(message);
        if (!isMandatory) {
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermission(allPermissions, permissionRequestCode);
                }
            });
        }

        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_ALL_CAMERA_PERMISSIONS) {

            if (grantResults.length > 0) {

                // Indexes follow the array order built in askForPermissions: camera, read storage,
                // write storage.
                boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readExternalAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean writeExternalAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                if(cameraAccepted && readExternalAccepted && writeExternalAccepted) {
                    openCustomCamera(this.scanProcessType);

                } else {
                    // A rationale for any of the three means the system can still prompt, so the
                    // retry dialog is offered; otherwise only the informational dialog is shown.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) {

                        showExplanation("Permission required",
                                "Please provide the permissions required to continue",
                                permissions,
                                REQUEST_ALL_CAMERA_PERMISSIONS,
                                false);
                    } else {
                        showExplanation("Permissions denied",
                                "Please enable permissions through app settings",
                                permissions,
                                REQUEST_ALL_CAMERA_PERMISSIONS,
                                true);
                    }
                }
            }
        }
    }

    private void askForPermissions() {

        String[] allPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The fast path checks camera and write storage only, even though read storage is part of
        // the requested set.
        if (ActivityCompat.checkSelfPermission(VFYSelfieActivity.this, allPermissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(VFYSelfieActivity.this, allPermissions[2]) == PackageManager.PERMISSION_GRANTED) {
            openCustomCamera(this.scanProcessType);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showExplanation("Permission required", "Please provide the permissions required to continue", allPermissions, REQUEST_ALL_CAMERA_PERMISSIONS, false);
        } else {
            requestPermission(allPermissions, REQUEST_ALL_CAMERA_PERMISSIONS);
        }
    }

    /**
     * The capture result comes back through onActivityResult under SELFIE_CAMERA_CODE.
     */
    private void openCustomCamera(VFYConstant.ScanProcessType scanProcessType){
        Intent toNextActivity = new Intent(VFYSelfieActivity.this,CustomCameraCaptureActivity.class);
        toNextActivity.putExtra(VFYConstant.ScanProcess,scanProcessType);
        startActivityForResult(toNextActivity, VFYConstant.SELFIE_CAMERA_CODE);
    }


////////////////////////////////////////////////////////////////////////////////////////////////
// Result Processing
////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera stage is matched by request code plus RESULT_OK, while the guide stage is
        // matched by result code alone, since the guide screen finishes with
        // SELFIE_COMPARISION_CODE. A cancelled capture matches neither branch, so this screen
        // stays open for another try.
        if (requestCode == VFYConstant.SELFIE_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            openSelfieResult(data, this.scanProcessType);
        } else if (resultCode == VFYConstant.SELFIE_COMPARISION_CODE){
            sendSuccessResult(scanProcessType);
        }
    }

    /**
     * The string "false" in selfieimg marks a missing selfie, whether the extras carry no path or
     * reading the file throws; the guide screen checks for that value.
     */
    private void openSelfieResult(Intent data,VFYConstant.ScanProcessType scanProcessType){

        if (data != null) {
            Bundle bundle = data.getExtras();
            String path = bundle.getString(VFYConstant.IMAGE_LOCATION);
            if (VFYConstant.IsNullOrEmpty(path)) {
                VFYConfigSettings.selfieimg ="false";
            } else {
                File imgFile = new File(path);
                try {
                    // When idCallbackData exists, the base64 string is copied into it so the JSON
                    // built in sendSuccessResult and sendSelfieCallback carries the selfie.
                    VFYConfigSettings.selfieimg = VFYUtils.getBase64StringFromFile(this, imgFile);
                    if (VFYConfigSettings.idCallbackData != null) {
                        VFYConfigSettings.idCallbackData.selfieData.selfieImage = VFYConfigSettings.selfieimg;
                    }
                }
                catch (IOException e) {
                    VFYConfigSettings.selfieimg="false";

                }
            }
        } else {
            VFYConfigSettings.selfieimg="false";
        }

        Intent toNextActivity = new Intent(VFYSelfieActivity.this, VFYSelfieGuideActivity.class);
        toNextActivity.putExtra(VFYConstant.ScanProcess,scanProcessType);

        // The guide screen calls equals on fimg and selfieimg without a null check, so null or
        // empty values become "false" before launch. For example, a run with no ID front image
        // reaches the guide with fimg "false" and shows the retry dialog instead of calling the
        // API.
        if(VFYConfigSettings.fimg == null || VFYConfigSettings.fimg.length() == 0) {

            VFYConfigSettings.fimg="false";
        }

        if(VFYConfigSettings.selfieimg == null || VFYConfigSettings.selfieimg.length() == 0) {

            VFYConfigSettings.selfieimg="false";
        }

        startActivityForResult(toNextActivity, VFYConstant.SELFIE_COMPARISION_CODE);
    }
    /**
     * In ONLYSELFIE mode the output goes to jsonSelfieResultData through sendSelfieCallback; in
     * other modes the whole idCallbackData is serialized with Jackson and wrapped as cancelled
     * plus resultList in jsonSelfieSuccessData. If serialization throws, the trace is printed, the
     * slot stays null from onCreate, and the result code is still sent.
     */
    private void sendSuccessResult(VFYConstant.ScanProcessType scanProcessType) {

        if (scanProcessType == VFYConstant.ScanProcessType.ONLYSELFIE) {
            sendSelfieCallback();
        } else {
            try {
                JSONObject jsonData = new JSONObject();
                ObjectMapper objectMapper = new ObjectMapper();
                JSONObject idData = new JSONObject(objectMapper.writeValueAsString(VFYConfigSettings.idCallbackData));

                JSONArray jsonArrayResult = new JSONArray();
                jsonArrayResult.put(idData);

                // cancelled is fixed to false here, unlike the selfie-only path, which derives it
                // from isSuccessful.
                jsonData.put("cancelled", false);
                jsonData.put("resultList", jsonArrayResult);

                IDCardDataManager.getInstance().jsonSelfieSuccessData = jsonData;

                //clear frontImage
                VFYConfigSettings.fimg = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(VFYConstant.OPEN_SELFIE_DEMO_CODE, resultIntent);
        this.finish();
    }


    /**
     * Requires idCallbackData and its selfieData to be non-null; otherwise the exception is caught
     * and jsonSelfieResultData stays null.
     */
    private void sendSelfieCallback() {
        try {
            VFYSelfieModel vfySelfieModelOutput = new VFYSelfieModel();
            vfySelfieModelOutput.selfieImage = VFYConfigSettings.idCallbackData.selfieData.selfieImage;
            vfySelfieModelOutput.selfieCompareFlag = VFYConfigSettings.idCallbackData.selfieData.selfieCompareFlag;
            vfySelfieModelOutput.selfieCompareMessage = VFYConfigSettings.idCallbackData.selfieData.selfieCompareMessage;

            ObjectMapper objectMapper = new ObjectMapper();
            JSONArray jsonArrayResult = new JSONArray();
            // "edited" holds the model as a JSON string rather than a nested object, so a reader
            // has to parse that string again.
            jsonArrayResult.put(new JSONObject().put("edited", objectMapper.writeValueAsString(vfySelfieModelOutput)));
            JSONObject jsonData = new JSONObject();
            // "cancelled" is the inverse of isSuccessful. VFYSelfieGuideActivity sets isSuccessful
            // true when the comparison screen opens and false on back.
            jsonData.put("cancelled", !VFYConfigSettings.idCallbackData.isSuccessful);
            jsonData.put("resultList", jsonArrayResult);
            IDCardDataManager.getInstance().jsonSelfieResultData = jsonData;
            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            // Milliseconds are converted to seconds; for example, start 10000 and end 13567 give
            // 3.567, which VFYUtils.round then rounds to two decimal places.
            VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
            Log.e("sec ::", "sewcc" + VFYConfigSettings.eventDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
