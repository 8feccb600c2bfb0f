/*
 * Stand-in for the Tencent TBS document reader view. The served SDK (com.tencent.tbs:tbssdk:44286) throws
 * "Current SDK not support TbsReaderView." from its constructor on every device, so this small own class takes its
 * place: only the members the app calls. It shows the name of the downloaded file it is given; it renders nothing.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {

    /** Told of reader events; this stand-in sends none. */
    public interface ReaderCallback {
        void onCallBackAction(Integer type, Object arg1, Object arg2);
    }

    private final TextView name;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        name = new TextView(context);
        name.setPadding(24, 24, 24, 24);
        addView(name);
    }

    /** Whether a file of type (its extension) can be opened: true for the office and PDF types. */
    public boolean preOpen(String type, boolean download) {
        return type != null && type.matches("(?i)pptx?|docx?|xlsx?|pdf|txt");
    }

    /** Opens the file of the "filePath" entry; "tempPath" is not used. */
    public void openFile(Bundle bundle) {
        name.setText(new File(bundle.getString("filePath", "")).getName());
    }

    public void onStop() {
    }
}
