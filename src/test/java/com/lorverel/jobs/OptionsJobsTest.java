/*
 * Drives whole scan jobs through the host to check how call options change the flow and the
 * screens: a back press on the first screen, no-UI mode, header and colour styling, and a
 * malformed options argument. Each scenario starts an action with a JSON options object, clicks
 * through the wrapper screens with the footer buttons, and reads the plugin result the host
 * collected. Before a second scenario inside one test, host is replaced with a new CordovaHost so
 * the next job's results start from an empty list.
 */
package com.lorverel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.lorverel.example.CordovaHost;
import com.lorverel.example.JobTest;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYFirstActivity;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

public class OptionsJobsTest extends JobTest {

    @Test
    public void backOnTheFirstScreenCancels() throws Exception {
        Activity first = execute("scanWithIdentity", new JSONObject());
        assertTrue(first instanceof VFYFirstActivity);
        first.onBackPressed();
        // Cancelling is reported as a normal OK result with cancelled set, not as an error, and
        // exactly one result is sent; resultList is left out entirely.
        assertSame(host.host, host.run());
        assertEquals(1, host.results.size());
        assertEquals(PluginResult.Status.OK.ordinal(), host.results.get(0).getStatus());
        assertTrue(result().getBoolean("cancelled"));
        assertFalse(result().has("resultList"));
    }

    /** No-UI mode: an expired ID and an expired card come back with no hard-stop or review screen waiting. */
    @Test
    public void noUiReturnsIdAndCardResultsAtOnce() throws Exception {
        // Taken before both scans so the final wait can require at least two new audit events.
        int before = server.auditEvents.size();
        // An expiry in the past must put SCAN_5000 on the ID result; in no-UI mode the result
        // comes straight back even though enableReviewPage is also set.
        System.setProperty("verify.document", document(ID_DOCUMENT, new JSONObject().put("dateOfExpiry", "2020-01-01")));
        execute("scanWithIdentity", new JSONObject().put("enableNoUi", true).put("enableReviewPage", true));
        assertSame(host.host, click(R.id.btnFooterRight));
        JSONObject id = result().getJSONArray("resultList").getJSONObject(0);
        assertTrue(id.getBoolean("isID"));
        assertTrue(id.getJSONArray("errors").toString().contains("SCAN_5000"));

        host = new CordovaHost();
        System.setProperty("verify.document", document(CARD_DOCUMENT, new JSONObject().put("expiryDate", "2005-10")));
        execute("scanWithCard", new JSONObject().put("enableNoUi", true).put("enableReviewPage", true));
        assertSame(host.host, click(R.id.btnFooterRight));
        JSONObject card = result().getJSONArray("resultList").getJSONObject(0);
        assertEquals("4111111111111111", card.getJSONObject("extractedData").getJSONObject("generalData").getString("extractedCardNumber"));
        // The scanned 2005-10 is returned as MM/yy, so 10/05; being in the past it also brings
        // SCAN_6000.
        assertEquals("10/05", card.getJSONObject("extractedData").getJSONObject("generalData").getString("extractedDateOfExpire"));
        assertTrue(card.getJSONArray("errors").toString().contains("SCAN_6000"));
        // The audit posts can land after the results, so this polls until more than one new event
        // has arrived.
        waitFor(() -> server.auditEvents.size() > before + 1);
    }

    @Test
    public void optionsStyleTheScreensAndMalformedOptionsFail() throws Exception {
        Activity first = execute("scanWithIdentity", new JSONObject().put("bodyBackgroundColor", "#112233")
                .put("headerTitleText", "My Bank").put("headerTextColor", "#445566").put("languageSelection", "fr"));
        // A colour string without alpha comes back fully opaque, so #112233 reads as 0xFF112233.
        assertEquals(0xFF112233, ((ColorDrawable) first.findViewById(R.id.relatv).getBackground()).getColor());
        TextView title = first.findViewById(R.id.tv_title);
        assertEquals("My Bank", title.getText().toString());
        assertEquals(0xFF445566, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, title.getVisibility());
        // languageSelection switches the activity's locale, checked through its first configured
        // locale.
        assertEquals("fr", first.getResources().getConfiguration().getLocales().get(0).getLanguage());

        host = new CordovaHost();
        // The logo option takes image bytes as Base64 text; NO_WRAP keeps it on a single line.
        String logo = Base64.encodeToString(Files.readAllBytes(Paths.get("stubs/documents/id/face.png")), Base64.NO_WRAP);
        first = execute("scanWithIdentity", new JSONObject().put("headerTitleText", "My Bank").put("headerTitleBitmapImage", logo));
        assertEquals(View.VISIBLE, first.findViewById(R.id.headerimg).getVisibility());
        // With a logo, the header image is shown and the title text is made INVISIBLE rather than
        // GONE, even though a title was given.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_title).getVisibility());

        host = new CordovaHost();
        // An empty JSONArray has no options object, so the job ends on the host with an ERROR
        // result whose message mentions options.
        assertSame(host.host, host.execute("scanWithIdentity", new JSONArray()));
        assertEquals(PluginResult.Status.ERROR.ordinal(), host.results.get(0).getStatus());
        assertTrue(result().getString("error").contains("options"));
    }
}
