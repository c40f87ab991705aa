package com.lorverel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorverel.stubs.BackendStubServer;
import com.lorverel.wrapper.camera.CameraCapturePreview;
import com.lorverel.wrapper.camera.CustomCameraCaptureActivity;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * Runs a job as the host does (CordovaHost), with the stand-in services on 127.0.0.1:8089, the
 * scanning stand-in reading a document file, and a camera that hands over a real image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobTest.PhotoCamera.class)
public abstract class JobTest {
    public static final String ID_DOCUMENT = "stubs/documents/id/passport.json";
    public static final String CARD_DOCUMENT = "stubs/documents/card/card.json";

    protected static BackendStubServer server;
    protected CordovaHost host;

    /** Robolectric's camera hands over an empty JPEG; this one hands over {@link #photo}. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        public static byte[] photo;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(photo, null);
        }
    }

    @BeforeClass
    public static void startServices() throws IOException {
        server = new BackendStubServer(8089);
    }

    @AfterClass
    public static void stopServices() {
        server.stop();
    }

    @Before
    public void newHost() throws IOException {
        host = new CordovaHost();
        System.setProperty("verify.document", ID_DOCUMENT);
        PhotoCamera.photo = Files.readAllBytes(Paths.get("stubs/documents/id/face.png"));
    }

    /** Calls the plug-in with these options. */
    protected Activity execute(String action, JSONObject options) throws JSONException {
        return host.execute(action, new JSONArray().put(options));
    }

    /** A copy of a document file with some keys changed, beside copies of its images. */
    protected static String document(String file, JSONObject changes) throws IOException, JSONException {
        Path source = Paths.get(file);
        Path folder = Files.createTempDirectory("document");
        for (File image : source.getParent().toFile().listFiles())
            Files.copy(image.toPath(), folder.resolve(image.getName()), StandardCopyOption.REPLACE_EXISTING);
        JSONObject document = new JSONObject(new String(Files.readAllBytes(source)));
        for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            document.put(key, changes.get(key));
        }
        Path copy = folder.resolve(source.getFileName());
        Files.write(copy, document.toString().getBytes());
        return copy.toString();
    }

    /** Clicks a view of the current screen, then lets the screens run. */
    protected Activity click(int id) {
        host.screen().findViewById(id).performClick();
        return host.run();
    }

    /** On the camera screen: opens the camera (no surface is made here), captures, uses the photo. */
    protected Activity takePhoto() {
        CustomCameraCaptureActivity camera = (CustomCameraCaptureActivity) host.screen();
        CameraCapturePreview preview = find(camera.getWindow().getDecorView(), CameraCapturePreview.class);
        preview.surfaceCreated(preview.getHolder());
        camera.saveImage(null);
        host.run();
        camera.submit(null);
        return host.run();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            host.run();
        }
    }

    /** The last callback result as a JSON object. */
    protected JSONObject result() throws JSONException {
        PluginResult last = host.results.get(host.results.size() - 1);
        return new JSONObject(last.getMessage());
    }
}
