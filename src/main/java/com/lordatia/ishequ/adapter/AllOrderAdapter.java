/*
 * Fills each order row from its ListBean and wires the row's buttons to the two controllers passed
 * in, which send the GET requests built here. The query for both requests carries the logged-in
 * user id from Config and the order's allserviceid as exchangeid; pay adds paytype. The Callback
 * hears the chosen way before the pay request is sent, so it is set before any response can come
 * back.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.AllOrder;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.PopChooseWay;

import java.util.List;

/**
 * The user's exchange orders. exchangeflag "0" is awaiting confirmation, "1" awaiting review and
 * "3" awaiting payment; only an unpaid order shows the pay and cancel buttons. Pay asks for the
 * payment way, reports it through Callback.way and sends newmservice/exchangepay through
 * buyController; cancel asks first and sends newmservice/exchangecancel through cancelController.
 */
public class AllOrderAdapter extends HolderAdapter<AllOrder.ListBean, AllOrderAdapter.ViewHolder> {
    private MyController cancelController;
    private MyController buyController;
    private Callback callback;

    public AllOrderAdapter(Context context, List<AllOrder.ListBean> dataList, MyController cancelController, MyController buyController, Callback callback) {
        super(context, dataList);
        this.cancelController = cancelController;
        this.buyController = buyController;
        this.callback = callback;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, AllOrder.ListBean info, int position) {
        return inflater.inflate(R.layout.item_all_order, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, AllOrder.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, final AllOrder.ListBean info, int position) {
        holder.tvOrder.setText("订单号：" + info.getOrdernonum());
        // Only the first service's name is shown. A null or empty service list leaves the name
        // blank, which also clears text left on a recycled row.
        if (info.getServiceinfos() != null && !info.getServiceinfos().isEmpty()) {
            holder.tvName.setText(info.getServiceinfos().get(0).getService_name());
        } else {
            holder.tvName.setText("");
        }
        // Money and points are each appended only when non-zero, so an order priced only in points
        // shows the count and the points part with no 元 part.
        StringBuilder price = new StringBuilder("共" + info.getBuynum() + "件 ");
        if (info.getAllmoney() != 0) {
            price.append(info.getAllmoney()).append("元 ");
        }
        if (info.getAllpoint() != 0) {
            price.append(info.getAllpoint()).append("积分");
        }
        holder.tvPrice.setText(price);
        String flag = info.getExchangeflag();
        String status;
        // Any flag other than "0", "1" or "3", including null, is shown as 已完成.
        if ("0".equals(flag)) {
            status = "待确认";
        } else if ("1".equals(flag)) {
            status = "待评价";
        } else if ("3".equals(flag)) {
            status = "待支付";
        } else {
            status = "已完成";
        }
        holder.tvStatus.setText(status);
        // Visibility is set both ways on every bind, because the row view may be reused from an
        // order with another status.
        int visibility = "3".equals(flag) ? View.VISIBLE : View.GONE;
        holder.btnPay.setVisibility(visibility);
        holder.btnCancel.setVisibility(visibility);
        // Built on each bind and captured by both listeners, which are also set anew on each bind,
        // so each button acts on the order its row now shows.
        final String query = "?userinfoid=" + Config.getInstance().getUserId() + "&exchangeid=" + info.getAllserviceid();
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopChooseWay(context, new PopChooseWay.Callback() {
                    @Override
                    public void pay(boolean isZhi) {
                        callback.way(isZhi);
                        // paytype is 0 when isZhi is true and 1 otherwise. For example, user U,
                        // order E and isZhi true give the base domain plus
                        // newmservice/exchangepay?userinfoid=U&exchangeid=E&paytype=0.
                        buyController.get(Config.getInstance().getBaseDomin() + "newmservice/exchangepay" + query + "&paytype=" + (isZhi ? 0 : 1));
                    }
                }).show();
            }
        });
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(context, "确认取消该订单？", new CommonDialog.CommonDialogCallBack() {
                    @Override
                    public void sure() {
                        // Only the dialog's sure callback sends the cancel request.
                        cancelController.get(Config.getInstance().getBaseDomin() + "newmservice/exchangecancel" + query);
                    }
                }).show();
            }
        });
    }

    /**
     * Finds the six row views by id, so the item_all_order layout must contain all of them.
     */
    class ViewHolder {
        TextView tvOrder, tvName, tvPrice, tvStatus;
        Button btnPay, btnCancel;

        ViewHolder(View view) {
            tvOrder = (TextView) view.findViewById(R.id.tv_order);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            btnPay = (Button) view.findViewById(R.id.btn_pay);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        }
    }

    /**
     * Told whether the isZhi way was chosen, just before the pay request is sent.
     */
    public interface Callback {
        void way(boolean isZhi);
    }
}
