/*
 * Shows the user's courses in an XListView with pull-to-refresh and load-more. pageNum counts the
 * pages held in infoList. isRefresh, set before each request, tells the shared success callback
 * whether to replace the list or append to it. A reload of page 1 follows a pull, a broadcast with
 * the REFRESH action, an activity result with request code 0, or a successful delete. Rows of
 * doinfotype 8 offer payment through PopChooseWay and getPay, and rows of type 9 offer deletion.
 * The receiver registered in init is unregistered in onDestroy.
 */
package com.lordatia.ishequ.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.MyClassList;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.StrUtil;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.PopChooseWay;
import com.lordatia.ishequ.utils.view.XListView;
import com.trello.rxlifecycle2.components.RxFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class MyClassFragment extends RxFragment implements XListView.IXListViewListener {
    /**
     * Broadcast action that, while the fragment's receiver is registered, reloads the list from
     * page 1.
     */
    public static final String REFRESH = "my_class";
    private XListView listView;
    private MyListAdapter listAdapter;
    private List<MyClassList.ListBean> infoList;
    private RelativeLayout llNo;
    /**
     * Number of pages now in infoList; a refresh resets it to 0 and each non-null page adds one,
     * so load-more asks for pageNum + 1.
     */
    private int pageNum = 1;
    /**
     * Chosen by the caller before each request; the callbacks read it to clear or append and to
     * know which spinner to stop.
     */
    private boolean isRefresh = true;
    /**
     * Holds the pending page requests, so a refresh can drop them before page 1 is asked for.
     */
    private CompositeDisposable pageRequests = new CompositeDisposable();
    private ApiUtils apiUtils = ApiUtils.getInstance();
    /**
     * Any matching broadcast triggers the same path as a pull-to-refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_class, container, false);
        listView = (XListView) view.findViewById(R.id.lv_my_class);
        llNo = (RelativeLayout) view.findViewById(R.id.ll_no);
        view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        listView.setXListViewListener(this);
        // Load-more stays off until a response says it is not the last page.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from infoList, so position 1 maps to
                // infoList.get(0); types below 8 open MyClassActivity with course, join and
                // sign-in ids, and the others open ClassDetailActivity with the course id only.
                if (infoList.get(position - 1).getDoinfotype() < 8) {
                    Intent intent = new Intent(getActivity(), MyClassActivity.class);
                    intent.putExtra("id", infoList.get(position - 1).getCourseid());
                    intent.putExtra("jid", infoList.get(position - 1).getCoursejoinid());
                    intent.putExtra("sid", infoList.get(position - 1).getSigninid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                    intent.putExtra("id", infoList.get(position - 1).getCourseid());
                    startActivity(intent);
                }
            }
        });
        init();
        return view;
    }

    private void init() {
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        listView.setAdapter(listAdapter);
        // isRefresh starts true, so this first load replaces the (empty) list.
        getMyClass(1);
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        // Registered on the host activity; it must stay paired with the unregisterReceiver call in
        // onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Disposes the requests added to pageRequests and leaves the container usable, so a late
        // load-more answer cannot append to the fresh page 1.
        pageRequests.clear();
        // A disposed load-more never reaches failed, so its footer spinner is stopped here.
        listView.stopLoadMore();
        getMyClass(1);
    }

    private void getMyClass(int page) {
        apiUtils.request(apiUtils.getAPI().getMyClass(page), this, new BaseObservable<MyClassList>(getActivity(), pageRequests) {
            @Override
            protected void success(MyClassList myClassList) {
                listView.stopRefresh();
                listView.stopLoadMore();
                if (isRefresh) {
                    // Reset to 0 so the increment below makes it 1 after a refresh; a following
                    // load-more then asks for page 2.
                    pageNum = 0;
                    infoList.clear();
                }
                if (myClassList.getList() != null) {
                    pageNum++;
                    infoList.addAll(myClassList.getList());
                    llNo.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    if (isRefresh) {
                        llNo.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
                listAdapter.notifyDataSetChanged();
                // The server's last-page flag alone decides whether pull-to-load stays available.
                if (myClassList.isLastPage()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }

            @Override
            protected void failed(String s) {
                super.failed(s);
                // Only the spinner that matches the request type is stopped; the list contents are
                // kept.
                if (isRefresh) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one held; for example, with pageNum 2 it asks for page
        // 3 and appends.
        isRefresh = false;
        getMyClass(pageNum + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 0 reloads, whatever the result code.
        if (requestCode == 0) {
            onRefresh();
        }
    }

    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_my_school_class, null);
                viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_class);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final MyClassList.ListBean info = infoList.get(position);
            // An empty score hides the rating bar; otherwise the string is parsed, so "4.5" shows
            // four and a half stars.
            if (!StrUtil.isNotEmpty(info.getTpoint())) {
                viewHolder.ratingBar.setVisibility(View.GONE);
            } else {
                viewHolder.ratingBar.setVisibility(View.VISIBLE);
                float star = Float.parseFloat(info.getTpoint());
                viewHolder.ratingBar.setRating(star);
            }
            ImageUtils.loadImage(getActivity(), info.getPicurl(), viewHolder.imageView, 110, 80);
            viewHolder.tvTitle.setText(info.getCoursename());
            viewHolder.tvFrom.setText("来自：" + info.getCtname());
            // Keeps at most the first 10 characters, so a longer timestamp is cut down and a
            // shorter one is shown as is.
            String s = info.getSystime();
            if (s.length() > 10) {
                s = s.substring(0, 10);
            }
            viewHolder.tvTime.setText(s);
            viewHolder.tv1.setText(info.getDoinfo());
            // Type 8 shows tv1 in blue as the pay action, type 9 shows it in gray, and every other
            // type hides it.
            if (info.getDoinfotype() == 8) {
                viewHolder.tv1.setVisibility(View.VISIBLE);
                viewHolder.tv1.setTextColor(getActivity().getResources().getColor(R.color.blue));
                viewHolder.tv1.setBackgroundResource(R.drawable.tv_blue);
            } else if (info.getDoinfotype() == 9) {
                viewHolder.tv1.setVisibility(View.VISIBLE);
                viewHolder.tv1.setBackground(getActivity().getResources().getDrawable(R.drawable.tv_gray));
                viewHolder.tv1.setTextColor(getActivity().getResources().getColor(R.color.line_gray));
            } else {
                viewHolder.tv1.setVisibility(View.GONE);
            }
            // Only type 9 rows can be deleted, so only they show the delete icon.
            if (infoList.get(position).getDoinfotype() == 9) {
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivDelete.setVisibility(View.GONE);
            }
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, the row at this position is read again and its type checked
                    // before deleting; a row that is no longer type 9 only gets a toast.
                    new CommonDialog(getActivity(), "确认删除该订单？", new CommonDialog.CommonDialogCallBack() {
                        @Override
                        public void sure() {
                            MyClassList.ListBean info = infoList.get(position);
                            if (info.getDoinfotype() == 9) {
                                delMyClass(infoList.get(position).getCoursejoinid());
                            } else {
                                CommonUtils.toast(getActivity(), "只能删除失效订单");
                            }
                        }
                    }).show();
                }
            });
            viewHolder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 8 rows react to the tap; the chosen way is stored in isZhi and
                    // sent as type 0 when isZhi is true and 1 otherwise.
                    if (info.getDoinfotype() == 8) {
                        new PopChooseWay(getActivity(), new PopChooseWay.Callback() {
                            @Override
                            public void pay(boolean isZhi) {
                                MyClassFragment.this.isZhi = isZhi;
                                getPay(info.getCourseid(), isZhi ? 0 : 1);
                            }
                        }).show();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * After a successful delete the list reloads from page 1, so the removed row disappears.
     */
    private void delMyClass(int id) {
        apiUtils.request(apiUtils.getAPI().delMyClass(id), this, new BaseObservable<Object>(getActivity()) {
            @Override
            protected void success(Object o) {
                CommonUtils.toast(getActivity(), "操作成功");
                onRefresh();
            }
        });
    }

    /**
     * Set by the pay callback just before getPay; the success callback reads it to pick which
     * toWeb call opens the returned URL.
     */
    private boolean isZhi = true;

    private void getPay(int id, int type) {
        apiUtils.request(apiUtils.getAPI().getPay(id, type), this, new BaseObservable<String>(getActivity()) {
            @Override
            protected void success(String url) {
                // When true, the URL opens with the plain toWeb call; when false, the overload
                // with an extra string argument is used.
                if (isZhi) {
                    IntentUtils.toWeb(getActivity(), url);
                } else {
                    IntentUtils.toWeb(getActivity(), url, "http://pay.example");
                }
            }
        });
    }

    private class ViewHolder {
        ImageView imageView, ivDelete;
        TextView tvTitle, tvFrom, tv1, tvTime;
        RatingBar ratingBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in init on the same activity.
        getActivity().unregisterReceiver(receiver);
    }
}
