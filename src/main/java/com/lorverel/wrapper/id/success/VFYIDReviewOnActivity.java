/*
 * Shows a review form for a scanned identity document, prefilled from the shared static
 * VFYConfigSettings.idCallbackData, and writes the user's corrections back into that same object
 * before returning a result. onCreate decodes the base64 face and document images, binds and
 * colours the views in setup(), wires the three spinners, then calls updateFields(), which applies
 * the per-field configuration from VFYUtils.listOfFiled and fills in extracted values. Each
 * configurable EditText's plain view tag holds a Boolean "mandatory" flag, which updateFields()
 * overwrites and doFormValidation() reads. The save button runs doFormValidation(), then
 * createResultAndSubmitPage(), which may make an asynchronous call through VFYAMLManager. Either
 * way it ends in createResultAndSubmitPageWithAML(), which sets the activity result, finishes and
 * sends an audit log.
 */
package com.lorverel.wrapper.id.success;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.NetworkManager;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.VFYNameSuggestionPopup;
import com.lorverel.wrapper.VFYNameSuggestionPopupHelper;
import com.lorverel.wrapper.auditmanager.VFYAMLManager;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.adapter.SpGenderAdapter;
import com.lorverel.wrapper.id.adapter.SpNationalityAdapter;
import com.lorverel.wrapper.id.adapter.SpPhoneCodeAdapter;
import com.lorverel.wrapper.id.fail.VFYIDCountryActivity;
import com.lorverel.wrapper.id.validation.VFYIDValidation;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.utils.VFYConnection;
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
 * Holds only view references and two spinner flags; all document data is read from and written to
 * VFYConfigSettings.idCallbackData, so other screens see the edits made here.
 */
public class VFYIDReviewOnActivity extends VFYBaseActivity {

    /**
     * Becomes true on the first nationality spinner callback, so only later, user-driven
     * selections overwrite the nationality.
     */
    private boolean isNationalitySelect = false;
    /**
     * Same role as isNationalitySelect, for the gender spinner.
     */
    private boolean isGenderSelect = false;
    /**
     * Containers hidden as a whole when the nationality or phone field is disabled by
     * configuration.
     */
    private FrameLayout fr_nationality, ll_Phone;
    /**
     * The plain tag of most of these fields (setTag(Object)) holds the Boolean mandatory flag.
     * et_phoneCode additionally carries a keyed tag under R.id.phone_code holding the chosen dial
     * code, which does not clash with the plain tag. et_doc_type and et_valid_thru get no
     * mandatory tag.
     */
    private EditText et_nationality, et_dob, et_date_expiry, et_gender, et_doc_type
            , et_phoneCode, et_Phone, et_date_issue, et_address, et_doc_num, et_fname, et_lname, et_valid_thru;

    /**
     * Field captions, coloured with bodyTextColor and hidden by updateFields() when their field is
     * disabled.
     */
    private TextView tv_fname_label, tv_lname_label, tv_dob_label, tv_nationality_label,
            tv_doi_label, tv_doe_label, tv_doc_label, tv_gender_label, tv_doc_type_label,
            tv_address, tv_valid_label, tv_phone_label, tv_phone_code_label;
    /**
     * Per-field error lines, shown by DrawErrorMessage and hidden again by RemoveErrorMessage.
     */
    private TextView tv_error_fname, tv_error_lname, tv_error_dob, tv_error_nationality, tv_error_expiry,
            tv_error_doi, tv_error_doc_num, tv_error_address, tv_error_gender, tv_error_doc_type, tv_error_Phone, tv_error_phone_code;

    /**
     * Popup returned by VFYNameSuggestionPopupHelper in updateFields(); it may be null, and
     * onContentChanged() dismisses it when set.
     */
    private VFYNameSuggestionPopup newDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById call below, because every lookup resolves against this
        // layout.
        setContentView(R.layout.activity_result_show_one);
        RelativeLayout relativeLayout = findViewById(R.id.relatv);
        relativeLayout.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        // Decoding is skipped for an empty string, but faceImage must not be null because length()
        // is called on it. If the bytes are not a decodable image, BitmapFactory returns null and
        // the ImageView is left empty.
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.faceImage.length() > 0) {
            byte[] decodedString = Base64.decode(VFYConfigSettings.idCallbackData.extractedData.generalData.faceImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ImageView imageView = findViewById(R.id.fimg);
            imageView.setImageBitmap(decodedByte);
        }

        // Front image of the document, shown through a RoundedBitmapDrawable instead of a plain
        // bitmap.
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.documentFrontImage.length() > 0) {
            byte[] decodedString = Base64.decode(VFYConfigSettings.idCallbackData.extractedData.generalData.documentFrontImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ImageView imageView = findViewById(R.id.fdimg);

            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), decodedByte);
            roundedBitmapDrawable.setCircular(true); // to change the shape of the Drawable
            roundedBitmapDrawable.setCornerRadius(50.f);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }

        // Back image of the document, handled the same way as the front image.
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.documentBackImage.length() > 0) {
            byte[] decodedString = Base64.decode(VFYConfigSettings.idCallbackData.extractedData.generalData.documentBackImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ImageView imageView = findViewById(R.id.fdbimg);

            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), decodedByte);
            roundedBitmapDrawable.setCircular(true); // to change the shape of the Drawable
            roundedBitmapDrawable.setCornerRadius(50.f);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }

        // setup() must come first because it binds the views and sets the default mandatory tags
        // that updateFields() then overwrites or hides. The spinners are wired before
        // updateFields(), but their first selection callbacks arrive only after onCreate returns.
        setup();
        setupNationalityDropdown();
        setupPhoneCodeDropdown();
        setupGenderDropdown();
        updateFields();

        // Submission only happens when every visible check passes. On failure doFormValidation()
        // has already drawn the error and focused the failing field.
        Button btn_save = (Button) findViewById(R.id.btnFooterLeft);
        btn_save.setOnClickListener(view -> {
            if (doFormValidation()) {
                createResultAndSubmitPage();
            }
        });
    }

    /**
     * Binds every view field, applies the configured text colour, and marks each configurable
     * input as mandatory by default, so a field missing from the configuration stays required.
     */
    private void setup() {

        tv_fname_label = (TextView) findViewById(R.id.tv_fname_label);
        tv_lname_label = (TextView) findViewById(R.id.tv_lname_label);
        tv_dob_label = (TextView) findViewById(R.id.tv_dob_label);
        tv_nationality_label = (TextView) findViewById(R.id.tv_nationality_label);
        tv_doi_label = (TextView) findViewById(R.id.tv_doi_label);
        tv_doe_label = (TextView) findViewById(R.id.tv_doe_label);
        tv_doc_label = (TextView) findViewById(R.id.tv_doc_label);
        tv_gender_label = (TextView) findViewById(R.id.tv_gender_label);
        tv_doc_type_label = (TextView) findViewById(R.id.tv_doc_type_label);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_valid_label = (TextView) findViewById(R.id.tv_valid_label);
        tv_phone_label = (TextView) findViewById(R.id.tv_phone_label);
        tv_phone_code_label = findViewById(R.id.tv_phone_code_label);


        // Labels and inputs take their colour from configuration so the screen follows the host
        // app's theme.
        tv_fname_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_lname_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_dob_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_nationality_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doi_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doe_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doc_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_gender_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_doc_type_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_address.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_valid_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_phone_label.setTextColor(VFYConfigSettings.bodyTextColor);
        tv_phone_code_label.setTextColor(VFYConfigSettings.bodyTextColor);

        et_fname = (EditText) findViewById(R.id.et_fname);
        et_lname = (EditText) findViewById(R.id.et_lname);
        et_nationality = (EditText) findViewById(R.id.et_nationality);
        fr_nationality = (FrameLayout) findViewById(R.id.fr_nationality);

        et_dob = (EditText) findViewById(R.id.et_dob);
        et_date_issue = (EditText) findViewById(R.id.et_date_issue);
        et_doc_num = (EditText) findViewById(R.id.et_doc_num);
        et_address = (EditText) findViewById(R.id.et_address);
        et_doc_type = (EditText) findViewById(R.id.et_doc_type);
        et_valid_thru = (EditText) findViewById(R.id.et_valid_thru);
        et_date_expiry = (EditText) findViewById(R.id.et_date_expiry);
        et_gender = (EditText) findViewById(R.id.et_gender);
        et_Phone = (EditText) findViewById(R.id.et_Phone);
        et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
        ll_Phone = (FrameLayout) findViewById(R.id.ll_Phone);

        et_fname.setTextColor(VFYConfigSettings.bodyTextColor);
        et_lname.setTextColor(VFYConfigSettings.bodyTextColor);
        et_nationality.setTextColor(VFYConfigSettings.bodyTextColor);
        et_dob.setTextColor(VFYConfigSettings.bodyTextColor);
        et_date_issue.setTextColor(VFYConfigSettings.bodyTextColor);
        et_doc_num.setTextColor(VFYConfigSettings.bodyTextColor);
        et_address.setTextColor(VFYConfigSettings.bodyTextColor);
        et_doc_type.setTextColor(VFYConfigSettings.bodyTextColor);
        et_valid_thru.setTextColor(VFYConfigSettings.bodyTextColor);
        et_gender.setTextColor(VFYConfigSettings.bodyTextColor);
        et_date_expiry.setTextColor(VFYConfigSettings.bodyTextColor);
        et_Phone.setTextColor(VFYConfigSettings.bodyTextColor);
        et_phoneCode.setTextColor(VFYConfigSettings.bodyTextColor);


        //error message
        tv_error_fname = (TextView) findViewById(R.id.tv_error_fname);
        tv_error_lname = (TextView) findViewById(R.id.tv_error_lname);
        tv_error_dob = (TextView) findViewById(R.id.tv_error_dob);
        tv_error_nationality = (TextView) findViewById(R.id.tv_error_nationality);
        tv_error_expiry = (TextView) findViewById(R.id.tv_error_expiry);
        tv_error_doi = (TextView) findViewById(R.id.tv_error_doi);
        tv_error_doc_num = (TextView) findViewById(R.id.tv_error_doc_num);
        tv_error_address = (TextView) findViewById(R.id.tv_error_address);

        tv_error_gender = (TextView) findViewById(R.id.tv_error_gender);
        tv_error_doc_type = (TextView) findViewById(R.id.tv_error_doc_type);
        tv_error_Phone = (TextView) findViewById(R.id.tv_error_Phone);
        tv_error_phone_code = (TextView) findViewById(R.id.tv_error_phone_code);

        // Default mandatory flag for the eleven configurable inputs. updateFields() replaces it
        // with the config's "mandatory" value, or with false when the field is disabled.
        // et_doc_type is not tagged because its check in doFormValidation() ignores tags.
        et_fname.setTag(true);
        et_lname.setTag(true);
        et_dob.setTag(true);
        et_gender.setTag(true);
        et_nationality.setTag(true);
        et_phoneCode.setTag(true);
        et_Phone.setTag(true);
        et_address.setTag(true);
        et_doc_num.setTag(true);
        et_date_issue.setTag(true);
        et_date_expiry.setTag(true);
    }

    /**
     * Works in two phases: first it applies field visibility and mandatory flags from the JSON
     * configuration, then it prefills the inputs from the extracted data and attaches click and
     * text listeners.
     */
    private void updateFields() {

        try {
            // A malformed configuration string throws JSONException, which is caught below.
            // Entries already processed keep their changes, the rest keep the true defaults from
            // setup(), and the prefill phase still runs.
            JSONArray listOfFiledArray = new JSONArray(VFYUtils.listOfFiled);
            for (int i = 0; i < listOfFiledArray.length(); i++) {
                JSONObject jsonObject = listOfFiledArray.optJSONObject(i);
                if (jsonObject.has("fieldName")) {

                    int field;

                    // Maps the configured name to a case number. A name with no matching branch in
                    // the next switch, including any unknown name mapped to -1, leaves that
                    // field's defaults from setup() unchanged.
                    switch (jsonObject.optString("fieldName")) {
                        case "first_name":
                            field = 0;
                            break;
                        case "middle_name":
                            field = 1;
                            break;
                        case "last_name":
                            field = 2;
                            break;
                        case "date_of_birth":
                            field = 3;
                            break;
                        case "gender":
                            field = 4;
                            break;
                        case "nationality":
                            field = 5;
                            break;
                        case "phone_number":
                            field = 6;
                            break;
                        case "address":
                            field = 7;
                            break;
                        case "id_document_number":
                            field = 8;
                            break;
                        case "id_date_of_issue":
                            field = 9;
                            break;
                        case "id_expiry_date":
                            field = 10;
                            break;
                        default:
                            field = -1;
                    }

                    // An enabled field takes its flag from "mandatory", and org.json's optBoolean
                    // gives false when the key is missing. For example, {"fieldName":"address"}
                    // alone makes the address optional. A disabled field loses its label, input
                    // and error line and is tagged false, so validation never blocks on it.
                    switch (field) {
                        case 0:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_fname.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_fname_label.setVisibility(View.GONE);
                                et_fname.setVisibility(View.GONE);
                                tv_error_fname.setVisibility(View.GONE);
                                et_fname.setTag(false);
                            }
                            break;
                        case 2:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_lname.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_lname_label.setVisibility(View.GONE);
                                et_lname.setVisibility(View.GONE);
                                tv_error_lname.setVisibility(View.GONE);
                                et_lname.setTag(false);
                            }
                            break;
                        case 3:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_dob.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_dob_label.setVisibility(View.GONE);
                                et_dob.setVisibility(View.GONE);
                                tv_error_dob.setVisibility(View.GONE);
                                et_dob.setTag(false);
                            }
                            break;
                        case 4:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_gender.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_gender_label.setVisibility(View.GONE);
                                et_gender.setVisibility(View.GONE);
                                tv_error_gender.setVisibility(View.GONE);
                                et_gender.setTag(false);
                            }
                            break;
                        case 5:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_nationality.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_nationality_label.setVisibility(View.GONE);
                                // Nationality hides its FrameLayout container rather than the
                                // EditText itself, so the spinner inside it disappears too.
                                fr_nationality.setVisibility(View.GONE);
                                tv_error_nationality.setVisibility(View.GONE);
                                et_nationality.setTag(false);
                            }
                            break;
                        // One configuration entry controls both the phone code and the phone
                        // number: both share its mandatory flag, and both are hidden together.
                        case 6:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_phoneCode.setTag(jsonObject.optBoolean("mandatory"));
                                et_Phone.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_phone_label.setVisibility(View.GONE);
                                tv_phone_code_label.setVisibility(View.GONE);
                                ll_Phone.setVisibility(View.GONE);
                                et_Phone.setVisibility(View.GONE);
                                tv_error_Phone.setVisibility(View.GONE);
                                tv_error_phone_code.setVisibility(View.GONE);
                                et_phoneCode.setTag(false);
                                et_Phone.setTag(false);
                            }
                            break;
                        case 7:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_address.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_address.setVisibility(View.GONE);
                                et_address.setVisibility(View.GONE);
                                tv_error_address.setVisibility(View.GONE);
                                et_address.setTag(false);
                            }
                            break;
                        case 8:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_doc_num.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_doc_label.setVisibility(View.GONE);
                                et_doc_num.setVisibility(View.GONE);
                                tv_error_doc_num.setVisibility(View.GONE);
                                et_doc_num.setTag(false);
                            }
                            break;
                        case 9:
                            if (!jsonObject.optBoolean("disabled")) {
                                et_date_issue.setTag(jsonObject.optBoolean("mandatory"));
                            } else {
                                tv_doi_label.setVisibility(View.GONE);
                                et_date_issue.setVisibility(View.GONE);
                                tv_error_doi.setVisibility(View.GONE);
                                et_date_issue.setTag(false);
                            }
                            break;

                        case 10:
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
        // Extracted names are shown first. If the suggestion popup completes, onComplete replaces
        // them with the edited names already stored in userProvidedData.
        et_fname.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName);
        et_lname.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName);
        newDialogFragment = VFYNameSuggestionPopupHelper.checkIDNameSuggestion(getApplicationContext(), getSupportFragmentManager(),
                new VFYNameSuggestionPopupHelper.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        et_fname.setText(VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName);
                        et_lname.setText(VFYConfigSettings.idCallbackData.userProvidedData.editedLastName);
                    }
                });

        // With focus disabled, the keyboard never opens for this field and a tap reaches the click
        // listener, so dates can only be entered through the picker.
        et_dob.setFocusable(false);
        et_dob.setOnClickListener(view -> {
                    InitiateCalendar(et_dob, true);
                }
        );

        // Registered before setText so the prefilled birth date also passes through
        // afterTextChanged. That listener only removes an error, so prefilling never adds one.
        et_dob.addTextChangedListener(new TextChangeListener(this.getString(R.string.mb_identity_dateOfBirth), et_dob, tv_error_dob));
        if (!VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth.isEmpty())
            et_dob.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth);

        // Nationality is flagged as soon as the screen opens if extraction produced no country
        // code, even when a nationality name is shown. Picking a country in the spinner clears
        // this error.
        if (VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationalityCode.isEmpty())
            DrawErrorMessage(et_nationality, tv_error_nationality, "Please select valid nationality", true);
        // Unlike the neighbouring fields, nationality is set without an emptiness check, so an
        // empty extracted value just leaves the field blank.
        et_nationality.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationality);

        if (!VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire.isEmpty())
            et_date_expiry.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire);
        et_date_expiry.setFocusable(false);
        // Passing false makes today the earliest selectable date, since an expiry date is expected
        // to lie in the future.
        et_date_expiry.setOnClickListener(view -> {
                    InitiateCalendar(et_date_expiry, false);
                }
        );

        et_date_issue.setFocusable(false);
        et_date_issue.setOnClickListener(view -> {
                    InitiateCalendar(et_date_issue, true);
                }
        );
        et_date_issue.addTextChangedListener(new TextChangeListener(this.getString(R.string.mb_identity_dateOfIssue), et_date_issue, tv_error_doi));
        if (!VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfIssue.isEmpty())
            et_date_issue.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfIssue);

        if (!VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber.isEmpty())
            et_doc_num.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber);

        // The gender spinner skips its first callback, so this extracted value survives until the
        // user actively picks an entry.
        et_gender.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender);

        // Document type has no picker or other input path in this class; it comes only from
        // extraction, yet doFormValidation() always requires it.
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType))
            et_doc_type.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType);

        // Clears the address error as soon as any text is present.
        et_address.addTextChangedListener(new TextChangeListener(this.getString(R.string.mb_identity_address), et_address, tv_error_address));
        if (!VFYConfigSettings.idCallbackData.extractedData.generalData.extractedAddress.isEmpty())
            et_address.setText(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedAddress);

        // Formats the number as a US number while typing. The length check in doFormValidation()
        // counts the characters exactly as the field shows them after this formatting.
        et_Phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
    }

    /**
     * Checks fields in a fixed order: first name, last name, birth date, nationality, expiry,
     * phone code, phone, issue date, document number, address, gender, document type. It stops at
     * the first failure, showing one error with focus; fields that passed before it have their
     * errors cleared.
     */
    public boolean doFormValidation() {

        // Both format checks run up front on the current text. A null or empty return means the
        // value passed; otherwise the returned text is the message shown.
        String errorMsgDOB = VFYUtils.shouldDOBThrowError(et_dob.getText().toString(), "Incorrect date of birth");
        String errorMsgDOI = VFYUtils.shouldDOBThrowError(et_date_issue.getText().toString(), "Incorrect date of issue");

        String firstName = et_fname.getText().toString().trim();
        // The tag is stored as a Boolean, so toString() yields "true" or "false" for parseBoolean.
        // A mandatory field counts as empty after trimming, so whitespace alone fails.
        if (Boolean.parseBoolean(et_fname.getTag().toString()) && firstName.isEmpty()) {
            DrawErrorMessage(et_fname, tv_error_fname, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_firstname) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_fname, tv_error_fname);
        }

        String lastName = et_lname.getText().toString().trim();
        if (Boolean.parseBoolean(et_lname.getTag().toString()) && lastName.isEmpty()) {
            DrawErrorMessage(et_lname, tv_error_lname, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_lastname) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_lname, tv_error_lname);
        }

        String dateOfBirth = et_dob.getText().toString().trim();
        if (Boolean.parseBoolean(et_dob.getTag().toString()) && dateOfBirth.isEmpty()) {
            DrawErrorMessage(et_dob, tv_error_dob, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_dateOfBirth) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_dob, tv_error_dob);
        }

        // With no minimum age configured, the format check is the only date of birth check. With
        // one configured, an entered date is parsed as dd/MM/yyyy and the age computed from it
        // must be at least minimumAgeLimit.
        if (!VFYConstant.IsNullOrEmpty(errorMsgDOB)) {
            DrawErrorMessage(et_dob, tv_error_dob, errorMsgDOB, true);
            return false;
        } else if (VFYConfigSettings.minimumAgeLimit != null && !dateOfBirth.isEmpty()) {
            // The parse uses the same dd/MM/yyyy pattern the date picker writes. A null result is
            // treated like a missing date.
            Date date = VFYUtils.convertStringToDate(et_dob.getText().toString().trim(), "dd/MM/yyyy");
            if (date == null) {
                DrawErrorMessage(et_dob, tv_error_dob, this.getString(R.string.mb_valdationMsg_fill_correct)
                        + " " + this.getString(R.string.mb_identity_dateOfBirth) + " " + this.getString(R.string.mb_valdationMsg_here), true);
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int age = VFYUtils.calculateAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // For example, with minimumAgeLimit 18 and a computed age of 17, the minimum-age
            // message is shown and submission stops.
            if (age < VFYConfigSettings.minimumAgeLimit) {
                DrawErrorMessage(et_dob, tv_error_dob, this.getString(R.string.mb_valdiationCard_min_age), true);
                return false;
            }
        } else {
            // Reached when no age limit applies or the date is empty. When the age check passes,
            // the error was already cleared by the mandatory check above.
            RemoveErrorMessage(et_dob, tv_error_dob);
        }

        String nationality = et_nationality.getText().toString().trim();
        if (Boolean.parseBoolean(et_nationality.getTag().toString()) && nationality.isEmpty()) {
            DrawErrorMessage(et_nationality, tv_error_nationality, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_nationality) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_nationality, tv_error_nationality);
        }

        //Date Of Expiry
        if (Boolean.parseBoolean(et_date_expiry.getTag().toString()) && et_date_expiry.getText().toString().trim().isEmpty()) {
            // Only the emptiness of a mandatory expiry is checked here; the value itself is
            // checked in the next block.
            DrawErrorMessage(et_date_expiry, tv_error_expiry, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_dateOfExpiry) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_date_expiry, tv_error_expiry);
        }

        //Validation for Date Of Expire not empty
        if (!et_date_expiry.getText().toString().trim().isEmpty()) {
            try {
                // A null date or a time of 0 or earlier is rejected with the same invalid-expiry
                // message as a past date.
                Date enteredDate = VFYUtils.convertStringToDate(et_date_expiry.getText().toString().trim(), "dd/MM/yyyy");
                if (enteredDate != null && enteredDate.getTime() > 0) {
                    // The offset is graceExpiryDays days, as in the hard-stop check. For example,
                    // 2 adds 172,800,000 ms.
                    long currentTime = System.currentTimeMillis() + (VFYConfigSettings.graceExpiryDays * 24L * 60 * 60 * 1000);
                    // Formatting and re-parsing with dd/MM/yyyy drops the time of day, so the
                    // comparison is between midnights. With graceExpiryDays 2, an expiry one day
                    // from today is rejected, while one exactly two days away is equal to the
                    // threshold and accepted.
                    String currentDate = VFYUtils.timeMillisToDate(currentTime, "dd/MM/yyyy");
                    Date today = VFYUtils.convertStringToDate(currentDate, "dd/MM/yyyy");
                    if (enteredDate.getTime() < today.getTime()) {
                        DrawErrorMessage(et_date_expiry, tv_error_expiry, this.getString(R.string.mb_valdiationIdentity_errvaliddateOfexpiry), true);
                        return false;
                    }
                } else {
                    DrawErrorMessage(et_date_expiry, tv_error_expiry, this.getString(R.string.mb_valdiationIdentity_errvaliddateOfexpiry), true);
                    return false;
                }
            } catch (Exception e) {
                // Any failure while parsing or comparing is reported as an invalid expiry rather
                // than propagating.
                DrawErrorMessage(et_date_expiry, tv_error_expiry, this.getString(R.string.mb_valdiationIdentity_errvaliddateOfexpiry), true);
                return false;
            }
        }
        // Reached both when the expiry is empty and optional and when it passed the date check.
        RemoveErrorMessage(et_date_expiry, tv_error_expiry);

        String phoneCode = et_phoneCode.getText().toString().trim();
        if (Boolean.parseBoolean(et_phoneCode.getTag().toString()) && phoneCode.isEmpty()) {
            DrawErrorMessage(et_phoneCode, tv_error_phone_code, "Please select valid PhoneCode", true);
            return false;
        } else {
            RemoveErrorMessage(et_phoneCode, tv_error_phone_code);
        }

        String phone = et_Phone.getText().toString().trim();
        // A mandatory phone needs at least 8 characters: "1234567" fails and "12345678" passes. An
        // optional phone is not length-checked at all.
        if (Boolean.parseBoolean(et_Phone.getTag().toString()) && (phone.isEmpty() || phone.length() < 8)) {
            DrawErrorMessage(et_Phone, tv_error_Phone, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_phone) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_Phone, tv_error_Phone);
        }

        String dateOfIssue = et_date_issue.getText().toString().trim();
        if (Boolean.parseBoolean(et_date_issue.getTag().toString()) && dateOfIssue.isEmpty()) {
            // The format result errorMsgDOI is checked even when the issue date is optional, so a
            // non-empty value in a bad format still blocks submission.
            DrawErrorMessage(et_date_issue, tv_error_doi, this.getString(R.string.mb_valdiationIdentity_errdateOfIssue), true);
            return false;
        } else if (!VFYConstant.IsNullOrEmpty(errorMsgDOI)) {
            DrawErrorMessage(et_date_issue, tv_error_doi, errorMsgDOI, true);
            return false;
        } else {
            RemoveErrorMessage(et_date_issue, tv_error_doi);
        }

        String documentNumber = et_doc_num.getText().toString().trim();
        if (Boolean.parseBoolean(et_doc_num.getTag().toString()) && documentNumber.isEmpty()) {
            DrawErrorMessage(et_doc_num, tv_error_doc_num, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_documentNumber) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_doc_num, tv_error_doc_num);
        }

        String address = et_address.getText().toString().trim();
        if (Boolean.parseBoolean(et_address.getTag().toString()) && address.isEmpty()) {
            DrawErrorMessage(et_address, tv_error_address, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_address) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_address, tv_error_address);
        }

        String gender = et_gender.getText().toString().trim();
        if (Boolean.parseBoolean(et_gender.getTag().toString()) && gender.isEmpty()) {
            DrawErrorMessage(et_gender, tv_error_gender, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_gender) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_gender, tv_error_gender);
        }

        String docType = et_doc_type.getText().toString().trim();
        // Document type is required regardless of configuration because it has no mandatory tag to
        // consult.
        if (docType.isEmpty()) {
            DrawErrorMessage(et_doc_type, tv_error_doc_type, this.getString(R.string.mb_valdationMsg_fill_correct)
                    + " " + this.getString(R.string.mb_identity_document_type) + " " + this.getString(R.string.mb_valdationMsg_here), true);
            return false;
        } else {
            RemoveErrorMessage(et_doc_type, tv_error_doc_type);
        }
        return true;
    }

    /**
     * Copies the form into userProvidedData, computes the per-field edited flags, and then either
     * submits directly or first calls the VFYAMLManager API. Gender and the three dates are stored
     * untrimmed; the other text fields are trimmed.
     */
    public void createResultAndSubmitPage() {
        VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName = et_fname.getText().toString().trim();
        VFYConfigSettings.idCallbackData.userProvidedData.editedLastName = et_lname.getText().toString().trim();
        VFYConfigSettings.idCallbackData.userProvidedData.editedGender = et_gender.getText().toString();
        VFYConfigSettings.idCallbackData.userProvidedData.editedIdDocumentNumber = et_doc_num.getText().toString().trim();
        VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfBirth = et_dob.getText().toString();
        VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfExpire = et_date_expiry.getText().toString();
        VFYConfigSettings.idCallbackData.userProvidedData.editedNationality = et_nationality.getText().toString().trim();
        VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfIssue = et_date_issue.getText().toString();
        VFYConfigSettings.idCallbackData.userProvidedData.editedAddress = et_address.getText().toString().trim();
        VFYConfigSettings.idCallbackData.userProvidedData.editedDocumentType = et_doc_type.getText().toString().trim();
        // Stores the dial code from the keyed tag only while the field shows a selection. Position
        // 0 clears the text, so an empty string is stored in that case.
        VFYConfigSettings.idCallbackData.userProvidedData.editedPhoneCode = (et_phoneCode.getText().toString().trim().length() > 0) ? et_phoneCode.getTag(R.id.phone_code).toString() : "";
        VFYConfigSettings.idCallbackData.userProvidedData.editedPhoneNumber = et_Phone.getText().toString().trim();

        // Each flag compares the extracted value with the stored edit using case-sensitive equals.
        // For example, extracted "ABC" saved as "Abc" sets firstNameEditedFlag, but does not
        // trigger the API call below, which compares ignoring case.
        VFYConfigSettings.idCallbackData.userProvidedData.firstNameEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName);
        VFYConfigSettings.idCallbackData.userProvidedData.lastNameEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedLastName);
        VFYConfigSettings.idCallbackData.userProvidedData.genderEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedGender.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedGender);
        VFYConfigSettings.idCallbackData.userProvidedData.idDocumentNumberEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedIdDocumentNumber.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedIdDocumentNumber);
        VFYConfigSettings.idCallbackData.userProvidedData.dateOfBirthEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfBirth.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfBirth);
        VFYConfigSettings.idCallbackData.userProvidedData.dateOfExpireEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfExpire.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfExpire);
        VFYConfigSettings.idCallbackData.userProvidedData.nationalityEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedNationality.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedNationality);
        VFYConfigSettings.idCallbackData.userProvidedData.dateOfIssueEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDateOfIssue.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedDateOfIssue);
        VFYConfigSettings.idCallbackData.userProvidedData.addressEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedAddress.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedAddress);
        VFYConfigSettings.idCallbackData.userProvidedData.documentTypeEditedFlag = !VFYConfigSettings.idCallbackData.extractedData.generalData.extractedDocumentType.equals(VFYConfigSettings.idCallbackData.userProvidedData.editedDocumentType);

        // IS API CALLING REQUIRED?
        if (VFYConfigSettings.enableAml && (!VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName.equalsIgnoreCase(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedFirstName)
                || !VFYConfigSettings.idCallbackData.userProvidedData.editedLastName.equalsIgnoreCase(VFYConfigSettings.idCallbackData.extractedData.generalData.extractedLastName) || VFYConfigSettings.idCallbackData.userProvidedData.editedNationalityCode.trim().length() > 0)) {
            // Calling API
            if (VFYConnection.isConnected(this)) {
                // When online, submission continues only inside the callback. Success stores
                // amlEdited first, while failure submits without it, so the screen finishes either
                // way.
                VFYAMLManager api = new VFYAMLManager();
                api.CallAPI(this, VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName.trim(),
                        VFYConfigSettings.idCallbackData.userProvidedData.editedLastName.trim(),
                        VFYConfigSettings.idCallbackData.userProvidedData.editedNationalityCode.trim(), false, new NetworkManager.APIResponse() {
                            @Override
                            public void onSuccess(String amlEdited) {
                                VFYConfigSettings.idCallbackData.amlData.amlEdited = amlEdited;
                                createResultAndSubmitPageWithAML();
                            }

                            @Override
                            public void onFail(String errorMessage) {
                                createResultAndSubmitPageWithAML();
                            }
                        });
                // Returning here stops the direct submission below, which would otherwise run a
                // second time once the callback fires.
                return;
            }
            // When offline, the error message is shown and the code falls through to submit
            // without the API result.
            VFYUtils.showInterNetError();
        }
        createResultAndSubmitPageWithAML();
    }

    /**
     * Runs the soft validation checks, builds the audit model from their outcome, stores a JSON
     * copy of idCallbackData in IDCardDataManager, returns the IDSCAN result with the gender
     * extra, finishes, and then sends the audit log if a connection exists.
     */
    public void createResultAndSubmitPageWithAML() {
        try {
            VFYIDValidation.checkSoftValidation();
            VFYIDValidation.checkSoftValidationReviewPageOn();
            // Built after both soft validation calls so the audit model reflects their results.
            VFYAuditLogModel auditLogModel = VFYIDValidation.readyForAuditLog();

            Intent data = new Intent();
            data.putExtra("gender", VFYConfigSettings.idCallbackData.userProvidedData.editedGender);

            try {
                JSONObject labelValueJSONObject = new JSONObject();
                ObjectMapper mapper = new ObjectMapper();
                // Jackson serializes the whole callback object to a string, which is re-parsed
                // into an org.json object so it can sit inside {"cancelled": false, "resultList":
                // [ ... ]}.
                String json = mapper.writeValueAsString(VFYConfigSettings.idCallbackData);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                labelValueJSONObject.put("cancelled", false);
                labelValueJSONObject.put("resultList", jsonArray);
                IDCardDataManager.getInstance().jsonIDSuccessData = labelValueJSONObject;
            } catch (Exception e) {
                e.printStackTrace();
            }


            setResult(VFYConstant.IDSCAN, data);
            // finish() only schedules the close, so the audit call below still runs with this
            // activity as its context.
            finish();
            if (VFYConnection.isConnected(this)) {
                VFYAuditManager auditManager = new VFYAuditManager();
                auditManager.CallAuditAPI(this, auditLogModel);
            } else {
                VFYUtils.showInterNetError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tints the field's background with the error colour and shows the error line. A null or empty
     * message keeps the error line's previous text. Passing focus as false shows the error without
     * moving focus, as the focus-loss listener does.
     */
    public void DrawErrorMessage(EditText editText, TextView errMsg, String errorMessage, boolean focus) {
        if (focus)
            editText.requestFocus();
        errMsg.setVisibility(View.VISIBLE);
        int errorColor = ContextCompat.getColor(this, R.color.errorMessage_High);
        DrawableCompat.setTint(editText.getBackground(), errorColor);
        if (!VFYConstant.IsNullOrEmpty(errorMessage))
            errMsg.setText(errorMessage);
    }

    /**
     * Clearing the tint list with null restores the background's own colours, undoing
     * DrawErrorMessage.
     */
    public void RemoveErrorMessage(EditText editText, TextView errMsg) {
        errMsg.setVisibility(View.GONE);
        DrawableCompat.setTintList(editText.getBackground(), null);
    }

    /**
     * Opens a date picker starting at today and writes the chosen date as dd/MM/yyyy, the same
     * pattern validation parses. true caps selection at today, as for birth and issue dates; false
     * sets today as the earliest date, as for expiry.
     */
    public void InitiateCalendar(EditText inputET, Boolean isFutureDisable) {
        final Calendar cal = Calendar.getInstance();

        // date picker dialog
        DatePickerDialog picker = new DatePickerDialog(
                this,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // cal keeps the current time of day after set, but the dd/MM/yyyy format drops
                    // it.
                    cal.set(year, monthOfYear, dayOfMonth);
                    inputET.setText(VFYUtils.timeMillisToDate(cal.getTime().getTime(), "dd/MM/yyyy"));
                }, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );
        picker.show();
        if (isFutureDisable) {
            long now = System.currentTimeMillis();
            picker.getDatePicker().setMaxDate(now);
        } else {
            long now = System.currentTimeMillis();
            picker.getDatePicker().setMinDate(now);
        }
    }

    /**
     * Focus listener that acts only for the address label: when the field loses focus while empty,
     * it shows an error without taking focus back.
     */
    public class editTextChangeListener implements View.OnFocusChangeListener {
        TextView textView;
        TextView errorMsg;

        public editTextChangeListener(TextView textView, TextView errorMsg) {
            this.textView = textView;
            this.errorMsg = errorMsg;
        }

        @Override
        public void onFocusChange(View view, boolean focussed) {
            String label = textView.getText().toString();
            EditText editText = (EditText) view;
            if (label.equals(VFYIDReviewOnActivity.this.getString(R.string.mb_identity_address))) {
                if (!focussed && VFYConstant.IsNullOrEmpty(editText.getText().toString())) {
                    // This message is built in English here, unlike the string resources used by
                    // doFormValidation().
                    String message = "Please fill " + textView.getText().toString() + " here!";
                    DrawErrorMessage(editText, errorMsg, message, false);
                }
            }
        }
    }

    /**
     * Chooses its behaviour by comparing the label string it was constructed with. It only ever
     * removes errors, never adds them, and does nothing for labels other than birth date and
     * address.
     */
    public class TextChangeListener implements TextWatcher {
        String editTextType;
        EditText editText;
        TextView errorMsg;

        public TextChangeListener(String editTextType, EditText inputET, TextView errorMsg) {
            this.editTextType = editTextType;
            this.editText = inputET;
            this.errorMsg = errorMsg;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (editTextType.equals(VFYIDReviewOnActivity.this.getString(R.string.mb_identity_dateOfBirth))) {

                    String dobStr = editable.toString().trim();
                    Date date = VFYUtils.convertStringToDate(dobStr, "dd/MM/yyyy");

                    // With no minimum age configured, a typed birth date does not clear its error
                    // here; the next validation run does.
                    if (VFYConfigSettings.minimumAgeLimit != null) {
                        if (date != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            int age = VFYUtils.calculateAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                            if (age >= VFYConfigSettings.minimumAgeLimit) {
                                RemoveErrorMessage(editText, errorMsg);
                            }
                        }
                    }
                } else if (editTextType.equals(VFYIDReviewOnActivity.this.getString(R.string.mb_identity_address))) {
                    String address = editText.getText().toString();
                    if (address.length() > 0) {
                        RemoveErrorMessage(editText, errorMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills the nationality spinner from VFYIDCountryActivity.countryNames. A later selection
     * above position 0 writes the name, the code and the code-edited flag into userProvidedData
     * and clears the nationality error drawn in updateFields().
     */
    private void setupNationalityDropdown() {
        Spinner spinner = (Spinner) findViewById(R.id.sp_nationality);
        spinner.setPrompt("Nationality");
        SpNationalityAdapter customAdapter = new SpNationalityAdapter(VFYIDReviewOnActivity.this,
                VFYIDCountryActivity.countryNames);
        spinner.setAdapter(customAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first callback comes from the initial selection and is skipped
                if (isNationalitySelect) {
                    if (position > 0) {
                        // countryNames and countryCodes are indexed by the same position, so the
                        // two arrays must stay aligned entry for entry.
                        VFYConfigSettings.idCallbackData.userProvidedData.editedNationality = VFYIDCountryActivity.countryNames[position];
                        VFYConfigSettings.idCallbackData.userProvidedData.editedNationalityCode = VFYIDCountryActivity.countryCodes[position];
                        VFYConfigSettings.idCallbackData.userProvidedData.nationalityCodeEditedFlag = true;
                        et_nationality.setText(VFYConfigSettings.idCallbackData.userProvidedData.editedNationality);
                        RemoveErrorMessage(et_nationality, tv_error_nationality);
                    }
                } else {
                    isNationalitySelect = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Unlike the other spinners, this one does not skip its first callback, so the initial
     * position 0 clears et_phoneCode and stores entry 0's dial code in the keyed tag. The keyed
     * tag does not disturb the plain tag that holds the mandatory flag.
     */
    private void setupPhoneCodeDropdown() {
        Spinner spinner = (Spinner) findViewById(R.id.sp_phoneCode);
        spinner.setPrompt("Phone Code");
        SpPhoneCodeAdapter customAdapter = new SpPhoneCodeAdapter(VFYIDReviewOnActivity.this,
                VFYIDCountryActivity.getPhoneCodeList());
        spinner.setAdapter(customAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so the list
                // returned by getPhoneCodeList() must have the same order on each call.
                JSONObject jsonObject = VFYIDCountryActivity.getPhoneCodeList().optJSONObject(position);
                if (position == 0) {
                    et_phoneCode.setText("");
                } else {
                    // The field shows "name (dial_code)", while createResultAndSubmitPage() saves
                    // only the dial code from the tag.
                    et_phoneCode.setText(jsonObject.optString("name") + " (" + jsonObject.optString("dial_code") + ")");
                }
                et_phoneCode.setTag(R.id.phone_code, jsonObject.optString("dial_code"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupGenderDropdown() {
        Spinner spinner = (Spinner) findViewById(R.id.sp_gender);
        spinner.setPrompt("Gender");
        // The spinner position indexes this list directly, so the saved gender is the display text
        // itself, for example "Female".
        List<String> genderList = new ArrayList<>();
        genderList.add("Select gender");
        genderList.add("Male");
        genderList.add("Female");
        genderList.add("Non-specified");
        SpGenderAdapter customAdapter = new SpGenderAdapter(VFYIDReviewOnActivity.this,
                genderList);
        spinner.setAdapter(customAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The initial selection callback is skipped so the extracted gender set in
                // updateFields() is not overwritten. That callback arrives after onCreate returns,
                // even though this setup runs before updateFields().
                // The first entry is only a prompt and clears the gender.
                if (isGenderSelect) {
                    et_gender.setText(position == 0 ? "" : genderList.get(position));
                } else {
                    isGenderSelect = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (newDialogFragment != null) {
            newDialogFragment.dismissDialog();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(100);
        finish();
    }
}
