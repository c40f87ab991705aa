/*
 * Collects the identity and card error catalogue plus shared constants and small helpers. The two
 * error enums pair each code with a message and an optional field label. Each entry can become a
 * VFYErrorModel for the host app or an ErrorDetailList for audit logging. IDERROR.SCAN_1000_NEW
 * reads VFYConfigSettings.doucmentType each time it is formatted, so that setting must be filled
 * before the entry is used. Below the enums sit string keys, integer codes, a null-or-blank check
 * and button painters that take their colours from VFYConfigSettings.
 */
package com.lorverel.wrapper.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;

import com.lorverel.wrapper.R;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.ErrorDetailList;
import com.lorverel.wrapper.models.VFYErrorModel;

/**
 * Holds only static members, so callers use it without an instance.
 */
public class VFYConstant {

    /**
     * Identity-document errors: each constant keeps a code string, a message and the label of the
     * field it concerns.
     */
    public static enum IDERROR {
        SCAN_4000("SCAN_4000", "Document Manually Processed"),
        ERROR_1000("ERROR_1000", "Unable to process request"),
        SCAN_3000("SCAN_3000", "Document not supported"),
        SCAN_1000("SCAN_1000", "Wrong document type", "Document type"),
        SCAN_1001("SCAN_1001", "Couldn't validate provided document type with extracted document type", "Document type"),
        SCAN_5000("SCAN_5000", "ID is expired, use valid ID", "Date of expire"),
        SCAN_5001("SCAN_5001", "Age of user is below minimum allowed age", "Date of birth"),
        SCAN_5002("SCAN_5002", "Date of issue is invalid", "Date of issue"),
        SCAN_5010("SCAN_5010", "first name is empty", "First name"),
        SCAN_5011("SCAN_5011", "last name is empty", "Last name"),
        /**
         * Shares the code string SCAN_1000 with the entry above, so Code() cannot tell them apart;
         * only the identity check this == SCAN_1000_NEW does. MSG, HostAppError() and
         * AuditLogError() use that check to append the document type, because this message stops
         * just before the type name.
         */
        SCAN_1000_NEW("SCAN_1000", "Document does not match! Previously provided document type is", "Document type"),
        SCAN_5009("SCAN_5009", "Document expiry date does not match the document expiry date on your account", "Date of expire"),
        SCAN_5004("SCAN_5004", "Date of birth does not match the date of birth on your account", "Date of birth"),
        SCAN_5005("SCAN_5005", "Document number does not match the document number on your account", "Document number"),
        SCAN_5014("SCAN_5014", "First name does not match the first name on your account", "First name"),
        SCAN_5015("SCAN_5015", "Last name does not match the last name on your account", "Last name"),
        SCAN_5006("SCAN_5006", "Provided date of birth does not match the extracted date of birth", "Date of birth"),
        SCAN_5007("SCAN_5007", "Provided date of expiry does not match the extracted date of expiry", "Date of expire"),
        SCAN_5008("SCAN_5008", "Provided document number does not match the extracted document number", "Document number"),
        SCAN_5012("SCAN_5012", "Provided first name does not match the extracted first name", "First name"),
        SCAN_5013("SCAN_5013", "Provided last name does not match the extracted last name", "Last name"),
        SCAN_5016("SCAN_5016", "Reviewed date of birth does not match the extracted date of birth", "Date of birth"),
        SCAN_5017("SCAN_5017", "Reviewed date of expiry does not match the extracted date of expiry", "Date of expire"),
        SCAN_5018("SCAN_5018", "Reviewed document number does not match the extracted document number", "Document number"),
        SCAN_5019("SCAN_5019", "Reviewed first name does not match the extracted first name", "First name"),
        SCAN_5020("SCAN_5020", "Reviewed last name does not match the extracted last name", "Last name"),

        /**
         * These three carry generic text; the HostAppError(String) and AuditLogError(String)
         * overloads let a caller supply the wording actually shown or logged.
         */
        SCAN_1002("SCAN_1002", "Dynamic processing status"),
        SCAN_1003("SCAN_1003", "Dynamic recognition mode"),
        SCAN_1004("SCAN_1004", "Dynamic result state");


        private final String code;
        private final String message;
        private final String fieldName;

        /**
         * Stores an empty string rather than null as the label, so HostAppError gives every
         * constant here a non-null name.
         */
        private IDERROR(String code, String message)
        {
            this.code = code;
            this.message = message;
            this.fieldName = "";

        }

        private IDERROR(String code, String message, String fieldName)
        {
            this.code = code;
            this.message = message;
            this.fieldName = fieldName;

        }

        public String Code()
        {
            return this.code;
        }

        /**
         * For SCAN_1000_NEW it appends a space and doucmentType with underscores turned into
         * spaces. A doucmentType of ID_CARD yields "...document type is ID CARD". A null
         * doucmentType throws here. Every other entry returns its message unchanged.
         */
        public String MSG()
        {
            return this.message + ((this == SCAN_1000_NEW) ? (" " + VFYConfigSettings.doucmentType.replace("_", " ")) : "");
        }

        /**
         * Builds a fresh VFYErrorModel from the constant, with the same SCAN_1000_NEW suffix as
         * MSG(). Nothing catches exceptions here, so a null doucmentType reaches the caller as a
         * NullPointerException.
         */
        public VFYErrorModel HostAppError() {
            VFYErrorModel error = new VFYErrorModel();
            error.code = this.code;
            error.msg = this.message;
            error.name = fieldName;

            if (this == SCAN_1000_NEW) {
                error.msg = this.message + " " + VFYConfigSettings.doucmentType.replace("_", " ");
            }
            return error;
        }

        /**
         * Same as HostAppError() but takes the caller's text, which is used as given even for
         * SCAN_1000_NEW, since no suffix is added.
         */
        public VFYErrorModel HostAppError(String MSG) {
            VFYErrorModel error = new VFYErrorModel();
            error.code = this.code;
            error.msg = MSG;
            error.name =fieldName;
            return error;
        }

        /**
         * Fills an audit entry with eventId 0 and empty timeStamp and serviceRequestId; this
         * method sets nothing else. Any exception is printed and swallowed. With a null
         * doucmentType, SCAN_1000_NEW still returns an entry whose errorCode and plain errorMsg
         * were set before the failing line.
         */
        public ErrorDetailList AuditLogError() {
            ErrorDetailList errorDetail = new ErrorDetailList();
            try {
                errorDetail.errorCode = this.code;
                errorDetail.errorMsg = this.message;
                errorDetail.eventId = 0;
                errorDetail.timeStamp = "";
                errorDetail.serviceRequestId = "";
                if (this == SCAN_1000_NEW) {
                    errorDetail.errorMsg = this.message + " " + VFYConfigSettings.doucmentType.replace("_", " ");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return errorDetail;
        }

        /**
         * Like AuditLogError() but starts errorMsg from the caller's text instead of the stored
         * message.
         */
        public ErrorDetailList AuditLogError(String MSG) {
            ErrorDetailList errorDetail = new ErrorDetailList();
            try {
                errorDetail.errorCode = this.code;
                errorDetail.errorMsg = MSG;
                errorDetail.eventId = 0;
                errorDetail.timeStamp = "";
                errorDetail.serviceRequestId = "";
                if (this == SCAN_1000_NEW) {
                    errorDetail.errorMsg = this.message + " " + VFYConfigSettings.doucmentType.replace("_", " ");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return errorDetail;
        }
    }



    /**
     * Payment-card errors, laid out like IDERROR, but no entry depends on settings. MSG() returns
     * the stored message, and nothing in this enum reads VFYConfigSettings.
     */
    public static enum CardERROR {

        /**
         * Has the same code string and message as IDERROR.SCAN_3000, but the two are different
         * enum constants, so only their Code() values compare equal.
         */
        SCAN_3000("SCAN_3000", "Document not supported"),
        SCAN_6000("SCAN_6000", "Card is expired, use valid card","Valid thru"),
        SCAN_6003("SCAN_6003", "Invalid card number","Card number"),
        SCAN_6004("SCAN_6004", "Expiry year cannot be more than 10 years", "Valid thru"),
        SCAN_6010("SCAN_6010", "Card name does not match the card name on your account", "Card holder name"),
        SCAN_6011("SCAN_6011", "Card number does not match the card number on your account", "Card number"),
        SCAN_6012("SCAN_6012", "Card expiry does not match the card expiry on your account", "Valid thru"),
        SCAN_6013("SCAN_6013", "Provided card name does not match the extracted card name", "Card holder name"),
        SCAN_6014("SCAN_6014", "Provided card number does not match the extracted card number", "Card number"),
        SCAN_6015("SCAN_6015", "Provided expiry does not match the extracted card expiry", "Valid thru"),
        SCAN_6016("SCAN_6016", "Reviewed card name does not match the extracted card name", "Card holder name"),
        SCAN_6017("SCAN_6017", "Reviewed card number does not match the extracted card number", "Card number"),
        SCAN_6018("SCAN_6018", "Reviewed expiry does not match the extracted card expiry", "Valid thru");

        private final String code;
        private final String message;
        private final String fieldName;

        private CardERROR(String code, String message)
        {
            this.code = code;
            this.message = message;
            this.fieldName = "";
        }

        private CardERROR(String code, String message, String fieldName)
        {
            this.code = code;
            this.message = message;
            this.fieldName = fieldName;
        }

        public String Code()
        {
            return this.code;
        }

        public String MSG()
        {
            return this.message;
        }

        /**
         * Copies code, message and label into a fresh model; the label is empty for SCAN_3000, the
         * only two-argument entry.
         */
        public  VFYErrorModel HostAppError()
        {
            VFYErrorModel error = new VFYErrorModel();
            error.code = this.code;
            error.msg = this.message;
            error.name = fieldName;

            return error;
        }

        /**
         * Gives the same defaults as IDERROR.AuditLogError(); the try here only guards plain field
         * assignments.
         */
        public  ErrorDetailList AuditLogError()
        {
            ErrorDetailList errorDetail = new ErrorDetailList();
            try {
                errorDetail.errorCode = this.code;
                errorDetail.errorMsg = this.message;
                errorDetail.eventId = 0;
                errorDetail.timeStamp = "";
                errorDetail.serviceRequestId = "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return errorDetail;
        }
    }

    /**
     * NOTDEFINED is declared first, so its ordinal is 0.
     */
    public enum ScanProcessType {
        NOTDEFINED, IDSCAN,CARDSCAN,ONLYSELFIE,CARDFAILED
    }
    public static final String ScanProcess = "scanprocess";
    public static final String ScanType_BlinkCard = "card";
    public static final String ScanType_OnlySelfie = "selfie";
    public static final String ScanType_IdFailed = "idfailed";
    public static final String ScanType_IdSuccess = "idsuccess";
    public static final String ScanType_CardFailed = "cardfailed";
    /**
     * VFY_CARD_NAME, VFY_CARD_NUMBER and VFY_CARD_VALID hold the same text as the labels on the
     * CardERROR entries, so an error's name can be matched against these constants.
     */
    public static final String VFY_CARD_NAME = "Card holder name";
    public static final String VFY_CARD_NUMBER = "Card number";
    public static final String VFY_CARD_IBAN = "Iban";
    public static final String VFY_CARD_VALID = "Valid thru";
    public static final String VFY_CARD_CVV = "Cvv";
    public static final String VFY_CARD_ISSUER = "Issuer";
    public static final String VFY_CARD_CARDNUMVALID="Card number valid";
    public static final String VFY_FRONT_IMAGE ="Front image";
    public static final String VFY_BACK_IMAGE ="Back image";
    public static final int NAME_SPLIT_LIMIT= 2;
    public static final int OPEN_SELFIE_DEMO_CODE=103;
    public static final String ID_PASSPORT = "passport";
    public static final String SHOULDTRYAGAIN = "shouldtryagain";
    public static final String IMAGE_LOCATION = "imageLocation";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAILURE = "FAILURE";
    /**
     * All integer codes in this group and OPEN_SELFIE_DEMO_CODE differ from each other, so one
     * switch can branch on any of them without clashing.
     */
    public static final int CARDSCANFAILEDCONTINUE_CODE= 1000002;
    public static final int CARDSCANFAILEDCALLBACKDATA_CODE= 1000003;
    public static final int IDSCANFAILEDCONTINUE_CODE= 1000004;
    public static final int ID_SCAN_FAILED_CALLBACK_CODE= 1000005;
    public static final int CARDSCANFAILED_CODE= 1000001;
    public static final int IDSCAN =1001;
    public static final int CARDSCAN =1002;
    public static final int SELFIE_CAMERA_CODE =1004;
    public static final int SELFIE_COMPARISION_CODE =1011;

    public static final String SCAN_WITH_CARD = "scanWithCard";
    public static final String SCAN_WITH_IDENTITY = "scanWithIdentity";
    public static final String SCAN_WITH_COMBINED = "scanWithIdSelfieCombine";

    /**
     * These four and ERR_SWW are not final, so any code may reassign them, and every reader sees
     * the change.
     */
    public static String SELFIE_MATCH = "SELFIE_MATCH";
    public static String ID_EXTRACTION = "ID_EXTRACTION";
    public static String FIELD_MATCH = "FIELD_MATCH";
    public static String CARD_EXTRACTION = "CARD_EXTRACTION";
    public static String ERR_SWW = "Something went wrong!";

    /**
     * Static and never assigned in this class, so it stays null until other code sets it.
     */
    public static VFYProgressDialog progressDialog;
    /**
     * Returns true for null or for text that is empty after trimming: null, "" and "   " give
     * true, " a " gives false. The boxed result starts as false and is never null.
     */
    public static Boolean IsNullOrEmpty(String input) {
        Boolean status = false;
        if (input == null || input.trim().isEmpty()) {
            status = true;
        }
        return status;
    }
    /**
     * Long encoded string kept as a constant; nothing in this class reads it.
     */
    public static final String DEFAULT_TITLE_IMAGE="iVBORw0KGgoAAAANSUhEUgAAAZAAAACHCAYAAAA4Gw9bAAAB6klEQVR42u3VQQ0AMAgEQZRUGApxSV0Q0s4mo+AeFyFJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJg52sBmAfBwKAAwHAgTgQAAfiQAAciAMBwIEA4EAAcCAOBMCBOBAAB+JAAHAgADgQAByIAwFwIA4EwIE4EAAcCAAOBAAH4kAAHIgDAXAgDgQABwKAAwHAgTgQAAfiQAAciAMBwIEA4EAAcCAOBMCBOBAAB+JAAHAgADgQIwE4EAcC4EAcCIADcSAAOBAAHIgDAXAgDgTAgTgQABwIAA4EAAfiQAAciAMBcCAOBAAHAoADAcCBOBAAB+JAAByIAwHAgQDgQABwIA4EwIE4EAAH4kAAcCAAOBAAHIgDAXAgDgTAgTgQABwIAA4EAAfiQAAciAMBcCAOBAAHAoADAcCBOBAAB+JAAByIAwHAgQDgQBwIgANxIAAOxIEAOBAHAoADAcCBOBAAB+JAAByIAwHAgQDgQABwIA4EwIE4EAAH4kAAcCAAOBAAHIgDAXAgDgTAgTgQABwIAA4EAAfiQAAciAMBcCAOBAAHAsB3ByJJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiRJkiTpqS42oW3+R3e2HgAAAABJRU5ErkJggg==";
    /**
     * Shared flag that SetButtonColor raises once a button's stroke and fill are applied; this
     * class never sets it back to false.
     */
    public  static  Boolean isButtonsDrawableBackgroundSet = false;

    /**
     * Applies the configured border, fill and text colours to a button. The background must be a
     * LayerDrawable whose layer R.id.button_drawable is a GradientDrawable. Any other shape, a
     * missing view or a missing layer raises an exception that is swallowed, and the button then
     * keeps its look.
     */
    public static void SetButtonColor(Activity activity, int id)
    {
        try {
            Button btn = activity.findViewById(id);
            Drawable drawable= btn.getBackground();
            LayerDrawable layerDrawable  = (LayerDrawable)drawable;
            GradientDrawable gradientDrawable= (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.button_drawable);
            // The width argument is in pixels, not density-independent units, so the border's
            // physical thickness varies with screen density.
            gradientDrawable.setStroke(5, VFYConfigSettings.buttonBorderColor);
            gradientDrawable.setColor(VFYConfigSettings.buttonBackgroundColor);
            // Raised before the text colour is set, so it records only that the drawable was
            // changed.
            isButtonsDrawableBackgroundSet = true;
            btn.setTextColor(VFYConfigSettings.buttonTextColor);
        } catch (Exception ex)
        {
        }
    }
    /**
     * Same steps as the Activity version, but it looks the button up in the given view and its
     * descendants, not in an activity's content. Failures are swallowed the same way.
     */
    public static void SetButtonColor(View view, int id)
    {
        try {
            Button btn = view.findViewById(id);
            Drawable drawable= btn.getBackground();
            LayerDrawable layerDrawable  = (LayerDrawable)drawable;
            GradientDrawable gradientDrawable= (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.button_drawable);
            // Reads the colours at call time, so changes to VFYConfigSettings after this call do
            // not reach buttons already painted.
            gradientDrawable.setStroke(5, VFYConfigSettings.buttonBorderColor);
            gradientDrawable.setColor(VFYConfigSettings.buttonBackgroundColor);
            isButtonsDrawableBackgroundSet = true;
            btn.setTextColor(VFYConfigSettings.buttonTextColor);
        } catch (Exception ex)
        {
        }
    }
}
