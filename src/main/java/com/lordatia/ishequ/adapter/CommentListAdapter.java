/*
 * Binds a list of forum comment entries to list rows. Each row shows the author, the text, up to
 * two inline replies, up to three pictures, an optional voice clip, a moderation status, and like
 * and reward controls. getView fills recycled rows through a ViewHolder kept in each view's tag.
 * Likes go through one shared HolderController whose success callback writes the returned count
 * into the row and list entry recorded by the latest like click, so nowPosition and tvNowGood must
 * be set just before each request. Voice playback is tracked in playingPosition; a clip click and
 * playFinish both update it and call notifyDataSetChanged so every visible row redraws its play
 * icon.
 */
package com.lordatia.ishequ.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.forum.MoreComActivity;
import com.lordatia.ishequ.model.response.BbsComment;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.VoiceUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so the like callback's goodcount update lands in the
     * caller's list and survives row recycling.
     */
    private List<BbsComment.ListBean> bsrpageList;

    private Context context;

    /**
     * Formatted into each row's "from" line through the R.string.from template.
     */
    private String sidName = "";

    /**
     * When true, getView hides the reply area, the "more" link and llList in every row it binds.
     */
    private boolean isHide;

    /**
     * isReward shows the reward entry in each row, and nowPoint is the upper bound a single reward
     * may use; the like callback also only updates the count while nowPoint is not -1.
     */
    private boolean isReward = false;

    private int nowPoint = 0;

    /**
     * Set through setReward and used by the reward button to send the request, so setReward must
     * run before a reward can be submitted.
     */
    private BaseController rewardController;

    private LayoutInflater inflater;

    /**
     * Applied only when a comment has exactly one picture; multi-picture rows load at a fixed
     * square size instead.
     */
    private Transformation transformation;

    /**
     * -1 means no clip is marked as playing; otherwise it is the row whose clip was last started,
     * and that row gets the blue icon.
     */
    private int playingPosition =-1;

    private VoiceUtils voiceUtils;

    /**
     * Relative path prefix; each reward click appends the author id, then rid, tid and awardpoint.
     */
    private String REWARD_URL = "ocbbs/bbsawardreply?userinfoid=";
    /**
     * The constructor appends the user id and "&rid=" once, so a like click only adds the
     * comment's rid, giving "...replygood?userinfoid=<user>&rid=<rid>".
     */
    private String GOOD_URL = Config.getInstance().getBaseDomin() + "ocbbs/replygood?userinfoid=";
    private HolderController goodController;

    /**
     * Row index and count view of the most recent like click; a second click before the first
     * response arrives overwrites both, so that response updates the newer row.
     */
    private int nowPosition = -1;
    private TextView tvNowGood;

    /**
     * The context is cast to Activity and its application to MyApplication, so any other context
     * throws ClassCastException here.
     */
    public CommentListAdapter(List<BbsComment.ListBean> bsrpageList, String sidName, Context con,VoiceUtils voiceUtils) {
        // Scales wide images down to a fixed width, keeping the aspect ratio
        transformation = new BitmapTransformation(con) {
            @Override
            public String getId() {
                return "transformation desiredWidth";
            }
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // Width in pixels; images narrower than 400 are returned untouched, so only wider
                // ones are shrunk.
                int targetWidth = 400;
                if (toTransform.getWidth() < targetWidth) return toTransform;
                // Example: an 800x600 bitmap gives ratio 0.75 and targetHeight 300, so it becomes
                // 400x300.
                double aspectRatio = (double)toTransform.getHeight() / (double)toTransform.getWidth();
                int targetHeight = (int)(targetWidth * aspectRatio);
                // A very wide, thin image can truncate to height 0, for example 2000x4 gives 0.8,
                // which casts to 0; createScaledBitmap rejects a zero size, so the original is
                // returned.
                if (targetHeight != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(toTransform, targetWidth, targetHeight, false);
                    // createScaledBitmap can hand back the source itself, for example for an image
                    // already 400 wide, and recycling it then would destroy the returned bitmap.
                    if (result != toTransform) {
                        toTransform.recycle();
                    }
                    return result;
                } else {
                    return toTransform;
                }
            }
        };
        this.bsrpageList = bsrpageList;
        this.context = con;
        this.sidName = sidName;
        this.voiceUtils = voiceUtils;
        final Activity activity = (Activity) context;
        final MyApplication application = (MyApplication) (activity.getApplication());
        // Built once per adapter, so the user id in the like URL is fixed at construction.
        GOOD_URL = GOOD_URL + application.getUserId_2() + "&rid=";
        goodController = new HolderController<Object>(activity, Object.class, application.getQueue()) {
            @Override
            public void success(Object result) {
                // The JSON reply's goodcount is shown in the remembered view; a missing key makes
                // optInt give 0.
                if (tvNowGood != null && nowPoint != -1) {
                    try {
                        JSONObject jo = new JSONObject(result.toString());
                        int count = jo.optInt("goodcount");
                        tvNowGood.setText(String.valueOf(count));
                        // Writing the count back into the entry keeps it after the row is scrolled
                        // away and rebound.
                        bsrpageList.get(nowPosition).setGoodcount(count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs even when parsing fails, so the toast does not confirm that the count was
                // updated.
                CommonUtils.toast(activity, "点赞成功");
            }
        };
        inflater = LayoutInflater.from(context);
    }

    /**
     * Changes how rows are drawn on the next bind; no refresh is triggered here.
     */
    public void setParams(boolean isHide, String name) {
        this.isHide = isHide;
        this.sidName = name;
    }

    public void setSidName(String sidName) {
        this.sidName = sidName;
    }

    /**
     * Sets the reward mode, the point cap and the controller together so the reward button always
     * has a controller when shown.
     */
    public void setReward(boolean isReward, int point, BaseController controller) {
        this.isReward = isReward;
        this.nowPoint = point;
        this.rewardController = controller;
    }

    @Override
    public int getCount() {
        return bsrpageList.size();
    }

    @Override
    public BbsComment.ListBean getItem(int i) {
        return bsrpageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the id cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; recycled views reuse the
        // holder from their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_forum_comment_list, null);

            holder.ivHead = (RoundedImageView) view.findViewById(R.id.riv_comment_list_head);
            holder.iv1 = (ImageView) view.findViewById(R.id.iv_comment_list_1);
            holder.iv2 = (ImageView) view.findViewById(R.id.iv_comment_list_2);
            holder.iv3 = (ImageView) view.findViewById(R.id.iv_comment_list_3);
            holder.rlReply = (RelativeLayout) view.findViewById(R.id.rl_comment_list_comment);
            holder.rlGood = (RelativeLayout) view.findViewById(R.id.rl_good);
            holder.tvName1 = (TextView) view.findViewById(R.id.tv_comment_list_name);
            holder.tvFrom = (TextView) view.findViewById(R.id.tv_comment_list_from);
            holder.tvContent1 = (TextView) view.findViewById(R.id.tv_comment_list_content);
            holder.tvTime1 = (TextView) view.findViewById(R.id.tv_comment_list_time);
            holder.tvName2 = (TextView) view.findViewById(R.id.tv_comment_list_comment_name);
            holder.tvTime2 = (TextView) view.findViewById(R.id.tv_comment_list_comment_time);
            holder.tvContent2 = (TextView) view.findViewById(R.id.tv_comment_list_comment_content);
            holder.tvName3 = (TextView) view.findViewById(R.id.tv_comment_list_comment_name_2);
            holder.tvTime3 = (TextView) view.findViewById(R.id.tv_comment_list_comment_time_2);
            holder.tvContent3 = (TextView) view.findViewById(R.id.tv_comment_list_comment_content_2);
            holder.tvMore = (TextView) view.findViewById(R.id.tv_comment_list_comment_more);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll_comment_list_comment);
            holder.ll2 = (LinearLayout) view.findViewById(R.id.ll_comment_list_comment_2);
            holder.llList = (LinearLayout) view.findViewById(R.id.ll_list);
            holder.llPic = (LinearLayout) view.findViewById(R.id.ll_comment_pic_list);
            holder.llReward = (LinearLayout) view.findViewById(R.id.ll_reward);
            holder.tvReward = (TextView) view.findViewById(R.id.tv_reward);
            holder.tvGood = (TextView) view.findViewById(R.id.tv_good);
            holder.tvAl = (TextView) view.findViewById(R.id.tv_al_reward);
            holder.etReward = (EditText) view.findViewById(R.id.et_reward);
            holder.space1 = (Space) view.findViewById(R.id.sp_1);
            holder.space2 = (Space) view.findViewById(R.id.sp_2);
            holder.head1 = (RoundedImageView) view.findViewById(R.id.iv_head_1);
            holder.head2 = (RoundedImageView) view.findViewById(R.id.iv_head_2);
            holder.ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
            holder.tvVTime = (TextView) view.findViewById(R.id.tv_v_time);
            holder.rlVoice = (RelativeLayout) view.findViewById(R.id.rl_voice);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_status);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The author avatar is requested at 80x80.
        ImageUtils.loadImage(context, bsrpageList.get(position).getUserpicpath(), holder.ivHead, 80, 80);
        holder.tvFrom.setText(String.format(context.getString(R.string.from), sidName));
        String username = bsrpageList.get(position).getUsername();
        // An empty author name falls back to a fixed placeholder name.
        if (MyTextUtils.isEmpty(username))
            username = "游客";
        holder.tvName1.setText(username);
        holder.tvTime1.setText(bsrpageList.get(position).getRtime());
        holder.tvContent1.setText(bsrpageList.get(position).getRcontents());

        // A null or empty reply list hides the whole inline reply block.
        if (bsrpageList.get(position).getBbsrslist() != null && bsrpageList.get(position).getBbsrslist().size() != 0) {
            holder.ll.setVisibility(View.VISIBLE);
            // Only the first two replies are shown inline
            for (int i = 0; i < bsrpageList.get(position).getBbsrslist().size(); i++) {
                    if (i == 0) {
                        String url = CommonUtils.setImage(bsrpageList.get(position).getBbsrslist().get(i).getUserpicpath());
                        ImageUtils.loadImage(context,url,holder.head1,100,100);
                        holder.tvName2.setText(bsrpageList.get(position).getBbsrslist().get(i).getUsername());
                        holder.tvTime2.setText(bsrpageList.get(position).getBbsrslist().get(i).getRtime());
                        holder.tvContent2.setText(bsrpageList.get(position).getBbsrslist().get(i).getRcontents());
                    } else if (i == 1) {
                        String url = CommonUtils.setImage(bsrpageList.get(position).getBbsrslist().get(i).getUserpicpath());
                        ImageUtils.loadImage(context,url,holder.head2,100,100);
                        holder.tvName3.setText(bsrpageList.get(position).getBbsrslist().get(i).getUsername());
                        holder.tvTime3.setText(bsrpageList.get(position).getBbsrslist().get(i).getRtime());
                        holder.tvContent3.setText(bsrpageList.get(position).getBbsrslist().get(i).getRcontents());
                    }else {
                        break;
                    }
            }
            // One reply hides the second slot and "more"; two show both slots; three or more also
            // show the "more" link that opens the full thread.
            if (bsrpageList.get(position).getBbsrslist().size() == 1) {
                holder.ll2.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.GONE);
            } else if (bsrpageList.get(position).getBbsrslist().size() == 2) {
                holder.ll2.setVisibility(View.VISIBLE);
                holder.tvMore.setVisibility(View.GONE);
            } else {
                holder.ll2.setVisibility(View.VISIBLE);
                holder.tvMore.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ll.setVisibility(View.GONE);
        }

        // The reply area and the "more" link both open MoreComActivity with this comment's rid.
        holder.rlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MoreComActivity.class);
                intent.putExtra("rid", bsrpageList.get(position).getRid());
                context.startActivity(intent);
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MoreComActivity.class);
                intent.putExtra("rid", bsrpageList.get(position).getRid());
                context.startActivity(intent);
            }
        });

        // A zero count shows the like label text; otherwise the number is shown.
        holder.tvGood.setText(bsrpageList.get(position).getGoodcount() == 0 ? "点赞" : "" + bsrpageList.get(position).getGoodcount());
        holder.rlGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared state is recorded before the request so the success callback knows
                // which view and entry to update.
                nowPosition = position;
                tvNowGood = holder.tvGood;
                goodController.get(GOOD_URL + bsrpageList.get(position).getRid());

            }
        });

        // All three picture views are hidden first because a recycled row may still show pictures
        // from an earlier comment.
        holder.iv1.setVisibility(View.GONE);
        holder.iv2.setVisibility(View.GONE);
        holder.iv3.setVisibility(View.GONE);
        ImageView[] iv = {holder.iv1, holder.iv2, holder.iv3};
        if (bsrpageList.get(position).getRpicpath() == null || bsrpageList.get(position).getRpicpath().size() <= 0) {
            holder.llPic.setVisibility(View.GONE);
        } else {
            holder.llPic.setVisibility(View.VISIBLE);
            // One picture uses 150dp with wrap-content height and no spacers; two use 150dp
            // squares with one spacer; three use 110dp with both spacers.
            int picwith = CommonUtils.dip2px(context, 110);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llPic.getLayoutParams();
            if (bsrpageList.get(position).getRpicpath().size() == 1) {
                holder.space1.setVisibility(View.GONE);
                holder.space2.setVisibility(View.GONE);
                picwith = CommonUtils.dip2px(context, 150);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (bsrpageList.get(position).getRpicpath().size() == 2) {
                picwith = CommonUtils.dip2px(context, 150);
                params.height = picwith;
                holder.space1.setVisibility(View.VISIBLE);
                holder.space2.setVisibility(View.GONE);
            } else if (bsrpageList.get(position).getRpicpath().size() == 3) {
                picwith = CommonUtils.dip2px(context, 110);
                params.height = picwith;
                holder.space1.setVisibility(View.VISIBLE);
                holder.space2.setVisibility(View.VISIBLE);
            }
            // The full picture list goes to the browser, so it can page through every picture even
            // though at most three thumbnails are shown.
            final ArrayList<String> picList = (ArrayList<String>) bsrpageList.get(position).getRpicpath();
            // The i <= 2 bound caps thumbnails at three, matching the three ImageViews in iv.
            for (int i = 0; i < bsrpageList.get(position).getRpicpath().size() && i <= 2; i++) {
                iv[i].setVisibility(View.VISIBLE);
                // A lone picture keeps its aspect ratio through the transformation; several are
                // loaded as fixed squares.
                if (bsrpageList.get(position).getRpicpath().size() == 1) {
                    ImageUtils.loadImage(context, bsrpageList.get(position).getRpicpath().get(i), iv[i],transformation);
                } else {
                    ImageUtils.loadImage(context, bsrpageList.get(position).getRpicpath().get(i), iv[i], picwith, picwith);
                }
                // A final copy of i lets the click listener open the browser at this thumbnail's
                // index.
                final int finalI = i;
                iv[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PicBrowseActivity.class);
                        intent.putStringArrayListExtra("list", picList);
                        intent.putExtra("position", finalI);
                        context.startActivity(intent);
                    }
                });
            }
        }
        // Applied after the reply and picture setup so it overrides the visibility set above.
        if (isHide) {
            holder.rlReply.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.GONE);
            holder.llList.setVisibility(View.GONE);
        }
        // The listener reads the typed value only when clicked, so the latest input is used.
        if (isReward) {
            holder.llReward.setVisibility(View.VISIBLE);
            holder.tvReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String points = holder.etReward.getText().toString().trim();
                    // Empty input, text that is not a number, and zero all return without a
                    // message; only a value above nowPoint shows a toast. Example: with nowPoint
                    // 50, "60" is refused and "20" sends awardpoint=20.
                    if (!points.isEmpty()) {
                        int point;
                        try {
                            point = Integer.valueOf(points);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (point == 0) {
                            return;
                        }
                        if (point != 0 && point > nowPoint) {
                            CommonUtils.toast(context, "打赏分数不能大于当前分数");
                            return;
                        }
                        String url = REWARD_URL + getItem(position).getUserinfoid() + "&rid="
                                + getItem(position).getRid() + "&tid="
                                + getItem(position).getTid() + "&awardpoint=" + point;
                        rewardController.get(url);
                    }
                }
            });
        }
        // A comment that already has an award shows the amount and hides the reward entry,
        // overriding the isReward setting above.
        if (getItem(position).getAwardpoint() != 0) {
            holder.tvAl.setVisibility(View.VISIBLE);
            holder.tvAl.setText("已打赏" + getItem(position).getAwardpoint() + "积分");
            holder.llReward.setVisibility(View.GONE);
        } else {
            holder.tvAl.setVisibility(View.GONE);
        }
        if (!MyTextUtils.isEmpty(bsrpageList.get(position).getVoiceurl())) {
            // playtime is shown as whole seconds through the %d format.
            holder.tvVTime.setText(String.format("%d秒", bsrpageList.get(position).getPlaytime()));
            holder.rlVoice.setVisibility(View.VISIBLE);
            // Only the row matching playingPosition gets the blue icon; all others show gray.
            ImageUtils.loadImage(context,position == playingPosition ? R.drawable.playing_normal_blue : R.drawable.play_normal_gray, holder.ivVoice);
            holder.ivVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any clip is stopped first, so clicking the playing row stops it, and
                    // clicking another row stops the old clip and starts the new one.
                    if (voiceUtils.isPlaying()) {
                        voiceUtils.stopPlay();
                    }
                    if (playingPosition == position) {
                        playingPosition = -1;
                    } else {
                        playingPosition = position;
                        voiceUtils.startPlay(bsrpageList.get(position).getVoiceurl(),1);
                    }
                    // A full refresh is needed because the previously playing row must also switch
                    // back to the gray icon.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.rlVoice.setVisibility(View.GONE);
        }

        // Status 1 shows no label; 0 shows the pending label; any other value shows the rejected
        // label, but only 2 gets a click that opens a dialog with the rejection reason.
        if (bsrpageList.get(position).getVoicestatus() == 1) {
            holder.tvStatus.setVisibility(View.GONE);
        }else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(bsrpageList.get(position).getVoicestatus() == 0 ? "待审核" : "驳回");
            if (bsrpageList.get(position).getVoicestatus() == 2) {
                holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setTitle("驳回原因")
                                .setMessage(bsrpageList.get(position).getBackseason())
                                .show();
                    }
                });
            } else {
                // The listener is cleared because a recycled view may still carry a rejected row's
                // dialog listener.
                holder.tvStatus.setOnClickListener(null);
            }
        }
        return view;
    }

    /**
     * Clears the playing mark so every icon returns to gray; it skips the refresh when nothing is
     * marked.
     */
    public void playFinish() {
        if (playingPosition != -1) {
            playingPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches each row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        ImageView iv1, iv2, iv3,ivVoice;
        RoundedImageView ivHead,head1,head2;
        TextView tvName1, tvName2, tvName3, tvContent1, tvContent2,tvContent3, tvMore, tvFrom, tvTime1, tvTime2,tvTime3,tvReward,tvGood,tvAl,tvVTime,tvStatus;
        LinearLayout ll, ll2,llList,llPic,llReward;
        RelativeLayout rlReply,rlGood,rlVoice;
        EditText etReward;
        Space space1,space2;
    }
}
