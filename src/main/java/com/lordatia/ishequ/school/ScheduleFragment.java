/*
 * Shows a paged list of the user's lessons. MyLoadView is handed the shared list, the request
 * template and the adapter, and the adapter renders whatever that list holds. Tapping a row opens
 * ClassDetailActivity with that lesson's course id, and the back link finishes the whole host
 * activity.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.MyClass;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * School tab 2 (课程表): the lessons of the courses the user has joined, with their times, paged
 * from school/mycoursedetail. A row opens the course.
 */
public class ScheduleFragment extends RxFragment {
    /**
     * The %d placeholder is not filled here; the template goes to MyLoadView as it stands.
     */
    private String url = Config.getInstance().getBaseDomin() + "school/mycoursedetail?page=%d&oldornew=1";
    private List<MyClass.ListBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        view.findViewById(R.id.ll_schedule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // One list instance is shared by MyLoadView, the adapter and the click handler, so it is
        // created before init and must not be replaced afterwards.
        list = new ArrayList<>();
        MyLoadView loadView = (MyLoadView) view.findViewById(R.id.load_schedule);
        loadView.init(MyClass.class, list, url, new MyListAdapter());
        loadView.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Positions at or past the list's end have no lesson and are ignored; with 3
                // lessons, position 3 opens nothing.
                if (position < list.size()) {
                    Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                    intent.putExtra("id", list.get(position).getCourseid());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a fresh row is inflated and searched for its three text views; the holder
            // stored in its tag carries them when the row is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule, null);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_schedule_time);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_schedule_name);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_schedule_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyClass.ListBean info = list.get(position);
            holder.tvTime.setText(info.getCoursetime());
            holder.tvName.setText(info.getCoursename());
            holder.tvType.setText(info.getCtname());
            return convertView;
        }
    }

    /**
     * Holds one row's text views so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tvTime;
        TextView tvName;
        TextView tvType;
    }
}
