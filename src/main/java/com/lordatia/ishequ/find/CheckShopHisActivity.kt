/*
 * Shows a paged exchange history and a total count. MyLoadView receives the url template, whose %d
 * is the page placeholder, and fills list through the shared adapter. Searching clears list and
 * re-initialises the view with the typed text appended as tel. The clear icon empties the field
 * and restores the unfiltered template. A separate controller fetches page 1 once, with the user
 * id added, and shows its totalRow in tv_all.
 */
package com.lordatia.ishequ.find

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import java.net.URLEncoder

import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.CheckShopAdapter
import com.lordatia.ishequ.model.CheckShop
import com.lordatia.ishequ.model.MyController
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.view.MyLoadView
import com.trello.rxlifecycle2.components.RxActivity

class CheckShopHisActivity : RxActivity() {
    private val url: String = Config.getInstance().baseDomin + "newmservice/exchangehistory?page=%d&tel="
    private val list: MutableList<CheckShop.ListBean> = ArrayList()
    private lateinit var adapter: CheckShopAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_shop_his)
        init()
    }

    private fun init() {
        adapter = CheckShopAdapter(this, list)
        findViewById<MyLoadView>(R.id.my_lv).setDiviverType1()
        findViewById<MyLoadView>(R.id.my_lv).init(CheckShop::class.java, list, url, adapter)
        findViewById<Button>(R.id.btn_search).setOnClickListener {
            val st = findViewById<EditText>(R.id.et_search).text.toString()
            // Cleared before re-initialising so that rows from the previous query are not kept.
            list.clear()
            // The template still holds %d, so each % produced by URL encoding is doubled to %% and
            // survives formatting of the page number as a literal %; for example "é" encodes to
            // %C3%A9 and becomes %%C3%%A9.
            findViewById<MyLoadView>(R.id.my_lv).init(CheckShop::class.java, list, url + URLEncoder.encode(st, "UTF-8").replace("%", "%%"), adapter)
        }

        val countController = object : MyController<CheckShop>(this, CheckShop::class.java) {
            override fun success(o: Any?) {
                if (o is CheckShop) {
                    findViewById<TextView>(R.id.tv_all).text = "${o.totalRow}"
                }
            }
        }
        // Only page 1 is requested here; userinfoid is added to this request but not to the list
        // template.
        countController.get(String.format(url, 1) + "&userinfoid=${Config.getInstance().userId}")
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_search).setText("")
            list.clear()
            findViewById<MyLoadView>(R.id.my_lv).init(CheckShop::class.java, list, url, adapter)

        }

    }
}
