/*
 * Lets the user scan a shop code and shows the server's verdict for it. The check button opens
 * ScanCodeActivity with request code 0. When that returns with an Intent, onActivityResult
 * percent-encodes its "code" extra, appends it to url and sends it through controller. The
 * controller's success callback parses the reply as JSON and writes its detail field into
 * tv_result, and its failed callback writes a failure message there instead. The history link
 * opens CheckShopHisActivity.
 */
package com.lordatia.ishequ.find

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.lordatia.ishequ.R
import com.lordatia.ishequ.model.MyController
import com.lordatia.ishequ.mypage.ScanCodeActivity
import com.lordatia.ishequ.utils.Config

import org.json.JSONObject

class CheckShopCodeActivity : Activity() {
    /**
     * The scanned code is appended, percent-encoded, after authCode=. The user id is read once, when the
     * activity is created.
     */
    private val url: String = Config.getInstance().baseDomin + "newmservice/saoyisao?userinfoid=${Config.getInstance().userId}&authCode="
    /**
     * Assigned in onCreate; onActivityResult relies on that having happened first.
     */
    private lateinit var controller: MyController<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_shop_code)
        findViewById<Button>(R.id.btn_check).setOnClickListener {
            val intent = Intent(this@CheckShopCodeActivity, ScanCodeActivity::class.java)
            startActivityForResult(intent, 0)
        }
        controller = object : MyController<String>(this, String::class.java) {
            override fun success(o: Any) {
                if (o is String) {
                    val json = JSONObject(o.toString())
                    findViewById<TextView>(R.id.tv_result).text = "扫描结果：${json.optString("detail")}"
                }
            }

            override fun failed() {
                super.failed()
                findViewById<TextView>(R.id.tv_result).text = "扫描结果：失败"
            }
        }
        findViewById<TextView>(R.id.tv_his).setOnClickListener {
            intentTo(CheckShopHisActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and a non-null Intent are checked; resultCode is not consulted.
        if (requestCode == 0 && data != null) {
            controller.get(url + Uri.encode(data.getStringExtra("code")))
        }
    }
}
