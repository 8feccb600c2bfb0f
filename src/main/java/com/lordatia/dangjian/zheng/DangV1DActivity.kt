/*
 * Shows one member record selected by the id extra. BaseController maps the response to DV1Detail,
 * and success fills in the organisation, person and deeds texts. Each picture URL then gets its
 * own ImageView. The view is added to the picture container with full width, wrapped height and a
 * 20px bottom margin.
 */
package com.lordatia.dangjian.zheng

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordatia.dangjian.R
import com.lordatia.dangjian.request.BaseController
import com.lordatia.dangjian.request.DV1Detail
import com.lordatia.dangjian.utils.Config

class DangV1DActivity : Activity() {
    private var url = Config.getInstance().baseUrl + "hsy/getPartythingsApp?partythisgid="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dang_v1_d)
        init()
    }

    private fun init() {
        url += intent.getStringExtra("id")
        findViewById<TextView>(R.id.tv_title).text = "优秀党员及志愿者"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        object : BaseController<DV1Detail>(this, DV1Detail::class.java) {
            override fun success(o: Any?) {
                if (o is DV1Detail) {
                    findViewById<TextView>(R.id.tv1).text = o.orgname
                    findViewById<TextView>(R.id.tv2).text = o.personname
                    findViewById<TextView>(R.id.tv3).text = o.mainthings
                    // Images load without a width or height override. An ImageView is still added
                    // even when loadPic ignores the URL.
                    if (o.pics.isNotEmpty()) o.pics.forEach {
                        val iv = ImageView(this@DangV1DActivity).also { iv ->
                            iv.adjustViewBounds = true
                        }
                        // These layout params are passed through addView instead of being set on
                        // the view itself.
                        val pa = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            .also { pa -> pa.bottomMargin = 20 }
                        loadPic(it, iv)
                        findViewById<LinearLayout>(R.id.ll_pic).addView(iv, pa)
                    }
                }
            }
        }.get(url)

    }
}
