/*
 * Shows one history record as a ListView whose header holds the title, time, six image/text pairs
 * and a web view, followed by a paged list of comments. onCreate parses the "id" extra, then sends
 * two independent requests on one Volley queue: an anonymous BaseController fetches the detail and
 * fills the header through setContent, and HisComController loads comment page 1. Comment pages
 * arrive in getComSuccess, which appends them and advances pageNum; scrolling to the bottom asks
 * for the next page, while isLoading and isLast block duplicate or useless requests. Posting a
 * comment clears the list and reloads from page 1, and sharing uses the title taken from the
 * detail response.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.controller.BaseCallBack;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.controller.HisComCallBack;
import com.lordatia.ishequ.controller.HisComController;
import com.lordatia.ishequ.model.response.HisComResponse;
import com.lordatia.ishequ.model.response.HisDetailResponse;
import com.lordatia.ishequ.model.response.HistoryResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.MyWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HisDetailActivity extends Activity implements HisComCallBack, View.OnClickListener, BaseCallBack {

	private String URL = "history/historyinfo?historyid=";
	private MyWebView webView;
	/**
	 * Parsed from the string extra "id"; a missing or non-numeric extra makes Integer.valueOf
	 * throw in onCreate.
	 */
	private int hid;
	private String userId = "";
	private List<HisComResponse.HisComInfo> infoList;
	private HisComController controller;
	private RequestQueue queue;
	private MyListAdapter myListAdapter;
	/**
	 * Count of comment pages received so far; requests ask for pageNum + 1, so after page 1
	 * arrives it is 1 and the next scroll requests page 2.
	 */
	private int pageNum = 0;
	private TextView tvName,tvTime,tvReplyNum,tvJoinNum,
	tv1,tv2,tv3,tv4,tv5,tv6,tvSubmit;
	private ImageView iv1,iv2,iv3,iv4,iv5,iv6;
	private ListView lvComment;
	/**
	 * isLoading blocks a second page request while one is in flight and is cleared by
	 * getComSuccess or getFailed; isLast comes from the latest page response and stops further
	 * paging.
	 */
	private boolean isLoading = false, isLast = false, isAuth = true;
	private LinearLayout llReply,llOld,llShare;
	private EditText editText;
	/**
	 * Reused for every picture tap: it is cleared and refilled with the single tapped URL before
	 * being passed on.
	 */
	private ArrayList<String> picList;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_his_detail);
		CommonUtils.setWindowStatusBarColor(HisDetailActivity.this, R.color.red);
		findUI();
		String id = getIntent().getStringExtra("id");
		hid = Integer.valueOf(id);
		userId = ((MyApplication) getApplication()).getUserId_2();
		isAuth = ((MyApplication) getApplication()).isAuth();
		
		infoList = new ArrayList<HisComResponse.HisComInfo>();
		picList = new ArrayList<String>();
		myListAdapter = new MyListAdapter();
		lvComment.setAdapter(myListAdapter);

		queue = Volley.newRequestQueue(this);
		controller = new HisComController(this, queue);
		controller.getHisCom(hid, userId, 1);

		lvComment.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount here is the ListView's count, which includes the header view, so with 5
				// comments it is 6 and the condition holds once position 5, the last comment, is
				// visible.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					if (!isLoading && !isLast) {
						controller.getHisCom(hid, userId, pageNum + 1);
					}
					isLoading = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
		// The request path is the relative URL plus hid and the userinfoid parameter, e.g. id 12
		// gives history/historyinfo?historyid=12&userinfoid= followed by the user id.
		new BaseController(this, queue){
			@Override
			public void getContent(String result){
				super.getContent(result);
				HisDetailResponse response = new HisDetailResponse(result);
				if (response.getInfo() != null) {
					setContent(response.getInfo());
					title = response.getInfo().getTitle();
				}
			}
		}.get(URL+hid+"&userinfoid="+userId);
		
	}

	private void findUI() {
		// The header is inflated without a parent and attached with addHeaderView, so its widgets
		// are looked up on headerView rather than on the activity layout.
		View headerView = getLayoutInflater().inflate(R.layout.view_his_detail_header, null);
		
		editText = (EditText) findViewById(R.id.et_his_com);
		tvSubmit = (TextView) findViewById(R.id.tv_his_reply);
		llReply = (LinearLayout) findViewById(R.id.ll_history_reply);
		llShare = (LinearLayout) findViewById(R.id.ll_his_share);
		tvReplyNum = (TextView) findViewById(R.id.tv_history_reply_num);
		tvJoinNum = (TextView) findViewById(R.id.tv_history_join_num);
		
		lvComment = (ListView) findViewById(R.id.lv_history_comment);
		
		tvName = (TextView) headerView.findViewById(R.id.tv_history_name);
		tvTime = (TextView) headerView.findViewById(R.id.tv_history_time);
		
		iv1 = (ImageView) headerView.findViewById(R.id.iv_history_1);
		iv2 = (ImageView) headerView.findViewById(R.id.iv_history_2);
		iv3 = (ImageView) headerView.findViewById(R.id.iv_history_3);
		iv4 = (ImageView) headerView.findViewById(R.id.iv_history_4);
		iv5 = (ImageView) headerView.findViewById(R.id.iv_history_5);
		iv6 = (ImageView) headerView.findViewById(R.id.iv_history_6);

		tv1 = (TextView) headerView.findViewById(R.id.tv_history_1);
		tv2 = (TextView) headerView.findViewById(R.id.tv_history_2);
		tv3 = (TextView) headerView.findViewById(R.id.tv_history_3);
		tv4 = (TextView) headerView.findViewById(R.id.tv_history_4);
		tv5 = (TextView) headerView.findViewById(R.id.tv_history_5);
		tv6 = (TextView) headerView.findViewById(R.id.tv_history_6);
		
		webView = (MyWebView) headerView.findViewById(R.id.web_view);
		llOld = (LinearLayout) headerView.findViewById(R.id.ll_old);

		lvComment.addHeaderView(headerView);
		findViewById(R.id.ll_history_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HisDetailActivity.this.finish();
			}
		});
		
		llShare.setOnClickListener(this);
		llReply.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	}

	/**
	 * Empty until the detail response reaches getContent; a share made before that sends an empty
	 * title.
	 */
	private String title = "";
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_his_share:
			
			final String url = Config.getInstance().getBaseShareDomin()+"historyid="+hid+"&flag=4";
			BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// btn1 maps to type 0 and btn2 to type 1, matching the order of the two labels
					// given to setText; any other id keeps 0.
					int type = 0;
					switch (v.getId()) {
					case R.id.btn1:
						type = 0;
						break;
					case R.id.btn2:
						type = 1;
						break;
					default:
						break;
					}
					CommonUtils.wxShare(HisDetailActivity.this, ((MyApplication)getApplication()).getIwxapi(), title, url, type);
				}
			});
			bottomMenu.setText("微信朋友圈","微信好友");
			bottomMenu.show();
			
			break;
		case R.id.ll_history_reply:
			// Toggles between the comment input (edit box plus submit) and the share button, so
			// only one of them is shown at a time.
			if (editText.getVisibility() == View.VISIBLE) {
				editText.setVisibility(View.GONE);
				tvSubmit.setVisibility(View.GONE);
				llShare.setVisibility(View.VISIBLE);
			} else {
				tvSubmit.setVisibility(View.VISIBLE);
				editText.setVisibility(View.VISIBLE);
				llShare.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_his_reply:
			String msg = editText.getText().toString();
			// Only an empty string is skipped; whitespace-only text is still sent.
			if (!msg.isEmpty()) {
				controller.com(hid, userId, msg);
			}
			break;
		default:
			break;
		}
	}
	
	private void setContent(HistoryResponse.HistoryInfo info) {
		tvName.setText(info.getTitle());
		tvTime.setText(info.getActivitytime());
		
		// findUI already attached the click listener, which made llReply clickable; setting it
		// false afterwards turns off tapping the reply toggle for records with remarkflag 1.
		if (info.getRemarkflag() == 1) {
			llReply.setClickable(false);
		}
		
		tvJoinNum.setText("参与人数"+info.getJoinnum());
		
		setImage(info.getBodypic1(), iv1);
		setImage(info.getBodypic2(), iv2);
		setImage(info.getBodypic3(), iv3);
		setImage(info.getBodypic4(), iv4);
		setImage(info.getBodypic5(), iv5);
		setImage(info.getBodypic6(), iv6);
		
		setText(info.getBodytext1(), tv1);
		setText(info.getBodytext2(), tv2);
		setText(info.getBodytext3(), tv3);
		setText(info.getBodytext4(), tv4);
		setText(info.getBodytext5(), tv5);
		setText(info.getBodytext6(), tv6);
		
		// With historytext present, the HTML goes to the web view and the llOld block of images
		// and texts is hidden; otherwise the web view is hidden and the block stays.
		if (MyTextUtils.isEmpty(info.getHistorytext())) {
			webView.setVisibility(View.GONE);
		} else {
			llOld.setVisibility(View.GONE);
			webView.loadData(info.getHistorytext());
		}
	}
	
	private void setImage(final String s, ImageView iv) {
		// A literal "null" string is treated like an empty value and hides the view.
		if (s.isEmpty() || s.equals("null")) {
			iv.setVisibility(View.GONE);
		} else {
			ImageUtils.loadImage(HisDetailActivity.this, s, iv, 1000, 1000);
			// Tapping opens PicBrowseActivity with a one-element list holding this image, at
			// position 0.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					picList.clear();
					picList.add(s);
					Intent intent = new Intent(HisDetailActivity.this,PicBrowseActivity.class);
					intent.putStringArrayListExtra("list", picList);
					intent.putExtra("position", 0);
					startActivity(intent);
				}
			});
		}
	}
	
	private void setText(String s, TextView tv) {
		if (s.isEmpty() || s.equals("null")) {
			tv.setVisibility(View.GONE);
		} else {
			// Each &-separated piece gets two ideographic spaces in front, and the pieces are
			// joined with nothing between them, e.g. "ab&cd" becomes two spaces, ab, two spaces,
			// cd. String.split drops trailing empty pieces, and "&" alone yields an empty array,
			// leaving the view visible with empty text.
			String[] sl = s.split("&");
			String content = "";
			if (sl.length > 0) {
				for (int i = 0; i < sl.length; i++) {
					if (i==0) {
						content += ("　　"+sl[i]) ;
					} else {
						content += ("　　"+sl[i]);
					}
				}
			}
			tv.setText(content);
		}
		
	}

	@Override
	public void getComSuccess(HisComResponse response) {
		if (response.getInfoList() != null) {
			// Paging state advances only when the response carries a list; isLoading is cleared
			// either way so a later scroll can retry.
			isLast = response.isLast();
			infoList.addAll(response.getInfoList());
			pageNum++;
			myListAdapter.notifyDataSetChanged();
		}
		isLoading = false;
	}

	@Override
	public void comSuccess() {
		CommonUtils.toast(this, "评论成功");
		// Starts over from page 1 so the reloaded list includes the new comment, then collapses
		// the input back to the share button.
		infoList.clear();
		pageNum = 0;
		controller.getHisCom(hid, userId, 1);
		editText.setText("");
		editText.setVisibility(View.GONE);
		tvSubmit.setVisibility(View.GONE);
		llShare.setVisibility(View.VISIBLE);
	}

	@Override
	public void getFailed(String msg) {
		isLoading = false;
		CommonUtils.toast(this, msg);
	}

	/**
	 * Caches a row's views in the convertView tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView ivHead;
		TextView tvName, tvFrom, tvContent, tvTime;
	}

	private class MyListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyListAdapter() {
			inflater = LayoutInflater.from(HisDetailActivity.this);
		}

		@Override
		public int getCount() {
			return infoList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; getView reads infoList directly by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_history_comment, null);
				viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.riv_comment_list_head);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_comment_list_name);
				viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_comment_list_from);
				viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_list_content);
				viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_list_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageUtils.loadImage(HisDetailActivity.this, infoList.get(position).getScanfile_url(), viewHolder.ivHead , 80, 80);
			viewHolder.tvName.setText(infoList.get(position).getUsername());
			viewHolder.tvFrom.setText(infoList.get(position).getAreaname());
			viewHolder.tvContent.setText(infoList.get(position).getRemarkvalue());
			viewHolder.tvTime.setText(infoList.get(position).getSystime());
			return convertView;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the single queue shared by the detail and comment requests.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
}
