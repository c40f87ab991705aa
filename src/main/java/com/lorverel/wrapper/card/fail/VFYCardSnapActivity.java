/*
 * Lets the user photograph the front, and optionally the back, of an identity document after card
 * scanning has failed, then hands back a failure result that carries those photos. onCreate clears
 * the shared fail payload and resets the shared card result model in VFYConfigSettings. Each tap
 * of the footer button goes through takeSnap, which opens the camera activity with request code 1
 * for the front or 2 for the back. onActivityResult stores each returned image as Base64 in the
 * shared model, and once the needed sides are in, createCallbackData and
 * setupAuditLogDashboardObject publish the fail JSON, return the fail code and post the audit log.
 */
package com.lorverel.wrapper.card.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.CustomCameraCaptureActivity;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.card.validation.VFYCardValidation;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.models.VFYCardModel;
import com.lorverel.wrapper.models.CardModel.VFYCardUserProvidedDataModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used for Document Front and Back capturing.
 */

public class VFYCardSnapActivity extends VFYBaseActivity {
    ImageView imgv;
    TextView tv;
    RelativeLayout body;
    /**
     * Defaults to 2 and is replaced by the configured value in onCreate when that value parses; 1
     * means the front alone, 2 means front then back.
     */
    int sidesToCapture = 2;
    Intent resIntent;
    /**
     * Set only after the front image has been read, and never reset here; it moves takeSnap from
     * the front step to the back or finishing step.
     */
    boolean completedFrontCapturedSide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_snap_demo);

        // Clears the payload from any earlier run, so a caller that reads the singleton gets
        // nothing stale if this screen ends without finishing.
        IDCardDataManager.getInstance().jsonCardFailData = null;

        imgv = (ImageView) findViewById(R.id.imgviewsel);
        tv = (TextView) findViewById(R.id.bodyTitle);
        tv.setTextColor(VFYConfigSettings.bodyTextColor);
        Button btnNext = (Button) findViewById(R.id.btnFooterLeft);
        // Every capture step starts from this one button; the next step depends on
        // completedFrontCapturedSide and sidesToCapture.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeSnap(view);
            }
        });

        body = (RelativeLayout) findViewById(R.id.relatv);

        body.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        // A value that is not a number throws here and is ignored, so two sides are captured.
        try {
            sidesToCapture = Integer.parseInt(VFYConfigSettings.sidesToCapture);

        } catch (Exception e) {

        }
        // A fresh result model for each start. isSuccessful stays false on this path. The device
        // fields are copied so the fail payload still identifies the device, and the data typed
        // into the manual card form (mCardDataPage) is kept.
        VFYCardUserProvidedDataModel typedData = VFYConfigSettings.resultModelCard.userProvidedData;
        VFYConfigSettings.resultModelCard = new VFYCardModel();
        if (VFYConfigSettings.mCardDataPage)
            VFYConfigSettings.resultModelCard.userProvidedData = typedData;
        VFYConfigSettings.resultModelCard.isSuccessful = false;
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceModel = VFYConfigSettings.deviceModel;
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceOsVersion = VFYConfigSettings.deviceOsVersion;
        VFYConfigSettings.resultModelCard.extractedData.generalData.deviceType = VFYConfigSettings.deviceType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera returns a code other than RESULT_OK, leaves all state as it was, and
        // the next tap retries the same side.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Bundle b = data.getExtras();
                if (b != null) {
                    String imageLocation = b.getString(VFYConstant.IMAGE_LOCATION);
                    if (!VFYConstant.IsNullOrEmpty(imageLocation)) {
                        File imgFile = new File(imageLocation);
                        try {
                            // If reading the file throws IOException, completedFrontCapturedSide
                            // stays false, so the next tap asks for the front again.
                            VFYConfigSettings.resultModelCard.extractedData.generalData.documentFrontImage = VFYUtils.getBase64StringFromFile(this, imgFile);
                            completedFrontCapturedSide = true;
                            // With one side the result is built at once; otherwise the prompt text
                            // and picture switch to the back of the card.
                            if (sidesToCapture == 1) {
                                createCallbackData();
                            } else {
                                tv.setText(R.string.mb_cardFailed_back_of_card);
                                imgv.setImageResource(R.drawable.ic_verify_backofid);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 2) {
                Bundle b = data.getExtras();
                if (b != null) {
                    String imageLocation = b.getString(VFYConstant.IMAGE_LOCATION);
                    if (!VFYConstant.IsNullOrEmpty(imageLocation)) {
                        File imgFile = new File(imageLocation);
                        try {
                            // The back is the last side, so storing it always leads to the
                            // callback data.
                            VFYConfigSettings.resultModelCard.extractedData.generalData.documentBackImage = VFYUtils.getBase64StringFromFile(this, imgFile);
                            createCallbackData();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Before the front is stored this opens the camera with code 1; afterwards it uses code 2 only
     * when sidesToCapture is 2, and any other count finishes at once.
     */
    public void takeSnap(View v) {
        if (!completedFrontCapturedSide) {
            Intent i = new Intent(this, CustomCameraCaptureActivity.class);
            startActivityForResult(i, 1);
        } else {
            if (sidesToCapture == 2) {
                Intent i = new Intent(this, CustomCameraCaptureActivity.class);
                startActivityForResult(i, 2);
            } else {
                createCallbackData();
            }

        }
    }

    /**
     * Builds {"cancelled": false, "resultList": [model]}: Jackson writes the shared model as a
     * string, and org.json parses it back so it can be nested in the array.
     */
    private void createCallbackData() {
        try {

            VFYConfigSettings.eventEndTime = System.currentTimeMillis();
            // eventStartTime has to be set before this runs; the gap in milliseconds divided by
            // 1000 gives seconds, so 12456 ms becomes 12.456 before rounding to two places.
            VFYConfigSettings.eventDuration = (double) (VFYConfigSettings.eventEndTime - VFYConfigSettings.eventStartTime) / 1000;
            VFYConfigSettings.eventDuration = VFYUtils.round(VFYConfigSettings.eventDuration, 2);
            Log.e("sec ::", "sewcc" + VFYConfigSettings.eventDuration);
            JSONObject obj = new JSONObject();

            ObjectMapper mapper = new ObjectMapper();
            String json = mapper.writeValueAsString(VFYConfigSettings.resultModelCard);
            JSONObject obj1 = new JSONObject(json);
            JSONArray array = new JSONArray();
            array.put(obj1);
            obj.put("cancelled", false);
            obj.put("resultList", array);
            // The caller gets only a result code, so the payload is handed over through this
            // singleton field.
            IDCardDataManager.getInstance().jsonCardFailData = obj;
            // An exception in any earlier step skips this call, so no result code is set and the
            // screen stays open.
            setupAuditLogDashboardObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setupAuditLogDashboardObject(){
        try {
            // The SCAN_4000 error is added after the JSON string was written, so it reaches the
            // audit model but not jsonCardFailData.
            VFYConfigSettings.resultModelCard.auditLogErr.add(VFYConstant.IDERROR.SCAN_4000.AuditLogError());
            VFYAuditLogModel postModel = VFYCardValidation.readyForFailAuditLog(true);
            // finish only schedules the close, so the audit call below still runs with this
            // activity as its context.
            setResult(VFYConstant.CARDSCANFAILEDCALLBACKDATA_CODE);
            finish();

            if (VFYConnection.isConnected(this)){
                VFYAuditManager objAuditManager = new VFYAuditManager();
                objAuditManager.CallAuditAPI(this, postModel);
            } else {
                // With no connection the error is shown and the audit log is not sent from here.
                VFYUtils.showInterNetError();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
