/*
 * Draws a screen header whose background, title colour and title text or image are read from
 * static VFYConfigSettings fields when the view is built, so later changes to those fields do not
 * reach an existing header. Its back arrow closes the hosting screen.
 */
package com.lorverel.wrapper.customui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverel.wrapper.R;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.utils.VFYUtils;

public class CustomHeader extends RelativeLayout {

    public Context objContext;
    public ImageView btnBack;
    View view = null;

    public CustomHeader(Context context) {
        super(context);
        objContext = context;
        init();
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        objContext = context;
        init();
    }

    public void init() {

        view = LayoutInflater.from(objContext).inflate(R.layout.cust_header, this, true);

        RelativeLayout headerseven = (RelativeLayout) view.findViewById(R.id.header_seven);

        headerseven.setBackgroundColor(VFYConfigSettings.headerBackgroundColor);

        btnBack =(ImageView) view.findViewById(R.id.img_back);
        VFYUtils.setBackButtonColor(btnBack);
        // The context is cast to Activity, so this header only works inside an activity; tapping
        // back sets result code 100 and finishes it.
        btnBack.setOnClickListener(v -> {
            ((Activity) objContext).setResult(100);
            ((Activity) objContext).finish();
        });

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setTextColor(VFYConfigSettings.headerTextColor);

        ImageView imgHeader = view.findViewById(R.id.headerimg);
        Bitmap bitmapImage = VFYConfigSettings.headerTitleBitmapImage;
        // A configured bitmap replaces the text title; INVISIBLE keeps the text's space in the
        // layout instead of collapsing it.
        if (bitmapImage != null) {
            imgHeader.setImageBitmap(bitmapImage);
            tvTitle.setVisibility(INVISIBLE);
            imgHeader.setVisibility(VISIBLE);
        } else {
            imgHeader.setVisibility(INVISIBLE);
            tvTitle.setText(VFYConfigSettings.headerTitleText);
        }
    }
}
