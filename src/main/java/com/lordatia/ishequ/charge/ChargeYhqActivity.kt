/*
 * Lists the user's charge cards page by page. It passes the response class, a paged URL template,
 * a list and an adapter over that list to the layout's MyLoadView, with the row divider hidden.
 */
package com.lordatia.ishequ.charge

import android.os.Bundle
import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.ChargeYhqAdapter
import com.lordatia.ishequ.model.response.ChargeYhq
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.view.MyLoadView
import com.trello.rxlifecycle2.components.RxActivity

class ChargeYhqActivity : RxActivity() {
    private val url = Config.getInstance().baseDomin + "charge/chargeCardpage?page=%d"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_yhq)
        // The same list instance backs both the adapter and the load view.
        val list = mutableListOf<ChargeYhq.ListBean>()
        val adapter = ChargeYhqAdapter(this, list)
        (findViewById(R.id.load) as MyLoadView).hideDivider()
        (findViewById(R.id.load) as MyLoadView).init(ChargeYhq::class.java, list, url, adapter)
    }

}
