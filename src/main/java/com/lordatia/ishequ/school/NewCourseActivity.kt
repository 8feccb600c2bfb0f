/*
 * Shows a paged course list for the course type whose id arrives in the id extra, handing URL,
 * list and adapter to MyLoadView.
 */
package com.lordatia.ishequ.school

import android.os.Bundle

import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.NewCourseAdapter2
import com.lordatia.ishequ.model.response.NewCourseList
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.view.MyLoadView
import com.trello.rxlifecycle2.components.RxActivity

class NewCourseActivity : RxActivity() {

    /**
     * %d is left for the page number; init appends the type id, e.g. id 7 ends the URL with
     * coursetypeid=7.
     */
    private var url: String = Config.getInstance().baseDomin + "school/coursetypePageNew?page=%d&coursetypeid="
    private val list = ArrayList<NewCourseList.ListBean>()
    private lateinit var adapter: NewCourseAdapter2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_course)
        init()
    }

    private fun init() {
        url += intent.getStringExtra("id")
        adapter = NewCourseAdapter2(this, list)
        findViewById<MyLoadView>(R.id.load).init(NewCourseList::class.java, list, url, adapter)
    }

}
