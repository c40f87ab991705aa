package com.lorverel.wrapper;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.models.VFYNameSuggestionModel;

/**
 * Shows the name suggestion popup for the current ID or card result and writes the chosen name
 * into its edited name fields.
 */
public class VFYNameSuggestionPopupHelper {

    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * The chosen name is split at its last space: "JANE MARY DOE" gives first name "JANE MARY" and
     * last name "DOE"; a name without a space becomes the first name with an empty last name.
     */
    public static VFYNameSuggestionPopup checkIDNameSuggestion(Context context, FragmentManager fragmentManager, OnCompleteListener listener) {
        return show(context, fragmentManager, VFYConfigSettings.idCallbackData.nameSuggestionModel, false, listener);
    }

    public static VFYNameSuggestionPopup checkCardNameSuggestion(Context context, FragmentManager fragmentManager, OnCompleteListener listener) {
        return show(context, fragmentManager, VFYConfigSettings.resultModelCard.nameSuggestionModel, true, listener);
    }

    /**
     * Returns null, showing nothing, when name suggestion is off or both name lists are empty.
     */
    private static VFYNameSuggestionPopup show(Context context, FragmentManager fragmentManager, VFYNameSuggestionModel model,
                                               final boolean isCard, final OnCompleteListener listener) {
        if (!VFYConfigSettings.enableNameSuggestion || (model.OriginalNames.isEmpty() && model.SuggestedNames.isEmpty()))
            return null;
        VFYNameSuggestionPopup popup = new VFYNameSuggestionPopup(context, model);
        // The popup only closes from its dismiss button while a listener is set.
        popup.setCustomDialogListener(new VFYNameSuggestionPopup.CustomDialogFragmentListener() {
            @Override
            public void selectedButton(String name) {
                if (isCard) {
                    VFYConfigSettings.resultModelCard.userProvidedData.editedCardHolderName = name;
                } else {
                    int space = name.lastIndexOf(' ');
                    VFYConfigSettings.idCallbackData.userProvidedData.editedFirstName = space < 0 ? name : name.substring(0, space);
                    VFYConfigSettings.idCallbackData.userProvidedData.editedLastName = space < 0 ? "" : name.substring(space + 1);
                }
                if (listener != null)
                    listener.onComplete();
            }

            @Override
            public void dismissedDialog() {
            }
        });
        popup.show(fragmentManager, "nameSuggestion");
        return popup;
    }
}
