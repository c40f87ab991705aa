/*
 * Sends a JSON POST with a bearer token and a tenantid header, then reports the answer through an
 * APIResponse. postRequest does all the connection work on a new thread. It posts each outcome to
 * the main looper, so onSuccess and onFail run on the main thread.
 */
package com.lorverel.wrapper;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkManager {

    public interface APIResponse {
        void onSuccess(String response);

        void onFail(String error);
    }

    /**
     * Posts the JSON body on a background thread and answers on the main thread: onSuccess with
     * the body of a 2xx answer, onFail with the body of any other answer or the exception text.
     */
    public static void postRequest(String url, String jsonBody, String token, String tenantId, APIResponse cb) {
        // The handler is bound to the main looper, not the calling thread, so a call from any
        // thread still answers on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization", "Bearer " + token);
                connection.setRequestProperty("tenantid", tenantId);
                // Closing the output stream here sends the body before getResponseCode waits for
                // the answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // getInputStream throws for codes of 400 and above, so those answers are read from
                // the error stream. A 3xx code reads the input stream and still ends in onFail.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                // getErrorStream can return null when there is no body, which gives an empty
                // string.
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                connection.disconnect();
                if (code >= 200 && code < 300)
                    mainHandler.post(() -> cb.onSuccess(body));
                else
                    mainHandler.post(() -> cb.onFail(body));
            } catch (Exception e) {
                // Bad urls, timeouts and read errors all end here, and onFail gets the exception's
                // toString text.
                mainHandler.post(() -> cb.onFail(String.valueOf(e)));
            }
        }).start();
    }
}
