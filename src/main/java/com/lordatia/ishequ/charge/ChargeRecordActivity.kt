/*
 * Shows the user's charging history page by page. The activity builds one backing list and an
 * adapter over it. It hands both, together with the response class and a URL template, to the
 * MyLoadView in the layout.
 */
package com.lordatia.ishequ.charge

import android.os.Bundle
import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.ChargeRecordAdapter
import com.lordatia.ishequ.model.response.ChargeRecord2
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.view.MyLoadView
import com.trello.rxlifecycle2.components.RxActivity

class ChargeRecordActivity : RxActivity() {
    /**
     * The %d placeholder takes a page number.
     */
    private val url = Config.getInstance().baseDomin + "charge/chargeUsrLog?page=%d"
    private lateinit var adapter: ChargeRecordAdapter
    private val list = mutableListOf<ChargeRecord2.ListBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_record)
        // The adapter and the load view share this same list instance.
        adapter = ChargeRecordAdapter(this, list)
        (findViewById(R.id.load) as MyLoadView).init(ChargeRecord2::class.java, list, url, adapter)
    }
}
