/*
 * Shows a charging pile's name and socket number taken from the launching intent, and offers two
 * grids of purchase options: one priced in points and one in card hours. The two grid listeners
 * share the local selection indexes, and each tap clears the other grid so that at most one option
 * is chosen. The charge button turns the choice into a payment way and a count. After a
 * confirmation dialog it calls pay, which sends the request and closes the screen on success.
 */
package com.lordatia.ishequ.charge

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.ChargePay1Adapter
import com.lordatia.ishequ.adapter.ChargePay2Adapter
import com.lordatia.ishequ.find.toast
import com.lordatia.ishequ.model.response.ChargeList2
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.api
import com.lordatia.ishequ.utils.sendRequest
import com.lordatia.ishequ.utils.showDialog
import com.trello.rxlifecycle2.components.RxActivity

class ChargePayActivity : RxActivity() {
    private var pileNum = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_pay)
        init()
    }

    private fun init() {
        // Defaults to 0 when the extra is absent; kept in a field because pay sends it later.
        pileNum = intent.getIntExtra("num", 0)
        // A non-null cast, so a missing or wrongly typed "info" extra throws here.
        val info = intent.getSerializableExtra("info") as ChargeList2.ChargermodelpageBean.ListBean
        (findViewById(R.id.tv_code) as TextView).text = "充电桩名称:" + info.name
        (findViewById(R.id.tv_num) as TextView).text = "充电桩插座号:" + pileNum + "号"
        // A card value of zero means no card option, so the card grid and its header are hidden.
        if (info.chargcardnum.toInt() == 0) {
            (findViewById(R.id.gv2) as GridView).visibility = View.GONE
            (findViewById(R.id.tv2) as TextView).visibility = View.GONE
            (findViewById(R.id.v2) as View).visibility = View.GONE
        }
        if (info.needpoint == 0) {
            (findViewById(R.id.gv1) as GridView).visibility = View.GONE
            (findViewById(R.id.tv1) as TextView).visibility = View.GONE
            (findViewById(R.id.v2) as View).visibility = View.GONE
        }
        val intergrals = mutableListOf<String>()
        val yhqs = mutableListOf<String>()
        (0 until info.showcount).forEach {
            // Option i is i+1 times the base amounts; with needpoint 10, hours 2 and showcount 3,
            // the labels read 10/2, 20/4 and 30/6. A showcount of 0 leaves both grids empty.
            intergrals.add((info.needpoint * (it + 1)).toString() + "积分/" + (info.hours * (it + 1)).toString() + "小时")
            yhqs.add((info.chargcardnum.toInt() * (it + 1)).toString() + "小时")
        }
        // Selected position in the points grid and in the coupon grid; -1 means nothing selected
        var jfP = -1
        var yhqP = -1
        val adapter1 = ChargePay1Adapter(this, intergrals)
        (findViewById(R.id.gv1) as GridView).adapter = adapter1
        val adapter2 = ChargePay2Adapter(this, yhqs)
        (findViewById(R.id.gv2) as GridView).adapter = adapter2
        (findViewById(R.id.gv1) as GridView).setOnItemClickListener { _, _, p, _ ->
            jfP = p
            // Clearing the card index keeps the two grids mutually exclusive.
            yhqP = -1
            adapter1.setChooseP(jfP)
            adapter2.setChooseP(yhqP)
        }
        (findViewById(R.id.gv2) as GridView).setOnItemClickListener { _, _, p, _ ->
            jfP = -1
            yhqP = p
            adapter2.setChooseP(yhqP)
            adapter1.setChooseP(jfP)
        }
        (findViewById(R.id.btn_charge) as Button).setOnClickListener {
            if (yhqP == -1 && jfP == -1) {
                toast("请选择支付方式")
            } else {
                // Points map to way 0 and cards to way 1, with count as position+1; jfP 2 gives
                // way 0 and count 3.
                val (way, count) = if (jfP != -1) {
                    0 to jfP + 1
                } else {
                    1 to yhqP + 1
                }
                showDialog("是否确认充电？") {
                    // The request is sent only if the user confirms the dialog.
                    pay(info.chargercode, way, count)
                }
            }
        }
    }

    fun pay(code: String, way: Int, count: Int) {
        // Sends the user id held by Config, the pile code, the way, the count, the socket number
        // and a fixed platform tag.
        val observable = api.chargePay(Config.getInstance().userId, code, way, count,pileNum,"android")
        // On success it shows a toast and finishes the activity; failures are left to sendRequest.
        sendRequest(observable, {
            toast("充电成功")
            finish()
        })
    }

}
