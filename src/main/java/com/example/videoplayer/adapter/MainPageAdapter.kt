/*
 * Serves pager pages from two parallel lists, giving the fragment and the tab title at each index.
 */
package com.example.videoplayer.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MainPageAdapter(fm: FragmentManager?, private val mListFragment: List<Fragment>?,private val tabTitles:List<String>?) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return mListFragment!![position]
    }

    /**
     * The count comes from the fragments alone, so tabTitles needs at least as many entries.
     */
    override fun getCount(): Int {
        return mListFragment!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles!![position]
    }
}
