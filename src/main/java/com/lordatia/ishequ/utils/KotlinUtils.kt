/*
 * Extension helpers for Android screens: sending API requests through ApiUtils' schedulers with
 * BaseObservable callbacks, dialing a number, a confirm dialog, and choosing or taking a picture.
 * Picture handling takes two steps. choosePic starts the gallery or the camera with IMAGE_CHOOSE
 * or IMAGE_TAKE and reports a file path. The caller keeps that path and passes it, with the
 * onActivityResult arguments, to getPic, which resolves the image Uri. The request helpers differ
 * only in lifecycle binding and in how a null result is handled.
 */
package com.lordatia.ishequ.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.lordatia.ishequ.R
import com.lordatia.ishequ.main.CodeActivity
import com.lordatia.ishequ.rerequest.ApiFunction
import com.lordatia.ishequ.rerequest.ApiUtils
import com.lordatia.ishequ.rerequest.BaseInfo
import com.lordatia.ishequ.rerequest.BaseObservable
import com.lordatia.ishequ.utils.view.BottomMenu
import com.trello.rxlifecycle2.components.RxActivity
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import io.reactivex.Observable
import java.io.File

/**
 * Request codes shared by choosePic, which starts the activity, and getPic, which matches them in
 * the result.
 */
const val IMAGE_CHOOSE: Int = 100011
const val IMAGE_TAKE: Int = 100012

/**
 * bindToLifecycle ends the subscription with the activity, so onSuccess and onFailed are not called after that.
 */
fun <T> RxActivity.sendRequest(observable: Observable<BaseInfo<T>>, onSuccess: (T) -> Unit, onFailed: () -> Unit = {}) {
    observable.compose(bindToLifecycle())
            .compose(ApiUtils.getInstance().schedulersTransformer)
            .subscribe(object : BaseObservable<T>(this) {
                override fun success(t: T?) {
                    t?.let { onSuccess(it) }
                }

                override fun failed() {
                    onFailed()
                }
            })
}

/**
 * Same pipeline as the RxActivity overload, for RxFragmentActivity, including the lifecycle
 * binding and skipping onSuccess on a null result.
 */
fun <T> RxFragmentActivity.sendRequest(observable: Observable<BaseInfo<T>>, onSuccess: (T) -> Unit, onFailed: () -> Unit = {}) {
    observable.compose(bindToLifecycle())
            .compose(ApiUtils.getInstance().schedulersTransformer)
            .subscribe(object : BaseObservable<T>(this) {
                override fun success(t: T?) {
                    t?.let { onSuccess(it) }
                }

                override fun failed() {
                    onFailed()
                }
            })
}

/**
 * Subscribes with no callbacks and no lifecycle binding, so the caller gets no result back.
 */
fun <T> Context.sendRequest2(observable: Observable<Any>) {
    observable.compose(ApiUtils.getInstance().schedulersTransformer)
            .subscribe()
}

/**
 * Not bound to a lifecycle, so it works from any Context, and its callbacks can still run after an
 * activity has closed.
 */
fun <T> Context.sendRequest3(observable: Observable<BaseInfo<T>>, onSuccess: (T) -> Unit, onFailed: () -> Unit = {}) {
    observable.compose(ApiUtils.getInstance().schedulersTransformer)
            .subscribe(object : BaseObservable<T>(this) {
                override fun success(t: T?) {
                    // A null result throws here, unlike sendRequest, which skips onSuccess on null.
                    onSuccess(t!!)
                }

                override fun failed() {
                    onFailed()
                }
            })
}

fun getApi(): ApiFunction {
    return ApiUtils.getInstance().api
}

//打开二维码扫描
fun Activity.toScanCode() {
    startActivity(Intent(this, CodeActivity::class.java))
}

//打电话
fun Context.toPhone(s: String?) {
    // A null or empty number does nothing; ACTION_DIAL only opens the dialer with the number
    // filled in.
    if (s != null && s.isNotEmpty()) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$s")
        intent.data = data
        startActivity(intent)
    }
}

fun Activity.showDialog(msg: String, onSure: () -> Unit) {
    AlertDialog.Builder(this)
            .setMessage(msg)
            .setNegativeButton("取消") { _, _ -> }
            .setPositiveButton("确定") { _, _ -> onSure() }
            .show()
}

//选择图片
fun Activity.choosePic(path: (String) -> Unit, cancel: () -> Unit = {}) {
    val menu = BottomMenu(this, View.OnClickListener {
        when (it.id) {
            R.id.btn1 -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                startActivityForResult(intent, IMAGE_CHOOSE)
                // The gallery pick has no file path, so an empty string is reported; the chosen
                // Uri arrives later through the result Intent in getPic.
                path.invoke("")
            }
            R.id.btn2 -> {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                var mFilePath = externalStorageDirectory.path + "/aishequ"
                val localpath = File(mFilePath)
                if (!localpath.exists()) {
                    localpath.mkdirs()
                }
                // The current time in milliseconds names the file, so each capture gets a new .png
                // under the aishequ folder.
                mFilePath += "/" + System.currentTimeMillis() + ".png"
                //启动系统相机
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // The camera writes the image to this file, so getPic rebuilds the Uri from the
                // path instead of reading the result Intent.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(mFilePath)))
                startActivityForResult(captureIntent, IMAGE_TAKE)
                // The caller must keep this path and pass it to getPic when the IMAGE_TAKE result
                // arrives.
                path.invoke(mFilePath)
            }
            R.id.btn_cancel -> {
                cancel.invoke()
            }
        }
    })
    menu.setDimisss()
    menu.show()
}

//获取图片
fun Activity.getPic(path: String, request: Int, result: Int, data: Intent?, onPic: (Uri) -> Unit) {
    // Any result other than RESULT_OK, such as a cancel, leaves onPic uncalled.
    if (request == IMAGE_CHOOSE && result == Activity.RESULT_OK) {
        // A null result Intent leaves onPic uncalled.
        data?.let {
            onPic(it.data)
        }
    }
    if (request == IMAGE_TAKE && result == Activity.RESULT_OK) {
        // Relies on path being the value choosePic reported for the camera branch.
        onPic(Uri.fromFile(File(path)))
    }
}
