/*
 * Runs the manual fallback after an ID scan fails: it shows guidance for photographing the
 * document, captures the front and, for non-passports, the back through the camera screen, and
 * returns a failed result. The document, gender and country extras choose the texts and pictures,
 * while isFront tracks which side the next capture is for. Each capture is Base64-encoded into a
 * field; createResult then writes these into the shared static VFYConfigSettings.idCallbackData,
 * stores a JSON copy in IDCardDataManager, finishes with the failed-scan result code and sends an
 * audit log.
 */
package com.lorverel.wrapper.id.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.CustomCameraCaptureActivity;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.validation.VFYIDValidation;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.models.VFYIDModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class VFYIDFailedActivity extends VFYBaseActivity implements View.OnClickListener {

    private TextView tvIdTitle, tvFirstMessage, tvSecondMessage, tvThirdMessage;
    private ImageView imgId;
    /**
     * Selections handed in as intent extras; each is null if that extra was not supplied.
     */
    private String selectedCountry = "", document = "", gender = "";

    /**
     * True while the front side is awaited; it picks the request code in onClick and the guidance
     * shown.
     */
    private boolean isFront = true;
    /**
     * Start empty so createResult copies an image only after a capture has filled it.
     */
    private String frontIDBase64 = "";
    private String backIDBase64 = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_scan_fail);
        document = getIntent().getStringExtra("document");
        gender = getIntent().getStringExtra("gender");
        selectedCountry = getIntent().getStringExtra("country");
        // Clears any payload left in the shared manager from an earlier run before this screen can
        // build a new one.
        IDCardDataManager.getInstance().jsonIDFailData = null;
        setup();

        // setup must run first because updateFrontBackUI writes into the text and image views it
        // binds.
        updateFrontBackUI(isFront);
    }

    private void updateFrontBackUI(boolean isFront) {
        if (isFront) {
            tvFirstMessage.setText(R.string.mb_identityFailed_center_id);
            tvSecondMessage.setText(R.string.mb_identityFailed_clear_details_msg);
            tvThirdMessage.setText(R.string.mb_identityFailed_take_photo);
            // Document and gender match case-insensitively: a passport gets the passport title and
            // picture, while license or Driver's License gets the licence title and any other
            // value the general ID title, both with the ID card picture; female picks the female
            // picture and null or any other gender the default one.
            if (document != null && document.equalsIgnoreCase(VFYConstant.ID_PASSPORT)) {

                tvIdTitle.setText(getString(R.string.mb_identityFailed_userguidance_msg_6));
                if (gender != null && gender.equalsIgnoreCase("female")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getApplication().getResources(),
                            R.drawable.ic_verify_frontofpassf);
                    imgId.setImageBitmap(bitmap);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getApplication().getResources(),
                            R.drawable.ic_verify_frontofpass);
                    imgId.setImageBitmap(bitmap);
                }
            } else {

                if (!VFYConstant.IsNullOrEmpty(document) && (document.equalsIgnoreCase("license") || document.equalsIgnoreCase("Driver's License"))) {
                    tvIdTitle.setText(getString(R.string.mb_identityFailed_userguidance_msg_2));
                } else {
                    tvIdTitle.setText(getString(R.string.mb_identityFailed_userguidance_msg_8));
                }
                if (!VFYConstant.IsNullOrEmpty(gender) && gender.equalsIgnoreCase("female")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getApplication().getResources(),
                            R.drawable.ic_verify_frontofidf);
                    imgId.setImageBitmap(bitmap);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getApplication().getResources(),
                            R.drawable.ic_verify_frontofid);
                    imgId.setImageBitmap(bitmap);
                }
            }
        } else {
            // The back side changes only the texts, so the picture set for the front stays on
            // screen.
            tvFirstMessage.setText(R.string.mb_identityFailed_turn_over_id);
            tvSecondMessage.setText(R.string.mb_identityFailed_clear_details_msg);
            tvThirdMessage.setText(R.string.mb_identityFailed_take_photo);
            if (document != null && document.equalsIgnoreCase(VFYConstant.ID_PASSPORT)) {

                tvIdTitle.setText(getString(R.string.mb_identityFailed_userguidance_msg_7));
            } else {
                if (document != null && (document.equalsIgnoreCase("license") || document.equalsIgnoreCase("Driver's License"))) {
                    tvIdTitle.setText(R.string.mb_identityFailed_userguidance_msg_3);
                } else {
                    tvIdTitle.setText(R.string.mb_identityFailed_userguidance_msg_9);
                }
            }
        }
    }

    private void setup() {
        findViewById(R.id.btnFooterLeft).setOnClickListener(this);

        tvIdTitle = findViewById(R.id.tv_id_title);
        tvFirstMessage = findViewById(R.id.tv_first_message);
        tvSecondMessage = findViewById(R.id.tv_second_message);
        tvThirdMessage = findViewById(R.id.tv_third_message);

        imgId = findViewById(R.id.img_id);

        RelativeLayout rlParent = findViewById(R.id.rl_parent);

        rlParent.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);
        tvIdTitle.setTextColor(VFYConfigSettings.bodyTextColor);
        tvFirstMessage.setTextColor(VFYConfigSettings.bodyTextColor);
        tvSecondMessage.setTextColor(VFYConfigSettings.bodyTextColor);
        tvThirdMessage.setTextColor(VFYConfigSettings.bodyTextColor);
    }

    @Override
    public void onClick(View v) {
        // Only the left footer button is handled; request code 1 asks for the front and 2 for the
        // back, matching the branches in onActivityResult.
        if (v.getId() == R.id.btnFooterLeft) {
            Intent i = new Intent(this, CustomCameraCaptureActivity.class);
            if (isFront) {
                startActivityForResult(i, 1);
            } else {
                startActivityForResult(i, 2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture or a missing path changes nothing, so the screen stays on the same
        // side for another try.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // data is taken to be non-null whenever the camera screen returns RESULT_OK.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String path = extras.getString(VFYConstant.IMAGE_LOCATION);
                    if (!VFYConstant.IsNullOrEmpty(path)) {
                        File file = new File(path);
                        try {
                            frontIDBase64 = VFYUtils.getBase64StringFromFile(VFYIDFailedActivity.this, file);
                            // A passport has no back side, so the result is built right away
                            if (document != null && document.equalsIgnoreCase(VFYConstant.ID_PASSPORT)) {
                                createResult();
                            } else {
                                isFront = false;
                                updateFrontBackUI(isFront);
                            }
                        } catch (IOException e) {
                            // On a read error isFront is left unchanged, so the next tap retakes
                            // the same side.
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String path = extras.getString(VFYConstant.IMAGE_LOCATION);
                    if (!VFYConstant.IsNullOrEmpty(path)) {
                        File file = new File(path);
                        try {
                            backIDBase64 = VFYUtils.getBase64StringFromFile(VFYIDFailedActivity.this, file);
                            // Once the back is captured, both sides are in place and the result is
                            // built.
                            createResult();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void createResult() {
        try {
            // Clears fimg in the shared settings before the failed result is assembled.
            VFYConfigSettings.fimg = "";

            // Reuses a result object an earlier step may have filled and creates one only if none
            // exists, so fields not overwritten here are kept.
            if (VFYConfigSettings.idCallbackData == null)
                VFYConfigSettings.idCallbackData = new VFYIDModel();

            VFYConfigSettings.idCallbackData.isSuccessful = false;

            VFYConfigSettings.idCallbackData.eventStatus = "MANUAL";

            // Appends, so each call adds one more SCAN_4000 entry to the existing list.
            VFYConfigSettings.idCallbackData.auditLogErr.add(VFYConstant.IDERROR.SCAN_4000.AuditLogError());

            // An empty string means that side was not captured, leaving any image already in the
            // result unchanged; for a passport the back image is never set here.
            if (frontIDBase64 != null && frontIDBase64.length() > 0)
                VFYConfigSettings.idCallbackData.extractedData.generalData.documentFrontImage = frontIDBase64;

            if (backIDBase64 != null && backIDBase64.length() > 0)
                VFYConfigSettings.idCallbackData.extractedData.generalData.documentBackImage = backIDBase64;

            if (selectedCountry != null && selectedCountry.length() > 0) {
                VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationality = selectedCountry;
                // countryNames and countryCodes are parallel arrays: the first case-insensitive
                // name match supplies the code at the same index, and with no match the code is
                // left as it was.
                for (int i = 0; i < VFYIDCountryActivity.countryNames.length; i++) {
                    if (VFYIDCountryActivity.countryNames[i].equalsIgnoreCase(selectedCountry)) {
                        VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationalityCode = VFYIDCountryActivity.countryCodes[i];
                        break;
                    }
                }
            }

            VFYConfigSettings.idCallbackData.userProvidedData.documentTypeEditedFlag = false;

            if (document != null && document.length() > 0) {
                VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType = document;
            }

            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
            VFYConfigSettings.idCallbackData.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;

            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            // Converts the millisecond difference to seconds, so 12456 ms gives 12.456, which is
            // then passed to VFYUtils.round with 2.
            VFYConfigSettings.eventDuration = (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000.0;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
            Log.e("sec ::", "sewcc" + VFYConfigSettings.eventDuration);

            VFYAuditLogModel objAuditLog = VFYIDValidation.readyForFailAuditLog();

            JSONObject jf = new JSONObject();
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson serialises the model to a string that org.json parses back, so the stored
            // payload is an org.json object; an exception here jumps to the catch before
            // setResult, leaving the screen open.
            JSONObject jo = new JSONObject(objectMapper.writeValueAsString(VFYConfigSettings.idCallbackData));
            JSONArray ja = new JSONArray();
            ja.put(jo);

            // Wraps the single result as {cancelled: false, resultList: [result]}.
            jf.put("cancelled", false);
            jf.put("resultList", ja);
            IDCardDataManager.getInstance().jsonIDFailData = jf;

            // finish does not end this method, so the audit call below still runs with this
            // activity as its context.
            setResult(VFYConstant.ID_SCAN_FAILED_CALLBACK_CODE);
            finish();

            // The audit log built earlier is sent only when a connection is available; otherwise
            // VFYUtils.showInterNetError is called and the log is not sent from here.
            if (VFYConnection.isConnected(VFYIDFailedActivity.this)) {
                VFYAuditManager objAuditManager = new VFYAuditManager();
                objAuditManager.CallAuditAPI(VFYIDFailedActivity.this, objAuditLog);
            } else {
                VFYUtils.showInterNetError();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
