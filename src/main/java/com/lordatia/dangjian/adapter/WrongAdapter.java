/*
 * Lists the wrongly answered questions in item_dang_row rows. Each row is numbered from 1 and
 * shows the options lettered from A on separate lines, then the member's answer next to the
 * correct one.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.WrongInfo;

import java.util.List;

/**
 * The wrongly answered questions of an exam: question, options (A, B, ...), the member's answer and
 * the correct one.
 */
public class WrongAdapter extends RowAdapter<WrongInfo> {

    public WrongAdapter(Context context, List<WrongInfo> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, WrongInfo data, int position) {
        setPic(holder.ivPic, null);
        // Numbering is position + 1, so the first row reads "1、" followed by the question.
        setText(holder.tvName, (position + 1) + "、" + data.getQuestion_title());
        String options = "";
        if (data.getOptions() != null) {
            for (int i = 0; i < data.getOptions().size(); i++) {
                // Letters come from adding the index to 'A', so three options give "A. …", "B. …"
                // and "C. …" joined by newlines. Null options leave the string empty, which hides
                // the view.
                options += (i == 0 ? "" : "\n") + (char) ('A' + i) + ". " + data.getOptions().get(i);
            }
        }
        setText(holder.tvDsc, options);
        setText(holder.tvTime, "你的答案：" + data.getAnswer() + "    正确答案：" + data.getCorrect_answer());
        setText(holder.tvStatus, null);
    }
}
