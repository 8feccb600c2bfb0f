/*
 * Shows a non-cancelable dialog with two seek bars for choosing a start hour and a stop hour, 0 to
 * 23. It reports the pair to a ServiceTimeCallBack when the button is pressed. The constructor
 * stores the initial hours and the callback. onCreate inflates the layout and has findUI wire the
 * views. Each bar's listener writes its hour into the shared startTime or stopTime field and
 * rewrites the summary text from both fields, so the button always sends the latest pair.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.ServiceTimeCallBack;

public class ServiceTimeDialog extends Dialog {
    private Context context;
    private TextView tvStart;
    private TextView tvStop;
    private TextView tvTime;
    private SeekBar sbStart;
    private SeekBar sbStop;
    private Button btn;
    /**
     * Hour of day from 0 to 23; it is overwritten by the start bar's listener whenever its
     * progress changes.
     */
    private int startTime = 0;
    private int stopTime = 0;
    private ServiceTimeCallBack callBack;

    public ServiceTimeDialog(Context context, int startTime, int stopTime, ServiceTimeCallBack callBack) {
        super(context);
        this.context = context;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_service_time, null);
        findUI(view);
        setContentView(view);
        // Set after setContentView so the dialog window spans the full screen width instead of
        // wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key and outside taps do not close the dialog, so the button is the only way out
        // and the callback always runs before dismissal.
        setCancelable(false);
    }

    private void findUI(View view) {
        tvStart = (TextView) view.findViewById(R.id.tv_start_time);
        tvStop = (TextView) view.findViewById(R.id.tv_stop_time);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        sbStart = (SeekBar) view.findViewById(R.id.sb_start_time);
        sbStop = (SeekBar) view.findViewById(R.id.sb_stop_time);
        btn = (Button) view.findViewById(R.id.btn_sure);
        // Progress runs 0..23, one step per whole hour; SeekBar clamps out-of-range values, so a
        // preset of 30 ends up as 23.
        sbStart.setMax(23);
        sbStop.setMax(23);
        sbStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startTime = progress;
                tvStart.setText("开始时间(整点)：" + startTime);
                // The summary is rebuilt from both fields, so moving either bar keeps it
                // consistent with the other bar's value.
                tvTime.setText("您选择的接收消息时间为:" + startTime + "点到" + stopTime + "点");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbStop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                stopTime = progress;
                tvStop.setText("结束时间(整点)：" + stopTime);
                tvTime.setText("您选择的接收消息时间为:" + startTime + "点到" + stopTime + "点");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Listeners are attached first so that applying the initial hours here also fills the
        // labels through onProgressChanged.
        sbStart.setProgress(startTime);
        sbStop.setProgress(stopTime);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hours are passed as chosen; nothing orders them, so a start of 22 and a stop
                // of 6 arrive unchanged.
                callBack.getTime(startTime, stopTime);
                dismiss();
            }
        });
    }
}
