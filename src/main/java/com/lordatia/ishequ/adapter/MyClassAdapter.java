/*
 * Binds a user's course entries and wires two actions per row. A delete tap asks for confirmation;
 * delete then sends delMyClass with the entry's join id and, on success, removes the entry and
 * redraws. A tap on the label of a doinfotype 8 entry asks for the payment way; getPay then
 * fetches a URL and opens it as a web page. Both requests go through the ApiUtils singleton with a
 * BaseObservable that handles only success here.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.MyClass;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.StrUtil;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.PopChooseWay;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * The entries of one of the user's courses, laid out like the my-courses list. doinfotype 8 shows
 * a label that pays for the course (school pay, type 0 or 1 by payment way); doinfotype 9 shows a
 * delete icon that removes the expired entry. The context must be an Rx activity, which the
 * requests are bound to.
 */
public class MyClassAdapter extends HolderAdapter<MyClass.ListBean, MyClassAdapter.ViewHolder> {
    /**
     * Taken from the singleton when the adapter is built and used for both requests.
     */
    private ApiUtils apiUtils = ApiUtils.getInstance();

    public MyClassAdapter(Context context, List<MyClass.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, MyClass.ListBean info, int position) {
        return inflater.inflate(R.layout.item_my_school_class, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, MyClass.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, final MyClass.ListBean info, int position) {
        // When StrUtil.isNotEmpty rejects tpoint the bar is hidden; otherwise the string is parsed
        // as a float, so "4.5" sets rating 4.5. Both branches set visibility because a recycled
        // row may have hidden or shown the bar for another entry.
        if (!StrUtil.isNotEmpty(info.getTpoint())) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(Float.parseFloat(info.getTpoint()));
        }
        ImageUtils.loadImage(context, info.getPicurl(), holder.imageView, 110, 80);
        holder.tvTitle.setText(info.getCoursename());
        holder.tvFrom.setText("来自：" + info.getCtname());
        holder.tvTime.setText(info.getCoursetime());
        // The label text is set for every entry, even when the label then stays hidden.
        holder.tv1.setText(info.getDoinfo());
        // Type 8 gets the blue label and type 9 the gray one; every other type hides the label, so
        // type 7 shows neither a label nor the delete icon.
        if (info.getDoinfotype() == 8) {
            holder.tv1.setVisibility(View.VISIBLE);
            holder.tv1.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tv1.setBackgroundResource(R.drawable.tv_blue);
        } else if (info.getDoinfotype() == 9) {
            holder.tv1.setVisibility(View.VISIBLE);
            holder.tv1.setTextColor(context.getResources().getColor(R.color.line_gray));
            holder.tv1.setBackgroundResource(R.drawable.tv_gray);
        } else {
            holder.tv1.setVisibility(View.GONE);
        }
        holder.ivDelete.setVisibility(info.getDoinfotype() == 9 ? View.VISIBLE : View.GONE);
        // Both listeners are set on every bind whatever the type, replacing those of the entry the
        // recycled row showed before; a GONE view takes no taps, so delete is reachable only for
        // type 9.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(context, "确认删除该订单？", new CommonDialog.CommonDialogCallBack() {
                    @Override
                    public void sure() {
                        delete(info);
                    }
                }).show();
            }
        });
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label also shows for type 9, so the type is checked again here and a tap on
                // a gray label does nothing.
                if (info.getDoinfotype() == 8) {
                    new PopChooseWay(context, new PopChooseWay.Callback() {
                        @Override
                        public void pay(boolean isZhi) {
                            getPay(info.getCourseid(), isZhi);
                        }
                    }).show();
                }
            }
        });
    }

    private void delete(final MyClass.ListBean info) {
        apiUtils.request(apiUtils.getAPI().delMyClass(info.getCoursejoinid()), (LifecycleProvider<?>) context, new BaseObservable<Object>(context) {
            @Override
            protected void success(Object o) {
                CommonUtils.toast(context, "操作成功");
                // Removes the entry from the list the caller passed in, so the caller's own list
                // loses it as well, then rebinds the rows.
                dataList.remove(info);
                notifyDataSetChanged();
            }
        });
    }

    private void getPay(int courseid, final boolean isZhi) {
        // The payment way sets the type sent: isZhi true sends 0, false sends 1.
        apiUtils.request(apiUtils.getAPI().getPay(courseid, isZhi ? 0 : 1), (LifecycleProvider<?>) context, new BaseObservable<String>(context) {
            @Override
            protected void success(String url) {
                // For type 0 the URL opens with the one-argument web call; for type 1 it opens
                // with a second, fixed address argument.
                if (isZhi) {
                    IntentUtils.toWeb(context, url);
                } else {
                    IntentUtils.toWeb(context, url, "http://pay.example");
                }
            }
        });
    }

    class ViewHolder {
        RatingBar ratingBar;
        ImageView imageView, ivDelete;
        TextView tvTitle, tvFrom, tv1, tvTime;

        ViewHolder(View view) {
            ratingBar = (RatingBar) view.findViewById(R.id.rb_class);
            imageView = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvFrom = (TextView) view.findViewById(R.id.tv_from);
            tv1 = (TextView) view.findViewById(R.id.tv_1);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
