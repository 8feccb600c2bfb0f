/*
 * Dialog without a title that shows download progress as both a bar and a text label, both updated
 * by setProgress. Back presses and outside taps cannot close it, so the owner must dismiss it.
 */
package com.lordatia.ishequ.utils.downloadutils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordatia.ishequ.R;

public class DownloadDialog extends Dialog {
    private ProgressBar pb;
    private TextView tv;

    public DownloadDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_download, null);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        tv = (TextView) view.findViewById(R.id.tv_progress);
        setContentView(view);
        // The user cannot close the dialog mid-download; only code that calls dismiss can.
        setCancelable(false);
    }

    public void setProgress(int progress){
        pb.setProgress(progress);
        // The bar and the label get the same raw value, and the label appends "%". For example, 42
        // shows as "...42%", so callers pass a percentage.
        tv.setText("下载进度："+progress+"%");
    }
}
