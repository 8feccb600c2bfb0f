/*
 * Dialog that lists entries by name, each with a radio button. The row at index chooseP is shown
 * as checked. Tapping a row or its radio button passes that row's index to
 * ChoosePlantDialogCallBack.choose and then closes the dialog. The list and callback are supplied
 * in the constructor, and the adapter reads them while binding rows.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.ChoosePlantDialogCallBack;
import com.lordatia.ishequ.model.response.ForumPlantResponse;

import java.util.List;

public class ChoosePlantDialog extends Dialog{
    private Context context;
    private ListView listView;
    private List<ForumPlantResponse.ForumPlantInfo> plantInfoList;
    private ChoosePlantDialogCallBack callBack;
    /**
     * Index of the row shown as checked. 999 means no row is checked.
     */
    private int chooseP;
    private MyListAdapter myListAdapter;

    public ChoosePlantDialog(Context context, List<ForumPlantResponse.ForumPlantInfo> plantInfoList,
                             ChoosePlantDialogCallBack callBack,int chooseP) {
        super(context);
        this.context = context;
        this.plantInfoList = plantInfoList;
        this.callBack = callBack;
        this.chooseP = chooseP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.view_just_listview, null);
        listView = (ListView)view.findViewById(R.id.lv_just);
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        setContentView(view);
    }

    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter(){
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // A null list gives zero rows instead of a crash.
            return plantInfoList!=null?plantInfoList.size():0;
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
            ViewHolder viewHolder;
            // Each row layout is inflated once and its child views are cached in a ViewHolder
            // stored as the tag, so recycled rows skip the lookups.
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_dialog_choose_plant,null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_choose_plant_name);
                viewHolder.radioButton = (RadioButton)convertView.findViewById(R.id.rb_item_choose_plant);
                viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.rl_item_choose_plant);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvName.setText(plantInfoList.get(position).getSname());
            // For example, with chooseP 2, row 2 is checked and every other row is unchecked. The
            // explicit uncheck is needed because a recycled row keeps the checked state from its
            // previous position.
            if(chooseP!=999&&chooseP==position){
                viewHolder.radioButton.setChecked(true);
            }else{
                viewHolder.radioButton.setChecked(false);
            }

            // Final copy of the index for the listeners below.
            final int choosePosition = position;
            // Listeners are set again on every bind, so a recycled row reports its current
            // position rather than the one it was first built for.
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.choose(choosePosition);
                    dismiss();
                }
            });

            // The radio button has its own listener that does the same as the row, so a tap on
            // either one selects the row.
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.choose(choosePosition);
                    dismiss();
                }
            });

            return convertView;
        }
    }

    /**
     * Cached child views of one row, kept in the row's tag.
     */
    private class ViewHolder{
        TextView tvName;
        RadioButton radioButton;
        RelativeLayout relativeLayout;
    }
}
