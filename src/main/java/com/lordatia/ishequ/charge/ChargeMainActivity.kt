/*
 * Main charging screen: a paged list of chargers plus the user's points and card count. The list,
 * the adapter and the load view share one ArrayList, so the item-click position indexes straight
 * into it and the chosen ListBean is handed to ChargeDtActivity. request fetches the summary on
 * creation and again on each pull-to-refresh.
 */
package com.lordatia.ishequ.charge

import android.content.Intent
import android.os.Bundle

import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.ChargeMainAdapter
import com.lordatia.ishequ.find.intentTo
import com.lordatia.ishequ.model.response.ChargeList2
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.api
import com.lordatia.ishequ.utils.sendRequest
import com.lordatia.ishequ.utils.toScanCode
import com.trello.rxlifecycle2.components.RxActivity

import kotlinx.android.synthetic.main.activity_charge_main.*

class ChargeMainActivity : RxActivity() {
    // The %d slot is a page number placeholder; the template is handed to load.init2 unformatted.
    private val url = Config.getInstance().baseDomin + "charge/getallchargeXiaoma?page=%d"
    private lateinit var adapter: ChargeMainAdapter
    // Filled through load.init2, which receives this same list instance as the adapter.
    private val list = ArrayList<ChargeList2.ChargermodelpageBean.ListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_main)
        adapter = ChargeMainAdapter(this, list)
        load.init2(ChargeList2::class.java, list, url, adapter)
        load.setItemClick {
            val intent = Intent(this, ChargeDtActivity::class.java)
            intent.putExtra("info", list[it])
            this.startActivity(intent)
        }

        ll3.setOnClickListener { this.intentTo(ChargeRecordActivity::class.java) }
        ll2.setOnClickListener { this.intentTo(ChargeYhqActivity::class.java) }
        iv.setOnClickListener {
            this.toScanCode()
        }

        // Only the summary request happens here; the list is loaded through load.
        request()
        load.setOnRefreshCallback {
            request()
        }
    }

    private fun request() {
        sendRequest(api.chargeMain(Config.getInstance().userId), {
                    // The !! throws if the response arrives as null.
                    tv_itr.text = it!!.userpoint.toString()
                    tv_yhq.text = it.chargercardnum.toString()
                })
    }


}
