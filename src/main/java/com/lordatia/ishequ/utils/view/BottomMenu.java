package com.lordatia.ishequ.utils.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lordatia.ishequ.R;

/**
 * Menu at the bottom of the screen with two choices (R.id.btn1, R.id.btn2) and a cancel button
 * (R.id.btn_cancel). A choice closes the menu and goes to the caller's listener. The labels are
 * the picture ones ("从相册选择", "拍照") until setText changes them.
 */
public class BottomMenu extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;
    private Button btn1, btn2, btnCancel;
    private boolean chosen;

    public BottomMenu(Activity context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_bottom_menu);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setTake();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(String text1, String text2) {
        btn1.setText(text1);
        btn2.setText(text2);
    }

    /**
     * Labels for getting a picture: btn1 picks from the album, btn2 takes a photo.
     */
    public void setTake() {
        setText("从相册选择", "拍照");
    }

    /**
     * After this, closing the menu without a choice (cancel button, back key or a touch outside)
     * reaches the listener as a click on R.id.btn_cancel.
     */
    public void setDimisss() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!chosen) {
                    listener.onClick(btnCancel);
                }
                chosen = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        chosen = v != btnCancel;
        dismiss();
        if (chosen) {
            listener.onClick(v);
        }
    }
}
