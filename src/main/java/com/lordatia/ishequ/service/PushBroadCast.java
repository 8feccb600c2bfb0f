/*
 * Handles a push notification broadcast. A non-empty "text" extra is passed to
 * Common.mainListIntent along with the context. Otherwise ExhibitionActivity opens with a fixed
 * title and an empty url.
 */
package com.lordatia.ishequ.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordatia.ishequ.mypage.ExhibitionActivity;
import com.lordatia.ishequ.utils.Common;

/**
 * Description:推送通知类
 */

public class PushBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String string = intent.getStringExtra("text");

        if (string != null && !string.isEmpty()) {//跳链
            Common.mainListIntent(string, context);
        } else {
            Intent intent1 = new Intent(context, ExhibitionActivity.class);
            intent1.putExtra("title","爱社区");
            intent1.putExtra("url", "");//不加载
            // The receiver's context is not an Activity, so starting an activity from it needs a
            // new task.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
