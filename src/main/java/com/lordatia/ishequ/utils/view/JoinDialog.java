/*
 * Builds its whole layout in code: a title, a text field and a submit button stacked vertically
 * with equal padding on all sides, so no layout file is used. The text reaches the caller only
 * through the callback.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.utils.CommonUtils;

/**
 * Asks for the text a user sends when joining an activity that needs a reply; the callback gets it.
 */
public class JoinDialog extends Dialog {

    public JoinDialog(final Context context, final JoinDialogCallBack callBack) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = CommonUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("请填写参与信息");
        layout.addView(tvTitle);
        final EditText editText = new EditText(context);
        editText.setHint("请输入内容");
        layout.addView(editText);
        Button button = new Button(context);
        button.setText("提交");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                // Text that is empty or only spaces shows a toast and keeps the dialog open.
                // Otherwise the dialog closes and the callback gets the text as typed, spaces
                // included.
                if (str.trim().isEmpty()) {
                    CommonUtils.toast(context, "请填写内容");
                } else {
                    dismiss();
                    callBack.getStr(str);
                }
            }
        });
        layout.addView(button);
        setContentView(layout);
    }

    /**
     * Called once per accepted submit, after the dialog has been dismissed.
     */
    public interface JoinDialogCallBack {
        void getStr(String str);
    }
}
