package com.lordatia.dangjian.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lordatia.dangjian.R;

/**
 * A menu at the bottom of the screen with two choices (R.id.btn1, R.id.btn2; by default picking a
 * picture and taking a photo) and a cancel button. A choice closes the menu and is handed to the
 * listener, which tells the choices apart by view id.
 */
public class BottomMenu extends Dialog implements View.OnClickListener {

    private View.OnClickListener listener;
    private Button btn1;
    private Button btn2;

    public BottomMenu(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu_dang);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setText(String text1, String text2) {
        btn1.setText(text1);
        btn2.setText(text2);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.btn_cancel)
            listener.onClick(v);
    }
}
