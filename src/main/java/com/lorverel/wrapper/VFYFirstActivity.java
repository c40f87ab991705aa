package com.lorverel.wrapper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.customui.CustomFooter;
import com.lorverel.wrapper.customui.CustomHeader;
import com.lorverel.wrapper.utils.VFYConstant;

/**
 * First screen of a card, ID or ID plus selfie scan ("scanType" extra). Continue returns 101, which
 * makes the caller open the scanner; back and cancel return RESULT_CANCELED.
 */
public class VFYFirstActivity extends VFYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.relatv).setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);

        // The header's back returns 100, and the caller answers 100 by opening this screen again.
        CustomHeader header = findViewById(R.id.first_header);
        header.btnBack.setVisibility(View.GONE);

        String scanType = getIntent().getStringExtra("scanType");
        TextView title = findViewById(R.id.tv_first_title);
        TextView message = findViewById(R.id.tv_first_message);
        title.setTextColor(VFYConfigSettings.bodyTitleColor);
        message.setTextColor(VFYConfigSettings.bodyTextColor);
        if (VFYConstant.ScanType_BlinkCard.equals(scanType))
            message.setText(R.string.vfy_first_card);
        else if ("idselfiecombine".equals(scanType))
            message.setText(R.string.vfy_first_id_selfie);
        else
            message.setText(R.string.vfy_first_id);

        CustomFooter footer = findViewById(R.id.first_footer);
        footer.btnFooterLeft.setText(R.string.vfy_cancel);
        footer.btnFooterLeft.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        footer.btnFooterRight.setText(R.string.vfy_continue);
        footer.btnFooterRight.setOnClickListener(v -> {
            setResult(101);
            finish();
        });
    }
}
