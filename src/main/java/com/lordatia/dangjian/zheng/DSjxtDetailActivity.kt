/*
 * Shows the detail record for the id passed in the launching intent. BaseController maps the
 * response to DangSjxtDetail, and success hands the result to setView. setView fills in the date,
 * title and body texts. It then builds one ImageView per picture URL and appends it to the picture
 * container.
 */
package com.lordatia.dangjian.zheng

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordatia.dangjian.R
import com.lordatia.dangjian.request.BaseController
import com.lordatia.dangjian.request.DangSjxtDetail
import com.lordatia.dangjian.utils.Config

class DSjxtDetailActivity : Activity() {
    private var url = Config.getInstance().baseUrl + "jy/getLessonsNewsApp?lessonsid="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dsjxt_detail)
        init()
    }

    private fun init() {
        findViewById<TextView>(R.id.tv_title).text = "活动集锦"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        url += intent.getStringExtra("id")
        object : BaseController<DangSjxtDetail>(this, DangSjxtDetail::class.java) {
            // o is nullable, and the type check silently drops a null result or one of any other
            // type.
            override fun success(o: Any?) {
                if (o is DangSjxtDetail) setView(o)
            }
        }.get(url)
    }

    private fun setView(info: DangSjxtDetail) {
        findViewById<TextView>(R.id.tv_time).text = info.actdate
        findViewById<TextView>(R.id.tv1).text = info.title
        findViewById<TextView>(R.id.tv_detail).text = info.nr
        // A null or empty pics list adds no images. Each URL is loaded through loadPic at 1000 by
        // 1000. The ImageView is added even when loadPic ignores an empty or non-http URL.
        info.pics?.let { list ->
            if (list.isNotEmpty()) info.pics.forEach {
                val iv = ImageView(this).also { iv ->
                    iv.adjustViewBounds = true
                    iv.scaleType = ImageView.ScaleType.FIT_XY
                    // Full width, height from the image, 10px gap below each.
                    iv.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).also { pa ->
                        pa.bottomMargin = 10
                    }
                }
                loadPic(it, iv, 1000, 1000)
                findViewById<LinearLayout>(R.id.ll_pic).addView(iv)
            }
        }
    }
}
