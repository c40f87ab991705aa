package com.lorverel.wrapper.auditmanager;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.NetworkManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONObject;

public class VFYAuditManager {

    /**
     * The block of assets/setting.json for the chosen environment: data, then dev, uat or prod.
     */
    static JSONObject getEnvSettings(Context context) throws Exception {
        return VFYUtils.ReadSettingFile(context).getJSONObject("data").getJSONObject(VFYUtils.checkEnvSupported(VFYConfigSettings.enableEnv));
    }

    /**
     * Posts the audit log as JSON. The service answers {"eventId": n}; when a retry link was asked
     * for (getPreviousEventId), that id becomes previousEventId of the next event and isRetry is
     * set. A failure is only logged.
     */
    public void CallAuditAPI(Context context, VFYAuditLogModel auditLogModel) {
        try {
            JSONObject jsonAudit = getEnvSettings(context).getJSONObject("audit");
            String body = new ObjectMapper().writeValueAsString(auditLogModel);
            NetworkManager.postRequest(jsonAudit.getString("url"), body, VFYConfigSettings.API_TOKEN, jsonAudit.getString("tenantid"), new NetworkManager.APIResponse() {
                @Override
                public void onSuccess(String response) {
                    if (VFYConfigSettings.getPreviousEventId) {
                        try {
                            VFYConfigSettings.previousEventId = new JSONObject(response).getLong("eventId");
                            VFYConfigSettings.isRetry = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail(String error) {
                    Log.e("Verif-y", "Audit call failed: " + error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkExtractedValue(String value) {
        return value != null && value.length() > 0;
    }
}
