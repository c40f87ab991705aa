/*
 * Shows an editable identity form and hands the edited values back to the calling screen. onCreate
 * binds and colours the views and fills five spinners from the shared country, phone-code and
 * document-type data held on VFYIDCountryActivity. It then applies a JSON field configuration that
 * hides disabled fields and marks each input mandatory or optional through its view tag. The
 * footer button runs doFormValidation, which stops at the first failing field and marks it; when
 * every check passes, createResultAndSubmitPage copies the values into the static
 * VFYConfigSettings.idCallbackData, sets result code 1005 and finishes. Spinner callbacks also
 * write into that shared model, which onCreate replaces with a new instance first.
 */
package com.lorverel.wrapper.id.fail;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.adapter.SpDocTypeAdapter;
import com.lorverel.wrapper.id.adapter.SpGenderAdapter;
import com.lorverel.wrapper.id.adapter.SpNationalityAdapter;
import com.lorverel.wrapper.id.adapter.SpPhoneCodeAdapter;
import com.lorverel.wrapper.models.VFYIDModel;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in the view fields below plus the static VFYConfigSettings model; nothing
 * in this class writes to the instance-state bundle.
 */
public class VFYIDFailedFormActivity extends VFYBaseActivity {

    /**
     * Error texts, one per validated field: DrawErrorMessage shows one, RemoveErrorMessage hides
     * it again, and updateFields sets it GONE when its field is disabled.
     */
    private TextView
            tv_error_fname, tv_error_lname, tv_error_dob, tv_error_nationality, tv_error_expiry,
            tv_error_doi,
            tv_error_doc_num, tv_error_address_1, tv_error_city, tv_error_state, tv_error_postal_code,
            tv_error_residence_country, tv_error_gender,tv_error_doc_type,
            tv_error_Phone,tv_error_phone_code;

    /**
     * Field captions; setup gives each the configured body text colour, and updateFields hides
     * those whose field the configuration disables.
     */
    private TextView tv_fname_label, tv_lname_label, tv_dob_label, tv_nationality_label,
            tv_doi_label, tv_doe_label,
            tv_doc_label,
            tv_gender_label, tv_address_line_1,tv_address_line_2,tv_city,tv_state,tv_doc_type_label,
            tv_zip_code,tv_country_of_residence,
    tv_valid_label,tv_phone_label,tv_phone_code_label;
    /**
     * Input fields. The default tag of each holds a Boolean that is read back as its mandatory
     * flag through getTag().toString(). et_phoneCode also keeps the selected dial code under the
     * keyed tag R.id.phone_code, a separate slot that does not disturb that flag.
     */
    private EditText et_fname, et_lname, et_dob,
            et_nationality, et_date_issue, et_doc_num, et_address_1, et_address_2, et_city,
            et_valid_thru, et_residence_country,
            et_date_expiry, et_state, et_postal_code, et_gender,et_doc_type,et_Phone,et_phoneCode;
    /**
     * Stays false until the nationality spinner reports its first selection, so the callback
     * raised for the initial position is ignored rather than taken as a pick.
     */
    private boolean isNationalitySelect = false;

    /**
     * Containers hidden as a whole when the phone or nationality field is disabled by the
     * configuration.
     */
    private FrameLayout ll_Phone, fr_nationality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_id_form);

        // A fresh result model is made on each creation, so values from an earlier run of the form
        // are dropped. It must exist before any spinner callback or createResultAndSubmitPage
        // writes into it.
        VFYConfigSettings.idCallbackData = new VFYIDModel();
        ((RelativeLayout) findViewById(R.id.relatv)).setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        // setup must run first, because the dropdown setup and updateFields both use the views it
        // binds.
        setup();
        setupNationalityDropdown();
        setupResidenceCountryDropdown();
        setupGenderDropdown();
        setupPhoneCodeDropdown();
        setupDocumentTypeDropdown();

        // Runs after setup because it overwrites the default mandatory tags set there. Swapping
        // the two would make every tagged field mandatory again, whatever the configuration says.
        updateFields();

        // Validation returns false at the first failing field, leaving the form open with that
        // field focused and marked; only a full pass submits.
        findViewById(R.id.btnFooterLeft).setOnClickListener(view -> {
            if(doFormValidation()) {
                createResultAndSubmitPage();
            }
        });
    }

    /**
     * Binds every view and applies VFYConfigSettings.bodyTextColor to the labels and inputs. It
     * tags sixteen inputs true so each starts out mandatory until updateFields says otherwise.
     */
    private void setup(){
        tv_fname_label=findViewById(R.id.tv_fname_label);
        tv_lname_label=findViewById(R.id.tv_lname_label);
        tv_dob_label= findViewById(R.id.tv_dob_label);
        tv_nationality_label=findViewById(R.id.tv_nationality_label);
        tv_doi_label=findViewById(R.id.tv_doi_label);
        tv_doe_label=findViewById(R.id.tv_doe_label);
        tv_doc_label=findViewById(R.id.tv_doc_label);
        tv_gender_label=findViewById(R.id.tv_gender_label);
        tv_doc_type_label=findViewById(R.id.tv_doc_type_label);
        tv_address_line_1=findViewById(R.id.tv_address_line_1);
        tv_address_line_2=findViewById(R.id.tv_address_line_2);
        tv_city=findViewById(R.id.tv_city);
        tv_state=findViewById(R.id.tv_state);
        tv_zip_code=findViewById(R.id.tv_zip_code);
        tv_country_of_residence=findViewById(R.id.tv_country_of_residence);
        tv_valid_label=findViewById(R.id.tv_valid_label);
        tv_phone_label=findViewById(R.id.tv_phone_label);
        tv_phone_code_label=findViewById(R.id.tv_phone_code_label);





        // Colour comes from the shared configuration rather than the layout, so labels follow the
        // host's theme settings.
        tv_fname_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_lname_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_dob_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_nationality_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doi_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doe_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doc_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_gender_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doc_type_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_address_line_1.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_address_line_2.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_city.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_state.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_zip_code.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_country_of_residence.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_valid_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_phone_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_phone_code_label.setTextColor(VFYConfigSettings.bodyTextColor);




        et_fname = findViewById(R.id.et_fname);
        et_lname = findViewById(R.id.et_lname);
        et_nationality = findViewById(R.id.et_nationality);
        et_dob = findViewById(R.id.et_dob);
        et_date_issue = findViewById(R.id.et_date_issue);
        et_doc_num = findViewById(R.id.et_doc_num);
        et_address_1 = findViewById(R.id.et_address_line_1);
        et_address_2 = findViewById(R.id.et_address_line_2);
        et_city = findViewById(R.id.et_city);
        et_state = findViewById(R.id.et_state);
        et_postal_code = findViewById(R.id.et_zip_code);
        et_residence_country = findViewById(R.id.et_country_of_residence);
        et_doc_type=findViewById(R.id.et_doc_type);
        et_valid_thru = findViewById(R.id.et_valid_thru);
        et_date_expiry = findViewById(R.id.et_date_expiry);
        et_gender = findViewById(R.id.et_gender);
        et_Phone=findViewById(R.id.et_Phone);
        et_phoneCode = findViewById(R.id.et_phoneCode);

        ll_Phone=findViewById(R.id.ll_Phone);

        et_fname.setTextColor(VFYConfigSettings.bodyTextColor);
        et_lname.setTextColor(VFYConfigSettings.bodyTextColor);
        et_gender.setTextColor(VFYConfigSettings.bodyTextColor);
        et_date_expiry.setTextColor(VFYConfigSettings.bodyTextColor);
        fr_nationality = findViewById(R.id.fr_nationality);
        et_nationality.setTextColor(VFYConfigSettings.bodyTextColor);
        et_dob.setTextColor(VFYConfigSettings.bodyTextColor);
        et_date_issue.setTextColor(VFYConfigSettings.bodyTextColor);
        et_doc_num.setTextColor(VFYConfigSettings.bodyTextColor);
        et_address_1.setTextColor(VFYConfigSettings.bodyTextColor);
        et_address_2.setTextColor(VFYConfigSettings.bodyTextColor);
        et_city.setTextColor(VFYConfigSettings.bodyTextColor);
        et_state.setTextColor(VFYConfigSettings.bodyTextColor);
        et_postal_code.setTextColor(VFYConfigSettings.bodyTextColor);
        et_residence_country.setTextColor(VFYConfigSettings.bodyTextColor);
        et_doc_type.setTextColor(VFYConfigSettings.bodyTextColor);
        et_valid_thru.setTextColor(VFYConfigSettings.bodyTextColor);
        et_Phone.setTextColor(VFYConfigSettings.bodyTextColor);
        et_phoneCode.setTextColor(VFYConfigSettings.bodyTextColor);


        // Error views start in whatever visibility the layout gives them; the validation methods
        // toggle them from here on.
        tv_error_fname = findViewById(R.id.tv_error_fname);
        tv_error_lname = findViewById(R.id.tv_error_lname);
        tv_error_dob = findViewById(R.id.tv_error_dob);
        tv_error_nationality = findViewById(R.id.tv_error_nationality);
        tv_error_expiry = findViewById(R.id.tv_error_expiry);
        tv_error_doi = findViewById(R.id.tv_error_doi);
        tv_error_doc_num = findViewById(R.id.tv_error_doc_num);
        tv_error_address_1 = findViewById(R.id.tv_error_address_line_1);
        tv_error_city = findViewById(R.id.tv_error_city);
        tv_error_state = findViewById(R.id.tv_error_state);
        tv_error_postal_code = findViewById(R.id.tv_error_zip_code);
        tv_error_residence_country = findViewById(R.id.tv_error_country_of_residence);
        tv_error_gender = findViewById(R.id.tv_error_gender);
        tv_error_doc_type = findViewById(R.id.tv_error_doc_type);
        tv_error_Phone = findViewById(R.id.tv_error_Phone);
        tv_error_phone_code = findViewById(R.id.tv_error_phone_code);

        // Default mandatory flags. updateFields replaces them only for fields named in the
        // configuration, so a field missing from it stays mandatory. et_doc_type and et_valid_thru
        // get no tag here, and the document type check in doFormValidation does not consult a tag.
        et_fname.setTag(true);
        et_lname.setTag(true);
        et_dob.setTag(true);
        et_gender.setTag(true);
        et_nationality.setTag(true);
        et_phoneCode.setTag(true);
        et_Phone.setTag(true);
        et_address_1.setTag(true);
        et_address_2.setTag(true);
        et_city.setTag(true);
        et_state.setTag(true);
        et_postal_code.setTag(true);
        et_residence_country.setTag(true);
        et_doc_num.setTag(true);
        et_date_issue.setTag(true);
        et_date_expiry.setTag(true);

    }

    /**
     * Reads VFYUtils.listOfFiled as a JSON array of objects carrying fieldName, disabled and
     * mandatory, and adjusts visibility and tags per field. It then attaches the date pickers and
     * text watchers whether or not parsing succeeded.
     */
    private void updateFields() {

        try {
            // A JSONException from parsing skips the whole loop and is only printed, leaving all
            // defaults from setup in place; the listener code after the catch still runs.
            JSONArray jsonArray = new JSONArray(VFYUtils.listOfFiled);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
             // Entries without fieldName, and names matching no case below, are skipped;
             // middle_name has a case but no field on this form.
             if (jsonObject.has("fieldName")) {
                 String fieldname = jsonObject.optString("fieldName");

                 switch (fieldname) {
                     case "first_name":
                         // optBoolean gives false for a missing key, so an entry without disabled
                         // keeps the field visible and an entry without mandatory makes it
                         // optional. Example: an entry holding only fieldName first_name turns the
                         // default true tag into false.
                         if (!jsonObject.optBoolean("disabled")) {
                             et_fname.setTag(jsonObject.optBoolean("mandatory"));

                         } else {
                             tv_fname_label.setVisibility(View.GONE);
                             et_fname.setVisibility(View.GONE);
                             tv_error_fname.setVisibility(View.GONE);
                             // A hidden field is also made optional; otherwise validation would
                             // stop on an empty field the user cannot see or fill.
                             et_fname.setTag(false);
                         }
                         break;
                     case "middle_name":
                         break;
                     case "last_name":
                         if (!jsonObject.optBoolean("disabled")) {
                             et_lname.setTag(jsonObject.optBoolean("mandatory"));

                         } else {
                             tv_lname_label.setVisibility(View.GONE);
                             et_lname.setVisibility(View.GONE);
                             tv_error_lname.setVisibility(View.GONE);
                             et_lname.setTag(false);
                         }
                         break;
                     case "date_of_birth":
                         if (!jsonObject.optBoolean("disabled")) {
                             et_dob.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             tv_dob_label.setVisibility(View.GONE);
                             et_dob.setVisibility(View.GONE);
                             tv_error_dob.setVisibility(View.GONE);
                             et_dob.setTag(false);
                         }
                         break;
                     case "gender":
                         if (!jsonObject.optBoolean("disabled")) {
                             et_gender.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             tv_gender_label.setVisibility(View.GONE);
                             et_gender.setVisibility(View.GONE);
                             tv_error_gender.setVisibility(View.GONE);
                             et_gender.setTag(false);
                         }
                         break;
                     case "nationality":
                         if (!jsonObject.optBoolean("disabled")) {
                             et_nationality.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             tv_nationality_label.setVisibility(View.GONE);
                             // The whole nationality frame is hidden here, which also removes the
                             // spinner placed in it.
                             fr_nationality.setVisibility(View.GONE);
                             tv_error_nationality.setVisibility(View.GONE);
                             et_nationality.setTag(false);
                         }
                         break;
                     case "phone_number":
                         if (!jsonObject.optBoolean("disabled")) {
                             // One phone_number entry drives both the dial-code and the number
                             // flags together.
                             et_phoneCode.setTag(jsonObject.optBoolean("mandatory"));
                             et_Phone.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             tv_phone_label.setVisibility(View.GONE);
                             et_Phone.setVisibility(View.GONE);
                             tv_phone_code_label.setVisibility(View.GONE);
                             ll_Phone.setVisibility(View.GONE);
                             tv_error_Phone.setVisibility(View.GONE);
                             tv_error_phone_code.setVisibility(View.GONE);
                             et_phoneCode.setTag(false);
                             et_Phone.setTag(false);
                         }
                         break;
                     case "address":
                         // One address entry governs all six address inputs at once; they cannot
                         // be configured separately.
                         if (!jsonObject.optBoolean("disabled")) {
                             et_address_1.setTag(jsonObject.optBoolean("mandatory"));
                             et_address_2.setTag(jsonObject.optBoolean("mandatory"));
                             et_city.setTag(jsonObject.optBoolean("mandatory"));
                             et_state.setTag(jsonObject.optBoolean("mandatory"));
                             et_postal_code.setTag(jsonObject.optBoolean("mandatory"));
                             et_residence_country.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             et_address_1.setTag(false);
                             et_address_2.setTag(false);
                             et_city.setTag(false);
                             et_state.setTag(false);
                             et_postal_code.setTag(false);
                             et_residence_country.setTag(false);
                             et_address_1.setVisibility(View.GONE);
                             et_address_2.setVisibility(View.GONE);
                             et_city.setVisibility(View.GONE);
                             et_state.setVisibility(View.GONE);
                             et_postal_code.setVisibility(View.GONE);
                             et_residence_country.setVisibility(View.GONE);

                             tv_address_line_1.setVisibility(View.GONE);
                             tv_address_line_2.setVisibility(View.GONE);
                             tv_city.setVisibility(View.GONE);
                             tv_state.setVisibility(View.GONE);
                             tv_zip_code.setVisibility(View.GONE);
                             tv_country_of_residence.setVisibility(View.GONE);
                             tv_error_address_1.setVisibility(View.GONE);
                             tv_error_city.setVisibility(View.GONE);
                             tv_error_state.setVisibility(View.GONE);
                             tv_error_postal_code.setVisibility(View.GONE);
                             tv_error_residence_country.setVisibility(View.GONE);

                         }
                         break;
                     case "id_document_number":
                         if (!jsonObject.optBoolean("disabled")) {
                             et_doc_num.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             tv_doc_label.setVisibility(View.GONE);
                             et_doc_num.setVisibility(View.GONE);
                             tv_error_doc_num.setVisibility(View.GONE);
                             et_doc_num.setTag(false);
                         }
                         break;
                     case "id_date_of_issue":
                         if (!jsonObject.optBoolean("disabled")) {
                             et_date_issue.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             tv_doi_label.setVisibility(View.GONE);
                             et_date_issue.setVisibility(View.GONE);
                             tv_error_doi.setVisibility(View.GONE);
                             et_date_issue.setTag(false);
                         }
                         break;
                     case "id_expiry_date":
                         if (!jsonObject.optBoolean("disabled")) {
                             et_date_expiry.setTag(jsonObject.optBoolean("mandatory"));
                         } else {
                             tv_doe_label.setVisibility(View.GONE);
                             et_date_expiry.setVisibility(View.GONE);
                             tv_error_expiry.setVisibility(View.GONE);
                             et_date_expiry.setTag(false);
                         }
                         break;
                 }
             }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Not focusable, so a tap goes to the click listener and opens the date picker instead of
        // a keyboard; the text is then set by the picker in dd/MM/yyyy form.
        et_dob.setFocusable(false);
        et_dob.setOnClickListener(view -> {
            // true caps the picker at the current time, so a birth date cannot be picked in the
            // future.
            InitiateCalendar(et_dob, true);
        });
        // Clears the date-of-birth error as soon as a picked date meets the configured minimum
        // age.
        et_dob.addTextChangedListener(new TextChangeListener(getString(R.string.mb_identity_dateOfBirth), et_dob, tv_error_dob));

        et_date_expiry.setFocusable(false);
        et_date_expiry.setOnClickListener(view -> {
            // false makes the current time the earliest pickable date. No text watcher is attached
            // to expiry, so its error is cleared only by the next validation pass.
            InitiateCalendar(et_date_expiry, false);
        });

        //date of Issue
        et_date_issue.setFocusable(false);
        et_date_issue.setOnClickListener(view -> {
            InitiateCalendar(et_date_issue, true);
        });
        // This watcher is keyed by the date-of-issue label, but afterTextChanged has branches only
        // for the date-of-birth and address labels, so the issue-date error is cleared by
        // validation unless those label strings coincide.
        et_date_issue.addTextChangedListener(new TextChangeListener(getString(R.string.mb_identity_dateOfIssue), et_date_issue, tv_error_doi));

        // All five address watchers share the address label, which selects the branch that clears
        // the error once the field has any text.
        et_address_1.addTextChangedListener(new TextChangeListener(getString(R.string.mb_identity_address), et_address_1, tv_error_address_1));
        et_city.addTextChangedListener(new TextChangeListener(getString(R.string.mb_identity_address), et_city, tv_error_city));
        et_state.addTextChangedListener(new TextChangeListener(getString(R.string.mb_identity_address), et_state, tv_error_state));
        et_postal_code.addTextChangedListener(new TextChangeListener(getString(R.string.mb_identity_address), et_postal_code, tv_error_postal_code));
        et_residence_country.addTextChangedListener(new TextChangeListener(getString(R.string.mb_identity_address), et_residence_country, tv_error_residence_country));


        // Formats input as a US number while typing; the separators it inserts count toward the
        // eight-character minimum checked in doFormValidation.
        et_Phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));

    }

    /**
     * Checks fields in a fixed order and returns false at the first failure, after focusing and
     * marking that field. Each field that passes has its error cleared, while fields after the
     * failing one keep whatever marking they had before. Returns true only when every check
     * passes.
     */
    public boolean doFormValidation() {

        // Both date errors are computed once, up front, from the untrimmed text. A null or empty
        // result is treated as no error, and a non-empty one is shown as the message.
        String dobError = VFYUtils.shouldDOBThrowError(et_dob.getText().toString(), "Incorrect date of birth");
        String dOIssueError = VFYUtils.shouldDOBThrowError(et_date_issue.getText().toString(), "Incorrect date of issue");

        // Tags hold Boolean values, so toString gives "true" or "false", and parseBoolean turns
        // anything but a case-insensitive "true" into false. Trimming makes whitespace-only input
        // count as empty.
        if(Boolean.parseBoolean(et_fname.getTag().toString())) {
            if (et_fname.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_fname, tv_error_fname, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_firstname) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_fname, tv_error_fname);

        if(Boolean.parseBoolean(et_lname.getTag().toString())) {
            if (et_lname.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_lname, tv_error_lname, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_lastname) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_lname, tv_error_lname);

        // The whole date-of-birth block, the mandatory check included, runs only when a minimum
        // age is configured; with no limit the field's error is simply cleared.
        if (VFYConfigSettings.minimumAgeLimit != null) {
            if(Boolean.parseBoolean(et_dob.getTag().toString())) {
                if (et_dob.getText().toString().trim().isEmpty()) {

                    DrawErrorMessage(et_dob, tv_error_dob, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_dateOfBirth) + " " + getString(R.string.mb_valdationMsg_here), true);
                    return false;
                }
            }
            RemoveErrorMessage(et_dob, tv_error_dob);
            if(!VFYConstant.IsNullOrEmpty(dobError)) {
                DrawErrorMessage(et_dob, tv_error_dob, dobError, true);
                return false;
            } else {
                // Reached only when dobError is empty; the text is parsed back with the same
                // pattern the picker writes.
                Date dobFormat = VFYUtils.convertStringToDate(et_dob.getText().toString().trim(), "dd/MM/yyyy");
                if (dobFormat != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dobFormat);
                    // Calendar.MONTH is zero-based, and that value is passed to calculateAge
                    // unchanged.
                    int dobAge = VFYUtils.calculateAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Example: with minimumAgeLimit 18, an age of 17 from calculateAge fails here
                    // and an age of 18 passes.
                    if(dobAge < VFYConfigSettings.minimumAgeLimit) {
                        DrawErrorMessage(et_dob, tv_error_dob, getString(R.string.mb_valdiationCard_min_age), true);
                        return false;
                    }
                } else {
                    // dobError is empty on this path, so DrawErrorMessage keeps whatever text the
                    // error view already holds and shows that.
                    DrawErrorMessage(et_dob, tv_error_dob, dobError, true);
                    return false;
                }
            }
        } else {
            RemoveErrorMessage(et_dob, tv_error_dob);
        }

        // The nationality text is set by the nationality spinner callback, which also clears this
        // error.
        if(Boolean.parseBoolean(et_nationality.getTag().toString())) {
            if (et_nationality.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_nationality, tv_error_nationality, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_nationality) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_nationality, tv_error_nationality);
        // The mandatory check only looks for text; the value itself is checked separately below.
        if(Boolean.parseBoolean(et_date_expiry.getTag().toString())) {
            if (et_date_expiry.getText().toString().trim().isEmpty()) {

                DrawErrorMessage(et_date_expiry, tv_error_expiry, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_dateOfExpiry) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            } else {
                RemoveErrorMessage(et_date_expiry, tv_error_expiry);
            }
        } else {
            RemoveErrorMessage(et_date_expiry, tv_error_expiry);
        }

        // The expiry value is checked whenever text is present, even when the field is optional.
        if(!et_date_expiry.getText().toString().trim().isEmpty()) {
            try {
                Date expiryDate = VFYUtils.convertStringToDate(et_date_expiry.getText().toString().trim(), "dd/MM/yyyy");
                // A failed parse gives null and is reported as invalid; so is a parsed time at or
                // before the epoch instant.
                if(expiryDate != null && expiryDate.getTime() > 0) {
                    // This builds "now plus grace" and rounds it back to a dd/MM/yyyy date, so the
                    // time of day is dropped. Each unit of graceExpiryDays adds one day,
                    // 24L * 60 * 60 * 1000 ms, before rounding. An expiry on that rounded date
                    // still passes, because only a strictly earlier date fails.
                    String currentTimeStamp = VFYUtils.timeMillisToDate(System.currentTimeMillis() + VFYConfigSettings.graceExpiryDays * 24L * 60 * 60 * 1000, "dd/MM/yyyy");
                    Date currentDate = VFYUtils.convertStringToDate(currentTimeStamp, "dd/MM/yyyy");
                    // Example: with graceExpiryDays 2, an expiry dated two days from today passes
                    // and one dated tomorrow fails; with 0, an expiry of today passes.
                    if(expiryDate.getTime() < currentDate.getTime()) {
                        DrawErrorMessage(et_date_expiry, tv_error_expiry, getString(R.string.mb_valdiationIdentity_errvaliddateOfexpiry), true);
                        return false;
                    }
                } else {
                    DrawErrorMessage(et_date_expiry, tv_error_expiry, getString(R.string.mb_valdiationIdentity_errvaliddateOfexpiry), true);
                    return false;
                }
            } catch (Exception e) {
                // Any exception in this block, such as a null currentDate from a failed parse,
                // ends up as the same invalid-expiry error.
                DrawErrorMessage(et_date_expiry, tv_error_expiry, getString(R.string.mb_valdiationIdentity_errvaliddateOfexpiry), true);
                return false;
            }
        }
        // Reached when the field is empty and optional, or holds an accepted date.
        RemoveErrorMessage(et_date_expiry, tv_error_expiry);


        // Position 0 of the phone-code spinner leaves this text empty, which is how a missing code
        // is detected.
        if(Boolean.parseBoolean(et_phoneCode.getTag().toString())) {
            if (et_phoneCode.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_phoneCode, tv_error_phone_code, "Please select valid PhoneCode", true);
                return false;
            }
        }
        RemoveErrorMessage(et_phoneCode, tv_error_phone_code);
        if(Boolean.parseBoolean(et_Phone.getTag().toString())) {
            // Length counts characters after trimming, formatting included; for example, a number
            // shown as 555-1234 is exactly 8 characters and passes.
            if (et_Phone.getText().toString().trim().isEmpty() || et_Phone.getText().toString().trim().length() < 8) {
                DrawErrorMessage(et_Phone, tv_error_Phone, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_phone) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_Phone, tv_error_Phone);
        if(Boolean.parseBoolean(et_date_issue.getTag().toString())) {
            if (et_date_issue.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_date_issue, tv_error_doi, getString(R.string.mb_valdiationIdentity_errdateOfIssue), true);
                return false;
            }
        }
        // The precomputed issue-date error applies whether or not the field is mandatory.
        if (!VFYConstant.IsNullOrEmpty(dOIssueError)) {
            DrawErrorMessage(et_date_issue, tv_error_doi, dOIssueError, true);
            return false;
        }
        RemoveErrorMessage(et_date_issue, tv_error_doi);
        if(Boolean.parseBoolean(et_doc_num.getTag().toString())) {
            if (et_doc_num.getText().toString().trim().isEmpty()) {

                DrawErrorMessage(et_doc_num, tv_error_doc_num, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_documentNumber) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_doc_num, tv_error_doc_num);
        if(Boolean.parseBoolean(et_address_1.getTag().toString())) {
            if (et_address_1.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_address_1, tv_error_address_1, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_address_line_1) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_address_1, tv_error_address_1);
        if(Boolean.parseBoolean(et_city.getTag().toString())) {
            if (et_city.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_city, tv_error_city, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_city_town) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_city, tv_error_city);
        if(Boolean.parseBoolean(et_state.getTag().toString())) {
            if (et_state.getText().toString().trim().isEmpty()) {

                DrawErrorMessage(et_state, tv_error_state, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_state) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_state, tv_error_state);
        if(Boolean.parseBoolean(et_postal_code.getTag().toString())) {
            if (et_postal_code.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_postal_code, tv_error_postal_code, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_postal_code) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_postal_code, tv_error_postal_code);
        if(Boolean.parseBoolean(et_residence_country.getTag().toString())) {
            if (et_residence_country.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_residence_country, tv_error_residence_country, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_country_of_residence) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_residence_country, tv_error_residence_country);
        // Gender text is set only by the gender spinner; its placeholder position leaves an empty
        // field empty.
        if(Boolean.parseBoolean(et_gender.getTag().toString())) {
            if (et_gender.getText().toString().trim().isEmpty()) {
                DrawErrorMessage(et_gender, tv_error_gender, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_gender) + " " + getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
        }
        RemoveErrorMessage(et_gender, tv_error_gender);
        // Document type has no tag and is always required, whatever the field configuration says.
        if (et_doc_type.getText().toString().trim().isEmpty()) {

            DrawErrorMessage(et_doc_type, tv_error_doc_type, getString(R.string.mb_valdationMsg_fill_correct) + " " + getString(R.string.mb_identity_document_type) + " " + getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_doc_type, tv_error_doc_type);
        }

        return true;
    }

    /**
     * Copies the form into idCallbackData.userProvidedData, returns three display values as extras
     * with result code 1005, and closes. An exception is printed and leaves the activity open with
     * no result set, even if some values were already written to the model.
     */
    public void createResultAndSubmitPage() {
        try {
            VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName = et_fname.getText().toString().trim();
            VFYConfigSettings.idCallbackData.userProvidedData.editedLastName = et_lname.getText().toString().trim();
            // Gender and the three dates are stored untrimmed; the other text fields are trimmed.
            VFYConfigSettings.idCallbackData.userProvidedData.editedGender = et_gender.getText().toString();
            VFYConfigSettings.idCallbackData.userProvidedData.editedIdDocumentNumber = et_doc_num.getText().toString().trim();
            VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfBirth = et_dob.getText().toString();
            VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfExpire = et_date_expiry.getText().toString();
            VFYConfigSettings.idCallbackData.userProvidedData.editedNationality = et_nationality.getText().toString().trim();
            VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfIssue = et_date_issue.getText().toString();
            VFYConfigSettings.idCallbackData.userProvidedData.editedAddress =  (et_address_1.getText().toString().trim() + " " + et_address_2.getText().toString().trim()).trim() + ", " +et_city.getText().toString().trim() + ", "+et_state.getText().toString().trim() + ", "+et_postal_code.getText().toString().trim() + ", "+ et_residence_country.getText().toString().trim();
            VFYConfigSettings.idCallbackData.userProvidedData.editedDocumentType = et_doc_type.getText().toString().trim();
            // The dial code comes from the keyed tag the phone-code spinner sets, and is read only
            // while a code is shown; position 0 empties the text, giving an empty code.
            VFYConfigSettings.idCallbackData.userProvidedData.editedPhoneCode = et_phoneCode.getText().toString().trim().length() > 0 ? et_phoneCode.getTag(R.id.phone_code).toString() : "";
            VFYConfigSettings.idCallbackData.userProvidedData.editedPhoneNumber = et_Phone.getText().toString().trim();
            // The untrimmed spinner text is passed, so it must match a case label exactly;
            // anything else becomes NONE.
            VFYConfigSettings.idCallbackData.userProvidedData.editedDocumentTypeIdentifier = getDocTypeIdentifierFromClassInfo(et_doc_type.getText().toString());


            Intent intent = new Intent();
            // The extras carry the displayed labels, not the codes kept in the shared model.
            intent.putExtra("country", et_nationality.getText().toString().trim());
            intent.putExtra("gender", et_gender.getText().toString().trim());
            intent.putExtra("document", et_doc_type.getText().toString().trim());
            // 1005 marks a submitted form; onBackPressed uses 100 when the form is left through
            // back.
            setResult(1005,intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a field as invalid: it optionally focuses the field, shows its error view and tints
     * the EditText background with R.color.errorMessage_High. A null or empty msg leaves the error
     * view's text unchanged, so it shows the last message set on it, or the layout's text if none
     * was set.
     */
    public void DrawErrorMessage(EditText editText, TextView tv_msg, String msg, boolean isRequestFocus) {

        if(isRequestFocus) {
            editText.requestFocus();
        }

        tv_msg.setVisibility(View.VISIBLE);

        // The tint goes on the background drawable itself; RemoveErrorMessage undoes it with a
        // null tint list.
        Drawable d = editText.getBackground();
        DrawableCompat.setTint(d, ContextCompat.getColor(this, R.color.errorMessage_High));

        if (!VFYConstant.IsNullOrEmpty(msg)) {
            tv_msg.setText(msg);
        }
    }

    /**
     * Undoes DrawErrorMessage: it hides the error view and clears the tint so the background draws
     * in its normal colours. The error text stays in place and is reused if msg is later empty.
     */
    public void RemoveErrorMessage(EditText editText, TextView tv_msg) {

        tv_msg.setVisibility(View.GONE);

        Drawable d = editText.getBackground();
        DrawableCompat.setTintList(d, null);
    }



    /**
     * Opens a date picker that starts on today, not on the field's current value, and writes the
     * pick back as dd/MM/yyyy. isFutureDisable true sets the current time as the maximum; false
     * sets it as the minimum.
     */
    public void InitiateCalendar(EditText editText, Boolean isFutureDisable) {
        Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, monthOfYear, dayOfMonth) -> {
            // set keeps the time of day that getInstance captured; the dd/MM/yyyy format then
            // drops it.
            c.set(year, monthOfYear, dayOfMonth);
            editText.setText(VFYUtils.timeMillisToDate(c.getTime().getTime(),"dd/MM/yyyy"));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();


        if(isFutureDisable) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        }
    }


    /**
     * Fills the spinner from VFYIDCountryActivity.countryNames. On a pick it stores that name and
     * the code at the same index in countryCodes into the shared model, copies the name into
     * et_nationality and clears its error.
     */
    private void setupNationalityDropdown() {
        Spinner spinner = findViewById(R.id.sp_nationality);
        spinner.setPrompt("Nationality");
        SpNationalityAdapter adapter = new SpNationalityAdapter(this, VFYIDCountryActivity.countryNames);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Position 0 counts as no choice. Picking it after the first callback changes neither
            // the text nor the stored code, because it falls to the else branch, which only sets
            // the flag again.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the first callback comes from the initial selection and is skipped
                if (isNationalitySelect && i > 0) {
                    // countryCodes is read at the same index as countryNames, so the two arrays
                    // must stay the same length and in the same order.
                    VFYConfigSettings.idCallbackData.userProvidedData.editedNationality = VFYIDCountryActivity.countryNames[i];
                    VFYConfigSettings.idCallbackData.userProvidedData.editedNationalityCode = VFYIDCountryActivity.countryCodes[i];
                    // Only this callback sets the code and this flag. createResultAndSubmitPage
                    // overwrites editedNationality from the text but leaves the code and flag as
                    // they are here.
                    VFYConfigSettings.idCallbackData.userProvidedData.nationalityCodeEditedFlag = true;
                    et_nationality.setText(VFYConfigSettings.idCallbackData.userProvidedData.editedNationality);
                    RemoveErrorMessage(et_nationality, tv_error_nationality);
                } else {
                    isNationalitySelect = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Uses the same country list as nationality but needs no first-callback flag, since position
     * 0, where the spinner starts, is simply ignored. The residence code is stored on
     * idCallbackData itself rather than on userProvidedData.
     */
    private void setupResidenceCountryDropdown() {
        Spinner spinner = findViewById(R.id.sp_country_of_residence);
        spinner.setPrompt(getString(R.string.mb_identity_country_of_residence));
        SpNationalityAdapter adapter = new SpNationalityAdapter(this, VFYIDCountryActivity.countryNames);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    VFYConfigSettings.idCallbackData.editedCountryOfResidenceCode = VFYIDCountryActivity.countryCodes[i];
                    et_residence_country.setText(VFYIDCountryActivity.countryNames[i]);
                    RemoveErrorMessage(et_residence_country, tv_error_residence_country);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * Position 0 is the "Select gender" placeholder, and positions 1 to 3 copy their label into
     * et_gender. Unlike the document type spinner, a pick here does not clear the gender error;
     * validation clears it on its next pass.
     */
    private void setupGenderDropdown() {

        Spinner spinner =findViewById(R.id.sp_gender);
        spinner.setPrompt("Gender");
        List<String> genderList=new ArrayList<>();
        genderList.add("Select gender");
        genderList.add("Male");
        genderList.add("Female");
        genderList.add("Non-specified");
        SpGenderAdapter adapter = new SpGenderAdapter(this, genderList);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Picking the placeholder after a gender was chosen keeps the earlier text, so a
                // chosen gender cannot be cleared through the spinner.
                if (i == 0 && et_gender.getText().toString().isEmpty())
                    et_gender.setText("");
                else if (i != 0)
                    et_gender.setText(genderList.get(i));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }



    /**
     * Rows come from VFYIDCountryActivity.getPhoneCodeList(), a JSON array whose objects carry
     * name and dial_code; the callback fetches the list again and reads the picked index.
     */
    private void setupPhoneCodeDropdown() {
        Spinner spinner = findViewById(R.id.sp_phoneCode);
        spinner.setPrompt("Phone Code");
        SpPhoneCodeAdapter adapter = new SpPhoneCodeAdapter(this, VFYIDCountryActivity.getPhoneCodeList());
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                JSONObject jsonObject = VFYIDCountryActivity.getPhoneCodeList().optJSONObject(i);
                // Unlike gender, position 0 clears any code shown before.
                if (i == 0) {
                    et_phoneCode.setText("");
                } else {
                    et_phoneCode.setText(jsonObject.optString("name") + " (" + jsonObject.optString("dial_code") + ")");
                }
                // The keyed tag is rewritten on every callback, position 0 included.
                // createResultAndSubmitPage reads it only when the text is non-empty, so the
                // position-0 value is never submitted.
                et_phoneCode.setTag(R.id.phone_code, jsonObject.optString("dial_code"));


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Fills the spinner from VFYIDCountryActivity.docymenttype; a pick other than the placeholder
     * copies its label, which getDocTypeIdentifierFromClassInfo later maps to an identifier.
     */
    private void setupDocumentTypeDropdown() {
        Spinner spinner = findViewById(R.id.sp_document_type);
        spinner.setPrompt("DocumentType");
        SpDocTypeAdapter adapter = new SpDocTypeAdapter(this, VFYIDCountryActivity.docymenttype);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0 && et_doc_type.getText().toString().isEmpty())
                    et_doc_type.setText("");
                else if (i != 0)
                    et_doc_type.setText(VFYIDCountryActivity.docymenttype[i]);
                // The error is cleared on every callback, including the initial one at position 0,
                // even if the text is still empty; validation marks it again when it is.
                RemoveErrorMessage(et_doc_type, tv_error_doc_type);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }



    /**
     * Clears a field's error as its text changes. The rule is chosen by comparing the label string
     * given at construction with resource strings, and only the date-of-birth and address labels
     * have a rule.
     */
    public class TextChangeListener implements TextWatcher {

        TextView errorMessageTextView;
        EditText editText;
        String editTextType;


        public TextChangeListener(String editTextType,EditText editText, TextView errorMessageTextView) {
            this.editTextType=editTextType;
            this.editText = editText;
            this.errorMessageTextView = errorMessageTextView;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Date-of-birth rule: clears the error only when the text parses and the age
                // reaches the configured minimum; with no minimum set, nothing happens here.
                if (editTextType.equals(getString(R.string.mb_identity_dateOfBirth))) {
                    Date dobFormat = VFYUtils.convertStringToDate(s.toString().trim(), "dd/MM/yyyy");
                    if (VFYConfigSettings.minimumAgeLimit != null &&  dobFormat != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dobFormat);
                        int dobAge = VFYUtils.calculateAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        if(dobAge >= VFYConfigSettings.minimumAgeLimit) {
                            RemoveErrorMessage(editText, errorMessageTextView);
                        }
                    }
                } else if (editTextType.equals(getString(R.string.mb_identity_address))) {
                    // Any character, whitespace included, clears the error, although
                    // doFormValidation trims and still rejects whitespace-only input.
                    if (editText.getText().toString().length() > 0) {
                        RemoveErrorMessage(editText, errorMessageTextView);

                    }
                }


            } catch (Exception e) {
                // Failures are printed and ignored, leaving the field's error state as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Focus listener that shows a "Please fill … here!" error when a field whose caption reads as
     * the address label loses focus while empty.
     */
    public class editTextChangeListener implements View.OnFocusChangeListener {
        TextView textView;
        TextView errorMessageTextView;


        public editTextChangeListener(TextView textView, TextView errorMessageTextView) {
            this.textView = textView;
            this.errorMessageTextView = errorMessageTextView;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            String errorMsg;


            // The rule is keyed by the caption view's current text, so it depends on the shown
            // label matching the address resource string.
            String changedEditTextLabel = textView.getText().toString();

            EditText editText = (EditText) view;
            if (changedEditTextLabel.equals(getString(R.string.mb_identity_address))) {
                // b is the new focus state, so false means focus was just lost.
                if (!b && VFYConstant.IsNullOrEmpty(editText.getText().toString())) {
                    errorMsg = "Please fill " + textView.getText().toString() + " here!";
                    // Passes false so the field that just lost focus does not take it back.
                    DrawErrorMessage(editText, errorMessageTextView, errorMsg, false);
                }
            }
        }
    }


    /**
     * Maps a document type label to the identifier stored in editedDocumentTypeIdentifier.
     * Matching is exact and case-sensitive; unknown labels, the empty string included, give NONE.
     */
    public static String getDocTypeIdentifierFromClassInfo(String classInfo) {
        String documentTypeIdentifier;
        switch (classInfo) {
            case "Professional Id":
                documentTypeIdentifier = "PROFESSIONAL_ID";
                break;
            case "ProfessionalDl":
                documentTypeIdentifier = "PROFESSIONAL_DL";
                break;
            case "Voter Id":
                documentTypeIdentifier = "VOTER_ID";
                break;
            case "Resident Id":
                documentTypeIdentifier = "RESIDENT_ID";
                break;
            case "MinorsId":
                documentTypeIdentifier = "MINORS_ID";
                break;
            case "PostalId":
                documentTypeIdentifier = "POSTAL_ID";
                break;
            case "Tribal Id":
                documentTypeIdentifier = "TRIBAL_ID";
                break;

            case "Veteran Id":
                documentTypeIdentifier = "VETERAN_ID";
                break;
            case "MyKad":
                documentTypeIdentifier = "MYKAD";
                break;
            case "MyKid":
                documentTypeIdentifier = "MYKID";

                break;
            case "iKad":
                documentTypeIdentifier = "IKAD";

                break;
            case "MyTentera":
                documentTypeIdentifier = "MYTENTERA";
                break;
            case "MyKas":
                documentTypeIdentifier = "MYKAS";

                break;
            case "MyPR":
                documentTypeIdentifier = "MYPR";
                break;
            case "AddressCard":
                documentTypeIdentifier = "ADDRESS_CARD";
                break;
            case "Multipurpose Id":
                documentTypeIdentifier = "MULTIPURPOSE_ID";
                break;

            case "Border Crossing Card":
                documentTypeIdentifier = "BORDER_CROSSING_CARD";
                break;

            case "Global Entry Card":
                documentTypeIdentifier = "GLOBAL_ENTRY_CARD";
                break;

            case "Residence Permit":
                documentTypeIdentifier = "RESIDENCE_PERMIT";
                break;

            // The label ends in Id but the identifier it produces ends in PERMIT.
            case "Temporary Residence Id":
                documentTypeIdentifier = "TEMPORARY_RESIDENCE_PERMIT";
                break;
            // "PublicServices Card" and "Public Services Card" differ only by a space yet give
            // different identifiers, so the spacing of the label decides which one is sent.
            case "PublicServices Card":
                documentTypeIdentifier = "PUBLIC_SERVICES_CARD";
                break;
            case "Public Services Card":
                documentTypeIdentifier = "DL_PUBLIC_SERVICES_CARD";
                break;

            case "Visa":
                documentTypeIdentifier = "VISA";
                break;

            case "Military Id":
                documentTypeIdentifier = "MILITARY_ID";
                break;

            case "SPass":
                documentTypeIdentifier = "S_PASS";
                break;

            case "Work Permit":
                documentTypeIdentifier = "WORK_PERMIT";
                break;

            // A plain identity card maps to the short identifier ID.
            case "Identity Card":
                documentTypeIdentifier = "ID";
                break;

            case "Employment Pass":
                documentTypeIdentifier = "EMPLOYMENT_PASS";
                break;

            case "Refugee Id":
                documentTypeIdentifier = "REFUGEE_ID";
                break;

            case "PanCard":
                documentTypeIdentifier = "PAN_CARD";
                break;

            case "SocialSecurity Card":
                documentTypeIdentifier = "SOCIAL_SECURITY_CARD";
                break;

            case "Passport Card":
                documentTypeIdentifier = "PASSPORT_CARD";
                break;

            case "Passport":
                documentTypeIdentifier = "PASSPORT";
                break;

            case "FinCard":
                documentTypeIdentifier = "FIN_CARD";
                break;

            case "TaxId":
                documentTypeIdentifier = "TAX_ID";
                break;


            case "AlienId":
                documentTypeIdentifier = "ALIEN_ID";
                break;

            case "AlienPassport":
                documentTypeIdentifier = "ALIEN_PASSPORT";
                break;


            case "WeaponPermit":
                documentTypeIdentifier = "WEAPON_PERMIT";
                break;

            case "GreenCard":
                documentTypeIdentifier = "GREEN_CARD";
                break;

            // This identifier keeps mixed case, while the others are upper case with underscores.
            case "MyPolis":
                documentTypeIdentifier = "MyPolis";
                break;

            case "HealthInsurance Card":
                documentTypeIdentifier = "HEALTH_INSURANCE_CARD";
                break;

            case "Nexus Card":
                documentTypeIdentifier = "NEXUS_CARD";
                break;
            case "Consular Id Card":
                documentTypeIdentifier = "CONSULAR_ID";
                break;

            case "Driver Card":
                documentTypeIdentifier = "DRIVER_CARD";
                break;

            case "Proof Of Age Card":
                documentTypeIdentifier = "PROOF_OF_AGE_CARD";
                break;

            // Driver's License maps to the short identifier DL; the label must use the plain
            // apostrophe to match.
            case "Driver's License":
                documentTypeIdentifier = "DL";
                break;

            case "Citizenship Certificate":
                documentTypeIdentifier = "CITIZENSHIP_CERTIFICATE";
                break;
            // Covers unknown labels and the empty text left by the spinner placeholder, though
            // validation already rejects an empty document type before submission.
            default:
                documentTypeIdentifier = "NONE";
                break;
        }
        return documentTypeIdentifier;
    }

    @Override
    public void onBackPressed() {
        // Result code 100, with no data, tells the caller the form was left without submitting.
        // The shared model keeps whatever the spinners had written, and finish is called directly
        // rather than through super.
        setResult(100);
        finish();

    }
}
