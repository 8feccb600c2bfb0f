/*
 * Sets the activity_cg_name layout as this screen's content on creation and does nothing else.
 */
package com.lordatia.ishequ.mypage

import android.app.Activity
import android.os.Bundle

import com.lordatia.ishequ.R

class CgNameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cg_name)
    }
}
