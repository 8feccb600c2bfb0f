/*
 * Shows the detail of one reader entry. The item id from the launching intent is appended to the
 * detail URL, the entry is fetched through BaseController, and its fields fill the layout. When
 * the entry has an http audio URL, playback starts at once through vUtils while tv2 counts the
 * elapsed time. After that, the play button toggles pause and resume together with the icon and
 * tv2. vUtils is created in init before the request, so it is set by the time setView or onDestroy
 * uses it.
 */
package com.lordatia.dangjian.zheng

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock

import com.lordatia.dangjian.R
import com.lordatia.dangjian.request.BaseController
import com.lordatia.dangjian.request.DV3Detail
import com.lordatia.dangjian.utils.Config
import com.lordatia.dangjian.utils.DangVoiceUtils

import kotlinx.android.synthetic.main.activity_dang_v2_d.*

class DangV2DActivity : Activity() {
    private var url = Config.getInstance().baseUrl + "hsy/getReaderDetailApp?readerid="
    private lateinit var vUtils: DangVoiceUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dang_v2_d)
        init()
    }

    private fun init() {
        url += intent.getStringExtra("id")
        tv_title.text = "微党课"
        iv_back.setOnClickListener { finish() }
        vUtils = DangVoiceUtils()
        object : BaseController<DV3Detail>(this@DangV2DActivity, DV3Detail::class.java) {
            override fun success(data: Any?) {
                if (data is DV3Detail) {
                    setView(data)
                }
            }
        }.get(url)
    }

    private fun setView(info: DV3Detail) {
        tv_name.text = info.title
        tv_reader.text = info.reader
        tv_num.text = "第${info.periords}期"
        tv_dsc.text = info.readcontext
        tv1.text = info.title
        // Selected state lets the title scroll as a marquee
        tv1.isSelected = true
        // Playback starts only for a non-null URL beginning with "http"; otherwise nothing plays,
        // though the play button is still wired below.
        if (info.music_url != null && info.music_url.startsWith("http")) {
            vUtils.startPlay(info.music_url)
            tv2.base = SystemClock.elapsedRealtime()
            tv2.start()
            vUtils.mediaPlayer.setOnCompletionListener {
                tv2.stop()
            }
        }
        iv_play.setOnClickListener {
            if (vUtils.isPlaying) {
                vUtils.pause()
                iv_play.setImageResource(R.drawable.dang_play)
                tv2.stop()
            } else {
                vUtils.resume()
                iv_play.setImageResource(R.drawable.dang_pause)
                tv2.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vUtils.release()
    }

}
