/*
 * Shows the topics the user has joined in a paged MyLoadView. The view fills list through
 * MyJoinTopicAdapter from a url whose %d stands for the page number.
 */
package com.lordatia.ishequ.forum

import android.os.Bundle

import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.MyJoinTopicAdapter
import com.lordatia.ishequ.model.response.MyJoinTopic
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.view.MyLoadView
import com.trello.rxlifecycle2.components.RxActivity

class MyJoinActivity : RxActivity() {
    private val url: String = Config.getInstance().baseDomin + "ocbbs/myJoinTopic?page=%d"
    private val list: MutableList<MyJoinTopic.ListBean> = ArrayList()
    private lateinit var adapter: MyJoinTopicAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_join)


        adapter = MyJoinTopicAdapter(this, list)
        findViewById<MyLoadView>(R.id.load).init(MyJoinTopic::class.java, list, url, adapter)
    }

    /**
     * Refreshes when the activity returns from being stopped, for example after coming back from
     * another screen, so that changes made elsewhere show in the list.
     */
    override fun onRestart() {
        super.onRestart()
        findViewById<MyLoadView>(R.id.load).onRefresh()
    }
}
