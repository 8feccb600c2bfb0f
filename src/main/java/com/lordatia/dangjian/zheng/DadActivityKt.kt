/*
 * Context helpers for starting activities, optionally with an "id" extra, and for loading images
 * into an ImageView with Glide.
 */
@file:JvmName("DadActivityKt")

package com.lordatia.dangjian.zheng

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide

fun Context.intentTo(cls: Class<*>) {
    startActivity(Intent(this, cls))
}

fun Context.intentTo(cls: Class<*>, id: String) {
    startActivity(Intent(this, cls).apply { putExtra("id", id) })
}

/**
 * Empty or non-http strings are ignored and leave the ImageView unchanged. "https" passes because
 * it starts with "http".
 */
fun Context.loadPic(picUrl: String, iv: ImageView) {
    if (picUrl.isNotEmpty() && picUrl.startsWith("http"))
        Glide.with(this).load(picUrl).into(iv)
}

fun Context.loadPic(picUrl: Int, iv: ImageView) {
    Glide.with(this).load(picUrl).into(iv)
}

fun Context.loadPic(picUrl: String, iv: ImageView, width: Int, height: Int) {
    if (picUrl.isNotEmpty() && picUrl
            .startsWith("http")) Glide.with(this).load(picUrl).override(width, height).into(iv)
}
