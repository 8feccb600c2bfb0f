/*
 * Shows one ViewPager page per door, each with the door's address name and an icon. Every page
 * view is built up front in the constructor and then reused: instantiateItem adds the stored view
 * to the pager and destroyItem removes it. setViews highlights one page as the selected door, with
 * a larger icon and black text, and its icon opens that door through the hosting OpenDoorActivity.
 * It dims every other page. The constructor selects page 0, and calling setViews again moves the
 * highlight to another page.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.main.OpenDoorActivity;
import com.lordatia.ishequ.model.response.DoorInfo;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorAdapter extends PagerAdapter{

    /**
     * Page views in the same order as list, so one position indexes both lists.
     */
    private List<View> views = new ArrayList<View>();
    private List<DoorInfo> list;
    private Context mContext;
    private LayoutInflater inflater;

    public OpenDoorAdapter(Context context, List<DoorInfo> list) {
        mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        for (DoorInfo info : list) {
            View view = inflater.inflate(R.layout.item_open_door, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_name);
            tv.setText(info.getAddressname());
            views.add(view);
        }
        // Selects the first door; with an empty list the loop does nothing.
        setViews(0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the pager and stays in views, so instantiateItem can add
        // the same object back later.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = views.get(position);
        container.addView(views.get(position));
        return v;
    }

    public void setViews(final int position) {
        for (int i = 0; i < views.size(); i++) {
            View pageView = views.get(i);
            final ImageView iv = (ImageView) pageView.findViewById(R.id.icon);
            TextView tv = (TextView) pageView.findViewById(R.id.tv_name);
            if (i == position) {
                // Sizes and margins are in pixels: 200 for the selected icon, 160 with a 30-pixel
                // top margin for the others. The cast below requires the icon's parent to be a
                // LinearLayout.
                iv.getLayoutParams().width = 200;
                iv.getLayoutParams().height = 200;
                ((LinearLayout.LayoutParams)iv.getLayoutParams()).setMargins(0,0,0,0);
                iv.setImageResource(R.drawable.opendoor);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(14);
                // On click the context is cast to OpenDoorActivity, so this adapter only works
                // when it is created with that activity as its context.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OpenDoorActivity) mContext).openDoor(list.get(position).getDoorcode());
                    }
                });
            }else{
                iv.getLayoutParams().width = 160;
                iv.getLayoutParams().height = 160;
                ((LinearLayout.LayoutParams)iv.getLayoutParams()).setMargins(0,30,0,0);
                iv.setImageResource(R.drawable.door_gray);
                tv.setTextColor(Color.GRAY);
                tv.setTextSize(10);
                // The listener is removed so only the selected page's icon can open a door.
                iv.setOnClickListener(null);
            }
        }
    }


}
