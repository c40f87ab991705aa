/*
 * Covers scanWithIdentity flows that start from a readable document: a plain submit, hard stops
 * for expiry, age and document type, and the editable review page. Results come from the last
 * callback, audit events from the server that JobTest starts once for the whole class. That server
 * keeps its events across tests, so each test notes the event count first and reads only events
 * after it. The hard-stop documents are copies of the ID document with an old expiry and a recent
 * birth date.
 */
package com.lorverel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorverel.example.JobTest;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYFirstActivity;
import com.lorverel.wrapper.VFYHardStopActivity;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.fail.VFYIDCountryActivity;
import com.lorverel.wrapper.id.success.VFYIDReviewOffActivity;
import com.lorverel.wrapper.id.success.VFYIDReviewOnActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdScanJobsTest extends JobTest {

    /** A passport that expired in 2020, of a holder born in 2015. */
    private static final JSONObject EXPIRED_CHILD = new JSONObject(java.util.Map.of("dateOfExpiry", "2020-01-01", "dateOfBirth", "2015-01-01"));

    private String text(int id) {
        return ((TextView) host.screen().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return host.screen().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JSONObject audit(int index) throws Exception {
        // Index into every event the server has received since the class started, not just this
        // test's.
        return new JSONObject(server.auditEvents.get(index).body);
    }

    @Test
    public void idScanSubmitsTheScannedDocumentAndAudits() throws Exception {
        int before = server.auditEvents.size();
        assertTrue(execute("scanWithIdentity", new JSONObject().put("doucmentType", "passport").put("API_TOKEN", "tok").put("languageSelection", "ar")) instanceof VFYFirstActivity);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDReviewOffActivity);
        click(R.id.btnFooterLeft);
        JSONObject result = result();
        assertFalse(result.getBoolean("cancelled"));
        JSONObject general = result.getJSONArray("resultList").getJSONObject(0).getJSONObject("extractedData").getJSONObject("generalData");
        assertEquals("JANE", general.getString("extractedFirstName"));
        assertEquals("SAMPLE", general.getString("extractedLastName"));
        assertEquals("29/06/2034", general.getString("extractedDateOfExpire"));
        waitFor(() -> server.auditEvents.size() > before);
        assertEquals(before + 1, server.auditEvents.size());
        // The API_TOKEN option comes back as the audit request's bearer token.
        assertEquals("Bearer tok", server.auditEvents.get(before).authorization);
        assertEquals("SUCCESS", audit(before).getJSONObject("docExtractionLog").getString("extractionStatus"));
    }

    /** Expired and under age; try again restarts, and the retried event links back. */
    @Test
    public void hardStopsShowTheirMessagesAndTryAgainRestartsAsRetry() throws Exception {
        int before = server.auditEvents.size();
        System.setProperty("verify.document", document(ID_DOCUMENT, EXPIRED_CHILD));
        // Born 2015 against a limit of 18 raises the age message and the 2020 expiry the expired
        // one, while the document type and name messages stay hidden.
        execute("scanWithIdentity", new JSONObject().put("minimumAgeLimit", 18));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYHardStopActivity);
        assertEquals("The ID has expired. Please use a valid ID.", text(R.id.tv_doe));
        assertEquals("The date of birth is below the minimum age allowed.", text(R.id.tv_dob));
        assertFalse(shown(R.id.tv_doc_type));
        assertFalse(shown(R.id.tv_first_name));

        VFYConfigSettings.eventStartTime -= 600_000; // as if this event began ten minutes ago
        // Try again returns to the first screen with no callback; previousEventId is set once the
        // failed attempt's audit has been handled, which waitFor waits on.
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYFirstActivity);
        assertTrue(host.results.isEmpty());
        waitFor(() -> VFYConfigSettings.previousEventId != null);
        JSONObject tryAgain = audit(before);
        assertTrue(tryAgain.getJSONArray("errorDetailList").toString().contains("\"errorCode\":\"ERROR_1000\""));
        assertEquals("FAILURE", tryAgain.getJSONObject("docExtractionLog").getString("extractionStatus"));
        assertEquals("FAILURE", tryAgain.getString("eventStatus"));
        // Moving eventStartTime back 600 000 ms shows as a duration of 600, so the duration is in
        // seconds, with 5 allowed for the test's own run time.
        assertEquals(600, tryAgain.getDouble("eventDuration"), 5);

        // The same document again; continue (fail case off) submits it with its errors.
        click(R.id.btnFooterRight);
        // Getting host.host back means every plug-in screen has closed and the host activity is
        // current again.
        assertSame(host.host, click(R.id.btnFooterRight));
        JSONObject id = result().getJSONArray("resultList").getJSONObject(0);
        assertTrue(id.getJSONArray("errors").toString().contains("SCAN_5000"));
        assertTrue(id.getJSONArray("errors").toString().contains("SCAN_5001"));
        waitFor(() -> server.auditEvents.size() > before + 1);
        JSONObject retry = audit(before + 1);
        // The second event carries the first event's id as previousEventId and is flagged as a
        // retry.
        assertEquals(server.auditEvents.get(before).id, retry.getLong("previousEventId"));
        assertTrue(retry.getBoolean("isRetry"));
    }

    /** Wrong document type; with the ID fail case on, continue leaves for the ID-fail flow. */
    @Test
    public void hardStopContinueWithIdFailCaseOpensTheFailFlow() throws Exception {
        System.setProperty("verify.document", document(ID_DOCUMENT, EXPIRED_CHILD));
        execute("scanWithIdentity", new JSONObject().put("enableIDFailCase", true).put("doucmentType", "driver_license"));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYHardStopActivity);
        // The requested "driver_license" is shown with a space for the underscore; the expiry
        // message also shows because the same expired copy is scanned.
        assertEquals("The document does not match the expected document type: driver license", text(R.id.tv_doc_type));
        assertTrue(shown(R.id.tv_doe));
        // Back on the hard stop returns to the first screen, and scanning from there gives the
        // same hard stop.
        host.screen().onBackPressed();
        assertTrue(host.run() instanceof VFYFirstActivity);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYHardStopActivity);
        // With enableIDFailCase, continue opens the country list and sends no result yet.
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDCountryActivity);
        assertTrue(host.results.isEmpty());
    }

    @Test
    public void reviewPageEditsReachTheResult() throws Exception {
        int before = server.auditEvents.size();
        execute("scanWithIdentity", new JSONObject().put("enableReviewPage", true).put("graceExpiryDays", 10).put("accountOwnerFirstName", "JANET").put("accountOwnerLastName", "SAMPLE"));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDReviewOnActivity);
        assertNotNull(((ImageView) host.screen().findViewById(R.id.fimg)).getDrawable());
        assertNotNull(((ImageView) host.screen().findViewById(R.id.fdimg)).getDrawable());
        assertEquals("JANE", text(R.id.et_fname));
        assertEquals("X1234567", text(R.id.et_doc_num));

        ((TextView) host.screen().findViewById(R.id.et_fname)).setText("");
        // An empty first name keeps the review form current, with an error naming the field and no
        // callback.
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYIDReviewOnActivity);
        assertTrue(shown(R.id.tv_error_fname));
        assertTrue(text(R.id.tv_error_fname), text(R.id.tv_error_fname).contains("First"));
        assertTrue(host.results.isEmpty());

        ((TextView) host.screen().findViewById(R.id.et_fname)).setText("JANET");
        ((Spinner) host.screen().findViewById(R.id.sp_phoneCode)).setSelection(1);
        ((TextView) host.screen().findViewById(R.id.et_Phone)).setText("5551234567");
        ((TextView) host.screen().findViewById(R.id.et_address)).setText("1 Main Street");
        // An expiry 5 days ahead falls inside the 10 grace days.
        ((TextView) host.screen().findViewById(R.id.et_date_expiry)).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 5 * 86400000L)));
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYIDReviewOnActivity);
        // The expiry five days ahead is refused under 10 grace days; putting back the scanned
        // 29/06/2034 lets the submit through to the host activity.
        assertTrue(shown(R.id.tv_error_expiry));
        ((TextView) host.screen().findViewById(R.id.et_date_expiry)).setText("29/06/2034");
        assertSame(host.host, click(R.id.btnFooterLeft));
        JSONObject id = result().getJSONArray("resultList").getJSONObject(0);
        JSONObject edited = id.getJSONObject("userProvidedData");
        assertEquals("JANET", edited.getString("editedFirstName"));
        assertTrue(edited.getBoolean("firstNameEditedFlag"));
        // Only changed fields get a true flag: the first name and address were typed over, the
        // last name was left as scanned.
        assertFalse(edited.getBoolean("lastNameEditedFlag"));
        assertEquals("1 Main Street", edited.getString("editedAddress"));
        assertTrue(edited.getBoolean("addressEditedFlag"));
        assertEquals("0", edited.getString("firstNameScore"));
        assertEquals("100", edited.getString("lastNameScore"));
        assertTrue(id.getJSONArray("errors").toString().contains("SCAN_5019"));
        // Waits, without asserting, for this job's audit event so it is already in the list when a
        // later test records its starting count.
        waitFor(() -> server.auditEvents.size() > before);
    }
}
