/*
 * Feeds a ListView with topic entries. Each entry's showtype picks one of four row layouts, and
 * that layout's views are filled from the entry. getItemViewType maps showtype to a layout index.
 * getView inflates the matching layout once per recycled row, caches its views in a holder stored
 * as the row's tag, and then binds the current entry's fields into them. The first two layouts
 * also wire a close icon that opens a PingbiWindow for the entry's tid and userinfoid. The list is
 * kept by reference, so after the caller changes it, notifyDataSetChanged is needed for the
 * ListView to pick up the change.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.GropuNewList;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.PingbiWindow;

import java.util.List;

public class GroupAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing rows for the list. getCount, getItem and getItemViewType index this list directly,
     * so every position the ListView asks for must be within its size.
     */
    private List<GropuNewList.TopicpageBean.ListBeanX> infoList;

    public GroupAdapter(Context context, List<GropuNewList.TopicpageBean.ListBeanX> infoList) {
        this.context = context;
        this.infoList = infoList;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Must equal the number of distinct values getItemViewType can return (0 to 3). ListView keeps
     * one recycle pool per type and fails on a type outside that range.
     */
    private final int VIEW_TYPE_COUNT = 4;
    /**
     * These are layout indices, not showtype values: showtype 2 maps to TYPE_1, 0 to TYPE_2, 1 to
     * TYPE_3, and every other value to TYPE_4.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart; callers must use the
        // position.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a showtype of 5, or any negative value, falls through to the else branch and
        // gets TYPE_4.
        int type = infoList.get(position).getShowtype();
        if (type == 0) {
            return TYPE_2;
        } else if (type == 1) {
            return TYPE_3;
        }else if (type == 2) {
            return TYPE_1;
        }else {
            return TYPE_4;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type is ever assigned; the other three stay null and the
        // later switch never reads them.
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder4 viewHolder4 = null;
        int type = getItemViewType(position);
        // getItem returns Object, so the entry is cast back to its bean type; it is final so the
        // click listeners below can capture it.
        final GropuNewList.TopicpageBean.ListBeanX info = (GropuNewList.TopicpageBean.ListBeanX) getItem(position);

        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = new ViewHolder1();
                    // Inflating with a null parent skips the root's layout_* attributes; the
                    // ListView supplies the row's layout params when it adds the row.
                    convertView = inflater.inflate(R.layout.item_group_list_1, null);
                    viewHolder1.riv = (RoundedImageView) convertView.findViewById(R.id.riv);
                    viewHolder1.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    viewHolder1.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
                    viewHolder1.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder1.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    viewHolder1.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                    viewHolder1.tvCom = (TextView) convertView.findViewById(R.id.tv_com);
                    viewHolder1.tvLike = (TextView) convertView.findViewById(R.id.tv_like);
                    viewHolder1.iv1 = (ImageView) convertView.findViewById(R.id.iv_1);
                    viewHolder1.iv2 = (ImageView) convertView.findViewById(R.id.iv_2);
                    viewHolder1.llPic = (LinearLayout) convertView.findViewById(R.id.ll_pic);
                    viewHolder1.ivClose = (ImageView) convertView.findViewById(R.id.iv_close);

                    // Storing the holder as the tag lets a recycled row skip all the findViewById
                    // lookups.
                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    viewHolder2 = new ViewHolder2();
                    convertView = inflater.inflate(R.layout.item_group_list_2, null);
                    viewHolder2.riv = (RoundedImageView) convertView.findViewById(R.id.riv);
                    viewHolder2.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    viewHolder2.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
                    viewHolder2.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder2.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    viewHolder2.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                    viewHolder2.tvCom = (TextView) convertView.findViewById(R.id.tv_com);
                    viewHolder2.tvLike = (TextView) convertView.findViewById(R.id.tv_like);
                    viewHolder2.iv1 = (ImageView) convertView.findViewById(R.id.iv_1);
                    viewHolder2.ivClose = (ImageView) convertView.findViewById(R.id.iv_close);

                    convertView.setTag(viewHolder2);
                    break;
                case TYPE_3:
                    viewHolder3 = new ViewHolder3();
                    convertView = inflater.inflate(R.layout.item_group_list_3, null);
                    viewHolder3.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                    viewHolder3.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolder3.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
                    viewHolder3.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                    viewHolder3.tvCom = (TextView) convertView.findViewById(R.id.tv_com);
                    viewHolder3.tvLike = (TextView) convertView.findViewById(R.id.tv_like);
                    convertView.setTag(viewHolder3);
                    break;
                case TYPE_4:
                    viewHolder4 = new ViewHolder4();
                    convertView = inflater.inflate(R.layout.item_forum_list_4, null);
                    viewHolder4.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                    viewHolder4.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder4.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                    viewHolder4.tvCom = (TextView) convertView.findViewById(R.id.tv_com);
                    // In this layout the like count uses the tv_good id, not tv_like.
                    viewHolder4.tvLike = (TextView) convertView.findViewById(R.id.tv_good);

                    convertView.setTag(viewHolder4);
                    break;
            }
        } else {
            // ListView only passes back a convertView created for the same view type, so the tag
            // always holds the holder class matching type.
            switch (type) {
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
                case TYPE_4:
                    viewHolder4 = (ViewHolder4) convertView.getTag();
                    break;
            }
        }
        // Every field is set again on each bind, so a recycled row never keeps text or pictures
        // from the entry it showed before.
        switch (type) {
            case TYPE_1:
                ImageUtils.loadImage(context, info.getScanfile_url(), viewHolder1.riv, 90, 90);
                viewHolder1.tvName.setText(info.getUsername());
                // The source name is shown after the literal prefix "来自：".
                viewHolder1.tvFrom.setText("来自："+info.getSname());
                viewHolder1.tvTime.setText(info.getTtime());
                viewHolder1.tvContent.setText(info.getTcontents());
                // Concatenating with "" turns the int count into text; passing a bare int to
                // setText would be read as a string resource id.
                viewHolder1.tvLook.setText("" + info.getTclickcount());
                viewHolder1.tvCom.setText("" + info.getReplynum());
                viewHolder1.tvLike.setText("" + info.getGoodcount());
                // A null or empty picture array hides the whole strip. With one picture, iv1 shows
                // and iv2 is hidden; with two or more, only the first two are shown.
                if (info.getTpicarray()!=null && !info.getTpicarray().isEmpty()) {
                    viewHolder1.llPic.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(context, info.getTpicarray().get(0).getScanfile_shorturl(), viewHolder1.iv1, 240, 180);
                    if (info.getTpicarray().size()>=2) {
                        viewHolder1.iv2.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(context, info.getTpicarray().get(1).getScanfile_shorturl(), viewHolder1.iv2, 240, 180);
                    }else{
                        // INVISIBLE rather than GONE keeps iv2's space in the strip, so a single
                        // picture does not take over the second slot.
                        viewHolder1.iv2.setVisibility(View.INVISIBLE);
                    }
                }else{
                    viewHolder1.llPic.setVisibility(View.GONE);
                }

                // Copied to a final local so the anonymous listener can anchor the popup to it.
                final View closeView = viewHolder1.ivClose;
                // A new listener replaces the old one on each bind, so on a recycled row the click
                // uses the current entry's ids, not an earlier entry's.
                viewHolder1.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh popup is built on every click and dropped down below the close
                        // icon.
                        PingbiWindow window = new PingbiWindow(context, info.getTid(), info.getUserinfoid());
                        window.showAsDropDown(closeView);
                    }
                });
                break;
            case TYPE_2:
                ImageUtils.loadImage(context, info.getScanfile_url(), viewHolder2.riv, 90, 90);
                viewHolder2.tvName.setText(info.getUsername());
                viewHolder2.tvFrom.setText("来自："+info.getSname());
                viewHolder2.tvTime.setText(info.getTtime());
                // Unlike TYPE_1, this layout shows ttopic rather than tcontents and uses the
                // showurl of the first picture.
                viewHolder2.tvContent.setText(info.getTtopic());
                viewHolder2.tvLook.setText("" + info.getTclickcount());
                viewHolder2.tvCom.setText("" + info.getReplynum());
                viewHolder2.tvLike.setText("" + info.getGoodcount());
                if (info.getTpicarray()!=null && !info.getTpicarray().isEmpty()) {
                    viewHolder2.iv1.setVisibility(View.VISIBLE);
                    // Only the first picture is shown, as one wide image; any further pictures are
                    // ignored.
                    ImageUtils.loadImage(context, info.getTpicarray().get(0).getScanfile_showurl(), viewHolder2.iv1, 705, 230);
                }else{
                    viewHolder2.iv1.setVisibility(View.GONE);
                }
                final View closeView2 = viewHolder2.ivClose;
                viewHolder2.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PingbiWindow window = new PingbiWindow(context, info.getTid(), info.getUserinfoid());
                        window.showAsDropDown(closeView2);
                    }
                });
                break;
            case TYPE_3:
                // The picture is loaded only when tpiclist is non-empty and is not the literal
                // text "null"; otherwise it is cleared.
                if (!info.getTpiclist().isEmpty() && !info.getTpiclist().equals("null")) {
                    ImageUtils.loadImage(context, info.getTpiclist(),viewHolder3.iv,90, 90);
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous entry's
                    // picture.
                    viewHolder3.iv.setImageDrawable(null);
                }
                viewHolder3.tvTitle.setText(info.getTtopic());
                viewHolder3.tvFrom.setText("来自："+info.getSname());
                viewHolder3.tvLook.setText(""+info.getTclickcount());
                viewHolder3.tvCom.setText(""+info.getReplynum());
                // This layout and TYPE_4 put collectnum in the like slot, where TYPE_1 and TYPE_2
                // use goodcount.
                viewHolder3.tvLike.setText(""+info.getCollectnum());
                break;
            case TYPE_4:
                // Both tpiclist checks and a non-empty tpicarray are required, but the image
                // itself comes from the first tpicarray entry's showurl, not from tpiclist.
                if (!info.getTpiclist().isEmpty() && !info.getTpiclist().equals("null")
                        && info.getTpicarray()!=null && !info.getTpicarray().isEmpty()) {

                    ImageUtils.loadImage(context, info.getTpicarray().get(0).getScanfile_showurl(),viewHolder4.iv,480, 180);
                } else {
                    viewHolder4.iv.setImageDrawable(null);
                }
                viewHolder4.tvTime.setText(info.getTtime());
                // String.valueOf does the same int-to-text conversion as the "" concatenation in
                // the other branches.
                viewHolder4.tvLook.setText(String.valueOf(info.getTclickcount()));
                viewHolder4.tvCom.setText(String.valueOf(info.getReplynum()));
                viewHolder4.tvLike.setText(String.valueOf(info.getCollectnum()));
                break;
        }
        return convertView;
    }

    /**
     * Holder for the layout with an avatar and up to two pictures; its fields are filled once,
     * when the row is first inflated.
     */
    private class ViewHolder1 {
        RoundedImageView riv;
        TextView tvName, tvFrom, tvTime, tvContent, tvLook, tvCom, tvLike;
        ImageView iv1, iv2, ivClose;
        LinearLayout llPic;
    }

    private class ViewHolder2 {
        RoundedImageView riv;
        TextView tvName, tvFrom, tvTime, tvContent, tvLook, tvCom, tvLike;
        ImageView iv1, ivClose;
    }

    /**
     * Holder for the title-with-thumbnail layout, which has no avatar and no close icon.
     */
    private class ViewHolder3 {
        ImageView iv;
        TextView tvTitle, tvFrom, tvLook, tvCom, tvLike;
    }

    private class ViewHolder4 {
        ImageView iv;
        TextView tvTime, tvLook, tvCom, tvLike;
    }
}
