/*
 * Lists voice files with title rows between them. Each file row has a play/stop button and a
 * delete checkbox that can be shown or hidden. The HolderAdapter overrides buildConvertView,
 * buildHolder and bindViewDatas each choose the title or file branch from the item's type.
 * playingPosition marks at most one row as playing through the supplied VoiceUtils. checkList
 * holds the checked states and is indexed by the same position as dataList, so it needs one entry
 * per item, title rows included.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.MyFileInfo;
import com.lordatia.ishequ.utils.VoiceUtils;

import java.util.List;

public class MyVoiceAdapter extends HolderAdapter<MyFileInfo, MyVoiceAdapter.ViewHolder> {
    private final int VIEW_TYPE_COUNT = 2;
    private final int TYPE_TITLE = 0;
    private final int TYPE_FILE = 1;

    private boolean isDelete = false;//是否显示删除勾选框
    /**
     * Shared with the caller, who reads it to know which files are ticked; the checkbox clicks
     * update it in place.
     */
    private List<Boolean> checkList;

    private VoiceUtils voiceUtils;
    /**
     * -1 means no row is playing.
     */
    private int playingPosition = -1;//正在播放的位置

    public MyVoiceAdapter(Context context, List<MyFileInfo> dataList, VoiceUtils voiceUtils, List<Boolean> checkList) {
        super(context, dataList);
        this.voiceUtils = voiceUtils;
        this.checkList = checkList;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is returned as is, so it must be 0 (title) or 1 (file) to stay within
        // VIEW_TYPE_COUNT.
        return dataList.get(position).getType();
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, MyFileInfo myFileInfo, int position) {
        View view = null;
        if (getItemViewType(position) == TYPE_TITLE)
            view = inflater.inflate(R.layout.item_my_voice_file_type2, null);
        else
            view = inflater.inflate(R.layout.item_my_voice_file, null);
        return view;
    }

    @Override
    public ViewHolder buildHolder(View convertView, MyFileInfo myFileInfo, int position) {
        ViewHolder holder = new ViewHolder();
        if (getItemViewType(position) == TYPE_TITLE)
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        else {
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
        }
        return holder;
    }

    @Override
    public void bindViewDatas(ViewHolder holder, final MyFileInfo info, final int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            holder.tvTitle.setText(info.getTitle());
        } else {
            holder.tvName.setText(info.getName());
            holder.ivPlay.setImageResource(position==playingPosition? R.drawable.stop_play: R.drawable.play_icon);
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any current playback is stopped first, so at most one file ever plays.
                    // Example: row 3 is playing and row 5 is tapped, so row 3 is stopped,
                    // playingPosition becomes 5 and row 5's path starts. Tapping row 3 instead
                    // would only stop it and reset the mark to -1.
                    if (voiceUtils.isPlaying()) {
                        voiceUtils.stopPlay();
                    }
                    if (playingPosition == position) {
                        playingPosition = -1;
                    } else {
                        playingPosition = position;
                        voiceUtils.startPlay(info.getPath(), 0);
                    }
                    // Redrawing every row resets the icon of the row that was previously playing.
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setVisibility(isDelete ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(checkList.get(position));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored state is toggled rather than read back from the checkbox; this
                    // stays in step because each click also toggles the box itself.
                    checkList.set(position, !checkList.get(position));
                }
            });
        }
    }

    class ViewHolder {
        TextView tvTitle, tvName;
        ImageView ivPlay;
        CheckBox checkBox;
    }

    /**
     * Clears the playing mark so all icons go back to play; nothing is redrawn when no row was
     * marked.
     */
    public void playFinish() {
        if (playingPosition != -1) {
            playingPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Flips checkbox visibility for every file row; checkList keeps its values across the toggle.
     */
    public void setDelete() {
        isDelete = !isDelete;
        notifyDataSetChanged();
    }
}
