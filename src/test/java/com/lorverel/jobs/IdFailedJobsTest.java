/*
 * Covers the identity fail paths: a scan with no document to read, the country and document
 * picker, the failed-data form, and jobs that scanType starts straight in a fail flow. Tests steer
 * the screens with footer clicks, list and dropdown rows matched by their shown text, a date
 * picker dialog and the photo capture from JobTest. Each test then reads the first entry of the
 * last callback result. The failing scans point verify.document at a file that does not exist.
 */
package com.lorverel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorverel.example.CordovaHost;
import com.lorverel.example.JobTest;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYFirstActivity;
import com.lorverel.wrapper.card.fail.VFYCardSnapActivity;
import com.lorverel.wrapper.id.fail.VFYIDCountryActivity;
import com.lorverel.wrapper.id.fail.VFYIDFailedActivity;
import com.lorverel.wrapper.id.fail.VFYIDFailedFormActivity;
import com.lorverel.wrapper.id.fail.VFYIDFailedGuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class IdFailedJobsTest extends JobTest {

    /** The position of the row that shows text, as the user finds it in a list or dropdown. */
    private static int row(AdapterView<?> list, String text) {
        // Builds each row's dropdown view fresh and compares the text of its contrytxt view, so
        // the country list and the spinners are matched by what they display; an absent text fails
        // the test instead of returning -1.
        SpinnerAdapter adapter = (SpinnerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (text.equals(((TextView) adapter.getDropDownView(i, null, list).findViewById(R.id.contrytxt)).getText().toString()))
                return i;
        throw new AssertionError("no row " + text);
    }

    /** On the country screen: taps the country's row, then the document in the dialog. */
    private Activity choose(String country, String document) {
        ListView countries = host.screen().findViewById(R.id.lv_country);
        int position = row(countries, country);
        // performItemClick needs a row view, so it is built again from the adapter; running the
        // host afterwards lets the document dialog open before it is fetched.
        countries.performItemClick(countries.getAdapter().getView(position, null, countries), position, 0);
        host.run();
        // The newest dialog is taken as the document chooser; every item whose text equals the
        // document is clicked, not only the first.
        ListView documents = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < documents.getCount(); i++)
            if (document.equals(documents.getItemAtPosition(i).toString()))
                documents.performItemClick(null, i, 0);
        return host.run();
    }

    /** Takes the photo of each side the screen asks for; returns the first result's general data. */
    private JSONObject photos(int sides) throws Exception {
        // Each side costs a left-footer click to open the camera and one capture: a passport takes
        // 1, a front-and-back document 2.
        for (int i = 0; i < sides; i++) {
            click(R.id.btnFooterLeft);
            takePhoto();
        }
        JSONObject result = result();
        assertFalse(result.getBoolean("cancelled"));
        // Returns the whole first resultList entry; callers go on to extractedData or
        // userProvidedData themselves.
        return result.getJSONArray("resultList").getJSONObject(0);
    }

    @Test
    public void cancelledScanGivesManualPhotosOfTheChosenDocument() throws Exception {
        System.setProperty("verify.document", "no-such-document.json");
        execute("scanWithIdentity", new JSONObject().put("enableIDFailCase", true).put("API_TOKEN", "tok"));
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDFailedGuideActivity);
        // With the fail case on, the guide's left footer is try again and returns to the first
        // screen; the second attempt reaches the guide again and its right footer moves on to the
        // country list.
        assertTrue("try again restarts", click(R.id.btnFooterLeft) instanceof VFYFirstActivity);
        click(R.id.btnFooterRight);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDCountryActivity);
        assertTrue(choose("Germany", "Driver's License") instanceof VFYIDFailedActivity);
        // Two sides fill both the front and back images; the country name and its three-letter
        // code follow the chosen row, the document type the dialog item.
        JSONObject id = photos(2);
        assertFalse(id.getBoolean("isSuccessful"));
        JSONObject general = id.getJSONObject("extractedData").getJSONObject("generalData");
        assertEquals("Germany", general.getString("extractedNationality"));
        assertEquals("DEU", general.getString("extractedNationalityCode"));
        assertEquals("Driver's License", general.getString("extractedDocumentType"));
        assertFalse(general.getString("documentFrontImage").isEmpty());
        assertFalse(general.getString("documentBackImage").isEmpty());
    }

    @Test
    public void cancelledScanWithFailCaseOffReturnsAnUnsuccessfulId() throws Exception {
        System.setProperty("verify.document", "no-such-document.json");
        execute("scanWithIdentity", new JSONObject());
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDFailedGuideActivity);
        click(R.id.btnFooterRight); // labelled Cancel when the fail case is off
        JSONObject result = result();
        // The job ends with a result rather than a cancel, but its ID is marked unsuccessful.
        assertFalse(result.getBoolean("cancelled"));
        assertFalse(result.getJSONArray("resultList").getJSONObject(0).getBoolean("isSuccessful"));
    }

    private void type(int id, String text) {
        ((EditText) host.screen().findViewById(id)).setText(text);
    }

    private void select(int spinnerId, String text) {
        Spinner spinner = host.screen().findViewById(spinnerId);
        // The host runs right after so selection handling queued on the screens is done before the
        // next field is touched.
        spinner.setSelection(row(spinner, text), true);
        host.run();
    }

    private void pickDate(int id, int year) {
        click(id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so 0 is January: year 2020 gives the 15th of January,
        // shown in the result as "15/01/2020".
        picker.updateDate(year, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run();
    }

    @Test
    public void failedFormChecksItsFieldsAndItsDataReachesTheResult() throws Exception {
        System.setProperty("verify.document", "no-such-document.json");
        execute("scanWithIdentity", new JSONObject().put("enableIDFailCase", true).put("mIDDataPage", true));
        click(R.id.btnFooterRight);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDFailedFormActivity);
        // Submitting the empty form keeps it current and shows the first-name error.
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYIDFailedFormActivity);
        assertEquals(View.VISIBLE, host.screen().findViewById(R.id.tv_error_fname).getVisibility());

        type(R.id.et_fname, "Anna");
        type(R.id.et_lname, "Berg");
        select(R.id.sp_nationality, "Sweden");
        pickDate(R.id.et_date_expiry, Calendar.getInstance().get(Calendar.YEAR) + 5);
        select(R.id.sp_phoneCode, "Sweden(+46)");
        type(R.id.et_Phone, "123");
        // This partial submit shows that the filled first name clears its error while the
        // three-digit phone still raises one.
        click(R.id.btnFooterLeft);
        assertEquals(View.GONE, host.screen().findViewById(R.id.tv_error_fname).getVisibility());
        assertEquals("a phone number under 8 characters", View.VISIBLE, host.screen().findViewById(R.id.tv_error_Phone).getVisibility());

        type(R.id.et_Phone, "701234567");
        pickDate(R.id.et_date_issue, 2020);
        type(R.id.et_doc_num, "S1234567");
        type(R.id.et_address_line_1, "Storgatan 1");
        type(R.id.et_city, "Uppsala");
        type(R.id.et_state, "Uppsala");
        type(R.id.et_zip_code, "75320");
        select(R.id.sp_country_of_residence, "Sweden");
        select(R.id.sp_gender, "Female");
        select(R.id.sp_document_type, "Identity Card");
        assertTrue(click(R.id.btnFooterLeft) instanceof VFYIDFailedActivity);

        JSONObject id = photos(2);
        JSONObject typed = id.getJSONObject("userProvidedData");
        assertEquals("Anna", typed.getString("editedFirstName"));
        assertEquals("Berg", typed.getString("editedLastName"));
        assertEquals("SWE", typed.getString("editedNationalityCode"));
        assertEquals("+46", typed.getString("editedPhoneCode"));
        assertEquals("S1234567", typed.getString("editedIdDocumentNumber"));
        assertEquals("15/01/2020", typed.getString("editedDateOfIssue"));
        assertEquals("Storgatan 1, Uppsala, Uppsala, 75320, Sweden", typed.getString("editedAddress"));
        assertEquals("Identity Card", typed.getString("editedDocumentType"));
        assertEquals("Sweden", id.getJSONObject("extractedData").getJSONObject("generalData").getString("extractedNationality"));
    }

    @Test
    public void directFailStartsOpenTheirFlowsAtOnce() throws Exception {
        // scanType "idfailed" skips the first screen and the scan and opens the country list at
        // once.
        assertTrue(execute("scanWithIdentity", new JSONObject().put("scanType", "idfailed")) instanceof VFYIDCountryActivity);
        choose("Japan", "Passport");
        JSONObject general = photos(1).getJSONObject("extractedData").getJSONObject("generalData");
        assertEquals("Passport", general.getString("extractedDocumentType"));
        assertFalse("a passport has a front only", general.getString("documentFrontImage").isEmpty());

        // A new host gives the second job empty results and its own screens, so result() cannot
        // read the first job's callback.
        host = new CordovaHost();
        // "cardfailed" opens the card snap screen directly, and one side means a single photo ends
        // the job.
        assertTrue(execute("scanWithCard", new JSONObject().put("scanType", "cardfailed").put("sidesToCapture", "1")) instanceof VFYCardSnapActivity);
        general = photos(1).getJSONObject("extractedData").getJSONObject("generalData");
        assertFalse(general.getString("documentFrontImage").isEmpty());
    }
}
