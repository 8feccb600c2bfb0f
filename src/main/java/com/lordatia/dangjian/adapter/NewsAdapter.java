/*
 * Binds one news item per item_dang_row row, with no picture and no description.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.NewsInfo;

import java.util.List;

/**
 * News of one category: title, time and reading count.
 */
public class NewsAdapter extends RowAdapter<NewsInfo.ListBean> {

    public NewsAdapter(Context context, List<NewsInfo.ListBean> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, NewsInfo.ListBean data, int position) {
        setPic(holder.ivPic, null);
        setText(holder.tvName, data.getTitle());
        setText(holder.tvDsc, null);
        setText(holder.tvTime, data.getCreatetime());
        // see_num is an int, so this text is never empty and the count always shows, including
        // "阅读量：0".
        setText(holder.tvStatus, "阅读量：" + data.getSee_num());
    }
}
