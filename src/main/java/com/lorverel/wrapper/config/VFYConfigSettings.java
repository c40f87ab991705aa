/*
 * Holds one run's settings and shared state in static fields, while the recognizers sit on the
 * single instance from getInstance. setSettings parses args[0] into the statics, resets the
 * results of the last run, derives scanType from the action and then calls onSuccess. Screens such
 * as VFYFirstActivity read the colours in onCreate, so setSettings must run first. openCamera
 * builds a recognizer and bundle for the action and passes UI settings to the callback.
 * parseScanResult later loads the scan Intent into those same objects, so it needs the same
 * instance and an earlier openCamera call of the same action kind.
 */
package com.lorverel.wrapper.config;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;

import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.models.VFYCardModel;
import com.lorverel.wrapper.models.VFYIDModel;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;
import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.blinkcard.uisettings.BlinkCardUISettings;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.uisettings.BlinkIdUISettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Settings of one plug-in run, read from the host's options (args[0]), and the state that the
 * screens share while it runs. Each option key is named after its field.
 */
public class VFYConfigSettings {
    /**
     * Created on first use by getInstance. It keeps the recognizer and bundle between openCamera
     * and parseScanResult.
     */
    private static VFYConfigSettings instance;

    public static int headerBackgroundColor, headerTextColor, bodyBackgroundColor, bodyTextColor, bodyTitleColor;
    public static int footerBackgroundColor, buttonBackgroundColor, buttonBorderColor, buttonTextColor;

    /**
     * optBoolean gives false for a missing key, so each feature is off unless the host turns it
     * on.
     */
    public static boolean enableNoUi, enableReviewPage, enableIDFailCase, enableCardFailCase, mIDDataPage, mCardDataPage;
    /**
     * getPreviousEventId and isRetry are not read from the options. setSettings clears them, and
     * VFYAuditManager sets isRetry when an audit answer supplies an eventId.
     */
    public static boolean enableSelfieMatch, enableAml, enableNameSuggestion, getPreviousEventId, isRetry;

    /**
     * optString gives "" for a missing key, so these fields hold "" rather than null after
     * setSettings.
     */
    public static String ownerName = "", accountOwnerFirstName = "", accountOwnerLastName = "", cardNamePassed = "";
    public static String idDocumentNumber = "", idDateOfBirth = "", idDateOfExpiry = "", cardDocumentNumber = "", cardDateOfExpiry = "";
    public static String doucmentType = "", requestId = "", API_TOKEN = "", enableEnv = "", languageSelection = "en";
    public static String sidesToCapture = "", headerTitleText = "";

    /**
     * An Integer, so that an absent option stays null instead of becoming a limit of 0.
     */
    public static Integer minimumAgeLimit;
    public static int graceExpiryDays;
    public static Bitmap headerTitleBitmapImage;

    public static String scanType = "", selectedDocument = "", errorCode = "", apicaseSuccess = VFYConstant.STATUS_SUCCESS;
    public static String fimg = "", selfieimg = "", finalPackageName = "", deviceModel = "", deviceOsVersion = "", deviceType = "";

    public static long eventStartTime, eventEndTime, extractionStartTime, extractionEndTime;
    public static double eventDuration, extractionDuration;
    /**
     * Null until an audit answer is parsed while getPreviousEventId is true.
     */
    public static Long previousEventId;

    /**
     * Both models are replaced on each setSettings. VFYNameSuggestionPopupHelper writes the edited
     * names into them.
     */
    public static VFYIDModel idCallbackData = new VFYIDModel();
    public static VFYCardModel resultModelCard = new VFYCardModel();

    private BlinkIdCombinedRecognizer idRecognizer;
    private RecognizerBundle idBundle;
    private BlinkCardRecognizer cardRecognizer;
    private com.microblink.blinkcard.entities.recognizers.RecognizerBundle cardBundle;

    /**
     * Synchronized so that two first calls cannot create two instances with separate recognizer
     * fields.
     */
    public static synchronized VFYConfigSettings getInstance() {
        if (instance == null) {
            instance = new VFYConfigSettings();
        }
        return instance;
    }

    public void setSettings(Context context, JSONArray args, JSONArray jsonArray, String action, VFYConfigSettingCallback callback) {
        // When args is null or its first element is not an object, onError is called and no field
        // changes.
        JSONObject options = args == null ? null : args.optJSONObject(0);
        if (options == null) {
            try {
                callback.onError(new JSONObject().put("error", "args[0] must be the options object"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        headerBackgroundColor = VFYUtils.convertTextToColorInt(options, "headerBackgroundColor", "#FFFFFF");
        headerTextColor = VFYUtils.convertTextToColorInt(options, "headerTextColor", "#000000");
        bodyBackgroundColor = VFYUtils.convertTextToColorInt(options, "bodyBackgroundColor", "#FFFFFF");
        bodyTextColor = VFYUtils.convertTextToColorInt(options, "bodyTextColor", "#000000");
        bodyTitleColor = VFYUtils.convertTextToColorInt(options, "bodyTitleColor", "#000000");
        footerBackgroundColor = VFYUtils.convertTextToColorInt(options, "footerBackgroundColor", "#FFFFFF");
        buttonBackgroundColor = VFYUtils.convertTextToColorInt(options, "buttonBackgroundColor", "#1E5AA8");
        buttonBorderColor = VFYUtils.convertTextToColorInt(options, "buttonBorderColor", "#1E5AA8");
        buttonTextColor = VFYUtils.convertTextToColorInt(options, "buttonTextColor", "#FFFFFF");

        enableNoUi = options.optBoolean("enableNoUi");
        enableReviewPage = options.optBoolean("enableReviewPage");
        enableIDFailCase = options.optBoolean("enableIDFailCase");
        enableCardFailCase = options.optBoolean("enableCardFailCase");
        mIDDataPage = options.optBoolean("mIDDataPage");
        mCardDataPage = options.optBoolean("mCardDataPage");
        enableSelfieMatch = options.optBoolean("enableSelfieMatch");
        enableAml = options.optBoolean("enableAml");
        enableNameSuggestion = options.optBoolean("enableNameSuggestion");
        // Cleared on every run so that an event id from an earlier run is never linked as
        // previousEventId.
        getPreviousEventId = false;
        isRetry = false;
        previousEventId = null;

        ownerName = options.optString("ownerName");
        accountOwnerFirstName = options.optString("accountOwnerFirstName");
        accountOwnerLastName = options.optString("accountOwnerLastName");
        cardNamePassed = options.optString("cardNamePassed");
        idDocumentNumber = options.optString("idDocumentNumber");
        idDateOfBirth = options.optString("idDateOfBirth");
        idDateOfExpiry = options.optString("idDateOfExpiry");
        cardDocumentNumber = options.optString("cardDocumentNumber");
        cardDateOfExpiry = options.optString("cardDateOfExpiry");
        doucmentType = options.optString("doucmentType");
        requestId = options.optString("requestId");
        API_TOKEN = options.optString("API_TOKEN");
        enableEnv = options.optString("enableEnv");
        // Unlike the other strings, a missing key gives "en" here.
        languageSelection = options.optString("languageSelection", "en");
        sidesToCapture = options.optString("sidesToCapture");
        headerTitleText = options.optString("headerTitleText");
        // optInt alone would turn a missing key into 0. For example, no key gives null, while
        // {"minimumAgeLimit":18} gives 18. A value that is present but not numeric still gives 0.
        minimumAgeLimit = options.has("minimumAgeLimit") ? options.optInt("minimumAgeLimit") : null;
        // A missing key gives 0 days of grace.
        graceExpiryDays = options.optInt("graceExpiryDays");
        // A title text without a logo shows as text; otherwise the logo, or the default one.
        String logo = options.optString("headerTitleBitmapImage");
        headerTitleBitmapImage = VFYConstant.IsNullOrEmpty(logo) && !VFYConstant.IsNullOrEmpty(headerTitleText)
                ? null : VFYUtils.convertTextToBitmap(logo, VFYConstant.DEFAULT_TITLE_IMAGE);
        // The value is normalised here. VFYAuditManager.getEnvSettings passes it through
        // checkEnvSupported again to pick its block of setting.json.
        enableEnv = VFYUtils.checkEnvSupported(enableEnv);

        // The action sets the default scanType, compared without regard to case. Any other action,
        // including null, gives ScanType_IdSuccess.
        if (VFYConstant.SCAN_WITH_CARD.equalsIgnoreCase(action)) {
            scanType = VFYConstant.ScanType_BlinkCard;
        } else if (VFYConstant.SCAN_WITH_COMBINED.equalsIgnoreCase(action)) {
            scanType = "idselfiecombine";
        } else {
            scanType = VFYConstant.ScanType_IdSuccess;
        }
        // The options can only switch to the selfie-only, ID-failed or card-failed types. The
        // match ignores case, but the host's spelling is stored, and any other value is ignored.
        String requested = options.optString("scanType");
        if (requested.equalsIgnoreCase(VFYConstant.ScanType_OnlySelfie) || requested.equalsIgnoreCase(VFYConstant.ScanType_IdFailed) || requested.equalsIgnoreCase(VFYConstant.ScanType_CardFailed)) {
            scanType = requested;
        }
        // Results of the last run are cleared so that they cannot be returned again.
        selectedDocument = "";
        errorCode = "";
        // fimg is kept: a selfie-only start compares with the face of the ID scanned before it.
        selfieimg = "";
        idCallbackData = new VFYIDModel();
        resultModelCard = new VFYCardModel();

        finalPackageName = context.getPackageName();
        deviceModel = Build.MODEL;
        deviceOsVersion = Build.VERSION.RELEASE;
        deviceType = "Android";
        // This is the start of the event used for eventDuration; extraction timing starts in
        // openCamera instead.
        eventStartTime = System.currentTimeMillis();
        // onSuccess comes only after every field above is set.
        callback.onSuccess();
    }

    /**
     * Uses languageSelection, so it must follow setSettings. It changes the Resources of the given
     * context only.
     */
    public void setLanguage(Context context) {
        // Only the screens' resources change language; the default locale stays, so the dates and
        // numbers returned to the host keep ASCII digits.
        Locale locale = new Locale(VFYUtils.getLocalizationLanguage(languageSelection));
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public void openCamera(Context context, String action, JSONArray jsonArray, VFYScanIDCardCallback callback) {
        // This is set before the action is checked, so an unsupported action also moves it.
        extractionStartTime = System.currentTimeMillis();
        if (VFYConstant.SCAN_WITH_CARD.equalsIgnoreCase(action)) {
            cardRecognizer = new BlinkCardRecognizer();
            cardBundle = new com.microblink.blinkcard.entities.recognizers.RecognizerBundle(cardRecognizer);
            callback.scanWithCard(new BlinkCardUISettings(cardBundle));
        } else if (VFYConstant.SCAN_WITH_IDENTITY.equalsIgnoreCase(action) || VFYConstant.SCAN_WITH_COMBINED.equalsIgnoreCase(action)) {
            idRecognizer = new BlinkIdCombinedRecognizer();
            idBundle = new RecognizerBundle(idRecognizer);
            if (VFYConstant.SCAN_WITH_IDENTITY.equalsIgnoreCase(action)) {
                callback.scanWithID(new BlinkIdUISettings(idBundle));
            } else {
                callback.scanWithCombine(new BlinkIdUISettings(idBundle));
            }
        } else {
            // An unsupported action creates no recognizer, so parseScanResult must not follow it.
            try {
                callback.onError(new JSONObject().put("error", "Unsupported action: " + action));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The card action reads cardBundle, and any other action reads idBundle. It must therefore get
     * the action that openCamera got, or the bundle it uses is null.
     */
    public void parseScanResult(String action, Intent data) {
        IDCardDataManager manager = IDCardDataManager.getInstance();
        if (VFYConstant.SCAN_WITH_CARD.equalsIgnoreCase(action)) {
            // loadFromIntent moves the result carried by data into the bundle's recognizer, which
            // getResult then reads.
            cardBundle.loadFromIntent(data);
            manager.scanCardResult = cardRecognizer.getResult();
            // The other result is cleared so that the manager holds only the result of this scan.
            manager.scanIDResult = null;
        } else {
            idBundle.loadFromIntent(data);
            manager.scanIDResult = idRecognizer.getResult();
            manager.scanCardResult = null;
        }
    }
}
