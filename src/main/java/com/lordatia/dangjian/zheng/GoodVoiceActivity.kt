/*
 * Hosts three tabbed pages in a ViewPager. Each page is a fragment given the user id from
 * MyApplication.dangId before the adapter is attached. TabLayout reads its tab labels from titles
 * through the adapter, so the order of titles must match the order in which fragments are added.
 */
package com.lordatia.dangjian.zheng

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.lordatia.dangjian.MyApplication
import com.lordatia.dangjian.R

import kotlinx.android.synthetic.main.activity_good_voice.*

import java.util.ArrayList

class GoodVoiceActivity : FragmentActivity() {
    private val titles = arrayOf("优秀党员及志愿者", "微党课", "朗读者")
    private val fragmentList = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState stops saved fragments from being restored, so
        // the pager uses the instances built in init.
        super.onCreate(null)
        setContentView(R.layout.activity_good_voice)
        init()
    }

    private fun init() {
        tv_title.text = "党建好声音"
        iv_back.setOnClickListener { finish()}
        val userId = (application as MyApplication).dangId
        var f1 = DangVoice1Fragment()
        f1.setParams(userId)
        fragmentList.add(f1)
        var f2 = DangVoice2Fragment()
        f2.setParams(userId)
        fragmentList.add(f2)
        var f3 = DangVoice3Fragment()
        f3.setParams(userId)
        fragmentList.add(f3)
        vp.adapter = MyFragAdapter(supportFragmentManager, fragmentList)
        // With three pages, a limit of 3 keeps all of them alive instead of recreating distant
        // tabs on swipe.
        vp.offscreenPageLimit = 3
        vp.currentItem = 0
        tb.setupWithViewPager(vp)
        tb.tabMode = TabLayout.MODE_FIXED
    }

    private inner class MyFragAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
        private val tabTitles: Array<String> = this@GoodVoiceActivity.titles

        override fun getItem(i: Int): Fragment {
            return  fragmentList[i]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

}
