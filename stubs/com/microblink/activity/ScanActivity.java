package com.microblink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/*
 * A plain stand-in for the scanning SDK's camera screen, used because that SDK (a camera joined to
 * a document recognizer) is served by no registry here. The document in front of the camera is the
 * JSON file named by the system property verify.document; image file names in it are relative to
 * its folder. With no such file it finishes RESULT_CANCELED, as when the user backs out.
 */
public class ScanActivity extends Activity {
    public static final String DOCUMENT_PROPERTY = "verify.document";
    public static final String EXTRA_RECOGNIZER = "verify.recognizer";
    public static final String EXTRA_RESULT = "verify.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(DOCUMENT_PROPERTY);
        File file = path == null ? null : new File(path).getAbsoluteFile();
        if (file == null || !file.isFile()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            JSONObject doc = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            File folder = file.getParentFile();
            // The recognizer named by the bundle decides which result the document fills.
            Serializable result = BlinkCardRecognizer.class.getName().equals(getIntent().getStringExtra(EXTRA_RECOGNIZER))
                    ? new BlinkCardRecognizer.Result(doc, folder)
                    : new BlinkIdCombinedRecognizer.Result(doc, folder);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read document " + file, e);
        }
        finish();
    }

    /**
     * The object under key, or an empty one when absent.
     */
    public static JSONObject part(JSONObject doc, String key) {
        JSONObject part = doc.optJSONObject(key);
        return part == null ? new JSONObject() : part;
    }

    /**
     * The enum constant named under key, or absent when the key is missing.
     */
    public static <E extends Enum<E>> E choice(JSONObject doc, String key, E absent) {
        String name = doc.optString(key);
        return name.isEmpty() ? absent : Enum.valueOf(absent.getDeclaringClass(), name);
    }

    /**
     * The bytes of the image file named under key, as they are; none when the key is missing.
     */
    public static byte[] image(JSONObject doc, String key, File folder) throws IOException {
        String name = doc.optString(key);
        return name.isEmpty() ? new byte[0] : Files.readAllBytes(new File(folder, name).toPath());
    }
}
