/*
 * Shows one charging station on an AMap map and lets the user pick a pile to pay for. The station
 * summary arrives as a serializable ListBean in the "info" extra. getDt requests the detail by
 * user id and charger code, places a marker and camera on the position, fills the address views
 * and a pile grid. The grid callback enables btn_charge and records the picked index, and the
 * button then opens ChargePayActivity. The MapView is driven by forwarding each activity lifecycle
 * call to it.
 */
package com.lordatia.ishequ.charge

import android.content.Intent
import android.os.Bundle

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.CoordinateConverter
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.lordatia.ishequ.R
import com.lordatia.ishequ.adapter.ChargeDtAdapter
import com.lordatia.ishequ.model.response.ChargeList2
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.api
import com.lordatia.ishequ.utils.sendRequest
import com.lordatia.ishequ.utils.toPhone
import com.trello.rxlifecycle2.components.RxActivity

import kotlinx.android.synthetic.main.activity_charge_dt.*

class ChargeDtActivity : RxActivity() {
    private lateinit var aMap: AMap
    private lateinit var info: ChargeList2.ChargermodelpageBean.ListBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_dt)
        // The MapView must get onCreate before map.map is read below.
        map.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or of another type.
        info = intent.getSerializableExtra("info") as ChargeList2.ChargermodelpageBean.ListBean
        aMap = map.map
        getDt()

        tv_phone.text = info.manphone
        tv_phone.setOnClickListener {
            toPhone(info.manphone)
        }
    }

    private fun getDt() {
        sendRequest(api.chargeDt(Config.getInstance().userId, info.chargercode), {
                    // A null detail response leaves the map and views unchanged.
                    it?.let {
                        val latlng = LatLng(it.lat, it.lng)
                        // the charger position comes in Baidu coordinates
                        val converter = CoordinateConverter()
                        converter.from(CoordinateConverter.CoordType.BAIDU)
                        converter.coord(latlng)
                        val desLatLng = converter.convert()
                        aMap.addMarker(MarkerOptions().position(desLatLng))
                        // Centering and zooming are two separate camera moves, ending at zoom
                        // level 20 over the converted point.
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(20f))
                        tv_adr1.text = it.chargerName
                        tv_adr2.text = it.street
                        // Captured by both the pile callback and the button listener, so the
                        // button always sends the latest choice; it stays -1 until choose fires.
                        var chooseP = -1

                        val adapter = ChargeDtAdapter(this, it.pileList, object : ChargeDtAdapter.Callback {
                            override fun choose(i: Int) {
                                btn_charge.setBackgroundResource(R.drawable.btn_blue)
                                btn_charge.isEnabled = true
                                chooseP = i
                            }
                        })

                        gv.adapter = adapter

                        btn_charge.setOnClickListener {
                            val intent = Intent(this, ChargePayActivity::class.java)
                            intent.putExtra("info", info)
                            // Sends a 1-based pile number, e.g. picking index 2 sends 3, and -1
                            // would send 0.
                            intent.putExtra("num", chooseP + 1)
                            startActivity(intent)
                        }
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Each restart repeats the request, adding another marker and replacing the adapter and
        // button listener.
        getDt()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Passing the bundle lets the map save its own state alongside the activity's.
        map.onSaveInstanceState(outState)
    }
}
