/*
 * Builds its content in code rather than from a layout: a horizontal row holding a spinner and a
 * waiting text, padded by 16 dp, set as the dialog's content view.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordatia.ishequ.utils.CommonUtils;

/**
 * Title-less wait dialog (a spinner and "请稍候...") shown while a request or an upload runs.
 */
public class UploadingDialog extends Dialog {

    public UploadingDialog(Context context) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The 16 dp value in pixels, from CommonUtils.dip2px. It serves both as the outer padding
        // and as the gap between the spinner and the text.
        int pad = CommonUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("请稍候...");
        textView.setPadding(pad, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }
}
