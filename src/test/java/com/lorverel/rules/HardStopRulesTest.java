/*
 * Checks the hard-stop rules for ID and card scans directly, without any screens. The shared scan
 * helper applies options through VFYConfigSettings, loads an example document file, overwrites
 * chosen fields, puts it into IDCardDataManager as the recognizer result and binds it into the
 * static callback models; the check methods then return the list of hard-stop errors. Dates are
 * built relative to today so the boundaries for grace days, minimum age and the ten-year card
 * expiry hold whenever the tests run. SoftValidationRulesTest reuses the scan helper.
 */
package com.lorverel.rules;

import static com.lorverel.wrapper.utils.VFYConstant.CardERROR.SCAN_3000;
import static com.lorverel.wrapper.utils.VFYConstant.CardERROR.SCAN_6000;
import static com.lorverel.wrapper.utils.VFYConstant.CardERROR.SCAN_6003;
import static com.lorverel.wrapper.utils.VFYConstant.CardERROR.SCAN_6004;
import static com.lorverel.wrapper.utils.VFYConstant.IDERROR.SCAN_1000_NEW;
import static com.lorverel.wrapper.utils.VFYConstant.IDERROR.SCAN_1001;
import static com.lorverel.wrapper.utils.VFYConstant.IDERROR.SCAN_5000;
import static com.lorverel.wrapper.utils.VFYConstant.IDERROR.SCAN_5001;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.card.validation.VFYCardValidation;
import com.lorverel.wrapper.config.VFYConfigSettingCallback;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.validation.VFYIDValidation;
import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HardStopRulesTest {

    /** Applies the host's options as VerifyScanner does, then binds the scan of the changed document. */
    static void scan(String action, JSONObject options, JSONObject changes) throws Exception {
        // onError throws, so a rejected options object fails the calling test at once instead of
        // leaving earlier settings in place.
        VFYConfigSettings.getInstance().setSettings(RuntimeEnvironment.getApplication(), new JSONArray().put(options), null, action, new VFYConfigSettingCallback() {
            public void onSuccess() {
            }

            public void onError(JSONObject error) {
                throw new AssertionError(error);
            }
        });
        // The action picks the document file and which recognizer result is set; the other is set
        // to null so nothing left from an earlier test gets bound.
        boolean card = action.equals("scanWithCard");
        File file = new File(card ? "stubs/documents/card/card.json" : "stubs/documents/id/passport.json");
        JSONObject document = new JSONObject(new String(Files.readAllBytes(file.toPath())));
        // Changed fields replace the file's values key by key; all other keys keep the example
        // values.
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            document.put(key, changes.get(key));
        }
        IDCardDataManager scans = IDCardDataManager.getInstance();
        scans.scanCardResult = card ? new BlinkCardRecognizer.Result(document, file.getParentFile()) : null;
        scans.scanIDResult = card ? null : new BlinkIdCombinedRecognizer.Result(document, file.getParentFile());
        if (card)
            VFYCardValidation.bindCardResult();
        else
            VFYIDValidation.bindIDResult(RuntimeEnvironment.getApplication());
    }

    /** Today moved by years and days, as document-file text. */
    private static String day(int years, int days) {
        // Years are added before days, so day(-18, 1) is the day after the date eighteen years
        // ago.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, years);
        date.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    private static Object idStops(JSONObject options, String key, String value) throws Exception {
        scan("scanWithIdentity", options, new JSONObject().put(key, value));
        return VFYIDValidation.checkHardStopValidation();
    }

    private static Object cardStops(String number, int expiryMonthsAhead) throws Exception {
        scan("scanWithCard", new JSONObject(), new JSONObject().put("cardNumber", number)
                .put("expiryDate", VFYUtilsTest.monthsAhead(expiryMonthsAhead, "yyyy-MM")));
        return VFYCardValidation.checkHardStopValidation();
    }

    @Test
    public void idMustStayValidThroughTheGraceDays() throws Exception {
        JSONObject grace = new JSONObject().put("graceExpiryDays", 10);
        // With 10 grace days, an expiry exactly ten days ahead passes and nine days ahead stops
        // with SCAN_5000, so the boundary day counts as valid.
        assertEquals(emptyList(), idStops(grace, "dateOfExpiry", day(0, 10)));
        assertEquals(singletonList(SCAN_5000), idStops(grace, "dateOfExpiry", day(0, 9)));
    }

    @Test
    public void idHolderMustHaveReachedTheMinimumAge() throws Exception {
        JSONObject adult = new JSONObject().put("minimumAgeLimit", 18);
        // Born exactly 18 years ago passes; one day later the eighteenth birthday is still
        // tomorrow, so SCAN_5001.
        assertEquals(emptyList(), idStops(adult, "dateOfBirth", day(-18, 0)));
        assertEquals(singletonList(SCAN_5001), idStops(adult, "dateOfBirth", day(-18, 1)));
    }

    @Test
    public void idDocumentTypeMustBeTheOneAskedFor() throws Exception {
        assertEquals(emptyList(), idStops(new JSONObject().put("doucmentType", "passport"), "type", "PASSPORT"));
        assertEquals(singletonList(SCAN_1000_NEW), idStops(new JSONObject().put("doucmentType", "driver_license"), "type", "PASSPORT"));
        // The message names the type the host asked for, with the underscore shown as a space.
        assertEquals("Document does not match! Previously provided document type is driver license",
                VFYConfigSettings.idCallbackData.hostAppErr.get(0).msg);
        // A listed type against an unlisted one is a mismatch; two unlisted ones cannot be compared.
        assertEquals(singletonList(SCAN_1000_NEW), idStops(new JSONObject().put("doucmentType", "passport"), "type", "VISA"));
        assertEquals(singletonList(SCAN_1001), idStops(new JSONObject().put("doucmentType", "visa"), "type", "VISA"));
    }

    @Test
    public void cardNeedsALuhnNumberAndAnExpiryWithinTenYears() throws Exception {
        // 120 months is exactly ten years and passes while 132 gives SCAN_6004; this month (0)
        // still passes, so only the wrong check digit yields SCAN_6003; spaces inside the number
        // are accepted.
        assertEquals(emptyList(), cardStops("4111 1111 1111 1111", 120));
        assertEquals(singletonList(SCAN_6003), cardStops("4111 1111 1111 1112", 0));
        assertEquals(singletonList(SCAN_6000), cardStops("4111 1111 1111 1111", -1));
        assertEquals(singletonList(SCAN_6004), cardStops("4111 1111 1111 1111", 132));
        // With every card field empty and cardNumberValid false, only SCAN_3000 is reported, not
        // the separate number or expiry errors.
        scan("scanWithCard", new JSONObject(), new JSONObject().put("cardNumber", "").put("cvv", "").put("owner", "")
                .put("issuer", "").put("expiryDate", "").put("cardNumberValid", false));
        assertEquals(singletonList(SCAN_3000), VFYCardValidation.checkHardStopValidation());
    }

    @Test
    public void idBindingReadsPastATrailingCommaAndMarksABrokenBindUnsuccessful() throws Exception {
        // A trailing comma on a scanned name is dropped while binding.
        scan("scanWithIdentity", new JSONObject(), new JSONObject().put("firstName", "JANE,"));
        assertEquals("JANE", VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName);
        // The untouched expiry comes through as dd/MM/yyyy.
        assertEquals("29/06/2034", VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire);
        assertTrue(VFYConfigSettings.idCallbackData.isSuccessful);

        // A scan result without its MRZ sub-result.
        File file = new File("stubs/documents/id/passport.json");
        // Subclassing the result lets getMrzResult return null while the rest of the document
        // stays intact.
        IDCardDataManager.getInstance().scanIDResult = new BlinkIdCombinedRecognizer.Result(new JSONObject(new String(Files.readAllBytes(file.toPath()))), file.getParentFile()) {
            @Override
            public MrzResult getMrzResult() {
                return null;
            }
        };
        VFYIDValidation.bindIDResult(RuntimeEnvironment.getApplication());
        // Binding completes without throwing and marks the model unsuccessful.
        assertFalse(VFYConfigSettings.idCallbackData.isSuccessful);
    }
}
