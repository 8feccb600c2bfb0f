/*
 * Base RecyclerView adapter in which subclasses supply a layout id, build their own holder object
 * VH from an inflated view, and bind one list item into it. The shared ViewHolder wraps that VH
 * and creates it once per inflated view. onBindViewHolder hands it the item at the position.
 * addData and clearData change the list passed to the constructor and refresh every row.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRcycleAdapter<T,VH> extends RecyclerView.Adapter<BaseRcycleAdapter.ViewHolder> {

    protected Context context;
    protected List<T> list;

    public BaseRcycleAdapter(Context context ,List<T> list){
        this.context = context;
        this.list = list;

    }

    abstract VH getVH(View view);

    abstract int getLayoutId();

    abstract void bindData(VH vh , T info ,int position);

    @Override
    public BaseRcycleAdapter<T, VH>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the view its layout params while
        // leaving it to RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId() , parent ,false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(BaseRcycleAdapter<T, VH>.ViewHolder holder, int position) {
        bindData(holder.vh ,list.get(position) ,position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static, so its constructor can call the enclosing adapter's getVH.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

      VH vh;

        public ViewHolder(View itemView) {
            super(itemView);
            vh = getVH(itemView);
        }
    }

    public void addData(List<T> ls){
        list.addAll(ls);
        notifyDataSetChanged();
    }

    public void clearData(){
        list.clear();
        notifyDataSetChanged();
    }
}
