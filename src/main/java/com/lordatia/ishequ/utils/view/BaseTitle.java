package com.lordatia.ishequ.utils.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;

/**
 * Title bar: a back button that closes the hosting activity and a centred title.
 */
public class BaseTitle extends RelativeLayout {
    private TextView tvTitle;

    public BaseTitle(Context context) {
        this(context, null);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_base_title, this);
        // The layout may give its own background; the bar is red otherwise.
        if (getBackground() == null) {
            setBackgroundResource(R.color.red);
        }
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        findViewById(R.id.tv_base_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
