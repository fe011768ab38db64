/*
 * Hosts three fragment pages in a ViewPager and lets a bottom radio group switch among them.
 * Checking a radio button sets the pager's current item to 0, 1 or 2. Page titles come from a
 * string array resource and go to the page adapter together with the fragment list. The activity
 * also hides the delete button on start, reads a stored flag to decide on banner ads, and needs
 * two back presses within two seconds to close.
 */
package com.example.videoplayer

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Toast

import com.example.videoplayer.adapter.MainPageAdapter
import com.example.videoplayer.databinding.ActivityMainBinding
import com.example.videoplayer.fragment.MainTabFragment
import com.example.videoplayer.fragment.MineFragment
import com.example.videoplayer.fragment.VideoListFragment
import com.example.videoplayer.interfaces.MainBottomRadioController
import com.example.videoplayer.interfaces.MainRgIsShow
import com.example.videoplayer.interfaces.SelectedTabPositon
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseActivity
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.util.SharedPreferencesUtil

class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>(),
    ViewPager.OnPageChangeListener {


    /**
     * Index of the chosen tab; starts at the first page and is overwritten by the
     * SelectedTabPositon callback set in initData.
     */
    private var selectedPosition = 0 //默认选中的tab

    /**
     * Nullable; stays null until setController is called.
     */
    private var controller: MainBottomRadioController? = null

    fun setController(controller: MainBottomRadioController) {
        this.controller = controller
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initData() {
        super.initData()
        // The delete button starts as GONE, so it takes no layout space.
        isDeleteViewShow(false)
        //需要显示的fragment
        val mFragments = arrayListOf<Fragment>(
            MainTabFragment(),
            VideoListFragment(),
            MineFragment(),
        )

        // getItem indexes straight into mFragments, so valid positions run from 0 to size minus
        // one: 0 is MainTabFragment, 1 is VideoListFragment and 2 is MineFragment, the same
        // indices the radio ids map to below.
        binding.mainViewpager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return mFragments[position]
                }

                override fun getCount(): Int {
                    return mFragments.size
                }
            }
        // 创建ViewPage
        val mTitle = ArrayList<String>()
        // Each string of main_text is copied into mTitle in order, so the nth string titles the
        // nth fragment.
        val mText = resources.getStringArray(R.array.main_text)
        for (tabTitle in mText) {
            mTitle.add(tabTitle)
        }
        val mainPageAdapter =
            MainPageAdapter(supportFragmentManager, mFragments, mTitle)
        // From here on the pager shows its pages through MainPageAdapter, starting on page 0.
        binding.mainViewpager.adapter = mainPageAdapter
        binding.mainViewpager.currentItem = 0
        MainTabFragment().tabPositon = object : SelectedTabPositon {
            override fun getPositon(position: Int) {
                selectedPosition = position
            }

        }
        // Maps each radio id to a pager index; any other id leaves the current page as it is.
        binding.mainRb.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.meitiku_rb -> {
                    binding.mainViewpager.currentItem = 0
                }
                R.id.video_list_rb -> {
                    binding.mainViewpager.currentItem = 1
                }
                R.id.setting_rb -> {
                    binding.mainViewpager.currentItem = 2
                }
                else -> {
                }
            }
        }

        // Registers this activity so onPageSelected runs when the user swipes between pages.
        binding.mainViewpager.addOnPageChangeListener(this)

        MainTabFragment().mainRgIsShow = object : MainRgIsShow {
            override fun isShow(isShow: Boolean) {
                // GONE rather than INVISIBLE, so the hidden radio bar frees its space.
                binding.mainRb.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }

    }

    fun isDeleteViewShow(isDeleteShow: Boolean) {
        binding.deleteRb.visibility = if (isDeleteShow) View.VISIBLE else View.GONE
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        binding.mainViewpager.currentItem = position
    }

    override fun isShowBannerAd(): Boolean {
        // The stored flag defaults to false, so banners stay off until something saves it as true.
        return SharedPreferencesUtil.getParam(Contants.showBannerAd, false) as Boolean
    }

    override fun isShowNativeAd(): Boolean {
        return false
    }

    override fun isShowVerticllAndStimulateAd(): Boolean {
        return false
    }

    override fun onStimulateSuccessCall() {
    }

    override fun onStimulateSuccessDissmissCall() {
    }

    //点击两次退出
    private var firstTime: Long = 0
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: with firstTime at 0, a press at time 5000 gives 5000, which is above 2000, so a
        // toast shows and firstTime becomes 5000. A second press at 6500 gives 1500, not above
        // 2000, so the activity finishes. A press exactly 2000 ms later also finishes.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }


}
