/*
 * Lists the positions for the user's party unit. The application's dangId is appended to the list
 * URL, and the response's "detail" array is parsed into ZhendiList entries. Each entry is written,
 * in order, into one of eleven fixed TextViews from the layout. Clicking a view opens
 * ZdDetailActivity with that entry's uuid as the "id" extra.
 */
package com.lordatia.dangjian.zheng

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordatia.dangjian.MyApplication
import com.lordatia.dangjian.R
import com.lordatia.dangjian.request.BaseController
import com.lordatia.dangjian.request.ZhendiList
import com.lordatia.dangjian.utils.Config
import org.json.JSONObject

class DadActivity : Activity() {
    private var url = Config.getInstance().baseUrl + "position/getPositionListApp?&userid="
    /**
     * Holds tv1 to tv11 in layout order, so index i receives response entry i.
     */
    val list = ArrayList<TextView>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dad)
        init()
    }

    private fun init() {
        url += (application as MyApplication).dangId
        findViewById<TextView>(R.id.tv_title).text = "党建阵地"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        list.add(findViewById(R.id.tv1))
        list.add(findViewById(R.id.tv2))
        list.add(findViewById(R.id.tv3))
        list.add(findViewById(R.id.tv4))
        list.add(findViewById(R.id.tv5))
        list.add(findViewById(R.id.tv6))
        list.add(findViewById(R.id.tv7))
        list.add(findViewById(R.id.tv8))
        list.add(findViewById(R.id.tv9))
        list.add(findViewById(R.id.tv10))
        list.add(findViewById(R.id.tv11))
        object : BaseController<Any>(this, Any::class.java) {
            override fun success(o: Any?) {
                val js = JSONObject(o.toString())
                val array = js.optJSONArray("detail")
                val type = object : TypeToken<List<ZhendiList>>() {}.type
                val ls: List<ZhendiList> = Gson().fromJson(array.toString(), type)
                // Entries beyond the eleventh are dropped. Views without an entry keep their
                // layout text and get no click listener. For example, 13 entries fill all 11 views
                // and ignore the last two, while 4 entries fill only tv1 to tv4.
                ls.indices.forEach {
                    if (it < list.size) {
                        list[it].text = ls[it].zdmc
                        list[it].setOnClickListener { _ -> intentTo(ZdDetailActivity::class.java, ls[it].uuid) }
                    }
                }
            }
        }.get(url)
    }
}
