/*
 * Shows one activity item, fetched by the integer id passed in the launch intent, as a list whose
 * header holds the title, details and HTML body in a WebView and whose rows show at most three
 * comments. onCreate wires the views, then fires two requests: one for the detail, which fills the
 * header and decides whether joining is offered, and one for the first comment page. Tapping the
 * attend button checks real-name status, fetches an optional form, then goes through attend() to a
 * confirmation dialog or a PayMenu, and attend(str, count, type) finally posts the join. The
 * fields info, infoList, joinNum and isCom are shared between these asynchronous callbacks.
 */
package com.lordatia.ishequ.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.CaDetail;
import com.lordatia.ishequ.model.response.CaDetailCom;
import com.lordatia.ishequ.model.response.WriteInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.school.WriteInfoActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.JavaScriptInterface;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.ShareTextView;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.JoinDialog;
import com.lordatia.ishequ.utils.view.PayMenu;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PayMenu.Callback so a PayMenu can report, through isZhi(boolean), which flag to use
 * when a payment page is opened in attend(str, count, type).
 */
public class CaDetailActivity extends RxActivity implements PayMenu.Callback {

	/**
	 * Comes from the "id" extra and is 0 when that extra is absent; it is sent unchanged in every
	 * request and passed on to the comment and form screens.
	 */
	private int id;//获取ID
	/**
	 * Local copy of the join count, shown as "参与人数：joinNum/maxJoinNum" and incremented after each
	 * successful join without refetching; for example, 4/20 becomes 5/20.
	 */
	private int joinNum = 0;//已参加人数
	private int maxJoinNum = 0;//最大参加人数
	/**
	 * Read in addCom's success callback to choose between reloading comments and bumping the join
	 * count; attend() sets it false and the send button sets it true.
	 */
	private boolean isCom = true;//决定是否是评论
	/**
	 * Cleared when the detail has replytype 2; while it is true, focus on the input swaps the send
	 * and attend buttons.
	 */
	private boolean isReply = true;//是否可以回复
	/**
	 * Set by PayMenu through isZhi(boolean); it picks which toWeb overload opens a payment URL.
	 */
	private boolean isZhi = true;//是否是智付

	private WebView webView;
	private ListView listView;
	private MyListAdapter listAdapter;

	private TextView tvTitle;
	private TextView tvNum;
	private TextView tvDsc;
	private TextView tvSend;//发送
	private TextView tvAttend;//参加
	private TextView tvAc;//活动地名
	private TextView tvJoin;//参与人数
	private TextView tvMore;
	private EditText editText;
	private ApiUtils apiUtils = ApiUtils.getInstance();

	private MyApplication application;
	private SwipeRefreshLayout srRefresh;

	/**
	 * Null until the detail request succeeds; the send and attend click handlers do nothing while
	 * it is null, and attend() and newDialog() read it without a check, so they rely on being
	 * reached only after it is set.
	 */
	private CaDetail info;
	/**
	 * Replaced, not filled, by each getList response; the adapter reads this field on every call,
	 * so a new list shows after notifyDataSetChanged.
	 */
	private List<CaDetailCom.ListBean> infoList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ca_detail);
		CommonUtils.setWindowStatusBarColor(this, R.color.red);

		id = getIntent().getIntExtra("id", 0);

		// findUI adds the header and footer before the adapter is set, an order that older
		// platform versions require for ListView headers.
		findUI();

		infoList = new ArrayList<>();
		listAdapter=new MyListAdapter();
		listView.setAdapter(listAdapter);
		getDetail();
		getList(1);
	}

	/**
	 * Loads comments and shows the total in the header. More than three results reveal the footer
	 * link, since the adapter shows only three: 4 comments give 3 rows plus the link, while
	 * exactly 3 give no link.
	 */
	private void getList(final int page) {
		apiUtils.request(apiUtils.getAPI().caDetailCom(id, page), this, new BaseObservable<CaDetailCom>(this) {
			protected void success(CaDetailCom caDetailCom) {
				// The refresh spinner is stopped on both success and failure.
				srRefresh.setRefreshing(false);
				if (caDetailCom != null) {
					tvNum.setText(String.format("——评论(%d)——",caDetailCom.getTotalRow()));
					infoList = caDetailCom.getList();
					listAdapter.notifyDataSetChanged();
					if (infoList.size()>3){
						tvMore.setVisibility(View.VISIBLE);
					}else {
						tvMore.setVisibility(View.GONE);
					}
				}
			}

			@Override
			protected void failed(String e) {
				super.failed(e);
				srRefresh.setRefreshing(false);
			}
		});
	}

	/**
	 * Fetches the detail, fills the header and bottom bar, and renders the HTML body after it
	 * passes through CommonUtils.getNewContent.
	 */
	private void getDetail() {
		apiUtils.request(apiUtils.getAPI().caDetail(id), this, new BaseObservable<CaDetail>(this) {
			@Override
			protected void success(CaDetail caDetail) {
				if (caDetail != null) {
					info = caDetail;
					ShareTextView shareTextView = (ShareTextView) findViewById(R.id.share_view);
					shareTextView.setShareParams(info.getActivitytitle(), String.valueOf(id), 10);

					tvAc.setText(info.getActivityareaname());
					tvTitle.setText(info.getActivitytitle());
					tvDsc.setText(info.getActivityareaname() + "    " + info.getActivitytime());
					// Replytype 2 means no joining: the attend button and count are hidden and
					// send stays visible, and isReply false stops the focus listener from swapping
					// them back.
					if (info.getReplytype() == 2) {//不需要回复
						isReply = false;
						tvAttend.setVisibility(View.GONE);
						tvJoin.setVisibility(View.GONE);
						tvSend.setVisibility(View.VISIBLE);
					} else {//需要回复
						joinNum = info.getJoinnum();
						maxJoinNum=info.getMaxjoinnum();
						tvJoin.setText("参与人数："+joinNum+"/"+maxJoinNum);
					}

					// A null base URL loads the HTML as inline data.
					webView.loadDataWithBaseURL(null, CommonUtils.getNewContent(info.getActivitycontents()), "text/html", "utf-8", null);
					WebSettings webSettings = webView.getSettings();
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setBuiltInZoomControls(false);
					webSettings.setPluginState(WebSettings.PluginState.ON);
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							// After each page load, attaches an onclick to every img that calls
							// openImage(src) on the object registered below as "imagelistner"; the
							// two names must match.
							webView.loadUrl("javascript:(function(){" +
									"var objs = document.getElementsByTagName(\"img\"); " +
									"for(var i=0;i<objs.length;i++) " +
									" {    objs[i].onclick=function()  " +
									"    {          window.imagelistner.openImage(this.src);  " +
									"    }  }" +
									"})()");
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							return super.shouldOverrideUrlLoading(view, url);
						}
					});
					webView.addJavascriptInterface(new JavaScriptInterface(CaDetailActivity.this), "imagelistner");
				}
			}
		});
	}

	/**
	 * Header and footer views are inflated without a parent and then owned by the ListView, while
	 * tvAc, tvSend, tvAttend and the input belong to the activity layout.
	 */
	private void findUI() {
		application = (MyApplication) getApplication();
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		srRefresh = (SwipeRefreshLayout) findViewById(R.id.sr_refresh);
		srRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});

		View headView = getLayoutInflater().inflate(R.layout.ca_detail_header, null);
		tvTitle = (TextView) headView.findViewById(R.id.tv_title);
		tvNum = (TextView) headView.findViewById(R.id.tv_com_num);
		tvDsc = (TextView) headView.findViewById(R.id.tv_dsc);
		tvJoin = (TextView) headView.findViewById(R.id.tv_join);
		webView = (WebView) headView.findViewById(R.id.wb_notice);

		View footer = getLayoutInflater().inflate(R.layout.footer_ca_detail, null);
		tvMore = (TextView) footer.findViewById(R.id.tv_check_more);
		tvAc = (TextView) findViewById(R.id.tv_ac);
		tvSend = (TextView) findViewById(R.id.tv_send);
		tvAttend = (TextView) findViewById(R.id.tv_attend);

		editText = (EditText) findViewById(R.id.et_com);

		listView = (ListView) findViewById(R.id.lv_comment);

		// Send starts disabled, and the text watcher enables it only for non-empty trimmed input;
		// whitespace-only text keeps it disabled and gray.
		tvSend.setEnabled(false);
		listView.addHeaderView(headView);
		listView.addFooterView(footer);

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While replies are allowed, gaining focus shows send in place of attend, and
				// losing focus restores attend.
				if (isReply) {
					if (hasFocus) {
						tvAttend.setVisibility(View.GONE);
						tvSend.setVisibility(View.VISIBLE);
					} else {
						tvSend.setVisibility(View.GONE);
						tvAttend.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editText.getText().toString().trim().isEmpty()) {
					tvSend.setTextColor(Color.GRAY);
					tvSend.setEnabled(false);
				} else {
					tvSend.setTextColor(Color.BLUE);
					tvSend.setEnabled(true);
				}
			}
		});

		// Send is disabled until the request finishes; addCom's failure path enables it again so
		// the same text can be retried.
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info != null) {
					addCom(editText.getText().toString());
					isCom=true;//是评论
					tvSend.setEnabled(false);
				}
			}
		});

		// Opens the full comment screen for this activity with tag 1.
		tvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CaDetailActivity.this,NotiComActivity.class);
				intent.putExtra("id",id);
				intent.putExtra("tag",1);
				startActivity(intent);
			}
		});
		tvAttend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info != null) {
					// Noareacode 0 requires real-name authentication; an unauthenticated user gets
					// a toast and is sent to the auth screen instead of joining.
					if (info.getNoareacode() == 0 && !application.isAuth()) {//是否需要实名认证
						CommonUtils.toast(CaDetailActivity.this, "本次活动需要实名认证");
						CommonUtils.toAuth(CaDetailActivity.this);
					} else {
						toWrite();
					}
				}
			}
		});
	}

	//添加评论
	private void addCom(String str){
		// Posts str as a comment for id; on success it clears the input and, depending on isCom,
		// reloads page 1 or counts one more participant.
		apiUtils.request(apiUtils.getAPI().caDetailAddCom(id, str), this, new BaseObservable<Object>(this) {
			@Override
			protected void success(Object o) {
				editText.setText("");
				String tip;
				if (isCom){
					tip="评论成功";
					getList(1);
				}else {
					tip="参与成功";
					joinNum++;
					tvJoin.setText("参与人数："+joinNum+"/"+maxJoinNum);
				}
				CommonUtils.toast(CaDetailActivity.this,tip);
			}

			@Override
			protected void failed(String e) {
				super.failed(e);
				tvSend.setEnabled(true);
			}
		});
	}

	/**
	 * Asks the server for a form bound to this user and activity (table oc_activity) before
	 * joining. A non-empty mouldlist shows a dialog where confirm opens WriteInfoActivity with
	 * request code 0 and skip goes to attend(); a null or empty list, or a failed request, goes
	 * straight to attend(), with the failure toast turned off.
	 */
	private void toWrite() {
		String url = Config.getInstance().getBaseDomin() + "mould/getmould?userinfoid=" + ((MyApplication)getApplication()).getUserId_2()+
				"&paramid=" + id + "&tablename=oc_activity";
		MyController<WriteInfo> controller = new MyController<WriteInfo>(this, WriteInfo.class) {
			@Override
			public void success(Object o) {
				final WriteInfo writeInfo = (WriteInfo) o;
				final ArrayList<WriteInfo.MouldlistBean> list = (ArrayList<WriteInfo.MouldlistBean>) writeInfo.getMouldlist();
				if (list != null && list.size() > 0) {
					CommonDialog dialog = new CommonDialog(CaDetailActivity.this, writeInfo.getMsg(), new CommonDialog.CommonDialogCallBack() {
						@Override
						public void sure() {
							Intent intent = new Intent(CaDetailActivity.this, WriteInfoActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("type", 1);
							intent.putExtra("list", list);
							startActivityForResult(intent,0);
						}
					}, "跳过",  new CommonDialog.LeftCallBack() {
						@Override
						public void sure() {
							attend();
						}
					});
					dialog.show();
				} else {
					attend();
				}
			}

			@Override
			public void failed() {
				super.failed();
				attend();//失败直接参加
			}
		};
		controller.setToastFailed(false);
		controller.get(url);
	}

	/**
	 * Any return from the form screen, whatever its request or result code, continues to attend().
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//返回之后要直接参加
		attend();
	}

	/**
	 * Empties the rows at once so stale comments vanish while page 1 reloads.
	 */
	private void refresh() {
		infoList.clear();
		listAdapter.notifyDataSetChanged();
		getList(1);
	}

	/**
	 * Picks the confirmation by pointflag: 0 shows the point cost from lesspoint, 1 a free prompt,
	 * and 2, 3 and 4 open a PayMenu with mode 0, 1 and 2; any other value does nothing.
	 */
	private void attend() {
		isCom=false;//是活动参加，非评论
		switch (info.getPointflag()) {
			case 0://积分
				newDialog(String.format(getString(R.string.attend_dsc), info.getLesspoint() + "积分"));
				break;
			case 1://不扣积分
				newDialog("本次活动不扣积分，是否参加？");
				break;
			case 2:
				new PayMenu(this,0, info).show();
				break;
			case 3:
				new PayMenu(this,1, info).show();
				break;
			case 4:
				new PayMenu(this,2, info).show();
				break;
		}
	}

	/**
	 * Confirming leads to the join request; with replytype 1 a JoinDialog first collects text that
	 * is sent as str, otherwise str is null, and count and type are always null on this path.
	 */
	private void newDialog(String title) {
		CommonDialog dialog = new CommonDialog(CaDetailActivity.this, title, new CommonDialog.CommonDialogCallBack() {
			@Override
			public void sure() {
				if (info.getReplytype()==1){
					JoinDialog joinDialog = new JoinDialog(CaDetailActivity.this, new JoinDialog.JoinDialogCallBack() {
						@Override
						public void getStr(String str) {
							attend(str,null,null);
						}
					});
					joinDialog.show();
				}else {
					attend(null,null,null);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Posts the join. A response starting with "http" is a page to open in the web screen, with
	 * the extra argument only when isZhi is false; any other response counts as joined and bumps
	 * the local count.
	 */
	public void attend(String str,String count,String type) {
		apiUtils.request(apiUtils.getAPI().caDetailAttend(id, str, count, type), this, new BaseObservable<String>(this) {
			@Override
			protected void success(String s) {
				if (s.startsWith("http")) {//返回的是网页地址
					if (isZhi) {
						IntentUtils.toWeb(CaDetailActivity.this, s);
					} else {
						IntentUtils.toWeb(CaDetailActivity.this, s, "http://pay.vendor.example");
					}
				} else {//已经参加成功
					CommonUtils.toast(CaDetailActivity.this, "参与成功");
					joinNum++;
					tvJoin.setText("参与人数："+joinNum+"/"+maxJoinNum);
				}
			}
		});
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch down that CommonUtils.isShouldHideInput judges outside the input, hides the
		// keyboard and clears focus; returning true consumes the touch so the view beneath does
		// not also get it, and clearing focus lets the focus listener restore the attend button.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (CommonUtils.isShouldHideInput(v, ev)) {
				if (CommonUtils.hideInputMethod(this, v)) {
					editText.clearFocus();
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void isZhi(boolean isZhi) {
		this.isZhi = isZhi;
	}

	private class MyListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public MyListAdapter(){
			inflater=LayoutInflater.from(CaDetailActivity.this);
		}
		@Override
		public int getCount() {
			// Caps rows at three: 5 comments give 3 rows, and 2 give 2.
			return infoList.size()<3?infoList.size():3;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			// Reuses row views through a ViewHolder kept in the view's tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder viewHolder=null;
			if (view==null){
				viewHolder=new ViewHolder();
				view=inflater.inflate(R.layout.item_notice_comment,null);
				viewHolder.riv= (RoundedImageView) view.findViewById(R.id.riv_head);
				viewHolder.tvName= (TextView) view.findViewById(R.id.tv_name);
				viewHolder.tvTime= (TextView) view.findViewById(R.id.tv_time);
				viewHolder.tvContent= (TextView) view.findViewById(R.id.tv_conetnt);
				viewHolder.tvReply= (TextView) view.findViewById(R.id.tv_reply);
				view.setTag(viewHolder);
			}else {
				viewHolder= (ViewHolder) view.getTag();
			}
			String headUrl= Config.getInstance().getBaseImage()+infoList.get(position).getScanfile_url();
			ImageUtils.loadImage(CaDetailActivity.this,infoList.get(position).getScanfile_url(),viewHolder.riv,90,90);
			String reply="";
			// Prefixes "回复 @name: " when the comment answers someone.
			if (!MyTextUtils.isEmpty(infoList.get(position).getReplyname())){
				reply=String.format("回复 @%s: ",infoList.get(position).getReplyname());
			}
			viewHolder.tvName.setText(infoList.get(position).getUsername());
			viewHolder.tvTime.setText(infoList.get(position).getSystime());
			viewHolder.tvContent.setText(reply+infoList.get(position).getRemarkvalue());
			// position is the index in infoList, not the ListView row, because the header is
			// wrapped outside this adapter; the comment screen gets it with the same id and tag as
			// the footer link.
			viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(CaDetailActivity.this,NotiComActivity.class);
					intent.putExtra("position",position);
					intent.putExtra("id",id);
					intent.putExtra("tag",1);
					startActivity(intent);
				}
			});
			return view;
		}
	}
	private class ViewHolder{
		RoundedImageView riv;
		TextView tvName;
		TextView tvTime;
		TextView tvContent;
		TextView tvReply;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the WebView held in the list header once the activity is gone.
		webView.destroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page's resume and pause to the analytics agent in step with the lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
