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
 * Holds the error catalogues for ID and card scans, the scan-flow keys and codes, and small shared
 * helpers. Everything is static, so values are shared across the whole process.
 */
public class VFYConstant {

    /**
     * Errors raised while checking an identity document. Each constant has a code, a user-facing
     * message and the name of the field it concerns. Codes are not unique: SCAN_1000 and
     * SCAN_1000_NEW both carry "SCAN_1000", so Code() cannot tell them apart and callers must
     * compare the constants themselves.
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
         * The message stops at "is" on purpose. MSG(), HostAppError() and AuditLogError() append
         * the configured document type, e.g. "ID_CARD" is shown as "ID CARD".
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
         * These three have an empty field name and a placeholder message. They are meant to be
         * sent through the overloads that take a message.
         */
        SCAN_1002("SCAN_1002", "Dynamic processing status"),
        SCAN_1003("SCAN_1003", "Dynamic recognition mode"),
        SCAN_1004("SCAN_1004", "Dynamic result state");


        private final String code;
        private final String message;
        private final String fieldName;

        /**
         * Without a field name, fieldName is "" rather than null, so the models built below never
         * get a null name.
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
         * The document type is read from VFYConfigSettings at call time, not when the enum is
         * created. The text therefore follows the current configuration. If that setting is null,
         * this throws a NullPointerException, but only for SCAN_1000_NEW.
         */
        public String MSG()
        {
            return this.message + ((this == SCAN_1000_NEW) ? (" " + VFYConfigSettings.doucmentType.replace("_", " ")) : "");
        }

        /**
         * Builds a new model on each call, so callers may change the result freely. Unlike
         * AuditLogError(), there is no try/catch, so a null document type for SCAN_1000_NEW
         * propagates to the caller.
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
         * The given text is used exactly as passed, even for SCAN_1000_NEW. The document-type
         * suffix is not added here.
         */
        public VFYErrorModel HostAppError(String MSG) {
            VFYErrorModel error = new VFYErrorModel();
            error.code = this.code;
            error.msg = MSG;
            error.name =fieldName;
            return error;
        }

        /**
         * Never throws. Any exception is printed and the partly filled entry is still returned. If
         * the document type is null for SCAN_1000_NEW, the entry keeps the plain message without
         * the suffix.
         */
        public ErrorDetailList AuditLogError() {
            ErrorDetailList Error = new ErrorDetailList();
            try {
                Error.errorCode = this.code;
                Error.errorMsg = this.message;
                // The enum only knows code and message. Event id, timestamp and request id are set
                // to 0 and empty instead of being left unset.
                Error.eventId = 0;
                Error.timeStamp = "";
                Error.serviceRequestId = "";
                if (this == SCAN_1000_NEW) {
                    Error.errorMsg = this.message + " " + VFYConfigSettings.doucmentType.replace("_", " ");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return Error;
        }

        /**
         * For SCAN_1000_NEW the passed text is replaced by the standard message plus document
         * type. For every other constant the passed text is kept as the message.
         */
        public ErrorDetailList AuditLogError(String MSG) {
            ErrorDetailList Error = new ErrorDetailList();
            try {
                Error.errorCode = this.code;
                Error.errorMsg = MSG;
                Error.eventId = 0;
                Error.timeStamp = "";
                Error.serviceRequestId = "";
                if (this == SCAN_1000_NEW) {
                    Error.errorMsg = this.message + " " + VFYConfigSettings.doucmentType.replace("_", " ");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return Error;
        }
    }



    /**
     * Errors raised while checking a payment card. None of these messages depends on
     * configuration. SCAN_3000 uses the same code and message as IDERROR.SCAN_3000.
     */
    public static enum CardERROR {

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
         * Builds a new model on each call. An empty fieldName comes through as "" and never as
         * null.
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
         * Mirrors IDERROR.AuditLogError() without the document-type suffix. Nothing in the try
         * block can fail apart from object creation, and the entry is always returned.
         */
        public  ErrorDetailList AuditLogError()
        {
            ErrorDetailList Error = new ErrorDetailList();
            try {
                Error.errorCode = this.code;
                Error.errorMsg = this.message;
                Error.eventId = 0;
                Error.timeStamp = "";
                Error.serviceRequestId = "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return Error;
        }
    }

    /**
     * NOTDEFINED is the first constant, so it has ordinal 0.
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
     * These failure codes lie in the 1000001 to 1000005 range, well away from the 1001 to 1011
     * scan and selfie codes below. Any new code must stay distinct from all of them.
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

    public static String SELFIE_MATCH = "SELFIE_MATCH";
    public static String ID_EXTRACTION = "ID_EXTRACTION";
    public static String FIELD_MATCH = "FIELD_MATCH";
    public static String CARD_EXTRACTION = "CARD_EXTRACTION";
    public static String ERR_SWW = "Something went wrong!";

    /**
     * The field has the same name as its type. Inside this class, a bare VFYProgressDialog in an
     * expression refers to this field, not to the class.
     */
    public static VFYProgressDialog VFYProgressDialog;
    /**
     * Whitespace-only input counts as empty, e.g. "  " gives true, and null gives true. The result
     * is a boxed Boolean that is never null.
     */
    public static Boolean IsNullOrEmpty(String input) {
        Boolean status = false;
        if (input == null || input.trim().isEmpty()) {
            status = true;
        }
        return status;
    }
    public static final String DEFAULT_TITLE_IMAGE="iVBORw0KGgoAAAANSUhEUgAAAZAAAACHCAMAAAAPxf9pAAAC/VBMVEUAAADS0tNUe7jw8P2AmslQdrh4k8Z4kci0w95xjcPp//9RdLRHbbLQ5fdDaa7Q3ulAa7I3Yq3I2+s8Za6nu9pDa7G80eXQ3eoppd6gutszXqo5Y61Ib7M7ruFIb7Ouv9w3YatVermTqtGUqs2Zs9ssp99FteW6x95Ea7F1k8aQp9DR3us1YKsopd49Zq4+Zq8wqN9KcbRCa7FUeLhPdLZWerlfgb1jhL6Bm8mDnsw2YKxGbrJMcrVXe7pxj8R2lMV6lseNpc6luNe6y+SKo80/Z68zquBOc7U2q+BOdLVSd7c9aa5SeLhIcbaWrNJ2xemnudebr9SUze4sp982Yaw6ZK1AaLA8Zq87Za5HbrNBabFCa7FbfrpfgbxCsOJdf7tfgrxlhr9xwudeg71ujsGSzuuar9KouthCarA3q+BLcbQ6Za1PdLVQdbY2rOE/aLA9ruJXe7lQdbdTd7dDa7JafbpEseNKcLRJs+RStuVZfbtOdLZbf7xmh79picBsjMJfgb1sjMJgvOeFoMx5lsd+yOluwuh0kse3zuSEn8uW0O5HbrJTd7ZEbLFRdrdWebhQdbZWerlXe7k8ruJIb7NqisFXerlfgbxEbLJLcrVEbbJvjsNLtOVdvOd4lcZUebiIocyByOp6x+qSqM9gg76TqdGhtddrwelsjcJoicJti8NCarBFseJOdLVGseM9r+JXe7k/r+Jggr1NtONhg71FbbJMtONfgr1Ls+RUebhujcJmh79tjcJsjMFduudsi8GPps+Kos2YrtK1y+N7xutBr+E1q+BIb7NJsuJIsuNPdbY9r+JAarFYe7pTt+VcuuVXfLpOdreCncqSqtBgu+Zdgb5rweh4lMaMy+tghL+b0exafbo9ruFWuORKs+JYt+RJcrVyj8RBbLJtwudnweiNy+o+l9Flhb9egbx7mchKtORTt+V2w+mitddApNlgodM/aK+MptA0Xqomo90zXaorjs4ko900X6s1X6sxXaolo945Y601YKs3Yawqjs5AJOAXAAAA8nRSTlMAAYIDZYVfMwVjAtiMBucK/fwN/g32FBD+Ef7668TEIf6bLxUK+IIZ8GlBGP38+vf258q9uq+bjCgi+vLSoXRcVjgxJB3+7+Ph29CifnA7MyoqHf318/Hr4tfQwr6pn5SHeGxYUismHfr49e/t39rY19fMwrmzsaiXkI+NgH5xZWRdXEdBPTo1Mi4X/erh2MvGxbi0r6Wlo6GbmH13dm9pXVdMSklGREJAPS/q3NbVz8/Lwrq3sq+urKmYlIuDa2pjU00qJu7p3c3Fo5aOi4WAZWNZV1NOTUpJRCXgvaWll4eFg1tHQe7Ly3tyXkc5yrF9bUvW8hUAABC5SURBVHja7NtlrNRAFAXgUxYpssHd3d3d3d3d3dCRLc3QnuFtwJEiBAsOAJCZnC4gQW6cx2bgsLXdhN+oU/vLcvfe1h5s7tDHA4HA6Hw+FwBCVXVDiCRowjeTc/3rlwHBz/X9wM+6dNfMXYa80T73iTFjVUOP4XJeqq/Tljv2HfvNa8PJo3FBcc/1ykcYsadfj4jnnxQLw8NTf0XxoHjn8narVnezp9ZDo9ECeUfy9SyfSFO0VnHA/EwJN6U5qbcARS2sN5ysfk0xQZiOj9GDgCRMl4pektOQzrQLLFgCMQ3FcGdc/KKNaBbIHDdjGqNOsZm48MvwJJA4et3KsGN/reaPxRIO+vQVaypNOm/BFl3KKtiXij8SeBpHZD1j/1hrvLMsLhD1e19Lk7vX3FJP4FcpvK+dS3NmVLP6dN+e1GI2zjsh+YxP9APM+pktSetykXbjirsF/GsXcjX9v+7QipCtmN90JinjIzVsNhRanPvGwJpIsC2QWPJvIshMNSBfsCOQvCKcO01gIOS09tC+T9aMjitDcEsgwOS7NsC+SEG7KlxtRuwGFppm2BNAGhv0fzEa8GHJYG2xQI3aZjk7F3nACHpaKvbAqkjArZ0ZrGT4X6aRV15aA9uTZOmtRj+vnlcRXYb+Q7mwJpAkILj+brOELa+OQFme7dxFxhVditxBubAqkKmbJNM9iGEBa/cCbmq5D9gWSMaU8gXSJBFre93KuErlHrmcHbYrDfJFsC8SwAYel7zWABQtaKhIzJA8R+PW0JJHUNEHZrBp4RCHJqtcNLkqqQrZHzeFMUAVDYlkD6KL81Y70P8uOnkYae/PTu3YfyRRUYpFzPJBtdCID57LfVStLV7FzWQxCWSTNWtuA+eao2/lkcZqq/fqORoBgC4chvLbPeRU/y4HosDDAJpJwKwh1Nk0t/MMvLdPsUiFJEZ5IKKgIh7S+XWa9qNXi5Iga8lr8hA6FLuvu4ZrQTway6UCZiloQoORPUbti3b8OOb4ohIFzZraepHA9WpFLwQ6x2ZCDZ4luusbjnCGaVmKAZBPFrC0+kufd5KGqKQI323qYj42ODcytSQqT0JAM5CwrvCoVSE8zmMMF2CK7zeT1ZKwTYYGbiXnwFRs2pQDIfA2FCe82oZnAfdMjJBI0gGMh0sxBoq14x2iXIqr0lApmhgLDQoxltQlCbywSFIcilf/lTCgRanImMVgkyd1kikKqgnNYk/RDUhjPBUAgS6V9e70agKVMZ7RwIyeVA6AHSOrMWan26Wp/pJkcFF5+vRKch8PYxWi4QMryVAhkDyl1NUjPYtwvXdWQ/ZB0FQVr+lncXAm8Uo3UFIWoiYyC3I4EQ44Qm6RbcbSGAsV2/FdR3XUdBlOIt+ykPAi9jO0aqHQuEPMZAVoPS4n3IlRAvteWcJEn6DlPhIwLThcM/kJPRxoPw4pNvIDNAOqVJPFcRov51IAcY6dViEJTIPoFkrgrK6HiaJHVchKh/HUj1T4w0B5T7PoE0UUDpp8kSKwhRAQ2Ebi5Ik10gJI0pBJKtBl2W2hMz1kWEKhsCsWXhm2A8KNOFQNKAdNGjcfwFS6j654GsfGX28oRy+a0eSLlYoKQqp8k2heyM9e8DUTsxUi+TGU4P5CpM1rz/+n+Exh1b5HzyefPmDhg8qq0f3U7boueTf/2hIfnU4AoEyRmpdgxQivwMZAZ975E2aLJ4rWEqYhjdoBggFRc+kspwuTZhChVgukxlB45VQchvuEiqYfqPfRgHrxT8IinwzdowXsLjSfLzA60AYEyanxaqAMaG4YaCNox/pBVMLf/ISC1BiRP7eyCpj4G0TJNYt+nNhSkzIki5ma6HAtH1XNGl4rdxuEJkqn//QwkArSbzq8ZMC6+w7/Qlf3h8U/kVo33fL0zs2/TuYFzpjKDET8i3xdPDVNTsjNQXpDzfA1kAknJaIyyAubR1mG4qGVzK2CbvYYtPfcMohUbBqCR/RZgBqc68FZ9erO+B8Mf/MxBmYoobwBj+mq41gAgJmGAwKIv5JdLFhbkBjNQxlsnmszeQxCpIN+L5MWNJZzoS5gdhCNPVEe5DbRadmYieV4WvqKX1by5JmYOJJvodSHoAmOF7WGAOE3V2Q6Y0lHZcaCU++DNnYc/XQFJX9WeAJIaVDMmYLi9krgpMNxu6UkmYhelR4Ytv/CzKwXx0iOpnINmjAqgaT1/SPwKQrwATJcsAWakC/PurwFF3TEoC0vjorz0LQHtEDRDPQVhxTRHuVYWk+Ad+H8X5S9jJzFIuQ/XvwK/BfHVy+xlIEQBKH36GXNE3HLk91ucouiuwMsRk4OcHRcn9WZyw6LMN9LkUWhGhXI6EpKlQ0vnEmYj9wi4XRGWZmZMu/wJJFBdA69T6fDya/+PnsiaFhI/MV+lhKW07RgoHUvHHx0AbrVGawFqcglbHCNyJiJKesr7xZaj3j4+PQyAqz8zUh3+BHACAJtpPp138IIRgPozyJeClMA6snWGkeipIR0Fz3dYoY/ALeYSqnQoGS97ypUksfKf0ZqKEU5sOO3x4aKWcWZgga3UIIjMz3f0LpE5GADVq6ieWlwGIn5UZdY4EgzBM1xicDa2IqWsapZuCXyghlPXw4PizN+zYDRd/32gDSukDZ68YSW7FKpAPDQcOKTZ80NwcT8wCWVHRS+gvunr/fggARiT+aacLQKsk39UXBmgVY8fclU/My/ELbpMB3VCBH9wbNH9KOqf0EIqx+XT6oTh1Gj1nUgjyC3cSvYp5INGTt1XwjaLIgfzpq5NYdc0Xtmt4z1Rewa8UeccoCdbCDy00SpkY+KX0b0xbkeZEl96M6d6Gc8NH25PCEDENZP0ocPYFgihMF9tQJ+ZJ9cVK1IKMtEPBb4taTqOcxa/FSie1IsSaOD2+iyv8sjPl2pmF9+BJTQJJlw+BCSS/sNp6BlGqulYrMGptSSqwDjR6H4SQ+qafmzLZXRBU4eWlYAx5mfylvbsOtSKIwgD+jYVevHYHNnZ3d2Jjt9jdLSZ2i2KBiq0gBmK3oCB2omILChbO2oVYe8b1jHf3ruuq7O8/H+p7l+/tnDmzM7vXwr98HMIoPpCMl+FRIEKpOGVCUFyRznYTHUlrf0GLd7WbwRksYEP9pDQI5dL8ogzHV6FaalX5WQZaJdks2ECKwqtAsOoVfZC6/GbuV4fd7IMvNQU27XxpcNbCljl8NUxIDfa7BnQbmTZFc2bROB7mAklbybtAQi3YdR4k7EElPQQ7cr2L8hKhRRPOFgFbyr9Suw3TOfrybEEjFnMymV2ieL+GC2Sz8C4QnOHLege1sbQlNEeyXturIjG3GKy7sCdJOuV8K9eEvDnw8w21rinAOagsUXCBtIcXgVDxNi2FiWpL1cqwZ7WmORwowNPfuCV948Km4lwrUiU/lXRz4b0fFedErKrSFIMCUcZwDwJhZ761hNmxNpLfDYJNYpZkpbmCyBpWM0hUW947V6WmrbN5nojp0lMml/aVZQJJmsHTQKbQzDePWdaX0a/Dedh1Lo1kFYqJiK4bJLqDt6KVNI3EVzHLUEiZ8U3ufNK+bUwgOeJ6GgjmMWtWdO+mehh2hftJ3hhE8oiv6C8fwr7xr+mHjvlTE1JEmJfSB2nfXCaQBDG9DWSdpOxz44sqdKRhL+w79FqymmWNVJH7ai6QuLAvVJ0mR7l+2g8zljpxJ4EU9iEQFPppK0MdGi+PwD7RX/JG4NeGGay3D6Pd9p3JeickR8J/KBBl5jtAAIBoQT+QgLNRg9WoBH5lQl4j+ikWyZLf0opUoCakLRDVkNXKj0BS96DS1wAANrw2S/pyODJL8gbGhF7cTZoL5C6cKfpjKyLm0ueqBFN2R0Xdj0AwwjI5vKPe/nVkdWLJen4WWuLmS8NNk05WflBbEWTIp175piTJqRWOH8lFrwPRr/nSimjcZvxStp7aGfOapobO2rwGbwUcCpVRegW1CXkVC4qZzNqEli+BiHlqWce6NMpDVBw6ohsPFgvwktQweIPhWDl1eSO0kS70rPzGuvfj/85A1JnvbIET5h9mCThVTPLSXAQrRC2h+xMhKWg0qhm3Is0whutiK/qXBiIKKVuJQ03NkX8sHMueQ/KapQZnXCqD10bAudbKqkMx+kyZoeqclEa2BuCI9hv8DQTLpKn4OvM/7p7ydz5k7rjAzzpVM3jVpoJnd1fpgtJU0qFSb1DJIiEwOiZuPNaHQPjdDumOq5N358K9JO/1ReYvMweg3bwqJGY/uixemd+4PH50QBlJ2wv8ZEpTKV+3jetnILglTXlo9EI0Dr3XDVpZYCGGvTR4fcOIymhu62ZCEOsmh8QHYFUigfxsXjI/A6nCNBCb48Ix6scYA63jw4VUhsZaRCfcXf6kHazaSZKnXRgq0eF7nzxjko+BYN7PzdxSRKd+fqlxxlJAChhEs7PB/SwvaX1YpU4nFYXWg5QYkoYO5XX0MZD1z6XFtJSI0r7nkpd2AxTJNhksOsDuHD0BlOnSSccPUvGq5bKSCQHELdFhXlpJaND2IZCYLaTFAkQrYU2p0Sc1THEHv3RV0Xlilp0nSIvW1uEg7YxCx/I/t/zT4sK/QGjNl87wRO1wHqmxkD7iqbeGxqa4iF48yZ1vskpWRkZWOAyfAqGZL5kZE9FrLTVenY1c0PNOgAtJCkqiX47r0lxG0j8F/AwEI6znrlxIkU5qNJqELyZoC/rLoXCBplC095pVJVIis1LD30BKJpaKrtnhRqzXUtuNUIfOqpEarjRIKhVzBDSyFJa/8GpHQvgUCD/zbS3ghtgqdQbGBa72NnRS3YNLhS1H9HVCo/JLnSY5BXwPZH0aaXq/Gu7UbyJ1YiPlJkNrp4BL514rXXoY0Kuy653kZCyaAfA/EHWf7/QQXFqqHbTyjHliaB2dCrfCBZ+bikdqWzLlsDZNb5qUzcwtvz//ThfIm+ffvPkxkOcmW4HwZ3Ruw61QK6nz/IV+wLoE93LFM3VBJMkqZOpF3WDaXmWXJwPnULzvKgi+BsczdYYiC319EhzJ2lgt6a5lSC51tIG8vCHggwy54iypXbv2kvJruuAvMoa5k+bJTEsfSI1/9lGXXhhIJf0Q4F7MHU4DyRu8wV5RhSZZPWPid8he0FkgL4chwD7aZC9+j0OJHQWyKYyAKdyMOaPjktjtJJBs9RBgj91uxe+SsJaDQPYjwJb018vx23RObjeQlzv/3SfBemG9UtIT4vfJ+dpmIEf/7ldM/WnhQtK0B79RaIG9QLJNRICIW8/5TQHuJZnJBBIUEF6WRReTCUCkPpFGKekCv1Xm5DYCGfx3v+f2T7ny/E3jFi1btmgkSeLV+M1iZYwYSI2pCADo8Jw5MyTwm4V2RwqkQNCB0B5ri3yV8NvF3RwhkL/8jXh/Tnz5k9vwQJd0XCC0qyHoQOiUpMX9ELwwPt8vAkmfEIGvmkuLMtnhjVjvfwgkKOgM83QnmZMbHhHzdYEUCDpCU9YeUpVvb0J4JskDPpBUQUEnqRO/ob0WyRdMhpdy92IDOR0UdCImH8jUqt/0gtOvbTt5Pjc8Rh07BfJy+1//htv/mDnVokDSJ0HAN+JZHksgvYMJlr92v/ohkGrBionPYs5XAynwCAGfhbdSIHnvIuC7FLW+BBLckvprVO71LZBTQQPyd8hQ8HMgL68HefwtHpeWL17eCBrCv0fdHB93xkTg71HxadCg/12C+hH4j30C8A8yal9nfW0AAAAASUVORK5CYII=";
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
            // The stroke width is in pixels, so 5 is not scaled to screen density.
            gradientDrawable.setStroke(5, VFYConfigSettings.buttonBorderColor);
            gradientDrawable.setColor(VFYConfigSettings.buttonBackgroundColor);
            // The flag is raised only after both background changes succeed, and nothing here
            // resets it. Once any button has been styled, it stays true.
            isButtonsDrawableBackgroundSet = true;
            btn.setTextColor(VFYConfigSettings.buttonTextColor);
        } catch (Exception ex)
        {
        }
    }
    /**
     * Same as the Activity overload, but looks the button up under a View, e.g. a fragment or
     * dialog layout. The two bodies must be kept in step.
     */
    public static void SetButtonColor(View activity, int id)
    {
        try {
            Button btn = activity.findViewById(id);
            Drawable drawable= btn.getBackground();
            LayerDrawable layerDrawable  = (LayerDrawable)drawable;
            GradientDrawable gradientDrawable= (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.button_drawable);
            gradientDrawable.setStroke(5, VFYConfigSettings.buttonBorderColor);
            gradientDrawable.setColor(VFYConfigSettings.buttonBackgroundColor);
            isButtonsDrawableBackgroundSet = true;
            btn.setTextColor(VFYConfigSettings.buttonTextColor);
        } catch (Exception ex)
        {
        }
    }
}
