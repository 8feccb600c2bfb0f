package com.lordatia.dangjian.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordatia.dangjian.R;

/**
 * First tab of a study subject: its intro text. setParams must run before the view is created.
 */
public class S1Fragment extends Fragment {

    private String summary;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_s1, container, false);
        ((TextView) view.findViewById(R.id.tv_summary)).setText(summary);
        return view;
    }

    public void setParams(String summary) {
        this.summary = summary;
    }
}
