/*
 * Shows the user's posted goods in the collection item layout and deletes them through a
 * HolderController the caller passes in. A delete tap opens a confirmation dialog, and sure()
 * builds the delete URL and hands it to the controller's get. The adapter neither removes the row
 * nor handles the reply, so the list changes only if the caller acts on that reply.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.model.response.MyPublish;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.CommonDialog;

import java.util.List;

/**
 * The user's own second-hand items: picture, name and price, and a delete button that asks first
 * and then sends goods/deleteGoods through the caller's controller.
 */
public class MyPbAdapter extends HolderAdapter<MyPublish.ListBean, MyPbAdapter.ViewHolder> {
    /**
     * Held for the adapter's lifetime and shared by every row's delete button.
     */
    private HolderController deleteController;

    public MyPbAdapter(Context context, List<MyPublish.ListBean> dataList, HolderController deleteController) {
        super(context, dataList);
        this.deleteController = deleteController;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, MyPublish.ListBean info, int position) {
        return inflater.inflate(R.layout.item_collect_commodity, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, MyPublish.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, final MyPublish.ListBean info, int position) {
        ImageUtils.loadImage(context, info.getGoodspic(), holder.iv, 110, 80);
        holder.tvName.setText(info.getGoodsname());
        // The price gets a currency sign in front and is shown as the server sends it, so price
        // 12.5 reads as the sign followed by "12.5".
        holder.tvDsc.setText("￥" + info.getGoodsprice());
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(context, "确认删除？", new CommonDialog.CommonDialogCallBack() {
                    @Override
                    public void sure() {
                        // The URL is the configured base domain, then the delete path, then the
                        // goods id, so id 42 ends in "goods/deleteGoods?goodsid=42".
                        deleteController.get(Config.getInstance().getBaseDomin() + "goods/deleteGoods?goodsid=" + info.getGoodsid());
                    }
                }).show();
            }
        });
    }

    class ViewHolder {
        ImageView iv;
        TextView tvName, tvDsc;
        Button btnDel;

        ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv_collect_commodity_pic);
            tvName = (TextView) view.findViewById(R.id.tv_collect_f1_name);
            tvDsc = (TextView) view.findViewById(R.id.tv_collect_f1_dsc);
            btnDel = (Button) view.findViewById(R.id.btn_collect_f1_del);
            // The cart icon of this layout is hidden once, when the holder is built, since no item
            // ever shows it.
            view.findViewById(R.id.iv_collect_shop_cat).setVisibility(View.GONE);
        }
    }
}
