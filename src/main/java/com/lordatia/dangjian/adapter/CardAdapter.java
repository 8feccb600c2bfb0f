/*
 * Shows one numbered cell per question in a grid of answer cards and lets the user jump back to a
 * question. Each cell's background shows whether the matching answer record holds any choice, and
 * a click returns the absolute question index to the hosting Activity and closes it.
 */
package com.lordatia.dangjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.AnswerInfo;
import com.lordatia.dangjian.request.SubjectInfo;

import java.util.List;

/**
 * The question list goes to the base adapter, and answerInfos is read by the same index, so it
 * must have at least as many entries as that list.
 */
public class CardAdapter extends HolderAdapter<SubjectInfo,CardAdapter.ViewHolder> {

    private List<AnswerInfo> answerInfos;
    /**
     * Offset added to each row index, so that cells show and return absolute question numbers when
     * this grid starts mid-way through a larger set.
     */
    private int startPosition;
    /**
     * Must be an Activity, since the click handler casts it to set a result and finish.
     */
    private Context context;

    public CardAdapter(Context context, List<SubjectInfo> list,List<AnswerInfo> answerInfos,int startPosition) {
        super(context, list);
        this.answerInfos = answerInfos;
        this.startPosition = startPosition;
        this.context = context;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, SubjectInfo item, int position) {
        return inflater.inflate(R.layout.item_card, null);
    }

    @Override
    public ViewHolder buildHolder(View view, SubjectInfo item, int position) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, SubjectInfo data, final int position) {
        AnswerInfo answerInfo = answerInfos.get(position);
        // A record counts as empty only when none of its boolean flags is true and its single
        // answer value is 0; either one sets isNull to false.
        boolean isNull = true;
        for (int i = 0; i < answerInfo.getAnswers().size(); i++) {
            if (answerInfo.getAnswers().get(i))
                isNull = false;
        }
        if (answerInfo.getAnswer()!= 0)
            isNull = false;

        holder.tvCard.setBackgroundResource(isNull ? R.drawable.line_bg : R.drawable.blue_bg);
        // Integer addition runs before string concatenation: with startPosition 20 and position 0
        // the label is "21", one-based, while the click returns 20.
        holder.tvCard.setText(startPosition+position+1+"");
        holder.tvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result code 1 carries the zero-based absolute index under "position" back to the
                // Activity that started this screen.
                intent.putExtra("position", position+startPosition);
                ((Activity)context).setResult(1, intent);
                ((Activity)context).finish();
            }
        });
    }

    class ViewHolder {
        @BindView(R.id.tv_card)
        TextView tvCard;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
