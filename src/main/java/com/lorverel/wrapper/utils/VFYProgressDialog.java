/*
 * Builds a dialog from the dialog_progress layout with no title bar and a transparent window, so
 * only the layout's own content shows.
 */
package com.lorverel.wrapper.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.lorverel.wrapper.R;

/**
 * Borderless spinner shown by VFYUtils.showProgress while a service call runs.
 */
public class VFYProgressDialog extends Dialog {

    public VFYProgressDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
