/*
 * Shows the user's blacklist in a paged MyLoadView and removes entries from it on request.
 * delBlack sends the current user id and the given id through sendRequest. Its success callback
 * reloads the list from the server and shows a success toast.
 */
package com.lordatia.ishequ.forum

import android.os.Bundle

import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.BlackListAdapter
import com.lordatia.ishequ.find.toast
import com.lordatia.ishequ.model.response.MyBlackList
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.api
import com.lordatia.ishequ.utils.sendRequest
import com.lordatia.ishequ.utils.view.MyLoadView
import com.trello.rxlifecycle2.components.RxActivity

class MyBlackListActivity : RxActivity() {

    private val url: String = Config.getInstance().baseDomin + "ocbbs/blackUserList?page=%d"
    private val list = ArrayList<MyBlackList.ListBean>()
    private lateinit var adapter: BlackListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_black_list)
        adapter = BlackListAdapter(this, list)
        findViewById<MyLoadView>(R.id.load).init(MyBlackList::class.java, list, url, adapter)
    }


    fun delBlack(id: String) {
        sendRequest(
                api.delBlack(Config.getInstance().userId, id),
                {
                    // The list is reloaded rather than the row being dropped locally, so list
                    // reflects what the server now returns.
                    findViewById<MyLoadView>(R.id.load).onRefresh()
                    toast("操作成功")
                }
        )
    }
}
