/*
 * A pop-up list of plain strings that reports the tapped index back through ListPopCallback. All
 * setup happens in the constructor: it stores the names and callback before init builds the list,
 * so the window is ready to show once constructed.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lordatia.ishequ.R;

public class ListPopWindow extends PopupWindow {
    private Context context;
    private ListPopCallback callback;
    private String[] names;
    public ListPopWindow(Context context,String[] names,ListPopCallback callback) {
        super(context);
        this.context=context;
        this.names=names;
        this.callback=callback;
        init();
    }

    private void init() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view= LayoutInflater.from(context).inflate(R.layout.view_just_listview,null);
        ListView listView = (ListView) view.findViewById(R.id.lv_just);
        setContentView(view);
        // Each string in names becomes one row using the platform's single-line item layout. The
        // position given to the callback is the index into this array.
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // callback is used without a null check, so the constructor must receive one.
                callback.onclick(position);
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // window dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface ListPopCallback{
        void onclick(int position);
    }
}
