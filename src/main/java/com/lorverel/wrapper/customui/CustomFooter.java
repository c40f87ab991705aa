/*
 * Builds a footer with two buttons by inflating a layout into this RelativeLayout and styling it
 * from the CustomFlatFooter attributes. Every constructor funnels into init, which binds the
 * buttons, sets their titles and visibility from XML, passes each button id to
 * VFYConstant.SetButtonColor and then recycles the attribute array.
 */
package com.lorverel.wrapper.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorverel.wrapper.R;
import com.lorverel.wrapper.utils.VFYConstant;

public class CustomFooter extends RelativeLayout {

    /**
     * Maps the integer visibility attribute to a View constant by index: 0 gives VISIBLE, 1
     * INVISIBLE and 2 GONE, so the attribute must hold one of these three values.
     */
    private static final int[] VISIBILITY_FLAGS = new int[]{VISIBLE, INVISIBLE, GONE};
    public LinearLayout footer;
    public Button btnFooterLeft, btnFooterRight;

    public CustomFooter(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public CustomFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public CustomFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    public CustomFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    public void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // With attachToRoot true the returned view is this footer itself, so the lookups below
        // search its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cust_footer_flat, this, true);

        footer = view.findViewById(R.id.footer);
        btnFooterLeft = view.findViewById(R.id.btnFooterLeft);
        btnFooterRight = view.findViewById(R.id.btnFooterRight);


        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFlatFooter, defStyleAttr, defStyleRes);

        btnFooterLeft.setText(ta.getString(R.styleable.CustomFlatFooter_left_title));
        btnFooterRight.setText(ta.getString(R.styleable.CustomFlatFooter_right_title));

        // A missing attribute defaults to 0, so both buttons are visible unless the XML says
        // otherwise.
        btnFooterRight.setVisibility(VISIBILITY_FLAGS[ta.getInt(R.styleable.CustomFlatFooter_right_visibility, 0)]);
        btnFooterLeft.setVisibility(VISIBILITY_FLAGS[ta.getInt(R.styleable.CustomFlatFooter_left_visibility, 0)]);

        VFYConstant.SetButtonColor(view, R.id.btnFooterLeft);
        VFYConstant.SetButtonColor(view, R.id.btnFooterRight);
        // Recycled only after every read, since values cannot be read from the array once it is
        // recycled.
        ta.recycle();
    }
}
