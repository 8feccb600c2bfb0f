/*
 * Confirmation dialog with no title that shows a message and two buttons. The confirm button calls
 * CommonDialogCallBack.sure and then closes the dialog. The other button closes it too, after
 * running the optional LeftCallBack. The five-argument constructor also sets that button's label,
 * while the three-argument one keeps the layout's label and gives the button no action. The dialog
 * cannot be closed except by these buttons.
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

public class CommonDialog extends Dialog {
    private Context context;
    private String content;//内容
    private CommonDialogCallBack callBack;
    private TextView tvSure, tvCancel;
    private TextView tvTitle;
    /**
     * Label for the cancel button. When null, the layout's own text is kept.
     */
    private String left;
    private LeftCallBack leftCallBack;

    public CommonDialog(Context context, String content, CommonDialogCallBack callBack) {
        super(context);
        this.context = context;
        this.content = content;
        this.callBack = callBack;
    }

    public CommonDialog(Context context, String content, CommonDialogCallBack callBack, String left, LeftCallBack leftCallBack) {
        super(context);
        this.context = context;
        this.content = content;
        this.callBack = callBack;
        this.left = left;
        this.leftCallBack = leftCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        tvSure = (TextView) view.findViewById(R.id.tv_apply_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_apply_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(content);
        // Only a non-null left label replaces the layout text.
        if (left != null) {
            tvCancel.setText(left);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LeftCallBack is optional, so the cancel button still closes the dialog when none
                // is given.
                if (leftCallBack != null) {
                    leftCallBack.sure();
                }
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callBack is called without a null check, so every constructor call must supply
                // one.
                callBack.sure();
                dismiss();
            }
        });
        // Back presses and outside taps are ignored, so the user must press one of the two
        // buttons.
        setCancelable(false);
        setContentView(view);
    }

    public interface CommonDialogCallBack {
        void sure();
    }

    public interface LeftCallBack{
        void sure();
    }



}
