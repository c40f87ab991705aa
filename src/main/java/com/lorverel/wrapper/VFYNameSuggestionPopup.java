/*
 * Dialog that lists a model's original and suggested names as radio buttons, each group under a
 * bold heading. Picking a button sends its text to the listener and closes the dialog; the dismiss
 * button reports dismissal instead. The model and context come from the two-argument constructor.
 * A listener must be set through setCustomDialogListener before a name is picked, because
 * onCheckedChanged calls it without a null check.
 */
package com.lorverel.wrapper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorverel.wrapper.models.VFYNameSuggestionModel;
import com.lorverel.wrapper.utils.VFYConstant;
import com.lorverel.wrapper.utils.VFYUtils;

public class VFYNameSuggestionPopup extends DialogFragment implements RadioGroup.OnCheckedChangeListener{

    VFYNameSuggestionModel nameSuggestionModel;
    Context context;
    private CustomDialogFragmentListener listener;
    /**
     * These stay 0 when no model was given, so neither heading nor any button is added.
     */
    private int originalNamesSize = 0, suggestedNamesSize = 0;

    /**
     * The framework recreates fragments through this constructor; that leaves the model and
     * context null, so a recreated dialog shows no names.
     */
    public VFYNameSuggestionPopup(){

    }

    public VFYNameSuggestionPopup(Context context, VFYNameSuggestionModel nameSuggestionModel){
        this.nameSuggestionModel = nameSuggestionModel;
        this.context = context;
    }

    public interface CustomDialogFragmentListener {
        void selectedButton(String strButtonString);
        void dismissedDialog();
    }

    public void setCustomDialogListener(CustomDialogFragmentListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.name_suggestion_dialog, container,false);
        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radiogroup);
        Button dismissDialog = (Button)view.findViewById(R.id.dismissDialog);
        VFYUtils.SetButtonColor(view, R.id.dismissDialog);


        if(nameSuggestionModel != null) {
            originalNamesSize = nameSuggestionModel.OriginalNames.size();
            suggestedNamesSize = nameSuggestionModel.SuggestedNames.size();
        }

        if (originalNamesSize > 0) {
            radioGroup.addView(createTextView());

            for (int i = 0; i < originalNamesSize; i++) {
                String originalName = nameSuggestionModel.OriginalNames.get(i);
                if(!VFYConstant.IsNullOrEmpty(originalName)) {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(originalName);
                    // Originals get ids from 100 and suggestions from 200, e.g. the second of each
                    // is 101 and 201. Null or empty names are skipped but still use up their
                    // index, so ids can have gaps.
                    radioButton.setId(i + 100);
                    radioGroup.addView(radioButton);
                }
            }
        }

        if (suggestedNamesSize > 0) {
            radioGroup.addView(suggestTextView());

            for (int i = 0; i < suggestedNamesSize; i++) {
                String suggestedName = nameSuggestionModel.SuggestedNames.get(i);
                if(!VFYConstant.IsNullOrEmpty(suggestedName)) {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(suggestedName);
                    radioButton.setId(i + 200);
                    radioGroup.addView(radioButton);
                }
            }
        }

        radioGroup.setOnCheckedChangeListener(this);

        dismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }

    public TextView createTextView(){
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(getResources().getString(R.string.mb_name_suggestion_orignial_name));
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(18);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    public TextView suggestTextView(){
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(getResources().getString(R.string.mb_name_suggestion_suggested_name));
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(18);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    /**
     * Without a listener the dismiss button does nothing, because dismiss() is only reached inside
     * the check.
     */
    public void dismissDialog(){
        if(listener != null){
            listener.dismissedDialog();
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedButton = (RadioButton)group.findViewById(checkedId);
        listener.selectedButton(checkedButton.getText().toString());
        dismiss();
    }
}
