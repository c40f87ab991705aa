/*
 * Static helpers shared across the wrapper. They turn language codes, document class and card
 * issuer codes, and the scanning SDK's recognizer enums into display strings; convert between
 * Base64 text, bitmaps and image files; parse and format dates; and check card numbers, expiry
 * dates, CVVs and dates of birth. The UI helpers read colors from VFYConfigSettings, so those
 * values must be loaded before the helpers run. showProgress and dismissProgress share the single
 * dialog held in VFYConstant.progressDialog and are meant to be called as a pair. Many methods
 * catch parsing errors and return "", a default value or null instead of throwing.
 */
package com.lorverel.wrapper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardProcessingStatus;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.DataMatchResult;
import com.microblink.entities.recognizers.blinkid.generic.ProcessingStatus;
import com.microblink.entities.recognizers.blinkid.generic.RecognitionMode;
import com.microblink.entities.recognizers.blinkid.generic.imageanalysis.DocumentImageColorStatus;
import com.microblink.entities.recognizers.blinkid.generic.imageanalysis.ImageAnalysisDetectionStatus;
import com.microblink.entities.recognizers.blinkid.mrtd.MrtdDocumentType;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.EventLogModel.ErrorDetailList;
import com.lorverel.wrapper.models.VFYErrorModel;

import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class VFYUtils {

    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private VFYUtils() {
    }

    /**
     * Lower-cases the input and returns it when it is one of the supported codes, with "ar-ae"
     * folded into "ar". Anything else, including "" and regional forms such as "en-us", falls back
     * to "en", so "FR" gives "fr" and "ja" gives "en". A null argument throws NullPointerException
     * at the first toLowerCase call.
     */
    public static String getLocalizationLanguage(String recLang) {
        if (recLang.toLowerCase().equals("en"))
            return "en";
        else if (recLang.toLowerCase().equals("ar") || recLang.toLowerCase().equals("ar-ae"))
            return "ar";
        else if (recLang.toLowerCase().equals("fr"))
            return "fr";
        else if (recLang.toLowerCase().equals("de"))
            return "de";
        else if (recLang.toLowerCase().equals("it"))
            return "it";
        else if (recLang.toLowerCase().equals("pt"))
            return "pt";
        else if (recLang.toLowerCase().equals("es"))
            return "es";
        else if (recLang.toLowerCase().equals("hr"))
            return "hr";
        else if (recLang.toLowerCase().equals("cs"))
            return "cs";
        else if (recLang.toLowerCase().equals("nl"))
            return "nl";
        else if (recLang.toLowerCase().equals("fil"))
            return "fil";
        else if (recLang.toLowerCase().equals("he"))
            return "he";
        else if (recLang.toLowerCase().equals("hu"))
            return "hu";
        else if (recLang.toLowerCase().equals("id"))
            return "id";
        else if (recLang.toLowerCase().equals("ms"))
            return "ms";
        else if (recLang.toLowerCase().equals("ro"))
            return "ro";
        else if (recLang.toLowerCase().equals("sk"))
            return "sk";
        else if (recLang.toLowerCase().equals("sl"))
            return "sl";
        else if (recLang.toLowerCase().equals("th"))
            return "th";
        else if (recLang.toLowerCase().equals("vi"))
            return "vi";
        else if (recLang.toLowerCase().equals("zh-hans"))
            return "zh-hans";
        else if (recLang.toLowerCase().equals("zh-hant"))
            return "zh-hant";
        else
            return "en";
    }

    /**
     * Accepts the same codes as getLocalizationLanguage but returns the English name of the
     * language. selectedLang starts as "English", so an unlisted code such as "ja" also yields
     * "English". When a language is added, both chains need the new code so that they stay in
     * step.
     */
    public static String getLocalizationLanguageName(String recLang) {
        String selectedLang = "English";
        if (recLang.toLowerCase().equals("en"))
            selectedLang = "English";
        else if (recLang.toLowerCase().equals("ar") || recLang.toLowerCase().equals("ar-ae"))
            selectedLang = "Arabic";
        else if (recLang.toLowerCase().equals("fr"))
            selectedLang = "French";
        else if (recLang.toLowerCase().equals("de"))
            selectedLang = "German";
        else if (recLang.toLowerCase().equals("it"))
            selectedLang = "Italian";
        else if (recLang.toLowerCase().equals("pt"))
            selectedLang = "Portuguese";
        else if (recLang.toLowerCase().equals("es"))
            selectedLang = "Spanish";
        else if (recLang.toLowerCase().equals("hr"))
            selectedLang = "Croatian";
        else if (recLang.toLowerCase().equals("cs"))
            selectedLang = "Czech";
        else if (recLang.toLowerCase().equals("nl"))
            selectedLang = "Dutch";
        else if (recLang.toLowerCase().equals("fil"))
            selectedLang = "Filipino";
        else if (recLang.toLowerCase().equals("he"))
            selectedLang = "Hebrew";
        else if (recLang.toLowerCase().equals("hu"))
            selectedLang = "Hungarian";
        else if (recLang.toLowerCase().equals("id"))
            selectedLang = "Indonesian";
        else if (recLang.toLowerCase().equals("ms"))
            selectedLang = "Malay";
        else if (recLang.toLowerCase().equals("ro"))
            selectedLang = "Romanian";
        else if (recLang.toLowerCase().equals("sk"))
            selectedLang = "Slovak";
        else if (recLang.toLowerCase().equals("sl"))
            selectedLang = "Slovenian";
        else if (recLang.toLowerCase().equals("th"))
            selectedLang = "Thai";
        else if (recLang.toLowerCase().equals("vi"))
            selectedLang = "Vietnamese";
        else if (recLang.toLowerCase().equals("zh-hans"))
            selectedLang = "Chinese simplified";
        else if (recLang.toLowerCase().equals("zh-hant"))
            selectedLang = "Chinese traditional";
        return selectedLang;
    }

    /**
     * Maps a document class code, passed as decimal text, to a display name, so "26" gives
     * "Passport". "0" and any code that is not listed give "". The String switch compares with
     * equals, so " 26" or "026" does not match, and a null argument throws NullPointerException.
     */
    public static String checkClassInfoCase(String classinfo) {
        String docName = "";
        switch (classinfo) {
            case "0":
                docName = "";
                break;
            case "1":
                docName = "Unknown";
                break;
            case "2":
                docName = "Consular Id Card";
                break;
            case "3":
                docName = "Driver's License";
                break;
            case "4":
                docName = "Public Services Card";
                break;
            case "5":
                docName = "Employment Pass";
                break;
            case "6":
                docName = "FinCard";
                break;
            case "7":
                docName = "Identity Card";
                break;
            case "8":
                docName = "Multipurpose Id";
                break;
            case "9":
                docName = "MyKad";
                break;
            case "10":
                docName = "MyKid";
                break;
            case "11":
                docName = "MyPR";
                break;
            case "12":
                docName = "MyTentera";
                break;
            case "13":
                docName = "PanCard";
                break;
            case "14":
                docName = "Professional Id";
                break;
            case "15":
                docName = "PublicServices Card";
                break;
            case "16":
                docName = "Residence Permit";
                break;
            case "17":
                docName = "Resident Id";
                break;
            case "18":
                docName = "Temporary Residence Id";
                break;
            case "19":
                docName = "Voter Id";
                break;
            case "20":
                docName = "Work Permit";
                break;
            case "21":
                docName = "iKad";
                break;
            case "22":
                docName = "Military Id";
                break;
            case "23":
                docName = "MyKas";
                break;
            case "24":
                docName = "SocialSecurity Card";
                break;
            case "25":
                docName = "HealthInsurance Card";
                break;
            case "26":
                docName = "Passport";
                break;
            case "27":
                docName = "SPass";
                break;
            case "28":
                docName = "AddressCard";
                break;
            case "29":
                docName = "AlienId";
                break;
            case "30":
                docName = "AlienPassport";
                break;
            case "31":
                docName = "GreenCard";
                break;
            case "32":
                docName = "MinorsId";
                break;
            case "33":
                docName = "PostalId";
                break;
            case "34":
                docName = "ProfessionalDl";
                break;
            case "35":
                docName = "TaxId";
                break;
            case "36":
                docName = "WeaponPermit";
                break;
        }
        return docName;
    }

    /**
     * Maps a card issuer code, passed as decimal text, to an issuer label from "1" (Other) to "13"
     * (VPay). The default branch gives "" for any other text, while null throws
     * NullPointerException from the switch.
     */
    public static String checkCardIssuerInfo(String cardInfo) {
        String accountName;
        switch (cardInfo) {
            case "1":
                accountName = "Other";
                break;
            case "2":
                accountName = "AmericanExpress";
                break;
            case "3":
                accountName = "ChinaUnionPay ";
                break;
            case "4":
                accountName = "Diners";
                break;
            case "5":
                accountName = "DiscoverCard";
                break;
            case "6":
                accountName = "Elo";
                break;
            case "7":
                accountName = "Jcb";
                break;
            case "8":
                accountName = "Maestro";
                break;
            case "9":
                accountName = "Mastercard";
                break;
            case "10":
                accountName = "RuPay";
                break;
            case "11":
                accountName = "Verve";
                break;
            case "12":
                accountName = "Visa";
                break;
            case "13":
                accountName = "VPay";
                break;
            default:
                accountName = "";
        }
        return accountName;
    }

    /**
     * Retrieve color  from resource color.xml
     *
     * @param context  context of activity
     * @param colorRes color resource file id
     * @return return an string color as #FFFFFF
     */
    public static String getColorFromRes(Context context, int colorRes) {
        // ContextCompat.getColor returns a packed ARGB int and Integer.toHexString drops leading
        // zeros. An opaque white resource therefore gives "#ffffffff", with the alpha byte
        // included, and a color whose alpha is 0, such as 0x00FF0000, gives the shorter "#ff0000".
        return "#" + Integer.toHexString(ContextCompat.getColor(context, colorRes));
    }

    //region Convert Base64 text to bitmap
    public static Bitmap convertTextToBitmap(String headerLogo, String HEADER_LOGO) {
        Bitmap decodedByte;
        byte[] decodedString;
        // The first argument is decoded when it is non-empty; otherwise the second is used as a
        // fallback, and both are read as Base64.DEFAULT image data. BitmapFactory.decodeByteArray
        // returns null when the bytes are not a supported image, and Base64.decode throws
        // IllegalArgumentException on malformed Base64, so callers must handle both outcomes.
        if (!VFYConstant.IsNullOrEmpty(headerLogo)) {
            decodedString = Base64.decode(headerLogo, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } else {
            decodedString = Base64.decode(HEADER_LOGO, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return decodedByte;
    }

    //endregion

    public static int convertTextToColorInt(JSONObject json, String tag, String defaultHexColor) {
        try {
            // Reads the string stored under tag and parses it with Color.parseColor, which accepts
            // forms such as "#RRGGBB" and "#AARRGGBB". A missing tag, an empty value or an
            // unparsable color all fall back to defaultHexColor. If defaultHexColor is itself
            // invalid, the parseColor call in the catch block throws IllegalArgumentException to
            // the caller.
            String colorTag = json.has(tag) ? json.getString(tag) : "";
            if (!VFYConstant.IsNullOrEmpty(colorTag)) {
                return Color.parseColor(colorTag);
            } else {
                return Color.parseColor(defaultHexColor);
            }
        } catch (Exception e) {
            return Color.parseColor(defaultHexColor);
        }
    }

    public static double round(double value, int places) {
        // Negative places are rejected. Otherwise the value is scaled by 10^places, rounded half
        // up with Math.round and scaled back, so round(3.14159, 2) goes 314.159 to 314 to 3.14.
        // 10^places must fit in a long.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    //region Convert File To Base64 format  using Compressor
    public static String getBase64StringFromFile(Context activity, File file) throws IOException {

        // Compressor shrinks the image file with quality 75 and returns it as a Bitmap, using the
        // public Pictures directory as its destination path. The result is then re-encoded below,
        // so the string returned describes the compressed bitmap, not the original file bytes.
        Bitmap bitmap = new Compressor(activity)
                .setQuality(75)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .compressToBitmap(file);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect. Any detail lost in the step
        // above stays lost, and the PNG bytes can be larger than the compressed file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        // NO_WRAP leaves the Base64 text without line breaks, so it can go into a single JSON
        // string value.
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }
    //endregion

    //region Get base64 string from image
    public static String getBase64StringFromBitmap(Bitmap decodedByte) {
        // A null bitmap gives "" instead of an exception. This also covers
        // getBase64StringFromImage when its input does not decode to an image.
        if (decodedByte == null)
            return "";
        String base64Image;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        decodedByte.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        base64Image = Base64.encodeToString(byteArray, Base64.NO_WRAP);

        return base64Image;
    }

    public static String getBase64StringFromImage(String base64) {
        // Round-trips Base64 image data through a Bitmap, so input in any format BitmapFactory
        // reads, such as JPEG, comes back as Base64 PNG without line breaks. Undecodable image
        // bytes give "", but malformed Base64 text throws from Base64.decode.
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return getBase64StringFromBitmap(decodedByte);
    }
    //endregion

    public static String dateFormate(String day, String year) {
        try {
            // The day text is parsed as an int, so "05" and "5" behave alike. The year is used as
            // text, so a two-digit year such as "27" passes through unchanged.
            int day_year = Integer.parseInt(day);
            // The day is zero-padded to two digits and a leading "20" is stripped from the year,
            // so ("5", "2027") gives "05/27" and ("5", "2020") gives "05/20". A day that is not an
            // integer returns "".
            return String.format("%02d/%s", day_year, year.replaceFirst("^20", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getTheCurrentDate() {
        String loRetVal = "";
        Date toDate = Calendar.getInstance().getTime();
        // Locale.US keeps the digits and separators in ASCII whatever the device language is, and
        // a new formatter is built on each call because SimpleDateFormat keeps mutable state.
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The 'Z' suffix means UTC, so the time is written in UTC.
        toFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        loRetVal = toFormat.format(toDate);
        return loRetVal;
    }

    /**
     * Only writes a fixed message to the error log under a fixed tag; nothing is shown to the
     * user.
     */
    public static void showInterNetError() {
        String loStrAlert = "Please check your internet connection.., try again!";
        Log.e("Internet Error : >>>", loStrAlert);
    }

    /**
     * Writes strError to the error log under a fixed tag and shows nothing to the user.
     */
    public static void showApiError(String strError) {
        Log.e("API Error : >>> ", strError);
    }

    public static void print(String Tag, String strData) {
        // Log the data in chunks of chunkSize characters
        final int chunkSize = 1000;
        // Logcat truncates long entries, so the text is logged at verbose level in consecutive
        // pieces. A 2500-character string gives the pieces 0-1000, 1000-2000 and 2000-2500, and a
        // null strData throws NullPointerException.
        for (int i = 0; i <= strData.length() / chunkSize; i++) {
            int start = i * chunkSize;
            int end = (i + 1) * chunkSize;
            end = end > strData.length() ? strData.length() : end;
            Log.v(Tag, strData.substring(start, end));
        }
    }

    /**
     * A JSON array of eleven form fields. Each entry has a field name, a display label, a group
     * (personal_information, residential_information or document_information) and mandatory and
     * disabled flags. Every entry is mandatory, and middle_name is the only one with disabled set
     * to true.
     */
    public static String listOfFiled = "[{\"fieldName\":\"first_name\",\"fieldLabel\":\"First Name\",\"fieldGroup\":\"personal_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"middle_name\",\"fieldLabel\":\"Middle Name\",\"fieldGroup\":\"personal_information\",\"mandatory\":true,\"disabled\":true},{\"fieldName\":\"last_name\",\"fieldLabel\":\"Last Name\",\"fieldGroup\":\"personal_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"date_of_birth\",\"fieldLabel\":\"Date Of Birth\",\"fieldGroup\":\"personal_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"gender\",\"fieldLabel\":\"Gender\",\"fieldGroup\":\"personal_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"nationality\",\"fieldLabel\":\"Nationality\",\"fieldGroup\":\"personal_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"phone_number\",\"fieldLabel\":\"Contact Number\",\"fieldGroup\":\"personal_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"address\",\"fieldLabel\":\"Address\",\"fieldGroup\":\"residential_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"id_document_number\",\"fieldLabel\":\"Document Number\",\"fieldGroup\":\"document_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"id_date_of_issue\",\"fieldLabel\":\"Document Issue Date\",\"fieldGroup\":\"document_information\",\"mandatory\":true,\"disabled\":false},{\"fieldName\":\"id_expiry_date\",\"fieldLabel\":\"Document Expiry Date\",\"fieldGroup\":\"document_information\",\"mandatory\":true,\"disabled\":false}]";

    public static Date convertStringToDate(String strDate, String dateFormat) {
        try {
            Date date = null;
            // An empty strData returns null without parsing. A null strData throws inside the try
            // and also ends up returning null, as do an invalid pattern and unparsable text, so
            // callers must check for null.
            if (!strDate.isEmpty()) {
                // The pattern uses the default locale and lenient parsing, so out-of-range fields
                // roll over instead of failing; a day of 32 moves into the following month.
                SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
                date = dateFormatter.parse(strDate);
            }
            return date;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String convertDateToString(Date date, String dateFormat) {
        try {
            // Uses the default locale and time zone. A null date or an invalid pattern is printed
            // and gives "" instead of throwing.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            return simpleDateFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String timeMillisToDate(long timeInMillis, String dateFormat) {
        // timeInMillis is read as milliseconds since the epoch and formatted in the device's
        // default time zone and locale, unlike getTheCurrentDate, which forces UTC. There is no
        // try block, so an invalid pattern throws IllegalArgumentException to the caller.
        SimpleDateFormat bookingDateConv = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return bookingDateConv.format(cal.getTime());
    }

    public static void setBackButtonColor(ImageView iv_back) {
        // The color filter tints the image with VFYConfigSettings.headerTextColor, so that value
        // must be loaded before this runs.
        iv_back.setColorFilter(VFYConfigSettings.headerTextColor);
    }

    public static void SetButtonColor(View mBaseView, int btnSubmit) {
        try {
            Button mBtn = mBaseView.findViewById(btnSubmit);
            // The button's background must be a LayerDrawable with a GradientDrawable layer whose
            // id is R.id.button_drawable. That layer gets a 5-pixel stroke in the border color and
            // the background fill, and the text color is set from VFYConfigSettings too. If the
            // view is missing, the background is another drawable type or the layer is absent, the
            // cast or a null dereference throws, and the empty catch leaves the rest of the
            // styling unapplied.
            LayerDrawable layerDrawable = (LayerDrawable) mBtn.getBackground();
            GradientDrawable shape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.button_drawable);

            shape.setStroke(5, VFYConfigSettings.buttonBorderColor); // set stroke width and stroke color

            shape.setColor(VFYConfigSettings.buttonBackgroundColor); // set button background color

            mBtn.setTextColor(VFYConfigSettings.buttonTextColor); // set text color

        } catch (Exception ex) {
        }
    }

    public static List<VFYErrorModel> removeDublicate(List<VFYErrorModel> arrData) {
        List<VFYErrorModel> temp = new ArrayList<>();

        // Keeps the first occurrence of each element in input order, using VFYErrorModel.equals
        // through contains. If equals is not overridden, only the same reference counts as a
        // duplicate. Each contains call scans temp, so the work grows with the square of the list
        // size.
        for (VFYErrorModel obj : arrData) {
            if (!temp.contains(obj)) {
                temp.add(obj);
            }
        }
        return temp;
    }

    public static List<ErrorDetailList> removeDublicateAudiLog(List<ErrorDetailList> arrData) {
        return arrData;
    }


    /**
     * Reads assets/setting.json and parses it. On any failure the method logs and returns null, so
     * callers must check the result before use.
     */
    public static JSONObject ReadSettingFile(Context context) {
        // Load the settings file from assets
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // The lines are joined without separators, which does not change the JSON because a
            // line break can only appear as whitespace between tokens.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("setting.json")));

            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException ex) {
        } finally {
            // Closing in finally releases the asset stream even when reading fails; an error while
            // closing is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }

        // Parse the JSON
        JSONObject settings = null;
        try {
            // An IOException above, such as a missing asset, is ignored and leaves sb empty. new
            // JSONObject("") then throws, so the file error shows up here as a parse error with
            // empty text in the log.
            settings = new JSONObject(sb.toString());
        } catch (Exception e) {
            Log.e("Verif-y", "Could not parse setting JSON: \"" + sb.toString() + "\"");
            e.printStackTrace();
        }
        return settings;
    }

    public static String checkEnvSupported(String env) {
        String[] SUPPORTED_ENV = new String[]{"dev", "uat", "prod",};
        // Trims and lower-cases the name, so " PROD " gives "prod". An empty or whitespace-only
        // name skips the lookup and gives "uat".
        int iIndex = 1;// bydefault uat
        if (env.trim().length() > 0) {
            env = env.trim().toLowerCase();

            // indexOf returns -1 for an unknown name such as "staging", and the check below turns
            // any index outside 0-2 back into 1, so the result is always one of the three names. A
            // null env throws at trim.
            iIndex = Arrays.asList(SUPPORTED_ENV).indexOf(env);
            if (!(iIndex == 0 || iIndex == 1 || iIndex == 2))
                iIndex = 1;// bydefault uat
        }
        return SUPPORTED_ENV[iIndex];
    }


    /**
     * Checks the number against the Luhn checksum.
     */
    public static boolean luhnTest(String cardNumber) {
        int s1, s2;

        // Reversing puts the check digit at index 0. Even indexes are added as they are, and odd
        // indexes are doubled, with 9 subtracted when the double passes 9. For "79927398713", the
        // even positions sum to 42 and the odd ones to 28; the total of 70 is a multiple of 10, so
        // it passes. The input should hold digits only, because Character.digit returns -1 for any
        // other character, and an empty string sums to 0 and returns true.
        StringBuffer reverse = new StringBuffer(cardNumber).reverse();
        s1 = 0;
        s2 = 0;

        for (int i = 0; i < reverse.length(); i++) {
            int digit = Character.digit(reverse.charAt(i), 10);
            if (i % 2 == 0) {// this is for odd digits, they are 1-indexed in
                // the algorithm
                s1 += digit;
            } else {// add 2 * digit for 0-4, add 2 * digit - 9 for 5-9
                s2 += 2 * digit;
                if (digit >= 5) {
                    s2 -= 9;
                }
            }
        }
        return (s1 + s2) % 10 == 0;
    }

    /**
     * @param strData value to be check valid thru MM/YY
     * @return empty string if the expiry date is valid, otherwise the error string resource id
     */
    public static String isExpiryDateValid(String strData) {
        try {

            // The month is read from the first two characters and the year from everything after
            // index 2. The year is compared with the last two digits of the current year. Input
            // that is too short or not numeric throws here and lands in the catch, which gives the
            // invalid-date id.
            String spAccMonth = strData.substring(0, 2);
            int selectedYear = Integer.parseInt(strData.substring(3));

            int selectedMonth = Integer.parseInt(spAccMonth);

            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            String accYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            accYear = accYear.substring(2);

            int currentYear = Integer.parseInt(accYear);

            // This check runs after parsing, so it rejects strings that parsed but are not exactly
            // two digits, a slash and two digits. For example, "12-30" parses as month 12, year
            // 30, but fails the pattern, and "00/00" is rejected outright.
            if (strData.equals("00/00") || !strData.matches("\\d{2}/\\d{2}"))
                return String.valueOf(R.string.mb_valdiationCard_invalid_date_of_expiry);
            // An expiry in the current month still passes, but one in an earlier month of the
            // current year fails, as does any earlier year. A month outside 1-12 is only reached
            // when the date is not already in the past. A year more than ten past the current
            // two-digit year gets the incorrect-years message instead.
            if ((selectedMonth < currentMonth && selectedYear == currentYear) || selectedYear < currentYear) {
                return String.valueOf(R.string.mb_valdiationCard_invalid_date_of_expiry);
            } else if (selectedMonth > 12 || selectedMonth < 1)
                return String.valueOf(R.string.mb_valdiationCard_invalid_date_of_expiry);
            else if (selectedYear > currentYear + 10)
                return String.valueOf(R.string.mb_valdiationCard_incorrect_years);

        } catch (Exception e) {
            e.printStackTrace();
            // The ids are returned as decimal text of the int resource id, so a caller has to
            // parse the string back to an int before it can look up the message.
            return String.valueOf(R.string.mb_valdiationCard_invalid_date_of_expiry);
        }
        return "";
    }

    /**
     * @param strData value to be check error thru cvv
     * @return is cvv is valid or not
     */
    public static boolean isValidCVV(String strData) {
        if (VFYConstant.IsNullOrEmpty(strData))
            return false;
        try {
            // The string must have three or four characters that parse as an int. Length is
            // checked rather than numeric value, so "012" is accepted, and a non-numeric string
            // such as "12a" is turned into false by the catch.
            return Integer.parseInt(strData) <= 9999 && strData.length() >= 3 && strData.length() <= 4;
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatValidThru(String validthru) {
        try {
            // Converts month/four-digit-year text to zero-padded MM/yy, so "7/2031" becomes
            // "07/31". "M" also accepts two-digit months such as "07/2031".
            SimpleDateFormat sdfSource = new SimpleDateFormat("M/yyyy", Locale.US);
            SimpleDateFormat sdfDestination = new SimpleDateFormat("MM/yy", Locale.US);
            Date date = sdfSource.parse(validthru);
            validthru = sdfDestination.format(date);
        } catch (Exception ex) {
            // Unparsable input is printed and returned unchanged, so the result is not always in
            // MM/yy form.
            ex.printStackTrace();
        }
        return validthru;
    }

    public static String shouldDOBThrowError(String resultValue, String strError) {
        try {
            // The parts are read as day, month and year in that order, and extra parts are
            // ignored. Fewer than three parts, or a part that is not a number, throws and returns
            // strError. Each part is checked against its own range only, so "05/13/2000" gives the
            // month message because 13 is out of range, and "" means the value passed.
            String[] DOB = resultValue.split("/");
            int d = Integer.parseInt(DOB[0]);
            int m = Integer.parseInt(DOB[1]);
            int y = Integer.parseInt(DOB[2]);

            if (d < 1 || d > 31)
                return "Invalid day(should be 01-31).";
            else if (m < 1 || m > 12)
                return "Invalid month(should be 01-12).";
            else if (y < 1920)
                return "Invalid year(should be more than 1919).";

        } catch (Exception ignored) {
            return strError;
        }
        return "";
    }

    public static int calculateAge(int dobY, int dobM, int dobD) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, so dobM must be 0 for January. One year is dropped when
        // today's month and day are still before the birthday's, meaning this year's birthday has
        // not come yet.
        dob.set(dobY, dobM, dobD);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DATE) < dob.get(Calendar.DATE))) {
            age--;
        }
        return age;
    }

    public static String getScanResultStatus(Recognizer.Result.State mResultState) {
        // states not listed below are reported as fail
        String SCAN_STATUS = "fail";
        // Switching on an enum calls ordinal(), so a null state throws NullPointerException here.
        // The same applies to every enum mapper below.
        switch (mResultState) {
            case Empty:
                SCAN_STATUS = "empty";
                break;
            case Uncertain:
                SCAN_STATUS = "uncertain";
                break;
            case StageValid:
                SCAN_STATUS = "stageValid";
                break;
            case Valid:
                SCAN_STATUS = "valid";
                break;
        }
        return SCAN_STATUS;
    }

    public static String getRecognitionMode(RecognitionMode recognitionMode) {
        String mResultMode = "";
        // Each RecognitionMode case gets a readable label, and a constant without a case leaves
        // "".
        switch (recognitionMode) {
            case FullRecognition:
                mResultMode = "FullRecognition";
                break;
            case MrzId:
                mResultMode = "Mrz Id";
                break;
            case MrzVisa:
                mResultMode = "Mrz Visa";
                break;
            case MrzPassport:
                mResultMode = "Mrz Passport";
                break;
            case BarcodeId:
                mResultMode = "Barcode Id";
                break;
            case PhotoId:
                mResultMode = "Photo Id";
                break;
            case None:
                mResultMode = "None";
                break;
        }
        return mResultMode;
    }

    public static String getProcessingStatus(ProcessingStatus processingStatus) {
        /* Success - Processing was successful
        DetectionFailed	- Detection of the document failed
        ImagePreprocessingFailed -  Preprocessing of the input image has failed
        StabilityTestFailed	- Recognizer has inconsistent results
        ScanningWrongSide -	Wrong side of the document has been scanned
        FieldIdentificationFailed -	Identification of the fields present on the document has failed
        MandatoryFieldMissing - Mandatory field for the specific document is missing
        InvalidCharactersFound - Result contains invalid characters in some of the fields
        ImageReturnFailed -	Failed to return a requested image
        BarcodeRecognitionFailed - Reading or parsing of the barcode has failed
        MrzParsingFailed - Parsing of the MRZ has failed
        ClassFiltered - Document class has been filtered out
        UnsupportedClass - Document currently not supported by the recognizer  */
        String mProcessingStatus = "";
        // The last three cases have no entry in the list above, and any constant that is not
        // handled gives "".
        switch (processingStatus) {
            case Success:
                mProcessingStatus = "Success";
                break;
            case DetectionFailed:
                mProcessingStatus = "Detection of the document failed";
                break;
            case ImagePreprocessingFailed:
                mProcessingStatus = "Preprocessing of the input image has failed";
                break;
            case StabilityTestFailed:
                mProcessingStatus = "Recognizer has inconsistent results";
                break;
            case ScanningWrongSide:
                mProcessingStatus = "Wrong side of the document has been scanned";
                break;
            case FieldIdentificationFailed:
                mProcessingStatus = "Identification of the fields present on the document has failed";
                break;
            case MandatoryFieldMissing:
                mProcessingStatus = "Mandatory field for the specific document is missing";
                break;
            case InvalidCharactersFound:
                mProcessingStatus = "Result contains invalid characters in some of the fields";
                break;
            case ImageReturnFailed:
                mProcessingStatus = "Failed to return a requested image";
                break;
            case BarcodeRecognitionFailed:
                mProcessingStatus = "Reading or parsing of the barcode has failed";
                break;
            case MrzParsingFailed:
                mProcessingStatus = "Parsing of the MRZ has failed";
                break;
            case ClassFiltered:
                mProcessingStatus = "Document class has been filtered out";
                break;
            case UnsupportedClass:
                mProcessingStatus = "Document currently not supported by the recognizer";
                break;
            case UnsupportedByLicense:
                mProcessingStatus = "License for the detected document is missing";
                break;
            case AwaitingOtherSide:
                mProcessingStatus = "recognizer is waiting for the other side to be scanned";
                break;
            case NotScanned:
                mProcessingStatus = "Side not scanned";
                break;

        }
        return mProcessingStatus;
    }

    public static String getImageAnalysisStatus(ImageAnalysisDetectionStatus imageDetectionStatus) {
        /* NotDetected
        Detected
        NotAvailable - Returned if document image analysis is not available  */
        String mImageAnalysisStatus = "";
        // Gives a label for the three statuses listed above; any other constant leaves "".
        switch (imageDetectionStatus) {
            case Detected:
                mImageAnalysisStatus = "Detected";
                break;
            case NotAvailable:
                mImageAnalysisStatus = "Not available";
                break;
            case NotDetected:
                mImageAnalysisStatus = "Not detected";
                break;

        }
        return mImageAnalysisStatus;
    }

    public static String getCardProcessingStatus(BlinkCardProcessingStatus imageDetectionStatus) {
        /* BlinkCardProcessingStatus
        Success - Processing was successful
        DetectionFailed	- Detection of the card failed
        ImagePreprocessingFailed -  Preprocessing of the input image has failed
        StabilityTestFailed	- Recognizer has inconsistent results
        FieldIdentificationFailed -	Identification of the fields present on the card has failed
        ImageReturnFailed -	Requested card image has not been returned
        UnsupportedCard - Payment card currently not supported by the recognizer  */
        String mCardStatus = "";
        // Statuses shared with getProcessingStatus reuse its messages, so card results report
        // "document" wording in those messages. ScanningWrongSide is also handled although the
        // list above leaves it out, and unhandled constants give "".
        switch (imageDetectionStatus) {
            case Success:
                mCardStatus = "Success";
                break;
            case DetectionFailed:
                mCardStatus = "Detection of the document failed";
                break;
            case ImagePreprocessingFailed:
                mCardStatus = "Preprocessing of the input image has failed";
                break;
            case StabilityTestFailed:
                mCardStatus = "Recognizer has inconsistent results";
                break;
            case ScanningWrongSide:
                mCardStatus = "Wrong side of the document has been scanned";
                break;
            case FieldIdentificationFailed:
                mCardStatus = "Identification of the fields present on the document has failed";
                break;
            case ImageReturnFailed:
                mCardStatus = "Failed to return a requested image";
                break;
            case UnsupportedCard:
                mCardStatus = "Payment card currently not supported by the recognizer";
                break;

        }
        return mCardStatus;
    }

    public static String getDataMatchResult(DataMatchResult dataMatchResult) {
        String result = "";
        // Each of the three match outcomes gets a label; any other constant leaves "".
        switch (dataMatchResult) {
            case NotPerformed:
                result = "Match not performed";
                break;
            case Failed:
                result = "Match failed";
                break;
            case Success:
                result = "Match success";
        }
        return result;
    }

    public static String getDocumentTypeFrmMRZ(MrtdDocumentType mrtdDocumentType) {

        // Starts from "Unknown" rather than "", so an MRZ document type without a case still gets
        // a readable label.
        String mDocType = "Unknown";
        switch (mrtdDocumentType) {
            case MRTD_TYPE_IDENTITY_CARD:
                mDocType = "Identity Card";
                break;
            case MRTD_TYPE_PASSPORT:
                mDocType = "Passport";
                break;
            case MRTD_TYPE_VISA:
                mDocType = "Visa";
                break;
            case MRTD_TYPE_GREEN_CARD:
                mDocType = "Green Card";
                break;
            case MRTD_TYPE_MYS_PASS_IMM13P:
                mDocType = "Malaysian PASS IMM13P";
                break;
            case MRTD_TYPE_DL:
                mDocType = "One liner ISO DL";
                break;
            case MRTD_TYPE_INTERNAL_TRAVEL_DOCUMENT:
                mDocType = "Internal TravelDocument";
                break;
            case MRTD_TYPE_BORDER_CROSSING_CARD:
                mDocType = "Border Crossing Card";
                break;
        }
        return mDocType;
    }

    public static String getImageColorStatus(DocumentImageColorStatus docImageColorStatus) {
        String result = "";
        // The labels are lower case without spaces, unlike the other mappers, which callers
        // comparing strings must match exactly; unhandled constants give "".
        switch (docImageColorStatus) {
            case BlackAndWhite:
                result = "blackandwhite";
                break;
            case Color:
                result = "color";
                break;
            case NotAvailable:
                result = "notavailable";
        }
        return result;
    }

    /**
     * @param context context used to create the progress dialog
     */
    public static void showProgress(Context context) {
        try {
            // A dialog that is already visible is dismissed and shown again, so repeated calls
            // never stack dialogs. The same instance is reused whenever the field is non-null, so
            // it keeps the Context it was first built with until dismissProgress clears it.
            // Errors, such as showing over an activity that is finishing, are printed and ignored.
            if (VFYConstant.progressDialog != null && VFYConstant.progressDialog.isShowing()) {
                VFYConstant.progressDialog.dismiss();
            }
            if (VFYConstant.progressDialog == null) {
                VFYConstant.progressDialog = new VFYProgressDialog(context);
            }
            // setCancelable(false) stops the back button and outside touches from closing the
            // dialog, so only dismissProgress removes it.
            VFYConstant.progressDialog.setCancelable(false);
            VFYConstant.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss the progress dialog and clear it
     */
    public static void dismissProgress() {
        try {
            if (VFYConstant.progressDialog != null && VFYConstant.progressDialog.isShowing()) {
                VFYConstant.progressDialog.dismiss();
            }
            // Clearing the field makes the next showProgress build a new dialog with its caller's
            // context instead of reusing one tied to an earlier screen.
            VFYConstant.progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
