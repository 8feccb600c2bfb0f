/*
 * Shows the wrong answers for one exam record. The record id from the launching intent is appended
 * to the wrong-question URL and fetched through a BaseController. The success callback parses the
 * response's "detail" array into WrongInfo items, which a WrongAdapter binds to the list view.
 * init looks up views in this layout, so it must run after setContentView.
 */
package com.lordatia.dangjian.test

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordatia.dangjian.R
import com.lordatia.dangjian.adapter.WrongAdapter
import com.lordatia.dangjian.request.BaseController
import com.lordatia.dangjian.request.WrongInfo
import com.lordatia.dangjian.utils.Config
import org.json.JSONObject
import java.lang.reflect.Type

class WrongActivity : Activity() {
    private var recordId = ""
    /**
     * The base URL ends with the query key, and init appends the record id to it, so calling init
     * again would append the id a second time.
     */
    private var url = Config.getInstance().baseUrl + "exam/wrongQuestionsApp?recordid="
    private var list: List<WrongInfo> = ArrayList()
    private lateinit var adapter: WrongAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong)
        init()
    }

    private fun init() {
        recordId = intent.getStringExtra("id")
        url += recordId
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "查看错题"
        object : BaseController<String>(this, String::class.java) {
            override fun success(o: Any) {
                val js = JSONObject(o.toString())
                val array = js.optJSONArray("detail")
                // TypeToken keeps the generic List<WrongInfo> type that Gson needs to build
                // WrongInfo elements instead of plain maps.
                val type: Type =
                    object : TypeToken<List<WrongInfo>>() {}.type
                list = Gson().fromJson(array.toString(), type)
                adapter = WrongAdapter(this@WrongActivity, list)
                findViewById<ListView>(R.id.lv_wrong).adapter = adapter
            }
        }.get(url)
    }


}
