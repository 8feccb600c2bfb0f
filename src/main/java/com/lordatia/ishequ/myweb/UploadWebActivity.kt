/*
 * Hosts a JavaScript-enabled WebView that loads the url extra with the user id appended, titled
 * from the name extra. A file request from the page goes through choosePic, which leaves the
 * page's callback and a picture path in fields. onActivityResult passes them to getPic and sends
 * the resulting Uri to the page. Each path that answers the callback then clears it, and Back
 * answers any pending request with null before navigating.
 */
package com.lordatia.ishequ.myweb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.lordatia.ishequ.R
import com.lordatia.ishequ.utils.Config
import com.lordatia.ishequ.utils.choosePic
import com.lordatia.ishequ.utils.getPic
import com.lordatia.ishequ.utils.view.BaseTitle

class UploadWebActivity : Activity() {

    companion object {
        /**
         * Both extras are read in onCreate; a url not starting with http loads nothing.
         */
        fun start(context: Context, url: String, name: String) {
            val intent = Intent(context, UploadWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }

    /**
     * Pending page callback; non-null only between a file request and its answer.
     */
    var callback: ValueCallback<Array<Uri>>? = null
    var picPath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_web)


        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.web).webChromeClient = object : WebChromeClient() {

            // Returning true commits this activity to answering filePathCallback later, through
            // onActivityResult, the second choosePic lambda or Back.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {

                choosePic({
                    callback = filePathCallback
                    picPath = it
                }, {
                    filePathCallback?.onReceiveValue(null)
                })

                return true
            }
        }

        // 设置WebViewClient
        findViewById<WebView>(R.id.web).webViewClient = object : WebViewClient() {

        }
        val name = intent.getStringExtra("name")
        findViewById<BaseTitle>(R.id.bt1).setTitle(name)
        val url = intent.getStringExtra("url")
        if (url != null && url.startsWith("http")) { // 如果是外联,则附带个userinfoId过去
            findViewById<WebView>(R.id.web).loadUrl("$url?userinfoid=${Config.getInstance().userId}")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the lambda's Uri reaches the page here; clearing callback keeps the check below
        // from answering the same request again.
        getPic(picPath, requestCode, resultCode, data) {
            callback?.onReceiveValue(arrayOf(it))
            callback = null
        }
        if (Activity.RESULT_OK != resultCode) {
            callback?.onReceiveValue(null)
            callback = null
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.web).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.web).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.web).destroy()
    }

    override fun onBackPressed() {
        // A pending request is answered with null before leaving, so the page is not left waiting
        // on the chooser.
        if (callback != null) {
            callback?.onReceiveValue(null)
            callback = null
        }
        if (findViewById<WebView>(R.id.web).canGoBack()) findViewById<WebView>(R.id.web).goBack()
        else super.onBackPressed()
    }

}
