/*
 * Callback with a no-argument success hook and a JSON error hook.
 */
package com.lorverel.wrapper.config;

import org.json.JSONObject;

public interface VFYConfigSettingCallback {
    void onSuccess();

    void onError(JSONObject errorObject);
}
