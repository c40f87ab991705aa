/*
 * Lets the user type the card number, expiry, CVV and holder name by hand after a failed card
 * scan, and returns them through the shared VFYConfigSettings.resultModelCard. onCreate applies
 * the configured colours and attaches a TextChangedListener that formats the expiry as MM/YY while
 * typing. The left footer button runs doFormValidation and, only if it passes,
 * createResultAndSubmitPage, which builds a new result model and finishes with
 * CARDSCANFAILEDCONTINUE_CODE. Both the typing watcher and the validator use DrawErrorMessage and
 * RemoveErrorMessage to show or clear a field's error state.
 */
package com.lorverel.wrapper.card.fail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.VFYCardModel;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

public class VFYCardFailedFormActivity extends VFYBaseActivity implements View.OnClickListener {


    EditText cardNumberField;
    EditText validThroughField;
    EditText cvvField;
    EditText cardHolderNameField;
    RelativeLayout body;

    TextView cardNumberLabel;
    TextView validThruLabel;
    TextView cvvLabel;
    TextView cardHolderNameLabel;

    /**
     * This is the only error view kept as a field; the others are looked up on each validation run
     * inside their field's parent layout.
     */
    TextView validThruErrorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_card_form);
        body = findViewById(R.id.relatv);
        body.setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        cardNumberField = findViewById(R.id.cardNumberField);
        cardNumberLabel = findViewById(R.id.cardNumberLabel);
        cardNumberField.setTextColor(VFYConfigSettings.bodyTextColor);
        cardNumberLabel.setTextColor(VFYConfigSettings.bodyTextColor);

        cvvField = findViewById(R.id.cvvField);
        cvvLabel = findViewById(R.id.cvvLabel);
        cvvField.setTextColor(VFYConfigSettings.bodyTextColor);
        cvvLabel.setTextColor(VFYConfigSettings.bodyTextColor);

        validThroughField = findViewById(R.id.validThroughField);
        validThruLabel = findViewById(R.id.validThruLabel);
        validThruErrorMessage = findViewById(R.id.validThruErrorMessage);
        validThroughField.setTextColor(VFYConfigSettings.bodyTextColor);
        validThruLabel.setTextColor(VFYConfigSettings.bodyTextColor);

        // The watcher checks the field id, so attaching it to any other field would have no
        // effect.
        validThroughField.addTextChangedListener(new TextChangedListener(validThroughField));

        cardHolderNameField = findViewById(R.id.cardHolderNameField);
        cardHolderNameLabel = findViewById(R.id.cardHolderNameLabel);
        cardHolderNameField.setTextColor(VFYConfigSettings.bodyTextColor);
        cardHolderNameLabel.setTextColor(VFYConfigSettings.bodyTextColor);

        Button button = findViewById(R.id.btnFooterLeft);
        button.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Result code 100 means leaving without submitting, but VFYCardFailActivity handles it
        // like any other return.
        setResult(100);
        finish();
    }

    /**
     * Marks a field as invalid: focuses it, shows its error view and tints its background with
     * errorMessage_High. A null or empty message keeps the error view's existing text, which is
     * what callers rely on when they pass an empty string for a missing value.
     */
    public void DrawErrorMessage(EditText field,TextView errorTxt , String errorMessage){
        field.requestFocus();
        errorTxt.setVisibility(View.VISIBLE);
        DrawableCompat.setTint(field.getBackground(), ContextCompat.getColor(VFYCardFailedFormActivity.this, R.color.errorMessage_High));
        if (!VFYConstant.IsNullOrEmpty(errorMessage)) {
            errorTxt.setText(errorMessage);
        }
    }

    /**
     * Clearing the tint list takes away the tint DrawErrorMessage applied.
     */
    public void RemoveErrorMessage(EditText field,TextView errorTxt){
        errorTxt.setVisibility(View.GONE);
        DrawableCompat.setTintList(field.getBackground(), null);
    }

    @Override
    public void onClick(View view) {
        // While any check fails, nothing is saved and the screen stays open.
        if(doFormValidation())
            createResultAndSubmitPage();
    }

    /**
     * Formats the expiry field as MM/YY while typing and validates the complete date.
     */
    public class TextChangedListener implements TextWatcher {
        String lastEnteredValue = "";
        EditText editText;
        public TextChangedListener(EditText editText){
            this.editText = editText;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getId() == R.id.validThroughField){
                try {
                    // Any earlier expiry error is hidden on each edit, so it shows again only if
                    // the new text fails.
                    RemoveErrorMessage(editText, validThruErrorMessage);
                    String value = s.toString();
                    // A single digit of 2 or more can only be a one-digit month, so it is padded:
                    // typing 5 becomes 05/. setText re-enters afterTextChanged with the new text;
                    // for a three-character value that inner call only records the text and moves
                    // the cursor.
                    if (value.length() == 1){
                        int value1 = Integer.parseInt(s.toString());
                        if (value1>=2){
                            editText.setText("0"+value+"/");
                        }
                    }else if (value.length() == 2){
                        // A two-digit month above 12 clears the field: 13 becomes the empty
                        // substring, and the re-entered call with empty text changes nothing.
                        if (Integer.parseInt(s.toString())>12){
                            editText.setText(value.substring(0,0));
                        }else{
                            // A last value of length 3 containing a slash means the user just
                            // deleted the slash from something like 12/, so the slash is not put
                            // back. Returning here also leaves lastEnteredValue as 12/.
                            if (lastEnteredValue.length() == 3 && lastEnteredValue.contains("/")) {
                                return;
                            }
                            // Otherwise a valid month gets its slash appended: 12 becomes 12/.
                            editText.setText(value + "/");
                        }
                    }else if (value.length()>3){

                        // part1 is the MM/ prefix and part2 is everything typed after it.
                        String part1 = value.substring(0, 3);
                        String part2 = value.substring(3);

                        // Extra slashes after the prefix are stripped, so 12/2/ becomes 12/2, and
                        // the re-entered call continues with the cleaned text.
                        if(part2.contains("/")) {
                            String part3 = part2.replace("/", "");
                            editText.setText(part1 + part3);
                        }else{
                            if (value.length()==5){

                                // An empty string means the date is valid; any other returned
                                // value is parsed as a string resource id to get the message shown
                                // below.
                                String expiryErrorMsg = VFYUtils.isExpiryDateValid(value);

                                Log.e("ERRORRR :: ",expiryErrorMsg);

                                if (expiryErrorMsg.equals("")) {
                                    // A complete, valid date moves focus straight on to the holder
                                    // name.
                                    cardHolderNameField.requestFocus();
                                } else {
                                    DrawErrorMessage(validThroughField, validThruErrorMessage, getString(Integer.parseInt(expiryErrorMsg)));
                                }
                            }else if (value.length() > 5){
                                // More than five characters are cut back to MM/YY: 12/275 becomes
                                // 12/27, and the re-entered call then validates it.
                                editText.setText(part1 + part2.substring(0, 2));
                            }
                        }
                    }
                    // Recorded after each handled change so the next call can tell a deleted slash
                    // from a newly typed month. The cursor is moved to the end so typing continues
                    // there after setText has replaced the text.
                    lastEnteredValue = editText.getText().toString();
                    editText.setSelection(lastEnteredValue.length());
                }catch (Exception e){
                    editText.setText("");
                }
            }
        }
    }

    public Boolean doFormValidation(){
        Boolean isSuccessful = true;

        // Blank fields become null so the checks below treat them as missing; filled fields are
        // trimmed.
        String cardNumber = VFYConstant.IsNullOrEmpty(cardNumberField.getText().toString()) ? null : cardNumberField.getText().toString().trim();
        String  dateOfExpiry = VFYConstant.IsNullOrEmpty(validThroughField.getText().toString()) ? null : validThroughField.getText().toString().trim();
        String  cardHolderName = VFYConstant.IsNullOrEmpty(cardHolderNameField.getText().toString()) ? null : cardHolderNameField.getText().toString().trim();
        String  cvv = VFYConstant.IsNullOrEmpty(cvvField.getText().toString()) ? null : cvvField.getText().toString().trim();

        // Each error view is looked up inside its field's parent, which must be a LinearLayout or
        // the cast throws.
        LinearLayout cardNumberLayout = (LinearLayout) cardNumberField.getParent();
        TextView cardNumberErrorMessage = cardNumberLayout.findViewById(R.id.cardNumberErrorMessage);

        LinearLayout cardHolderNameLayout = (LinearLayout) cardHolderNameField.getParent();
        TextView cardHolderNameErrorMessage = cardHolderNameLayout.findViewById(R.id.cardHolderNameErrorMessage);

        LinearLayout cvvLayout = (LinearLayout) cvvField.getParent();
        TextView cvvErrorMessage = cvvLayout.findViewById(R.id.cvvErrorMessage);

        // All errors are cleared first so that only the outcome of this run is shown.
        RemoveErrorMessage(cardNumberField,cardNumberErrorMessage);
        RemoveErrorMessage(validThroughField,validThruErrorMessage);
        RemoveErrorMessage(cardHolderNameField,cardHolderNameErrorMessage);
        RemoveErrorMessage(cvvField,cvvErrorMessage);

        // Computed before the chain, but its result is used only after the expiry has been found
        // non-empty.
        String errorEditedDateOfExpire = VFYUtils.isExpiryDateValid(dateOfExpiry);

        // The else-if chain stops at the first failed check, so at most one field shows an error
        // per tap. The order is: card number present, CVV format, expiry present, expiry valid,
        // holder name, CVV present, then the Luhn check.
        if (VFYConstant.IsNullOrEmpty(cardNumber)) {
            DrawErrorMessage(cardNumberField, cardNumberErrorMessage, "");
            isSuccessful = false;
        }

        else if(!VFYUtils.isValidCVV(cvv)){
            DrawErrorMessage(cvvField, cvvErrorMessage, getString(R.string.mb_valdiationCard_incorrect_invalid_cvv_number));
            isSuccessful = false;
        }
        else if (VFYConstant.IsNullOrEmpty(dateOfExpiry)) {
            DrawErrorMessage(validThroughField, validThruErrorMessage, "");
            isSuccessful = false;
        }
        else if(!errorEditedDateOfExpire.equals("")){
            DrawErrorMessage(validThroughField, validThruErrorMessage, getString(R.string.mb_valdiationCard_card_expired));
            isSuccessful = false;
        }
        else if (VFYConstant.IsNullOrEmpty(cardHolderName)) {
            DrawErrorMessage(cardHolderNameField, cardHolderNameErrorMessage, "");
            isSuccessful = false;
        }
        else if (VFYConstant.IsNullOrEmpty(cvv)) {
            DrawErrorMessage(cvvField, cvvErrorMessage, "");
            isSuccessful = false;
        }
        else if( !VFYUtils.luhnTest(cardNumber.replace(" ",""))){
            DrawErrorMessage(cardNumberField, cardNumberErrorMessage, getString(R.string.mb_valdiationCard_incorrect_card_number));
            isSuccessful = false;
        }

        return isSuccessful;
    }

    public void createResultAndSubmitPage(){
        // The shared model is replaced here, so anything an earlier step kept in resultModelCard
        // is dropped.
        VFYConfigSettings.resultModelCard = new VFYCardModel();
        VFYConfigSettings.resultModelCard.userProvidedData.editedCardNumber = VFYConstant.IsNullOrEmpty(cardNumberField.getText().toString()) ? "" : cardNumberField.getText().toString().trim();
        VFYConfigSettings.resultModelCard.userProvidedData.editedDateOfExpire = VFYConstant.IsNullOrEmpty(validThroughField.getText().toString()) ? "" : validThroughField.getText().toString().trim();
        VFYConfigSettings.resultModelCard.userProvidedData.editedCvv = VFYConstant.IsNullOrEmpty(cvvField.getText().toString()) ? "" : cvvField.getText().toString().trim();
        VFYConfigSettings.resultModelCard.userProvidedData.editedCardHolderName = !VFYConstant.IsNullOrEmpty(cardHolderNameField.getText().toString()) ? cardHolderNameField.getText().toString().trim() : "";
        // The edited flags compare against the extractedData of the model created above, not
        // against values from the earlier scan.
        VFYConfigSettings.resultModelCard.userProvidedData.cardNumberEditedFlag = !VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardNumber.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedCardNumber);
        VFYConfigSettings.resultModelCard.userProvidedData.dateOfExpireEditedFlag = !VFYConfigSettings.resultModelCard.extractedData.generalData.extractedDateOfExpire.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedDateOfExpire);
        VFYConfigSettings.resultModelCard.userProvidedData.cardHolderNameEditedFlag = !VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCardHolderName.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedCardHolderName);
        VFYConfigSettings.resultModelCard.userProvidedData.cvvEditedFlag = !VFYConfigSettings.resultModelCard.extractedData.generalData.extractedCvv.equals(VFYConfigSettings.resultModelCard.userProvidedData.editedCvv);
        Intent intent  = new Intent();
        // VFYCardFailActivity does not read this intent; its onActivityResult sends its own
        // SHOULDTRYAGAIN false.
        intent.putExtra(VFYConstant.SHOULDTRYAGAIN, false);
        setResult(VFYConstant.CARDSCANFAILEDCONTINUE_CODE, intent);
        finish();
    }
}
