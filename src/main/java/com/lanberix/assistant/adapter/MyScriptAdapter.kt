package com.lanberix.assistant.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanberix.assistant.ui.fragment.MyScriptFragment

/**
 * My scripts: the recently run ones and the ones bought alone.
 */
class MyScriptAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val titles = arrayOf("最近运行", "单独购买")

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = MyScriptFragment.newInstance(position)

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
