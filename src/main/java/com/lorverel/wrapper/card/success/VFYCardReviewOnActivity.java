/*
 * Shows a review form for card data from a scan: it prefills card number, expiry, CVV and holder
 * name from the shared result model in VFYConfigSettings and shows the front and back images
 * decoded from Base64. The footer button runs doFormValidation, which clears every error marker
 * and then stops at the first failing check. Only when every check passes does
 * createResultAndSubmitPage write the trimmed edits and edited flags back into the shared model,
 * run the soft stop checks, store the model as JSON in IDCardDataManager, finish with
 * VFYConstant.CARDSCAN and send an audit if a connection exists. A watcher on the expiry field
 * reshapes typing into MM/YY, and the back key finishes with result code 100.
 */
package com.lorverel.wrapper.card.success;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.VFYNameSuggestionPopup;
import com.lorverel.wrapper.VFYNameSuggestionPopupHelper;
import com.lorverel.wrapper.auditmanager.VFYAuditManager;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.card.validation.VFYCardValidation;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.VFYAuditLogModel;
import com.lorverel.wrapper.utils.VFYConnection;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All view references are bound in onCreate, so validation and submit must not run before it; only
 * the footer button is wired to onClick, so onClick never checks which view fired.
 */
public class VFYCardReviewOnActivity extends VFYBaseActivity implements View.OnClickListener {

    /**
     * validThruErrorMessage is kept as a field because the expiry watcher also uses it; the other
     * error TextViews are looked up on each validation run.
     */
    EditText cardNumberField , validThroughField , cardHolderNameField , cvvField ;
    TextView cardNumberLabel , validThruLabel , validThruErrorMessage , cardHolderNameLabel , cvvLabel;
    RelativeLayout body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_scanning_result_one);
        ImageView docFront = (ImageView) findViewById(R.id.img_card_front);
        ImageView docBack = (ImageView) findViewById(R.id.img_card_back);

        body               = (RelativeLayout) findViewById(R.id.relatv);
        body.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        cardNumberField         = (EditText) findViewById(R.id.cardNumberField);
        cardNumberLabel         = (TextView) findViewById(R.id.cardNumberLabel);
        cardNumberField.setTextColor(VFYConfigSettings.bodyTextColor);
        cardNumberField.setText(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber);
        cardNumberLabel.setTextColor(VFYConfigSettings.bodyTextColor);

        cvvField         = (EditText) findViewById(R.id.cvvField);
        cvvLabel         = (TextView) findViewById(R.id.cvvLabel);
        cvvField.setTextColor(VFYConfigSettings.bodyTextColor);

        // A missing extracted CVV becomes an empty field rather than being passed to setText.
        String cvvCode = "";
        if(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCvv == null)
        {
            cvvCode = "";
        }
        else
        {
            cvvCode = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCvv;
        }
        cvvField.setText(cvvCode);
        cvvLabel.setTextColor(VFYConfigSettings.bodyTextColor);

        validThroughField         = (EditText) findViewById(R.id.validThroughField);
        validThruLabel            = (TextView) findViewById(R.id.validThruLabel);
        validThruErrorMessage     = (TextView) findViewById(R.id.validThruErrorMessage);
        validThroughField.setTextColor(VFYConfigSettings.bodyTextColor);
        validThroughField.setText(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire);
        validThruLabel.setTextColor(VFYConfigSettings.bodyTextColor);
        // Watchers are attached after the prefill setText calls, so the prefilled expiry is not
        // reshaped by the formatter when the screen opens.
        validThroughField.addTextChangedListener(new TextChangedListener(validThroughField));
        cardNumberField.addTextChangedListener(new SetErrorTextChangedListener(cardNumberField , "Please enter the card number."));
        cvvField.addTextChangedListener(new SetErrorTextChangedListener(cvvField , "Please enter the CVV number."));

        //Card holder name.
        cardHolderNameField = (EditText) findViewById(R.id.cardHolderNameField);
        cardHolderNameLabel = (TextView) findViewById(R.id.cardHolderNameLabel);
        cardHolderNameField.setTextColor(VFYConfigSettings.bodyTextColor);
        cardHolderNameLabel.setTextColor(VFYConfigSettings.bodyTextColor);
        cardHolderNameField.setText(VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName);
        cardHolderNameField.addTextChangedListener(new SetErrorTextChangedListener(cardHolderNameField, "Please enter the card holder name."));
        //Card holder confirm name dialog
        newDialogFragment = VFYNameSuggestionPopupHelper.checkCardNameSuggestion(getApplicationContext(), getSupportFragmentManager(), new VFYNameSuggestionPopupHelper.OnCompleteListener() {
            @Override
            public void onComplete() {
                cardHolderNameField.setText(VFYConfigSettings.resultModelCard.userProvidedData.editedCardHolderName);
            }
        });
        // Each image is decoded only when its Base64 string is not null or empty; otherwise the
        // ImageView keeps whatever the layout gives it.
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.documentFrontImage)){
            byte[] decodedString = Base64.decode(VFYConfigSettings.resultModelCard.extractedData.generalData.documentFrontImage, Base64.DEFAULT);
            Bitmap  decodedByte  = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(getResources(), decodedByte);
            circularBitmapDrawable.setCircular(true);
            circularBitmapDrawable.setCornerRadius(50.0f);

            docFront.setImageDrawable(circularBitmapDrawable);
        }
        if (!VFYConstant.IsNullOrEmpty(VFYConfigSettings.resultModelCard.extractedData.generalData.documentBackImage)){
            byte[] decodedString = Base64.decode(VFYConfigSettings.resultModelCard.extractedData.generalData.documentBackImage, Base64.DEFAULT);
            Bitmap  decodedByte  = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(getResources(), decodedByte);
            circularBitmapDrawable.setCircular(true);
            circularBitmapDrawable.setCornerRadius(50.0f);

            docBack.setImageDrawable(circularBitmapDrawable);
        }

        Button btnFooterLeft = (Button) findViewById(R.id.btnFooterLeft);
        btnFooterLeft.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back key does not copy any edits into the shared model and returns 100
        // instead of VFYConstant.CARDSCAN.
        setResult(100);
        finish();
    }



    /**
     * Focuses the field, shows the error view and tints the field background; when Value is empty
     * the error view keeps the text it already had, so an empty card number shows the layout's own
     * message.
     */
    public void DrawErrorMessage(EditText ed, TextView err, String Value)
    {
        ed.requestFocus();
        err.setVisibility(View.VISIBLE);
        DrawableCompat.setTint(ed.getBackground(), ContextCompat.getColor(this, R.color.errorMessage_High));
        if(!VFYConstant.IsNullOrEmpty(Value))
            err.setText(Value);
    }

    /**
     * A null tint list removes the error tint set by DrawErrorMessage, returning the background to
     * its untinted look.
     */
    public void RemoveErrorMessage(EditText ed, TextView err)
    {
        err.setVisibility(View.GONE);
        DrawableCompat.setTintList(ed.getBackground(), null);
    }

    // This method fires whenever a button is clicked
    @Override
    public void onClick(View v) {
        if(doFormValidation()) {
            createResultAndSubmitPage();
        }
    }
    /**
     * Checks run in a fixed order and the first failure focuses its field and returns false: card
     * number present, CVV passes isValidCVV, expiry present, expiry message empty, holder name
     * present, CVV present, then the Luhn test.
     */
    public Boolean doFormValidation()
    {
        // Empty fields become null, so isExpiryDateValid and isValidCVV receive null rather than
        // an empty string when nothing was typed.
        String CardNumber           = (VFYConstant.IsNullOrEmpty(cardNumberField.getText().toString()) ? null : cardNumberField.getText().toString().trim());
        String ValidThru            = (VFYConstant.IsNullOrEmpty(validThroughField.getText().toString()) ? null : validThroughField.getText().toString().trim());
        String CardHolderName       = (VFYConstant.IsNullOrEmpty(cardHolderNameField.getText().toString()) ? null : cardHolderNameField.getText().toString().trim());
        String Cvv                  = (VFYConstant.IsNullOrEmpty(cvvField.getText().toString()) ? null : cvvField.getText().toString().trim());

        // Each error view is searched inside the field's parent, which is cast to LinearLayout; a
        // layout that nests these fields in another parent type would throw here.
        TextView cardNumberErrorMessage = ((LinearLayout) cardNumberField.getParent()).findViewById(R.id.cardNumberErrorMessage);
        TextView cardHolderNameErrorMessage = ((LinearLayout) cardHolderNameField.getParent()).findViewById(R.id.cardHolderNameErrorMessage);
        TextView cvvNumberErrorMessage = ((LinearLayout) cvvField.getParent()).findViewById(R.id.cvvErrorMessage);

        // Clearing all four markers first means that after this run at most one field shows an
        // error.
        RemoveErrorMessage(cardNumberField, cardNumberErrorMessage);
        RemoveErrorMessage(validThroughField, validThruErrorMessage);
        RemoveErrorMessage(cardHolderNameField, cardHolderNameErrorMessage);
        RemoveErrorMessage(cvvField, cvvNumberErrorMessage);

        // This runs before the empty check, so it may get null; its result is read at the expired
        // check, where an empty string means the date passed.
        String validExpiryDateMsg = VFYUtils.isExpiryDateValid(ValidThru);

        if(VFYConstant.IsNullOrEmpty(CardNumber))
        {
            DrawErrorMessage(cardNumberField, cardNumberErrorMessage, "");
            return false;
        }

        if(!VFYUtils.isValidCVV(Cvv))
        {
            DrawErrorMessage(cvvField, cvvNumberErrorMessage, getString(R.string.mb_valdiationCard_incorrect_invalid_cvv_number));
            return false;
        }

        if(VFYConstant.IsNullOrEmpty(ValidThru))
        {
            DrawErrorMessage(validThroughField, validThruErrorMessage, "");
            return false;
        }

        // Any non-empty message from isExpiryDateValid shows the card-expired string here,
        // whichever reason it returned.
        if(!validExpiryDateMsg.equals(""))
        {
            DrawErrorMessage(validThroughField, validThruErrorMessage, getString(R.string.mb_valdiationCard_card_expired));
            return false;
        }

        if(VFYConstant.IsNullOrEmpty(CardHolderName))
        {
            DrawErrorMessage(cardHolderNameField, cardHolderNameErrorMessage, "");
            return false;
        }

        if(VFYConstant.IsNullOrEmpty(Cvv))
        {
            DrawErrorMessage(cvvField, cvvNumberErrorMessage, "");
            return false;
        }

        //Luhn test
        if(!VFYUtils.luhnTest(CardNumber.replace(" ", "")))
        {
            DrawErrorMessage(cardNumberField, cardNumberErrorMessage, getString(R.string.mb_valdiationCard_incorrect_card_number));
            return false;
        }
        return true;
    }

    private VFYNameSuggestionPopup newDialogFragment;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView in onCreate triggers onContentChanged before the popup is assigned, so
        // the field is still null on that first call.
        if(newDialogFragment != null)
        {
            newDialogFragment.dismissDialog();
        }
    }


    /**
     * Non-static so it can reach the activity's validThruErrorMessage, cardHolderNameField and
     * helper methods; lastEnteredValue holds the text left after the previous pass and lets a
     * typed slash be deleted.
     */
    public class TextChangedListener implements TextWatcher
    {
        EditText editText;
        String lastEnteredValue = "";

        public TextChangedListener(EditText editText)
        {
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable editable)
        {
            // Acts only when attached to validThroughField; on any other field every edit is
            // ignored.
            if(editText.getId() == R.id.validThroughField) {
                try {
                    // Any earlier expiry error is hidden on each keystroke before the new text is
                    // judged.
                    RemoveErrorMessage(editText, validThruErrorMessage);

                    String currentValue =  editable.toString();
                    // A single digit of 2 or more can only start a one-digit month, so "3" becomes
                    // "03/"; setText here re-enters this watcher, which leaves a three-character
                    // value as it is.
                    if(currentValue.length() == 1)
                    {
                        int num = Integer.parseInt(editable.toString());
                        if (num >= 2)
                            editText.setText("0" + currentValue + "/");
                    }
                    else if(currentValue.length() == 2)
                    {
                        // Two characters are read as a month: "13" clears the field, "12" becomes
                        // "12/"; a non-digit such as "1/" makes parseInt throw and the catch
                        // clears the field.
                        int num1 = Integer.parseInt(editable.toString());
                        if (num1 > 12){
                            editText.setText(currentValue.substring(0, 0));
                        }
                        else
                        {
                            // When the previous text was "12/" and the user deletes back to "12",
                            // this returns without re-adding the slash, so the separator can be
                            // erased.
                            if(lastEnteredValue.length() == 3 && lastEnteredValue.contains("/"))
                                return;
                            editText.setText(currentValue + "/");
                        }
                    }
                    else if(currentValue.length() > 3 )
                    {
                        // The first three characters are treated as "MM/" and the rest as the year
                        // part.
                        String front = currentValue.substring(0, 3);
                        String back = currentValue.substring(3);

                        if(!back.contains("/"))
                        {
                            // At five characters, e.g. "12/25", the date is checked; a valid date
                            // moves focus to the holder name field, and an error message is used
                            // as a string resource id.
                            if(currentValue.length() == 5)
                            {
                                String errMsg = VFYUtils.isExpiryDateValid(currentValue);
                                if(errMsg.equals(""))
                                {
                                    cardHolderNameField.requestFocus();
                                }
                                else
                                {

                                    DrawErrorMessage(validThroughField, validThruErrorMessage, getString(Integer.parseInt(errMsg)));
                                }
                            }
                            else if(currentValue.length() > 5)
                            {
                                // Extra year digits are cut to two, so "12/256" becomes "12/25",
                                // and the nested call then checks that five-character value.
                                editText.setText(front + back.substring(0, 2));
                            }
                        }
                        else {
                            // A second slash typed after "MM/" is removed, so "12//" becomes
                            // "12/".
                            back = back.replace("/", "");
                            editText.setText(front + back);
                        }
                    }
                    // Recorded after any rewrite, and the cursor is moved to the end because
                    // setText otherwise resets the cursor position.
                    lastEnteredValue = editText.getText().toString();
                    int pos =lastEnteredValue.length();
                    editText.setSelection(pos);
                } catch (Exception e) {
                    editText.setText("");
                }
            }
        }
    }

    /**
     * Stores a field and a message, but all three TextWatcher callbacks have empty bodies, so
     * attaching it leaves the text untouched.
     */
    public static class SetErrorTextChangedListener implements TextWatcher
    {
        EditText editText;
        String errMessage = "";

        public SetErrorTextChangedListener(EditText editText , String msg)
        {
            this.editText = editText;
            this.errMessage = msg;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable editable) { }
    }

    public void createResultAndSubmitPage()
    {
        // Each value is stored trimmed, or as "" when the field is empty, so a stored edit is
        // never null.
        VFYConfigSettings.resultModelCard.userProvidedData.editedCardNumber = VFYConstant.IsNullOrEmpty(cardNumberField.getText().toString()) ? "" : cardNumberField.getText().toString().trim();
        VFYConfigSettings.resultModelCard.userProvidedData.editedDateOfExpire = VFYConstant.IsNullOrEmpty(validThroughField.getText().toString()) ? "" : validThroughField.getText().toString().trim();
        VFYConfigSettings.resultModelCard.userProvidedData.editedCvv = VFYConstant.IsNullOrEmpty(cvvField.getText().toString()) ? "" : cvvField.getText().toString().trim();
        VFYConfigSettings.resultModelCard.userProvidedData.editedCardHolderName = (!VFYConstant.IsNullOrEmpty(cardHolderNameField.getText().toString()) ? cardHolderNameField.getText().toString().trim() : "");
        // A flag is true only when the trimmed text differs from the extracted value: extracted
        // "12/25" with "12/26" typed gives true, while "12/25 " gives false after trimming.
        VFYConfigSettings.resultModelCard.userProvidedData.cardNumberEditedFlag = !VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedCardNumber);
        VFYConfigSettings.resultModelCard.userProvidedData.dateOfExpireEditedFlag = !VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedDateOfExpire);
        VFYConfigSettings.resultModelCard.userProvidedData.cardHolderNameEditedFlag = !VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedCardHolderName);
        // The extracted CVV may be missing; it was shown as an empty field in that case
        String extractedCvv = VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCvv == null ? "" : VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCvv;
        VFYConfigSettings.resultModelCard.userProvidedData.cvvEditedFlag = !extractedCvv.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedCvv);

        // These static calls take no arguments; they run after the edits and flags above are
        // written to the shared model and before the audit model and JSON are built.
        VFYCardValidation.checkSoftStopValidation();
        VFYCardValidation.checkSoftStopValidationReviewPageOn();

        // Built before finish, then handed to the audit call at the end of this method.
        VFYAuditLogModel auditLogModel = VFYCardValidation.readyForAuditLog();

        // Jackson turns the model into a string that org.json parses, then it is wrapped as
        // {"cancelled": false, "resultList": [model]}; on any failure the trace is printed and
        // jsonCardSuccessData keeps its prior value.
        try {
            JSONObject resultJson = new JSONObject();
            JSONObject resultObject = new JSONObject(new ObjectMapper().writeValueAsString(VFYConfigSettings.resultModelCard));
            JSONArray resultArray = new JSONArray();
            resultArray.put(resultObject);
            resultJson.put("cancelled", false);
            resultJson.put("resultList", resultArray);
            IDCardDataManager.getInstance().jsonCardSuccessData = resultJson;
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // finish does not end this method, so the audit call below still runs with this activity
        // as its context.
        setResult(VFYConstant.CARDSCAN);
        finish();

        // Without a connection the audit model is not sent or kept anywhere in this class; only
        // the internet error is shown.
        if(VFYConnection.isConnected(this))
            new VFYAuditManager().CallAuditAPI(this, auditLogModel);
        else
            VFYUtils.showInterNetError(); //Show Alert Message - No Internet no Audit
    }
}
