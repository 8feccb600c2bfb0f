/*
 * Fetches a party-class record by the id from the intent and shows its PPT file inside a
 * TbsReaderView. The path runs getDetail, then downloadFile, then openFile. openFile runs at once
 * when the file is already in the Downloads folder; otherwise it runs after DownloadManager
 * finishes and DownloadReceiver sees the matching download id. downloadId and filePath are shared
 * between download and the receiver. The receiver is unregistered in onDestroy only if one was
 * created.
 */
package com.lordatia.dangjian.zheng

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.LinearLayout

import com.lordatia.dangjian.R
import com.lordatia.dangjian.request.BaseController
import com.lordatia.dangjian.request.DangPptDetail
import com.lordatia.dangjian.test.toast
import com.lordatia.dangjian.utils.Config
import com.tencent.smtt.sdk.TbsReaderView

import kotlinx.android.synthetic.main.activity_dang_v3_d.*

import java.io.File

class DangV3DActivity : Activity() {
    private var url = Config.getInstance().baseUrl + "hsy/getPartyClassApp?partyclassid="
    private var downloadId: Long = 0L
    private var filePath: String = ""
    private var reader: TbsReaderView? = null
    private var receiver: DownloadReceiver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dang_v3_d)
        url += intent.getStringExtra("id")
        getDetail()
        tv_title.text = "微党课"
        iv_back.setOnClickListener { finish() }
    }

    private fun getDetail() {
        object : BaseController<DangPptDetail>(this@DangV3DActivity, DangPptDetail::class.java) {
            override fun success(data: Any?) {
                if (data is DangPptDetail) {
                    downloadFile(data.ppt_url)
                }
            }
        }.get(url)
    }

    private fun openFile(filePath: String) {
        reader = TbsReaderView(this, object : TbsReaderView.ReaderCallback {
            override fun onCallBackAction(type: Int?, arg1: Any?, arg2: Any?) {

            }

        })

        ll.addView(reader, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        val bundle = Bundle()
        bundle.putString("filePath", filePath)
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().absolutePath + File.separator + "腾讯文件TBS")
        // preOpen is asked about the "pptx" type whatever the file's real extension. Only when it
        // returns true is the progress bar hidden and the file opened; otherwise pb stays visible.
        if (reader?.preOpen("pptx", false)!!) {
            pb.visibility = View.GONE
            reader?.openFile(bundle)
        }
    }

    private fun downloadFile(url: String) {
        val basePath = "/storage/emulated/0/Download/"
        val i = url.lastIndexOf("/") + 1
        val fileName = url.substring(i)
        this.filePath = basePath + fileName
        val file = File(filePath)
        // The existence check and openFile rely on basePath being the same folder that download()
        // writes into through DIRECTORY_DOWNLOADS.
        if (!file.exists()) {
            download(fileName, url)
        } else {
            openFile(filePath)
        }

    }

    private fun download(fileName: String, url: String) {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // The MIME type comes from the lowercase text after the last dot, so "b.PPTX" is looked up
        // as "pptx". A name with no dot gives an empty extension.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").toLowerCase()))
        toast("开始下载")
        // The receiver is registered after enqueue and only when a download starts, so it
        // stays null when the file already existed.
        downloadId = downloadManager.enqueue(request)
        receiver = DownloadReceiver()
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        reader?.onStop()
        receiver?.let { unregisterReceiver(it) }
    }

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == null)
                return
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                // Completion broadcasts arrive for every DownloadManager download, so this id must
                // equal the one stored by enqueue before the file is opened. The id defaults to -1
                // when the extra is absent.
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (this@DangV3DActivity.downloadId == downloadId) {
                    openFile(filePath)
                }
            }
        }

    }

}
