/*
 * A confirmation dialog showing a message with a cancel button and a right-hand confirm button.
 * Each of three constructors fills in some of the fields, and onCreate applies them to the
 * inflated layout. Tapping cancel only closes the dialog, while tapping the right button closes it
 * and then calls the CmCallBack.
 */
package com.lordatia.dangjian.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lordatia.dangjian.R;

public class CMDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvRight;
    private CmCallBack callBack;
    /**
     * When false, onCreate hides the cancel button, leaving only the right button.
     */
    private boolean isShow = true;
    private String title;
    /**
     * Custom button labels, applied only when both are non-null; otherwise the texts from the
     * layout stay.
     */
    private String left,right;

    public CMDialog(Context context,String title,CmCallBack callBack){
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.title = title;
    }

    public CMDialog(Context context,String title,CmCallBack callBack,String left,String right){
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.title = title;
        this.left = left;
        this.right = right;
    }

    public CMDialog(Context context,String title,CmCallBack callBack,boolean isShow){
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.title = title;
        this.isShow = isShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, which is why the view is set only at the end of
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cm,null);
        tvContent = (TextView)view.findViewById(R.id.tv_content);
        tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        tvRight = (TextView)view.findViewById(R.id.tv_right);
        tvContent.setText(title);
        tvCancel.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        if (!isShow){
            tvCancel.setVisibility(View.GONE);
        }
        if (left != null && right != null){
            tvCancel.setText(left);
            tvRight.setText(right);
        }
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel){
           this.cancel();
        }else if (v.getId() == R.id.tv_right){
            this.cancel();
            // callBack is called without a null check, so every constructor needs a non-null one;
            // the dialog is already cancelled when it runs.
            callBack.onClick();
        }
    }

    public interface CmCallBack{
        public void onClick();
    }
}
