/*
 * Checks jobs that call backend services: AML screening on extracted and edited names, audit
 * events for a failed card scan and its retry, and the name suggestion popup. Tests drive the
 * screens through small helpers that type into fields, pick spinner entries and choose a name on
 * the popup, then read the first model of the plugin result. Audit checks read the stub server's
 * recorded events, filtered by request id, and wait for the background posts to arrive. Several
 * steps also wait on static state in VFYConfigSettings, which the wrapper fills asynchronously.
 */
package com.lorverel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.lorverel.example.JobTest;
import com.lorverel.stubs.BackendStubServer;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYFirstActivity;
import com.lorverel.wrapper.VFYHardStopActivity;
import com.lorverel.wrapper.VFYNameSuggestionPopup;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.fail.VFYIDCountryActivity;
import com.lorverel.wrapper.id.success.VFYIDReviewOnActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ServiceJobsTest extends JobTest {

    /** The audit events posted so far for this request id, in order. */
    private static List<BackendStubServer.Event> audits(String requestId) {
        // The shared list is copied before streaming so events added meanwhile do not disturb the
        // filter; matching is done on the raw JSON text of the requestId field.
        return new ArrayList<>(server.auditEvents).stream()
                .filter(e -> e.body.contains("\"requestId\":\"" + requestId + "\"")).collect(Collectors.toList());
    }

    private JSONObject model() throws Exception {
        // Each job here returns a single document, so the first entry of resultList is its model.
        return result().getJSONArray("resultList").getJSONObject(0);
    }

    private void type(int field, String text) {
        ((EditText) host.screen().findViewById(field)).setText(text);
    }

    private void select(int spinner, int position) {
        ((Spinner) host.screen().findViewById(spinner)).setSelection(position);
        // Runs pending work so the spinner's selection reaches the screen before the next step.
        host.run();
    }

    @Test
    public void amlChecksTheExtractedAndTheEditedNamesAndCountry() throws Exception {
        System.setProperty("verify.document", document(ID_DOCUMENT, new JSONObject().put("firstName", "ORLAN").put("lastName", "VESKARD")));
        execute("scanWithIdentity", new JSONObject().put("enableAml", true).put("enableReviewPage", true));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDReviewOnActivity);
        // Waits for the AML result on the scanned names before editing, so that check is known to
        // have seen the extracted values.
        waitFor(() -> VFYConfigSettings.idCallbackData.amlData.amlExtraction.length() > 0);
        type(R.id.et_fname, "AYLA");
        type(R.id.et_lname, "MERROWIN");
        // The nationality spinner follows the order of countryNames, so France is found by its
        // position there.
        select(R.id.sp_nationality, Arrays.asList(VFYIDCountryActivity.countryNames).indexOf("France"));
        select(R.id.sp_phoneCode, 1);
        type(R.id.et_Phone, "2025550123");
        type(R.id.et_address, "1 Main St");
        click(R.id.btnFooterLeft);
        waitFor(() -> !host.results.isEmpty());
        JSONObject aml = model().getJSONObject("amlData");
        JSONObject extraction = new JSONObject(aml.getString("amlExtraction")).getJSONArray("matches").getJSONObject(0);
        assertEquals("VESKARD", extraction.getString("lastName"));
        // Country codes are three letters: USA from the scan, FRA from the nationality picked on
        // the review page.
        assertEquals("USA", extraction.getString("countryCode"));
        JSONObject edited = new JSONObject(aml.getString("amlEdited")).getJSONArray("matches").getJSONObject(0);
        assertEquals("MERROWIN", edited.getString("lastName"));
        assertEquals("FRA", edited.getString("countryCode"));
    }

    @Test
    public void auditEventsCarryTokenTenantAndTheRetriedEventId() throws Exception {
        // An expiry in the past makes the first card scan end on the hard-stop screen.
        System.setProperty("verify.document", document(CARD_DOCUMENT, new JSONObject().put("expiryDate", "2020-01")));
        execute("scanWithCard", new JSONObject().put("API_TOKEN", "tok").put("enableEnv", "prod").put("requestId", "audit-trail"));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYHardStopActivity);
        // Retrying from the hard stop returns to the first screen and sets the static retry flag
        // the next line waits on.
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYFirstActivity);
        waitFor(() -> VFYConfigSettings.isRetry);
        // The unchanged card document is used for the second scan, so it succeeds.
        System.setProperty("verify.document", CARD_DOCUMENT);
        click(R.id.btnFooterRight);
        click(R.id.btn_done);
        // Both audit posts are asynchronous; the test waits until exactly two for this request id
        // exist.
        waitFor(() -> audits("audit-trail").size() == 2);
        List<BackendStubServer.Event> events = audits("audit-trail");
        assertEquals(2, events.size());
        for (BackendStubServer.Event event : events) {
            assertEquals("Bearer tok", event.authorization);
            assertEquals("tenant-prod", event.tenantId);
        }
        JSONObject failure = new JSONObject(events.get(0).body), success = new JSONObject(events.get(1).body);
        assertEquals("FAILURE", failure.getString("eventStatus"));
        assertEquals("CARD_EXTRACTION", failure.getString("eventType"));
        String errors = failure.getJSONArray("errorDetailList").toString();
        // The error list is passed as the message so a failing check prints what was actually
        // sent.
        assertTrue(errors, errors.contains("SCAN_6000") && errors.contains("ERROR_1000"));
        assertFalse(failure.getBoolean("isRetry"));
        assertEquals("SUCCESS", success.getString("eventStatus"));
        assertTrue(success.getBoolean("isRetry"));
        // The retry event points back to the failed event through its id.
        assertEquals(events.get(0).id, success.getLong("previousEventId"));
        // Only the last four digits of the card number are kept in the extraction id.
        assertEquals("************1111", success.getJSONObject("docExtractionLog").getString("extractionID"));
    }

    /** Picks a name on the name suggestion popup, which then closes; returns the names it offered. */
    private List<String> chooseName(String name) {
        // The popup is found by its fragment tag on the current screen.
        VFYNameSuggestionPopup popup = (VFYNameSuggestionPopup) ((AppCompatActivity) host.screen()).getSupportFragmentManager().findFragmentByTag("nameSuggestion");
        RadioGroup names = popup.getView().findViewById(R.id.radiogroup);
        List<RadioButton> buttons = new ArrayList<>();
        // Only RadioButton children are collected, so indexes line up with the offered names.
        for (int i = 0; i < names.getChildCount(); i++)
            if (names.getChildAt(i) instanceof RadioButton)
                buttons.add((RadioButton) names.getChildAt(i));
        List<String> offered = buttons.stream().map(b -> b.getText().toString()).collect(Collectors.toList());
        // indexOf gives -1 for a name that was not offered, which makes get throw and fails the
        // test.
        buttons.get(offered.indexOf(name)).performClick();
        host.run();
        assertFalse(popup.isAdded());
        return offered;
    }

    @Test
    public void nameSuggestionOffersOriginalAndSuggestedNamesAndTheChoiceBecomesTheEditedName() throws Exception {
        execute("scanWithIdentity", new JSONObject().put("enableNameSuggestion", true).put("ownerName", "JOHN DOE").put("cardNamePassed", "JOHNNY Q DOE"));
        click(R.id.btnFooterRight);
        // The scanned name comes first, then ownerName, then cardNamePassed; for a three-word
        // choice the last word becomes editedLastName and the first two editedFirstName.
        assertEquals(Arrays.asList("JANE SAMPLE", "JOHN DOE", "JOHNNY Q DOE"), chooseName("JOHNNY Q DOE"));
        click(R.id.btnFooterLeft);
        JSONObject edited = model().getJSONObject("userProvidedData");
        assertEquals("JOHNNY Q", edited.getString("editedFirstName"));
        assertEquals("DOE", edited.getString("editedLastName"));

        // Without cardNamePassed the card popup offers only the scanned name and ownerName, and
        // the whole choice becomes editedCardHolderName.
        System.setProperty("verify.document", CARD_DOCUMENT);
        execute("scanWithCard", new JSONObject().put("enableNameSuggestion", true).put("enableReviewPage", true).put("ownerName", "JOHN DOE"));
        click(R.id.btnFooterRight);
        assertEquals(Arrays.asList("JANE SAMPLE", "JOHN DOE"), chooseName("JOHN DOE"));
        click(R.id.btnFooterLeft);
        assertEquals("JOHN DOE", model().getJSONObject("userProvidedData").getString("editedCardHolderName"));
    }
}
