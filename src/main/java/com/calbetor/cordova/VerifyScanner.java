/*
 * Runs a multi-screen identity-verification flow from one Cordova call. execute stores the
 * callback and arguments in static fields, has VFYConfigSettings load the settings, and on success
 * determineActivityToOpen picks the first screen. Every screen is started for a result, and
 * onActivityResult branches mainly on the returned result code rather than the request code. Each
 * branch opens the next screen, launches a BlinkCard or BlinkID scan, or ends the call with
 * success or error. Results are read back from the IDCardDataManager singleton, and several
 * branches rewrite the shared VFYConfigSettings.scanType before calling determineActivityToOpen
 * again.
 */
package com.calbetor.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.microblink.blinkcard.entities.recognizers.Recognizer;
import com.microblink.blinkcard.uisettings.BlinkCardUISettings;
import com.microblink.uisettings.BlinkIdUISettings;
import com.lorverel.wrapper.VFYFirstActivity;
import com.lorverel.wrapper.VFYHardStopActivity;
import com.lorverel.wrapper.camera.IDCardDataManager;
import com.lorverel.wrapper.card.fail.VFYCardFailActivity;
import com.lorverel.wrapper.card.fail.VFYCardSnapActivity;
import com.lorverel.wrapper.config.VFYConfigSettingCallback;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.config.VFYScanIDCardCallback;
import com.lorverel.wrapper.id.fail.VFYIDCountryActivity;
import com.lorverel.wrapper.id.fail.VFYIDFailedActivity;
import com.lorverel.wrapper.id.fail.VFYIDFailedGuideActivity;
import com.lorverel.wrapper.selfie.VFYSelfieActivity;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyScanner extends CordovaPlugin {

  /**
   * Request code for the SDK scan activities. RESULT_OK and RESULT_CANCELED are treated as scan
   * outcomes only when they come back with this request code.
   */
  public static final int REQUEST_CODE = 1337;
  /**
   * Static, so each execute call overwrites it and every later result goes to the most recent
   * caller.
   */
  private static CallbackContext mCallbackContext;
  /**
   * mGender is cleared on each execute and filled from an ID scan result; later screens fall back
   * to "male" when it is missing.
   */
  private static String mAction, mGender;
  private static JSONArray mJsonArray;

  private static final String CANCELLED = "cancelled";

  private final Handler handler = new Handler(Looper.myLooper());

  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    // execute always returns true at once. The real answer arrives later, through the stored
    // callback, from the settings error path or from onActivityResult.
    mCallbackContext = callbackContext;
    mAction = action;
    mGender = null;
    mJsonArray = args;
    // args is passed twice, directly and through mJsonArray, which now refers to the same array.
    VFYConfigSettings.getInstance().setSettings(cordova.getContext(), args, mJsonArray, mAction, new VFYConfigSettingCallback() {
      @Override
      public void onSuccess() {
        VFYConfigSettings.getInstance().setLanguage(cordova.getContext());
        // The screen is only chosen after the settings have loaded and the language has been
        // applied.
        determineActivityToOpen();
      }

      @Override
      public void onError(JSONObject errorObject) {
        mCallbackContext.error(errorObject);
      }
    });
    return true;
  }

  private void determineActivityToOpen() {
    // Lower-cases the shared scanType in place. The switch below and the case-sensitive equals in
    // onActivityResult both depend on this lowered value.
    VFYConfigSettings.scanType = VFYConfigSettings.scanType.toLowerCase();
    Intent intent;
    switch (VFYConfigSettings.scanType) {
      case VFYConstant.ScanType_IdFailed:
        // show country/document ui
        showDocumentUi();
        break;
      // The ONLYSELFIE tag is what onActivityResult looks for in the returned data to choose
      // jsonSelfieResultData.
      case VFYConstant.ScanType_OnlySelfie:
        // open selfie
        intent = new Intent(cordova.getContext(), VFYSelfieActivity.class);
        intent.putExtra(VFYConstant.ScanProcess, VFYConstant.ScanProcessType.ONLYSELFIE);
        cordova.startActivityForResult(VerifyScanner.this, intent, 101);
        break;
      case VFYConstant.ScanType_CardFailed:
        // open card fail ui
        intent = new Intent(cordova.getContext(), VFYCardSnapActivity.class);
        intent.putExtra("scanType", VFYConfigSettings.scanType);
        cordova.startActivityForResult(VerifyScanner.this, intent, VFYConstant.CARDSCANFAILEDCALLBACKDATA_CODE);
        break;
      // Card, ID and combined scan types all land here. The request code 101 is never read back;
      // onActivityResult reacts to result code 101 by opening the camera.
      default:
        // open strip ui
        intent = new Intent(cordova.getContext(), VFYFirstActivity.class);
        intent.putExtra("scanType", VFYConfigSettings.scanType);
        cordova.startActivityForResult(VerifyScanner.this, intent, 101);
        break;
    }
  }

  /**
   * Called after an SDK scan returns RESULT_OK. It records how long extraction took, parses the
   * scan into shared state, and then opens the hard-stop screen on success or the card-fail screen
   * for a failed card scan.
   */
  private void determineResultDialog(Intent data) {
    try {
      VFYConfigSettings.extractionEndTime = System.currentTimeMillis();
      // Milliseconds become seconds. For example, a start of 1000 and an end of 3456 give 2.456,
      // which VFYUtils.round with 2 then reduces to two decimals.
      VFYConfigSettings.extractionDuration = (VFYConfigSettings.extractionEndTime - VFYConfigSettings.extractionStartTime) / 1000.0;
      VFYConfigSettings.extractionDuration = VFYUtils.round(VFYConfigSettings.extractionDuration, 2);
      Log.e("sec ::", "sewcc" + VFYConfigSettings.extractionDuration);
      // Parsing runs before the card branch reads scanCardResult from IDCardDataManager.
      VFYConfigSettings.getInstance().parseScanResult(mAction, data);
      Intent intent;
      if (mAction.equalsIgnoreCase(VFYConstant.SCAN_WITH_CARD)) {
        Recognizer.Result.State resultState = IDCardDataManager.getInstance().scanCardResult.getResultState();
        // Both Valid and Uncertain count as a successful card read. Any other state goes to the
        // card-fail screen.
        if (resultState == Recognizer.Result.State.Valid || resultState == Recognizer.Result.State.Uncertain) {
          intent = new Intent(cordova.getContext(), VFYHardStopActivity.class);
          cordova.startActivityForResult(VerifyScanner.this, intent, VFYConstant.CARDSCAN);
          return;
        }
        intent = new Intent(cordova.getContext(), VFYCardFailActivity.class);
        cordova.startActivityForResult(VerifyScanner.this, intent, 1006);
        return;
      }

      // The card action has already returned above, so at this point the ternary always yields
      // IDSCAN.
      intent = new Intent(cordova.getContext(), VFYHardStopActivity.class);
      // SHOW HARD STOP UI
      cordova.startActivityForResult(VerifyScanner.this, intent, mAction.equalsIgnoreCase(VFYConstant.SCAN_WITH_CARD) ? VFYConstant.CARDSCAN : VFYConstant.IDSCAN);
    } catch (Exception e) {
      // The exception is only printed, and no Cordova callback is sent on this path.
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Stays NOTDEFINED unless the data carries a ScanProcess extra of the expected enum type.
    VFYConstant.ScanProcessType currentScanProcess = VFYConstant.ScanProcessType.NOTDEFINED;
    if (data != null && data.getSerializableExtra(VFYConstant.ScanProcess) != null && data.getSerializableExtra(VFYConstant.ScanProcess) instanceof VFYConstant.ScanProcessType) {
      currentScanProcess = (VFYConstant.ScanProcessType) data.getSerializableExtra(VFYConstant.ScanProcess);
    }
    // Result codes are tested in order and the first match wins. Custom codes must therefore stay
    // distinct from one another and from RESULT_OK (-1) and RESULT_CANCELED (0).
    if (resultCode == VFYConstant.CARDSCANFAILED_CODE) {
      Intent intent = new Intent(cordova.getContext(), VFYCardFailActivity.class);
      cordova.startActivityForResult(VerifyScanner.this, intent, VFYConstant.CARDSCANFAILED_CODE);
    } else if (resultCode == 100) {
      // Result code 100 reopens the first screen with the current scan type.
      Intent intent = new Intent(cordova.getContext(), VFYFirstActivity.class);
      intent.putExtra("scanType", VFYConfigSettings.scanType);
      cordova.startActivityForResult(VerifyScanner.this, intent, 101);
    } else if (resultCode == VFYConstant.CARDSCANFAILEDCONTINUE_CODE) {
      // A retry reruns the flow for the current scanType. Otherwise the call either switches to
      // the card-snap screen or ends with the card-fail data.
      if (data != null && data.getBooleanExtra(VFYConstant.SHOULDTRYAGAIN, false)) {
        determineActivityToOpen();
      } else {
        if (VFYConfigSettings.enableCardFailCase) {
          // IF WANT TO ON FAILED CARD FAIL SCREEN
          VFYConfigSettings.scanType = VFYConstant.ScanType_CardFailed;
          determineActivityToOpen();
        } else {
          // WITHOUT FAILED CARD FAIL SCREEN JUST TAKE CALLBACK OF CARD FAILED
          mCallbackContext.success(IDCardDataManager.getInstance().jsonCardFailData);
        }
      }
    } else if (resultCode == VFYConstant.CARDSCAN) {
      // CARD SUCCESS CALLBACK
      if (IDCardDataManager.getInstance().jsonCardSuccessData != null) {
        // When the stored success data is null, no callback is sent.
        mCallbackContext.success(IDCardDataManager.getInstance().jsonCardSuccessData);
      }
    } else if (resultCode == VFYConstant.CARDSCANFAILEDCALLBACKDATA_CODE) {
      if (IDCardDataManager.getInstance().jsonCardFailData != null) {
        mCallbackContext.success(IDCardDataManager.getInstance().jsonCardFailData);
      }
    } else if (resultCode == VFYConstant.IDSCANFAILEDCONTINUE_CODE) {
      // ID FAILED USE CASE
      if (data != null && data.getBooleanExtra(VFYConstant.SHOULDTRYAGAIN, false)) {
        determineActivityToOpen();
      } else {
        // GO DIRECTLY FOR DOCUMENT/COUNTRY UI
        VFYConfigSettings.scanType = VFYConstant.ScanType_IdFailed;
        determineActivityToOpen();
      }
    } else if (resultCode == VFYConstant.IDSCAN) {
      // SCAN ID DATA AND SCAN SELFIE HAS FOUND RESULT SUCCESSFULLY
      if (data != null) {
        // The gender is kept for the selfie screen and the ID-fail screen.
        mGender = data.getStringExtra("gender");
        // Uses a case-sensitive equals, so it relies on the lower-casing in
        // determineActivityToOpen. Any scan type other than ID-only continues to the selfie
        // screen.
        if (VFYConfigSettings.scanType.equals(VFYConstant.ScanType_IdSuccess)) { // ONLY ID SUCCESS
          // ID SUCCESS CALLBACK
          if (IDCardDataManager.getInstance().jsonIDSuccessData != null) {
            mCallbackContext.success(IDCardDataManager.getInstance().jsonIDSuccessData);
          }
        } else { // BOTH COMBINED
          // LAUNCH SELFIE UI
          openSelfieUI(VFYConstant.ScanProcessType.NOTDEFINED);
        }
      }
    } else if (resultCode == VFYConstant.ID_SCAN_FAILED_CALLBACK_CODE) {
      // ID FAILED USE CASE
      if (IDCardDataManager.getInstance().jsonIDFailData != null) {
        mCallbackContext.success(IDCardDataManager.getInstance().jsonIDFailData);
      }
    } else if (resultCode == 2006) {
      // HELP MANUAL ACTIVITY
      Intent intent = new Intent(cordova.getContext(), VFYIDFailedGuideActivity.class);
      // Result 2006 opens the manual guide. A 1006 result from any screen reopens the
      // country/document choice.
      cordova.startActivityForResult(VerifyScanner.this, intent, 1006);
    } else if (resultCode == 1006) {
      // RETRY COUNTRY AND DOC UI
      showDocumentUi();
    } else if (resultCode == VFYConstant.OPEN_SELFIE_DEMO_CODE) {
      // ONLY SELFIE SUCCESS
      if (currentScanProcess == VFYConstant.ScanProcessType.ONLYSELFIE) {
        // SELFIE RESULT CALLBACK
        if (IDCardDataManager.getInstance().jsonSelfieResultData != null) {
          // ONLYSELFIE comes only from the selfie-only flow. The combined flow passes NOTDEFINED
          // and gets jsonSelfieSuccessData.
          mCallbackContext.success(IDCardDataManager.getInstance().jsonSelfieResultData);
        }
      } else {
        // SELFIE SUCCESS CALLBACK
        if (IDCardDataManager.getInstance().jsonSelfieSuccessData != null) {
          mCallbackContext.success(IDCardDataManager.getInstance().jsonSelfieSuccessData);
        }
      }
    } else if (resultCode == 101) {
      // MANAGE SCANNING BY THE USE OF BlinkCard/Id SDK
      VFYConfigSettings.getInstance().openCamera(cordova.getContext(), mAction, mJsonArray, new VFYScanIDCardCallback() {
        // openCamera uses mAction and the arguments to decide which SDK settings to hand back
        // through these callbacks.
        @Override
        public void scanWithCard(BlinkCardUISettings settings) {
          navigateToCardScan(settings);
        }

        @Override
        public void scanWithID(BlinkIdUISettings settings) {
          navigateToIDScan(settings);
        }

        @Override
        public void scanWithCombine(BlinkIdUISettings settings) {
          // A combined scan starts the same ID scan screen. The selfie step follows later, through
          // the IDSCAN result.
          navigateToIDScan(settings);
        }

        @Override
        public void onError(JSONObject errorObject) {
          mCallbackContext.error(errorObject);
        }
      });
    }
    // ON ID FAIL SHOW COUNTRY/DOC UI
    else if (resultCode == 1005) {
      // 1005 is the result of the country/document screen, whose extras carry the chosen country
      // and document.
      navigateToIdScanFail(data);
    } else if (resultCode == Activity.RESULT_OK) {
      // Scan success
      if (requestCode == VerifyScanner.REQUEST_CODE) {
        // Only the scans started by navigateToIDScan or navigateToCardScan use REQUEST_CODE, so
        // only they reach determineResultDialog.
        determineResultDialog(data);
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      // Pressing back in the card scan leads to the card-fail screen, and in an ID or combined
      // scan to the manual guide. Any other cancel succeeds with {"cancelled": true} rather than
      // an error.
      if (requestCode == VerifyScanner.REQUEST_CODE && VFYConfigSettings.scanType.equalsIgnoreCase(VFYConstant.ScanType_BlinkCard)) {
        // Scan Card Cancelled User Back Press
        Intent intent = new Intent(cordova.getContext(), VFYCardFailActivity.class);
        cordova.startActivityForResult(VerifyScanner.this, intent, VFYConstant.CARDSCANFAILED_CODE);
      } else if (requestCode == VerifyScanner.REQUEST_CODE && (VFYConfigSettings.scanType.equalsIgnoreCase(VFYConstant.ScanType_IdSuccess)
              || VFYConfigSettings.scanType.equalsIgnoreCase("idselfiecombine"))) {
        // Scan ID Manual UI
        Intent intent = new Intent(cordova.getContext(), VFYIDFailedGuideActivity.class);
        cordova.startActivityForResult(VerifyScanner.this, intent, 1006);
      } else {
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put(CANCELLED, true);
        } catch (JSONException e) {
          // A literal key with a boolean value is not expected to throw; any exception is rethrown
          // unchecked.
          throw new RuntimeException(e);
        }
        // Cancel Result
        mCallbackContext.success(jsonObject);
      }
    } else {
      // Any result code not matched above ends the call with an error.
      mCallbackContext.error("Unexpected error");
    }
  }

  private void navigateToIDScan(BlinkIdUISettings settings) {
    Intent mIntent = new Intent(cordova.getContext(), settings.getTargetActivity());
    // The settings are written into the intent, and the target activity is taken from the same
    // settings object.
    settings.saveToIntent(mIntent);
    cordova.startActivityForResult(VerifyScanner.this, mIntent, VerifyScanner.REQUEST_CODE);
    Log.e("getTargetActivity", "" + settings.getTargetActivity());
  }

  private void navigateToCardScan(BlinkCardUISettings settings) {
    Intent mIntent = new Intent(cordova.getContext(), settings.getTargetActivity());
    settings.saveToIntent(mIntent);
    cordova.startActivityForResult(VerifyScanner.this, mIntent, VerifyScanner.REQUEST_CODE);
    Log.e("getTargetActivity", "" + settings.getTargetActivity());
  }

  private void showDocumentUi() {
    // show country/document ui
    Intent intent = new Intent(cordova.getContext(), VFYIDCountryActivity.class);
    cordova.startActivityForResult(VerifyScanner.this, intent, 1005);
  }

  private void navigateToIdScanFail(Intent data) {
    // The country is only passed on to the next screen, while the document is also stored in the
    // shared selectedDocument.
    String country = data.getStringExtra("country");
    VFYConfigSettings.selectedDocument = data.getStringExtra("document");
    Intent intent = new Intent(cordova.getContext(), VFYIDFailedActivity.class);

    // Only null is replaced here, whereas openSelfieUI also treats an empty string as missing.
    if (mGender == null)
      mGender = "male";
    intent.putExtra("gender", mGender);
    intent.putExtra("document", VFYConfigSettings.selectedDocument);
    intent.putExtra("country", country);  //name of country
    cordova.startActivityForResult(VerifyScanner.this, intent, VFYConstant.ID_SCAN_FAILED_CALLBACK_CODE);
  }

  private void openSelfieUI(VFYConstant.ScanProcessType processType) {
    Intent intent = new Intent(cordova.getContext(), VFYSelfieActivity.class);
    intent.putExtra("gender", VFYConstant.IsNullOrEmpty(mGender) ? "male" : mGender);
    intent.putExtra(VFYConstant.ScanProcess, processType);
    // The processType is read back in the OPEN_SELFIE_DEMO_CODE branch when the selfie screen
    // returns it.
    cordova.startActivityForResult(VerifyScanner.this, intent, VFYConstant.OPEN_SELFIE_DEMO_CODE);
  }
}
