/*
 * Dialog fragment that shows an agreement page in a WebView and will not close until one of its
 * two buttons is pressed. Declining finishes the host activity. Accepting stores "isAgree" = true
 * through the editor supplied earlier, commits it, and dismisses the dialog. setParams must be
 * called before a button is pressed, because both branches use the activity or the editor.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lordatia.ishequ.R;

public class AgreeFragment extends DialogFragment {
    @BindView(R.id.wb_detail)
    WebView wbDetail;

    /**
     * Page that init loads into the WebView.
     */
    private String url = "http://res.agreement.example/webmanage?htmlkey=free";
    Unbinder unbinder;
    private Activity activity;
    private SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title is removed before the content view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_agree, container, false);
        // Binds wbDetail and the button click handler to this view. The unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void setParams(Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    private void init() {
        // Back presses and outside taps are ignored, so one of the two buttons must be used.
        setCancelable(false);
        WebSettings webSettings = wbDetail.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The page is loaded with JavaScript, DOM storage and geolocation turned on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wbDetail.requestFocus();
        wbDetail.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                // Declining closes the host activity itself, not just the dialog.
                activity.finish();
                break;
            case R.id.btn_yes:
                editor.putBoolean("isAgree", true);
                // commit writes the flag synchronously before the dialog is dismissed.
                editor.commit();
                dismiss();
                break;
        }
    }

}
