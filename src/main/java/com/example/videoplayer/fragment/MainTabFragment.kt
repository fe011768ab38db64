/*
 * Hosts a three-page swipeable tab screen that holds the all, video and music list fragments, with
 * a custom title strip, a refresh button and a sort popup. initData builds the child fragments,
 * connects the pager adapter and indicator, and installs every click handler. The page-change
 * callbacks then pass scroll state to the indicator and keep currentPage in step with the visible
 * page. A refresh click starts the chosen child's background task directly, while a sort choice is
 * posted on the default EventBus as a page-specific event for subscribers to handle. initData must
 * run before any handler fires, since the handlers use the lateinit children and title list it
 * assigns.
 */
package com.example.videoplayer.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.PopupWindow
import android.widget.TextView

import com.example.videoplayer.R
import com.example.videoplayer.databinding.FragmentMainTabBinding
import com.example.videoplayer.event.SortAllEvent
import com.example.videoplayer.event.SortMusicEvent
import com.example.videoplayer.event.SortVideoEvent
import com.example.videoplayer.fragment.child_fragment.AllFragment
import com.example.videoplayer.fragment.child_fragment.MusicFragment
import com.example.videoplayer.fragment.child_fragment.VideoFragment
import com.example.videoplayer.interfaces.MainBottomRadioController
import com.example.videoplayer.interfaces.MainRgIsShow
import com.example.videoplayer.interfaces.SelectedTabPositon
import com.example.videoplayer.utils.PerfectClickListener
import com.example.videoplayer.widget.popupwindow.CommonPopupWindow
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseFragment
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.login.UserUtil
import com.zalrotia.adcommon.util.AndroidShareUtils
import com.zalrotia.adcommon.util.SharedPreferencesUtil

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the pager's page-change listener at the end of initData, so the onPage*
 * overrides below are driven by the pager.
 */
class MainTabFragment : BaseFragment<FragmentMainTabBinding, BaseViewModel>(), ViewPager.OnPageChangeListener {

    private var controller: MainBottomRadioController? = null
    var tabPositon: SelectedTabPositon? = null

    var mainRgIsShow: MainRgIsShow? = null
    private var type: Int = 0
    /**
     * Holds the most recently built sort popup so that the option handlers can dismiss it. Each
     * click on the sort button builds a new popup and overwrites this field.
     */
    var popupWindow: PopupWindow? = null

    /**
     * All three children are assigned in initData. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allFragment: AllFragment//所有
    lateinit var videoFragment: VideoFragment //所有视频
    lateinit var musicFragment: MusicFragment //所有音频

    /**
     * Loaded once in initData and reused for every refresh click. Calling startAnimation again
     * restarts the same animation.
     */
    private var animation: RotateAnimation? = null

    interface OnSortListener {
        fun onSort(what: String)
    }

    var listener: OnSortListener? = null

    fun setOnSortListener(listener: OnSortListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Argument key under which a caller may store an Int. initData reads that Int into type.
         */
        private var PARM = "parm"

        /**
         * Exposes the private key so that code outside the class can build the arguments Bundle
         * with the same name.
         */
        fun getPARM(): String {
            return PARM
        }
    }

    /**
     * Returns the layout resource id for this screen rather than an inflated view.
     */
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_main_tab
    }

    override fun initVariableId(): Int {
        return 0
    }

    /**
     * Runs all setup in one pass: children, pager adapter, indicator binding, refresh, lock check,
     * advert, sort popup, title strip and page listener. The click handlers and navigator depend
     * on fields assigned earlier in this method.
     */
    override fun initData() {
        super.initData()
        // arguments is a property getter, so the null check does not smart-cast it, and !! is used
        // for the read. When the key is absent, Bundle.getInt gives 0.
        if (arguments != null) {
            type = arguments!!.getInt(PARM)
        }
        // The !! throws a NullPointerException here if any newInstance returns null, which stops
        // setup before the pager is built.
        allFragment = AllFragment.newInstance()!!
        videoFragment = VideoFragment.newInstance()!!
        musicFragment = MusicFragment.newInstance()!!


        // The order here fixes the page index of each list: 0 is allFragment, 1 is videoFragment,
        // 2 is musicFragment. The currentPage branches and mTitleDataList depend on this same
        // order.
        val fragments = ArrayList<Fragment>()
        fragments.add(allFragment)
        fragments.add(videoFragment)
        fragments.add(musicFragment)


        binding.mViewPager.setNoScroll(false)
        // getItem hands the pager the same instances held by the lateinit fields. Refresh calls
        // made through those fields therefore reach pages that this adapter created.
        binding.mViewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }
        ViewPagerHelper.bind(binding.magicIndicator, binding.mViewPager)


        //点击进行刷新
        animation =
            AnimationUtils.loadAnimation(context, R.anim.rotate_refresh) as RotateAnimation
        // With the current page at 1, a click spins the icon and runs videoFragment's task. If
        // createAnsyTask returns null, the ?. skips execute and only the animation plays.
        binding.tvRefresh.setOnClickListener {
            // 开始动画
            binding.tvRefresh.startAnimation(animation)
            // currentPage is the index of the page last reported by onPageSelected, so the
            // refresh and the sort options act on whichever child list is showing; it starts at 0,
            // matching the first page.
            when (currentPage) {
                0 -> {
                    allFragment.createAnsyTask()?.execute()
                }
                1 -> {
                    videoFragment.createAnsyTask()?.execute()
                }
                2 -> {
                    musicFragment.createAnsyTask()?.execute()
                }
            }

        }



        //是否锁了
        UserUtil.getLockBoolean(object : UserUtil.getIslockListener {
            // The advert view changes only when Contants.PLATFORM equals one fixed platform name.
            // In that case a locked state hides it and an unlocked state shows it; on any other
            // platform it keeps its layout visibility.
            override fun isLock(isLock: Boolean) {
                if (Contants.PLATFORM == "huawei") {
                    binding.tvAdvert.visibility = if (isLock) View.GONE else View.VISIBLE
                }
            }

        })
        //点击进入应用商城
        binding.tvAdvert.setOnClickListener(object : PerfectClickListener() {
            // Opens the app market through AndroidShareUtils using this fragment's context.
            override fun onNoDoubleClick(v: View?) {
                AndroidShareUtils.goToMarket(context)
            }
        })

        //点击事件
        binding.ivSort.setOnClickListener(object : PerfectClickListener() {
            @SuppressLint("Range")
            override fun onNoDoubleClick(v: View?) {
                // Builds the popup from the item_popou layout. The view callback is where the four
                // sort options get their handlers, and create() returns the PopupWindow stored in
                // popupWindow.
                popupWindow =
                    CommonPopupWindow.Builder(context)
                        .setView(R.layout.item_popou)
                        .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                        .setViewOnclickListener(object : CommonPopupWindow.ViewInterface {
                            override fun getChildView(view: View?, layoutId: Int) {
                                // If the builder passes a null view, no option gets a handler, and
                                // the popup shows with nothing wired.
                                if (view != null) {
                                    val tvOrder =
                                        view.findViewById<TextView>(R.id.tv_order)
                                    val tvReverseOrder =
                                        view.findViewById<TextView>(R.id.tv_reverseOrder)
                                    val tvSizeBig =
                                        view.findViewById<TextView>(R.id.tv_sizeBig)
                                    val tv_sizeSmall =
                                        view.findViewById<TextView>(R.id.tv_sizeSmall)
                                    tvOrder.setOnClickListener(object :
                                        View.OnClickListener {
                                        // Each option posts one event type per page, SortAllEvent,
                                        // SortVideoEvent or SortMusicEvent, chosen by currentPage,
                                        // and carries a fixed key string that receivers must match
                                        // exactly.
                                        override fun onClick(clickedView: View) {
                                            // The popup is dismissed before the event is posted,
                                            // so it closes even when currentPage matches no branch
                                            // and nothing is sent.
                                            popupWindow?.dismiss()
                                            when (currentPage) {
                                                0 -> {
                                                    EventBus.getDefault()
                                                        .post(SortAllEvent("正序"))
                                                }
                                                1 -> {

                                                    EventBus.getDefault()
                                                        .post(SortVideoEvent("正序"))
                                                }
                                                2 -> {
                                                    EventBus.getDefault()
                                                        .post(SortMusicEvent("正序"))
                                                }
                                            }


                                        }
                                    })

                                    // Same page dispatch as the first option, posting its own
                                    // fixed key instead.
                                    tvReverseOrder.setOnClickListener(object :
                                        View.OnClickListener {
                                        override fun onClick(clickedView: View) {
                                            popupWindow?.dismiss()

                                            when (currentPage) {
                                                0 -> {
                                                    EventBus.getDefault()
                                                        .post(SortAllEvent("倒序"))
                                                }
                                                1 -> {

                                                    EventBus.getDefault()
                                                        .post(SortVideoEvent("倒序"))
                                                }
                                                2 -> {
                                                    EventBus.getDefault()
                                                        .post(SortMusicEvent("倒序"))
                                                }
                                            }


                                        }
                                    })

                                    // Same page dispatch, posting this option's key.
                                    tvSizeBig.setOnClickListener(object :
                                        View.OnClickListener {
                                        override fun onClick(clickedView: View) {
                                            popupWindow?.dismiss()
                                            when (currentPage) {
                                                0 -> {
                                                    EventBus.getDefault()
                                                        .post(SortAllEvent("大小"))
                                                }
                                                1 -> {

                                                    EventBus.getDefault()
                                                        .post(SortVideoEvent("大小"))
                                                }
                                                2 -> {
                                                    EventBus.getDefault()
                                                        .post(SortMusicEvent("大小"))
                                                }
                                            }


                                        }
                                    })

                                    // Same page dispatch, posting this option's key. The four
                                    // options differ only in the string they carry.
                                    tv_sizeSmall.setOnClickListener(object :
                                        View.OnClickListener {
                                        override fun onClick(clickedView: View) {
                                            popupWindow?.dismiss()

                                            when (currentPage) {
                                                0 -> {
                                                    EventBus.getDefault()
                                                        .post(SortAllEvent("小大"))
                                                }
                                                1 -> {

                                                    EventBus.getDefault()
                                                        .post(SortVideoEvent("小大"))
                                                }
                                                2 -> {
                                                    EventBus.getDefault()
                                                        .post(SortMusicEvent("小大"))
                                                }
                                            }
                                        }
                                    })
                                }
                            }

                        })
                        .create()
                // getLocationOnScreen fills index 0 with x and index 1 with y of the sort button.
                // The popup is placed at that y, and its x is moved left by the popup's width.
                val location = IntArray(2)
                // For example, a button at x 900, y 120 with a popup 300 wide places the popup at
                // x 600, y 120. The !! on v throws if the listener is called with a null view.
                v!!.getLocationOnScreen(location)
                // The check and the ?. let a null popupWindow skip showing. The
                // popupWindow!!.width read happens only after the check has passed.
                if (popupWindow != null) popupWindow?.showAtLocation(
                    binding.ivSort,
                    Gravity.NO_GRAVITY,
                    (location[0]) - popupWindow!!.width,
                    location[1]
                )

            }

        })



        // The order of titles must match the fragments list, because index n of this list labels
        // pager page n.
        mTitleDataList = listOf("所有", "视频", "音频")
        val commonNavigator = CommonNavigator(context)

        // Builds one title view per entry in mTitleDataList. Tapping a title moves the pager, and
        // the pager's selection callbacks restyle the titles.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // Uses the fragment's context rather than the context parameter for the new title
                // view.
                val commonPagerTitleView = CommonPagerTitleView(this@MainTabFragment.context)

                // load custom layout
                commonPagerTitleView.setContentView(R.layout.item_magicindicator)
                val tvTitle: TextView = commonPagerTitleView.findViewById(R.id.tv_title)
                tvTitle.text = mTitleDataList[index]

                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    // A selected title gets white text on the shape_magic_tab background.
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(resources.getColor(R.color.white))
                        tvTitle.setBackgroundResource(R.drawable.shape_magic_tab)
                    }

                    // A deselected title gets black text, and background resource 0 removes the
                    // selected shape.
                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(resources.getColor(R.color.color_000000))
                        tvTitle.setBackgroundResource(0)
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {

                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                })
                // Setting currentItem makes the pager call onPageSelected. That callback updates
                // currentPage, so refresh and sort then target the tapped page.
                commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        binding.mViewPager.currentItem = index
                    }
                })
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = LinePagerIndicator(this@MainTabFragment.context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return null
            }
        }

        // The navigator is attached only after mTitleDataList is assigned, because its adapter
        // reads that list for the count and labels.
        binding.magicIndicator.navigator = commonNavigator
        binding.mViewPager.addOnPageChangeListener(this)

    }

    internal lateinit var mTitleDataList: List<String>
    /**
     * All three ad flag overrides below return false, and the two callbacks after them have empty
     * bodies.
     */
    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun isShowVerticllAndStimulateAd(): Boolean {
        return false
    }

    override fun isShowNativeAd(): Boolean {
        return false
    }

    override fun onStimulateSuccessCall() {

    }

    override fun onStimulateSuccessDissmissCall() {

    }

    /**
     * Passes the pager's scroll state on to the indicator.
     */
    override fun onPageScrollStateChanged(state: Int) {
        binding.magicIndicator.onPageScrollStateChanged(state)
    }

    /**
     * Passes the current position and offset on to the indicator, which animates between titles as
     * the page is dragged.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

        binding.magicIndicator.onPageScrolled(
            position,
            positionOffset,
            positionOffsetPixels
        )
    }

    /**
     * Assigned only by onPageSelected in this class. It is read by the refresh and sort handlers
     * to choose a child fragment or event type.
     */
    internal var currentPage = 0

    /**
     * The indicator is told first, and then currentPage is updated. For example, after a swipe to
     * page 2, the next sort click posts SortMusicEvent.
     */
    override fun onPageSelected(position: Int) {
        binding.magicIndicator.onPageSelected(position)
        currentPage = position
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check means unregister is called only when the default EventBus
        // currently holds this fragment as a subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }

    /**
     * 获取存储的数据
     */
    fun readStoredJson(type: Int): String? {
        // Maps 1, 2 and 3 to the stored "allPath", "videoPath" and "musicPath" values, with "" as
        // the default when a key is missing; any other type returns "". These numbers are not the
        // 0 to 2 page indexes used by currentPage.
        return when (type) {
            // With the argument 1 (not page index 0), this reads the stored allPath value.
            1 -> {
                SharedPreferencesUtil.getParam("allPath", "").toString()
            }
            2 -> {
                SharedPreferencesUtil.getParam("videoPath", "").toString()
            }
            3 -> {
                SharedPreferencesUtil.getParam("musicPath", "").toString()
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Only a change to visible sets the inherited isFirst flag to true. Becoming hidden leaves
     * isFirst as it was.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            isFirst = true
        }
    }



}
