/*
 * Activity extension helpers: toast shows a short-length Toast, and intentTo starts the given
 * activity class with an Intent carrying no extras.
 */
@file:JvmName("CheckShopCodeActivityKt")

package com.lordatia.ishequ.find

import android.app.Activity
import android.content.Intent
import android.widget.Toast

fun Activity.toast(str: String) = Toast.makeText(this, str, Toast.LENGTH_SHORT).show()


fun Activity.intentTo(cls: Class<*>) {
    var intent = Intent(this, cls)
    startActivity(intent)
}
