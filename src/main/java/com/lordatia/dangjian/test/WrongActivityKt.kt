/*
 * Adds a short-duration Toast helper that can be called on any Context.
 */
@file:JvmName("WrongActivityKt")

package com.lordatia.dangjian.test

import android.content.Context
import android.widget.Toast

fun Context.toast(s: String) {
    Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
}
