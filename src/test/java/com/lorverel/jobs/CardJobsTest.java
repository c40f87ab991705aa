/*
 * Drives the scanWithCard action through its screens and checks the JSON result it hands back, and
 * in one test the audit event the server records. Each test fixes the card document through the
 * verify.document property, starts the job with its options, then clicks footer buttons, types
 * into form fields and takes photos, reading the current screen from the host after each step. The
 * hard-stop, fail-case and manual-form flows are reached by copying the card document with one key
 * changed, or by naming a file that does not exist.
 */
package com.lorverel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorverel.example.JobTest;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYFirstActivity;
import com.lorverel.wrapper.VFYHardStopActivity;
import com.lorverel.wrapper.camera.CustomCameraCaptureActivity;
import com.lorverel.wrapper.card.fail.VFYCardFailActivity;
import com.lorverel.wrapper.card.fail.VFYCardFailedFormActivity;
import com.lorverel.wrapper.card.fail.VFYCardSnapActivity;
import com.lorverel.wrapper.card.success.VFYCardReviewOffActivity;
import com.lorverel.wrapper.card.success.VFYCardReviewOnActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;

public class CardJobsTest extends JobTest {
    /** A valid-thru value three years ahead, as typed on the card forms. */
    private static final String VALID_THRU = "12/" + (Calendar.getInstance().get(Calendar.YEAR) % 100 + 3);

    @Before
    public void scanCard() {
        System.setProperty("verify.document", CARD_DOCUMENT);
    }

    private JSONObject card() throws JSONException {
        // The first entry of resultList in the most recent callback result; with no result yet,
        // the index lookup in result() throws.
        return result().getJSONArray("resultList").getJSONObject(0);
    }

    private void type(int field, String text) {
        ((EditText) host.screen().findViewById(field)).setText(text);
    }

    private String text(int string) {
        return host.screen().getString(string);
    }

    /** The error shown under a field after submitting the form, or null when none shows. */
    private String submitError(int error) {
        // The left footer is the form's submit; when validation fails the same form stays current,
        // so the error view is looked up on it after the screens have run.
        click(R.id.btnFooterLeft);
        TextView view = host.screen().findViewById(error);
        // A hidden error view gives null, so a caller can tell "no error" apart from an error with
        // empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void cardScanSubmitsTheScannedCardAndAudits() throws Exception {
        assertTrue(execute("scanWithCard", new JSONObject().put("requestId", "card-scan")) instanceof VFYFirstActivity);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYCardReviewOffActivity);
        click(R.id.btn_done);
        assertFalse(result().getBoolean("cancelled"));
        JSONObject card = card();
        assertTrue(card.getBoolean("isSuccessful"));
        JSONObject data = card.getJSONObject("extractedData").getJSONObject("generalData");
        assertEquals("4111111111111111", data.getString("extractedCardNumber"));
        assertEquals("08/30", data.getString("extractedDateOfExpire"));
        assertEquals("JANE SAMPLE", data.getString("extractedCardHolderName"));
        assertFalse(data.getString("documentFrontImage").isEmpty());
        String audit = "\"requestId\":\"card-scan\"";
        // waitFor stops after 500 rounds of 20 ms, about ten seconds, without failing, so the next
        // line asserts again and also requires SUCCESS; the list is copied before each stream so
        // the stream never walks the list while the server may be adding to it.
        waitFor(() -> new ArrayList<>(server.auditEvents).stream().anyMatch(e -> e.body.contains(audit)));
        assertTrue(new ArrayList<>(server.auditEvents).stream().anyMatch(e -> e.body.contains(audit) && e.body.contains("\"eventStatus\":\"SUCCESS\"")));
    }

    @Test
    public void cardReviewPageShowsFieldErrorsAndReturnsTheEditedCard() throws Exception {
        execute("scanWithCard", new JSONObject().put("enableReviewPage", true));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYCardReviewOnActivity);
        // Each bad value is submitted while the other fields hold scanned or already fixed values,
        // so one error message is expected at a time.
        type(R.id.cardNumberField, "4111111111111112");
        assertEquals(text(R.string.mb_valdiationCard_incorrect_card_number), submitError(R.id.cardNumberErrorMessage));
        type(R.id.cardNumberField, "5555555555554444");
        type(R.id.cvvField, "12");
        assertEquals(text(R.string.mb_valdiationCard_incorrect_invalid_cvv_number), submitError(R.id.cvvErrorMessage));
        type(R.id.cvvField, "456");
        type(R.id.validThroughField, "01/20");
        assertEquals(text(R.string.mb_valdiationCard_card_expired), submitError(R.id.validThruErrorMessage));
        type(R.id.validThroughField, VALID_THRU);
        type(R.id.cardHolderNameField, "");
        assertNotNull(submitError(R.id.cardHolderNameErrorMessage));
        type(R.id.cardHolderNameField, "JOHN DOE");
        // No submit above passed validation, so no callback result has been sent yet.
        assertTrue(host.results.isEmpty());
        click(R.id.btnFooterLeft);
        JSONObject edited = card().getJSONObject("userProvidedData");
        assertEquals("5555555555554444", edited.getString("editedCardNumber"));
        assertEquals("456", edited.getString("editedCvv"));
        assertEquals(VALID_THRU, edited.getString("editedDateOfExpire"));
        assertEquals("JOHN DOE", edited.getString("editedCardHolderName"));
        assertTrue(edited.getBoolean("cardNumberEditedFlag") && edited.getBoolean("cvvEditedFlag")
                && edited.getBoolean("dateOfExpireEditedFlag") && edited.getBoolean("cardHolderNameEditedFlag"));
    }

    @Test
    public void cancelledScanShowsTheFailScreenWhoseRetryRestartsAndContinueReportsTheFailure() throws Exception {
        // With no file at this path the scan has nothing to read, and the plug-in shows the card
        // fail screen instead of a review.
        System.setProperty("verify.document", "missing.json");
        execute("scanWithCard", new JSONObject());
        assertTrue(click(R.id.btnFooterRight) instanceof VFYCardFailActivity);
        // On the fail screen the left footer retries from the first screen; the second pass fails
        // the same way, and the right footer then ends the job.
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYFirstActivity);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYCardFailActivity);
        click(R.id.btnFooterRight);
        assertFalse(result().getBoolean("cancelled"));
        // "edited" holds the failed card as a JSON string, so it is parsed once more before its
        // flags are read.
        JSONObject failed = new JSONObject(card().getString("edited"));
        assertFalse(failed.getBoolean("isSuccessful"));
        assertTrue(failed.getBoolean("isCard"));
    }

    @Test
    public void hardStopContinueWithFailCaseTakesCardPhotosFrontAndBack() throws Exception {
        // The copied document's 2020-01 expiry sends the scan to the hard-stop screen; with
        // enableCardFailCase on, its right footer leads to the card snap screen.
        System.setProperty("verify.document", document(CARD_DOCUMENT, new JSONObject().put("expiryDate", "2020-01")));
        // sidesToCapture "2" asks for front and back, so the first photo returns to the snap
        // screen and only the second ends the job.
        execute("scanWithCard", new JSONObject().put("enableCardFailCase", true).put("sidesToCapture", "2"));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYHardStopActivity);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYCardSnapActivity);
        CustomCameraCaptureActivity camera = (CustomCameraCaptureActivity) click(R.id.btnFooterLeft);
        camera.closePreview(null); // retake: the new preview takes the old one's place
        assertEquals(1, ((ViewGroup) camera.findViewById(R.id.camera_container)).getChildCount());
        assertTrue(takePhoto() instanceof VFYCardSnapActivity);
        assertTrue(click(R.id.btnFooterLeft) instanceof CustomCameraCaptureActivity);
        takePhoto();
        assertFalse(result().getBoolean("cancelled"));
        JSONObject data = card().getJSONObject("extractedData").getJSONObject("generalData");
        assertFalse(data.getString("documentFrontImage").isEmpty());
        assertFalse(data.getString("documentBackImage").isEmpty());
    }

    @Test
    public void manualCardFormComesFirstAndItsTypedDataReachesTheResult() throws Exception {
        // resultState "Empty" in the copied document, with mCardDataPage on, leads to the manual
        // card form, which two right-footer clicks reach from the first screen.
        System.setProperty("verify.document", document(CARD_DOCUMENT, new JSONObject().put("resultState", "Empty")));
        execute("scanWithCard", new JSONObject().put("enableCardFailCase", true).put("mCardDataPage", true).put("sidesToCapture", "1"));
        click(R.id.btnFooterRight);
        // All four fields are filled before the first submit, so the card number's error is the
        // only one expected.
        assertTrue(click(R.id.btnFooterRight) instanceof VFYCardFailedFormActivity);
        type(R.id.cardNumberField, "4111111111111112");
        type(R.id.cvvField, "789");
        type(R.id.validThroughField, VALID_THRU);
        type(R.id.cardHolderNameField, "JOHN DOE");
        assertEquals(text(R.string.mb_valdiationCard_incorrect_card_number), submitError(R.id.cardNumberErrorMessage));
        type(R.id.cardNumberField, "4111111111111111");
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYCardSnapActivity);
        click(R.id.btnFooterLeft);
        takePhoto();
        JSONObject card = card();
        JSONObject typed = card.getJSONObject("userProvidedData");
        assertEquals("4111111111111111", typed.getString("editedCardNumber"));
        assertEquals("789", typed.getString("editedCvv"));
        assertEquals(VALID_THRU, typed.getString("editedDateOfExpire"));
        assertEquals("JOHN DOE", typed.getString("editedCardHolderName"));
        assertFalse(card.getJSONObject("extractedData").getJSONObject("generalData").getString("documentFrontImage").isEmpty());
    }
}
