/*
 * Text view that, once setShareParams has been called, opens a two-button bottom menu on click and
 * shares a link through CommonUtils.wxShare. The view's context must be an Activity, because init
 * casts it and the menu and the application lookup depend on it.
 */
package com.lordatia.ishequ.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.lordatia.dangjian.view.BottomMenu;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;

public class ShareTextView extends AppCompatTextView {
    private Activity context;

    public ShareTextView(Context context) {
        super(context);
        init(context);
    }

    public ShareTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast throws ClassCastException if the view is created with a context that is not an
        // Activity.
        this.context = (Activity) context;
    }

    public void setShareParams(final String title, String id, final int flag) {
        // Built once per call. For example, id "42" with flag 1 gives base share domain +
        // "tid=42&flag=1". Calling setShareParams again replaces the click listener with a new
        // URL.
        final String url = Config.getInstance().getBaseShareDomin() + "tid=" + id + "&flag=" + flag;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomMenu bottomMenu = new BottomMenu(context, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // btn1 maps to status 0 and btn2 to status 1. A click from any other id
                        // keeps 0.
                        int status = 0;
                        switch (view.getId()) {
                            case R.id.btn1:
                                status = 0;
                                break;
                            case R.id.btn2:
                                status = 1;
                                break;
                        }
                        // The application must be a MyApplication, since it supplies the IWXAPI
                        // instance passed to the share call.
                        CommonUtils.wxShare(context, ((MyApplication) context.getApplication()).getIwxapi(),
                                title, url, status);
                    }
                });
                bottomMenu.setText("微信朋友圈", "微信好友");
                bottomMenu.show();
            }
        });
    }
}
