/*
 * Runs selfie jobs end to end with the camera simulated: an ID scan followed by a selfie in one
 * job, and a selfie-only job compared against an ID scanned by an earlier job. Camera and storage
 * permissions are granted before each test so the capture screen can open. Each test clicks
 * through to the capture activity, takes a photo, then waits for the asynchronous result and reads
 * the selfie comparison from it.
 */
package com.lorverel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lorverel.example.JobTest;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.camera.CustomCameraCaptureActivity;
import com.lorverel.wrapper.selfie.VFYSelfieActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

public class SelfieJobsTest extends JobTest {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void idWithSelfieComparesTheSelfieWithTheIdFace() throws Exception {
        execute("scanWithIdSelfieCombine", new JSONObject().put("doucmentType", "passport").put("enableSelfieMatch", true).put("API_TOKEN", "tok"));
        // The first click confirms the ID scan; the left footer button then leads to the selfie
        // screen and, pressed again, to the camera.
        click(R.id.btnFooterRight);
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYSelfieActivity);
        assertTrue(click(R.id.btnFooterLeft) instanceof CustomCameraCaptureActivity);
        takePhoto();
        // The comparison result arrives after the photo on another thread, so the test polls for
        // it.
        waitFor(() -> !host.results.isEmpty());
        JSONObject result = result();
        assertFalse(result.getBoolean("cancelled"));
        JSONObject id = result.getJSONArray("resultList").getJSONObject(0);
        assertEquals("SAMPLE", id.getJSONObject("extractedData").getJSONObject("generalData").getString("extractedLastName"));
        JSONObject selfie = id.getJSONObject("selfieData");
        assertTrue(selfie.getBoolean("selfieCompareFlag"));
        assertEquals("The selfie matches the photo on the ID.", selfie.getString("selfieCompareMessage"));
        String image = selfie.getString("selfieImage");
        assertFalse(image.isEmpty());
        // The selfie image text must not appear in any log line; escaped slashes from JSON output
        // are unescaped first so a logged JSON copy would still be caught.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.replace("\\/", "/").contains(image)));
    }

    @Test
    public void selfieOnlyComparesWithTheIdScannedBeforeAndReturnsTheSelfieModel() throws Exception {
        // A first job scans an ID and completes, leaving one result, so the later selfie-only job
        // has an ID face to compare with.
        execute("scanWithIdentity", new JSONObject().put("doucmentType", "passport"));
        click(R.id.btnFooterRight);
        click(R.id.btnFooterLeft);
        assertEquals(1, host.results.size());

        // The photo is swapped for the card image, so the comparison is expected to report no
        // match.
        PhotoCamera.photo = Files.readAllBytes(Paths.get("stubs/documents/card/front.png"));
        // scanType selfie opens the selfie screen directly instead of the first screen.
        assertTrue(execute("scanWithIdentity", new JSONObject().put("scanType", "selfie").put("enableSelfieMatch", true)) instanceof VFYSelfieActivity);
        click(R.id.btnFooterLeft);
        takePhoto();
        // More than one, because the earlier ID job's result is still in the list.
        waitFor(() -> host.results.size() > 1);
        JSONObject result = result();
        assertFalse(result.getBoolean("cancelled"));
        // In this mode the selfie model comes back as a JSON string under edited, so it is parsed
        // a second time.
        JSONObject edited = new JSONObject(result.getJSONArray("resultList").getJSONObject(0).getString("edited"));
        assertFalse(edited.getString("selfieImage").isEmpty());
        assertFalse(edited.getBoolean("selfieCompareFlag"));
        assertEquals("The selfie does not match the photo on the ID.", edited.getString("selfieCompareMessage"));
    }
}
