package com.lorverel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.calbetor.cordova.VerifyScanner;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part, as a Cordova app plays it: an Activity holding CordovaInterfaceImpl, the
 * plug-in initialised through privateInitialize, and a CallbackContext that prints its results.
 * Under Robolectric it also plays Android's part: it starts each screen that is asked for and
 * hands each finished screen's result back to the screen (or host) that started it.
 */
public class CordovaHost {

    public static class HostActivity extends AppCompatActivity {
        CordovaInterfaceImpl cordovaInterface;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            cordovaInterface = new CordovaInterfaceImpl(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            cordovaInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
    public final List<PluginResult> results = new ArrayList<>();
    private final Deque<Activity> screens = new ArrayDeque<>();

    public CordovaHost() {
        screens.push(host);
    }

    /** Calls the plug-in as the host app does, then runs until a screen waits for the user. */
    public Activity execute(String action, JSONArray args) throws JSONException {
        VerifyScanner plugin = new VerifyScanner();
        plugin.privateInitialize("VerifyScanner", host.cordovaInterface, null, new CordovaPreferences());
        plugin.execute(action, args, new CallbackContext("VerifyScanner1", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                results.add(pluginResult);
                String message = pluginResult.getMessage();
                // Images make results long; the log shows their start.
                System.out.println("callback " + (pluginResult.getStatus() == PluginResult.Status.OK.ordinal() ? "success: " : "error: ")
                        + (message.length() > 2000 ? message.substring(0, 2000) + "... (" + message.length() + " characters)" : message));
            }
        });
        return run();
    }

    /** Starts the screens asked for and returns finished screens' results; returns the top screen. */
    public Activity run() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = screens.peek();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                try {
                    Class<? extends Activity> screenClass = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.push(Robolectric.buildActivity(screenClass, next.intent).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                System.out.println("screen: " + screens.peek().getClass().getSimpleName());
            } else if (top != host && top.isFinishing()) {
                screens.pop();
                ShadowActivity finished = shadowOf(top);
                shadowOf(screens.peek()).receiveResult(top.getIntent(), finished.getResultCode(), finished.getResultIntent());
            } else {
                return top;
            }
        }
    }

    /** The screen the user sees now. */
    public Activity screen() {
        return screens.peek();
    }
}
