/*
 * Shows the detail page of one position record fetched from the server. init builds the request
 * URL from the configured base URL, the application's dangId and the "id" intent extra, wires the
 * back button, then issues a GET through an anonymous BaseController. On success setView copies
 * the record's fields into the layout's text views, adds one full-width ImageView per picture to
 * ll_2 and passes the main picture to iv_bg.
 */
package com.lordatia.dangjian.zheng

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import com.lordatia.dangjian.MyApplication
import com.lordatia.dangjian.R
import com.lordatia.dangjian.request.BaseController
import com.lordatia.dangjian.request.ZdDetail
import com.lordatia.dangjian.utils.Config

import kotlinx.android.synthetic.main.activity_zd_detail.*

class ZdDetailActivity : Activity() {
    private var url = Config.getInstance().baseUrl + "position/getPositionDetailApp?&userid="
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zd_detail)
        init()
    }

    private fun init() {
        // Appends to the url field rather than rebuilding it, so this relies on init running only
        // once per activity instance.
        url = url + (application as MyApplication).dangId + "&positionid=" + intent.getStringExtra("id")
        iv_back.setOnClickListener { finish() }
        object : BaseController<ZdDetail>(this, ZdDetail::class.java) {
            override fun success(data: Any?) {
                // success receives Any?, so only a ZdDetail result fills the screen; anything else
                // is ignored.
                if (data is ZdDetail) {
                    setView(data)
                }
            }
        }.get(url)
    }

    private fun setView(info: ZdDetail) {
        tv_title.text = info.zdmc
        tv_danwei.text = info.bsdw
        tv_zhendi.text = info.zdmc
        tv_lianxi.text = info.lxr + " " + info.dh
        tv_yuyue.text = info.yydh
        tv_weizhi.text = info.dz
        tv_mianji.text = info.mj
        tv_kaifang.text = info.kfsj
        tv_rongliang.text = "${info.rl}人"
        tv_gongneng.text = info.gnsz
        tv_leixin.text = info.zzlx
        tv_zhendileixin.text = info.zdlx
        tv_dsc.text = info.qkjs
        // A null or empty pics list leaves ll_2 without added images.
        if (info.pics != null && info.pics.isNotEmpty()) {
            for (s in info.pics) {
                val iv = ImageView(this)
                iv.adjustViewBounds = true
                val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // LayoutParams margins are in pixels, so this gap is 20 px regardless of screen
                // density.
                param.bottomMargin = 20
                loadPic(s, iv)
                ll_2.addView(iv, param)
            }
        }

        if (info.mainpic != null) {
            loadPic(info.mainpic, iv_bg)
        }

    }
}
