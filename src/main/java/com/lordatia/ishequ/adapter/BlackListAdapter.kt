/*
 * Binds each black-list row from its ListBean: the avatar URL is loaded at 80 by 80 through
 * ImageUtils and the name is set. The remove button passes blackuserinfoid to the hosting screen.
 * The adapter must therefore be created with a MyBlackListActivity as its context, or the cast in
 * the click listener fails.
 */
package com.lordatia.ishequ.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lordatia.ishequ.R
import com.lordatia.ishequ.forum.MyBlackListActivity
import com.lordatia.ishequ.model.response.MyBlackList
import com.lordatia.ishequ.utils.ImageUtils

/**
 * The users on the black list: avatar, name, and a button that takes the user off the list
 * through MyBlackListActivity.delBlack.
 */
class BlackListAdapter(context: Context, dataList: List<MyBlackList.ListBean>) :
        HolderAdapter<MyBlackList.ListBean, BlackListAdapter.ViewHolder>(context, dataList) {

    override fun buildConvertView(inflater: LayoutInflater, info: MyBlackList.ListBean, position: Int): View =
            inflater.inflate(R.layout.item_black_list, null)

    override fun buildHolder(convertView: View, info: MyBlackList.ListBean, position: Int) = ViewHolder(convertView)

    override fun bindViewDatas(holder: ViewHolder, info: MyBlackList.ListBean, position: Int) {
        ImageUtils.loadImage(context, info.scanfile_url, holder.iv, 80, 80)
        holder.tvName.text = info.username
        // The listener is set anew on each bind, so a reused row removes the user it currently
        // shows.
        holder.btnRemove.setOnClickListener { (context as MyBlackListActivity).delBlack(info.blackuserinfoid) }
    }

    class ViewHolder(view: View) {
        val iv = view.findViewById(R.id.iv_pic) as ImageView
        val tvName = view.findViewById(R.id.tv_name) as TextView
        val btnRemove = view.findViewById(R.id.btn_remove) as View
    }
}
