package com.lorverel.wrapper.auditmanager;

import android.content.Context;

import com.lorverel.wrapper.NetworkManager;
import com.lorverel.wrapper.config.VFYConfigSettings;

import org.json.JSONObject;

public class VFYAMLManager {

    /**
     * Posts {"firstName", "lastName", "countryCode", "isExtraction"} to the AML url of the chosen
     * environment and hands the answer body to the callback. A settings problem answers onFail.
     */
    public void CallAPI(Context context, String firstName, String lastName, String countryCode, boolean isExtraction, NetworkManager.APIResponse callback) {
        try {
            JSONObject jsonEnv = VFYAuditManager.getEnvSettings(context);
            JSONObject body = new JSONObject();
            body.put("firstName", firstName);
            body.put("lastName", lastName);
            body.put("countryCode", countryCode);
            body.put("isExtraction", isExtraction);
            NetworkManager.postRequest(jsonEnv.getJSONObject("aml").getString("url"), body.toString(), VFYConfigSettings.API_TOKEN, jsonEnv.getJSONObject("audit").getString("tenantid"), callback);
        } catch (Exception e) {
            callback.onFail(String.valueOf(e));
        }
    }
}
