/*
 * Notice dialog with no title that shows a given text and a single confirm button. The user cannot
 * dismiss it any other way; the button first closes the dialog and then calls takeSure. The
 * callback must be non-null, because it is called without a check.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lordatia.ishequ.R;

public class ApplyDialog extends Dialog {
    private Context context;
    private TextView textView;
    private String text;
    private ApplyDialogCallBack callBack;

    public ApplyDialog(Context context, String text, ApplyDialogCallBack callBack) {
        super(context);
        this.context = context;
        this.text = text;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, since window features have to be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_success, null);
        view.findViewById(R.id.tv_apply_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, and only then is the caller notified.
                dismiss();
                callBack.takeSure();
            }
        });
        textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(text);
        // Back presses and outside taps are ignored, so the confirm button is the only way out.
        setCancelable(false);
        setContentView(view);
    }

    public interface ApplyDialogCallBack {
        void takeSure();
    }
}
