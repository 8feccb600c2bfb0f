/*
 * Shows the user's school notifications as a paged list with pull-to-refresh and load-more, backed
 * by the getCNoti and delCNoti API calls. onRefresh and onLoadMore both go through getNoti, and
 * the shared isRefresh flag tells its success handler whether to replace infoList or append to it.
 * pageNum counts pages that actually delivered rows, so load-more asks for the next one. isFull,
 * taken from the server's last-page flag, stops further loading. A long press confirms and deletes
 * one notification, then reloads from page 1, while a tap opens its detail screen.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.CNotify;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.XListView;
import com.trello.rxlifecycle2.components.RxFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class NotifyFragment extends RxFragment implements XListView.IXListViewListener {
  private XListView listView;
  private static final String URL = Config.getInstance().getBaseDomin() +
      "school/schooldelmsg?userinfoid=" + Config.getInstance().getUserId() + "&megid=";
  private RelativeLayout llNo;
  private MyListAdaoter listAdaoter;
  private List<CNotify.ListBean> infoList;
  /**
   * Counts the pages loaded so far. A refreshed page 1 resets it to 0 and then bumps it to 1, so
   * the first load-more requests page 2. A page whose list is null leaves it unchanged, so that
   * page number is asked for again on the next load-more.
   */
  private int pageNum = 0;
  /**
   * True for pull-to-refresh and the first load, false while a load-more is in flight. Both
   * getNoti's success handler and delNoti's failure handler read it.
   */
  private boolean isRefresh = true;
  /**
   * Holds the pending page requests, so a refresh can drop them before page 1 is asked for.
   */
  private CompositeDisposable pageRequests = new CompositeDisposable();
  /**
   * Mirrors the last-page flag of the most recent response. While it is true, onLoadMore only
   * stops the spinner and shows a toast.
   */
  private boolean isFull = false;
  private ApiUtils apiUtils = ApiUtils.getInstance();


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
      savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_school_noti, container, false);
    listView = (XListView) view.findViewById(R.id.lv_my_school_notify);
    llNo = (RelativeLayout) view.findViewById(R.id.ll_no);
    view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    init();

    return view;
  }

  private void init() {
    infoList = new ArrayList<>();
    listAdaoter = new MyListAdaoter();
    listView.setAdapter(listAdaoter);
    // Load-more stays off until the first response says whether more pages exist.
    listView.setPullLoadEnable(false);
    listView.setXListViewListener(this);
    getNoti(1);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SlNotiDetailActivity.class);
        // List positions run one ahead of infoList indexes, so row position 1 is infoList item 0.
        intent.putExtra("info", infoList.get(position - 1));
        startActivity(intent);
      }
    });
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long
          id) {
        new CommonDialog(getActivity(), "确定删除该消息？", new CommonDialog
            .CommonDialogCallBack() {
          @Override
          public void sure() {
            // Only the id is sent. The list is not edited locally; the success handler reloads it
            // from page 1 instead.
            delNoti(infoList.get(position - 1).getId());
          }
        }).show();
        return true;

      }
    });
  }

  private void delNoti(int megId) {
    apiUtils.request(apiUtils.getAPI().delCNoti(megId), this, new BaseObservable<CNotify>
        (getActivity()) {
      @Override
      protected void success(CNotify cNotify) {
        onRefresh();
      }

      @Override
      protected void failed() {
        super.failed();
        // Stops whichever spinner matches the kind of the last list request, as recorded by
        // isRefresh.
        if (isRefresh) {
          listView.stopRefresh();
        } else {
          listView.stopLoadMore();
        }
      }
    });
  }

  private void getNoti(final int page) {
    // Passing pageRequests to the observer lets onRefresh cancel this request. Delete requests are
    // not added to it.
    apiUtils.request(apiUtils.getAPI().getCNoti(page), this, new BaseObservable<CNotify>(getActivity(), pageRequests) {
      @Override
      protected void success(CNotify info) {
        isFull = info.isLastPage();
        listView.stopRefresh();
        listView.stopLoadMore();
        // A refresh drops the old rows only once the new page arrives, so the list stays filled
        // while it loads.
        if (isRefresh) {
          pageNum = 0;
          infoList.clear();
        }
        if (info.getList() != null) {
          pageNum++;
          infoList.addAll(info.getList());
          llNo.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
        } else {
          // An empty refresh swaps in the no-data view. An empty load-more keeps the rows already
          // shown.
          if (isRefresh) {
            llNo.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
          }
        }
        listAdaoter.notifyDataSetChanged();
        if (isFull) {
          listView.setPullLoadEnable(false);
        } else {
          listView.setPullLoadEnable(true);
        }
      }

      @Override
      protected void failed() {
        super.failed();
        listView.stopRefresh();
        listView.stopLoadMore();
      }
    });
  }

  @Override
  public void onRefresh() {
    isRefresh = true;
    // clear, unlike dispose, leaves the container usable, so the next getNoti can still add to it.
    // Without this, a slow load-more reply for page 3 would be read with isRefresh now true, so it
    // would clear the list, fill it with page 3 rows and set pageNum to 1.
    pageRequests.clear();
    getNoti(1);
  }

  @Override
  public void onLoadMore() {
    if (isFull) {
      listView.stopLoadMore();
      CommonUtils.toast(getActivity(), "已加载全部");
      return;
    }
    isRefresh = false;
    // After two loaded pages pageNum is 2, so this asks for page 3.
    getNoti(pageNum + 1);
  }


  private class MyListAdaoter extends BaseAdapter {
    private LayoutInflater inflater;

    MyListAdaoter() {
      inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public int getCount() {
      // The adapter reads infoList directly, so calling notifyDataSetChanged after any change to
      // that list is enough to redraw.
      return infoList.size();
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
      if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_my_school_noti, null);
        viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_noti);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      viewHolder.tvTitle.setText(infoList.get(position).getMsgname());
      viewHolder.tvTime.setText(infoList.get(position).getDesctime());
      // The iv_noti image shows only when lookflag is exactly the string "0". Any other value
      // hides it, which also resets recycled rows.
      if (infoList.get(position).getLookflag().equals("0")) {
        viewHolder.iv.setVisibility(View.VISIBLE);
      } else {
        viewHolder.iv.setVisibility(View.GONE);
      }

      return convertView;
    }

    private class ViewHolder {
      TextView tvTitle;
      TextView tvTime;
      ImageView iv;
    }
  }
}
