/*
 * Shows a membership purchase screen with three plans, highlights the chosen plan and starts a
 * payment for it. initData strikes through the three list prices and gives each plan row a click
 * listener. Each listener sets one of three flags and restyles all rows through setTextColorAndBg.
 * The pay button reads those flags to choose months, name and price before calling
 * UserUtil.alipayOrder. The header shows the user's mobile and a card name mapped from userLevel,
 * and it is refreshed in onResume, in setLoginState and after a successful payment.
 */
package com.example.videoplayer.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.videoplayer.R
import com.example.videoplayer.databinding.ActivityVipBinding
import com.example.videoplayer.viewModel.VipViewModel
import com.gyf.immersionbar.ImmersionBar
import com.zalrotia.adcommon.base.BaseActivity
import com.zalrotia.adcommon.login.UserModel
import com.zalrotia.adcommon.login.UserUtil
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils

class VipActivity : BaseActivity<ActivityVipBinding, VipViewModel>(), View.OnClickListener {

    //年会员,三个月,一个月会员
    private var oneYear = false
    private var threeMonth = false
    private var oneMonth = false

    //会员信息
    private var orderMonth = 12
    /**
     * These defaults equal the one-year branch of the pay handler. The handler overwrites them on
     * each press and never resets them, so if no flag were set the values from the previous press
     * would be sent.
     */
    private var vipName = "一年会员"
    private var money = "40.99"

    override fun onClick(v: View) {
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_vip
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initParam() {
        super.initParam()
        // Resets any earlier status bar settings, paints the bar white and uses fitsSystemWindows
        // so the layout starts below the status bar instead of under it.
        ImmersionBar.with(this).reset().statusBarColor("#FFFFFF").fitsSystemWindows(true).init()
    }

    override fun initData() {
        super.initData()
        val spannableString01 = SpannableString("￥199.99")
        val spannableString02 = SpannableString("￥49.99")
        val spannableString03 = SpannableString("￥19.99")
        // The same span object is attached to all three strings. Each span runs from 0 to the
        // string's length, so the whole price is struck through: for "￥199.99" that is characters
        // 0 to 7.
        val strikethroughSpan = StrikethroughSpan()
        spannableString01.setSpan(strikethroughSpan, 0, spannableString01.length ,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString02.setSpan(strikethroughSpan, 0, spannableString02.length ,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString03.setSpan(strikethroughSpan, 0, spannableString03.length ,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tv14.text = spannableString01
        binding.tv24.text = spannableString02
        binding.tv34.text = spannableString03

        // The one-year plan starts as the selection, matching the field defaults. Rows are not
        // restyled here, so their first look comes from the layout until a row is tapped.
        oneYear = true
        binding.layoutVip1.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                oneYear = true
                threeMonth = false
                oneMonth = false
                // Each row listener restyles all three rows, not just the tapped one, so exactly
                // one row looks selected whatever was chosen before. A fourth plan would need a
                // call added in every listener.
                setTextColorAndBg(false,binding.layoutVip1,binding.tv11,binding.tv12,binding.tv13,
                        binding.tv14)
                setTextColorAndBg(true,binding.layoutVip2,binding.tv21,binding.tv22,binding.tv23,
                        binding.tv24)
                setTextColorAndBg(true,binding.layoutVip3,binding.tv31,binding.tv32,binding.tv33,
                        binding.tv34)
            }
        })

        binding.layoutVip2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                oneYear = false
                threeMonth = true
                oneMonth = false
                setTextColorAndBg(true,binding.layoutVip1,binding.tv11,binding.tv12,binding.tv13,
                        binding.tv14)
                setTextColorAndBg(false,binding.layoutVip2,binding.tv21,binding.tv22,binding.tv23,
                        binding.tv24)
                setTextColorAndBg(true,binding.layoutVip3,binding.tv31,binding.tv32,binding.tv33,
                        binding.tv34)
            }
        })

        binding.layoutVip3.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                oneYear = false
                threeMonth = false
                oneMonth = true
                setTextColorAndBg(true,binding.layoutVip1,binding.tv11,binding.tv12,binding.tv13,
                        binding.tv14)
                setTextColorAndBg(true,binding.layoutVip2,binding.tv21,binding.tv22,binding.tv23,
                        binding.tv24)
                setTextColorAndBg(false,binding.layoutVip3,binding.tv31,binding.tv32,binding.tv33,
                        binding.tv34)

            }
        })

        binding.tvPay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Login is checked when the button is pressed. When logged out, only the toast
                // appears and the order fields keep their old values.
                if (SharedPreferencesUtil.isLogin()) {
                    // Only one flag is true at a time, so the first true branch wins. For example,
                    // after tapping the second row, threeMonth is true, so orderMonth becomes 3
                    // and money becomes "10.99", which is passed as a string.
                    if (oneYear){
                        orderMonth = 12
                        vipName = "一年会员"
                        money = "40.99"
                    }else if (threeMonth){
                        orderMonth = 3
                        vipName = "三个月会员"
                        money = "10.99"
                    }else if (oneMonth){
                        orderMonth = 1
                        vipName = "一个月会员"
                        money = "4.99"
                    }
                    // this@VipActivity is needed because a bare this inside the anonymous listener
                    // would refer to the listener, not the activity.
                    UserUtil.alipayOrder(vipName,money, orderMonth, this@VipActivity,
                            object : UserUtil.CallBack {
                                override fun onSuccess() {


                                }

                                override fun onFail() {

                                }

                                override fun loginFial() {

                                }
                            })
                } else {
                    ToastUtils.show("请先登录")
                }
            }
        })

        binding.ivBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back to the foreground, so a login made on another
        // screen shows in the header on return.
        initLoginUI()
    }

    private fun initLoginUI() {
        if (SharedPreferencesUtil.isLogin()) {
            // The header is written only inside the callback, so it keeps its previous text until
            // user info is delivered.
            UserUtil.getUserInfoCallBack(object : UserUtil.UserinfoCallBack {
                override fun getUserInfo(dataBean: UserModel.DataBean) {
                    binding.tvHello.text = dataBean.mobile
                    // Levels 1 to 3 choose a card name. Any other value, including 0, shows the
                    // prompt to open a membership.
                    when (dataBean.userLevel) {
                        1 -> binding.tvVipString.text = "黄金会员卡"
                        2 -> binding.tvVipString.text = "白金会员卡"
                        3 -> binding.tvVipString.text = "钻石会员卡"
                        else -> binding.tvVipString.text = "开通会员 畅享更多福利"
                    }
                }
            })

        } else {
            binding.tvHello.text = "Hi! 用户登录"
            binding.tvVipString.text = "开通会员 畅享更多福利"
        }
    }

    /**
     * Uses the same level-to-label mapping as initLoginUI and paySuccess, so a change to a label
     * must be made in all three places.
     */
    override fun setLoginState(loginState: Boolean) {
        super.setLoginState(loginState)
        if (loginState) {
            UserUtil.getUserInfoCallBack(object : UserUtil.UserinfoCallBack {
                override fun getUserInfo(dataBean: UserModel.DataBean) {
                    binding.tvHello.text = dataBean.mobile
                    when (dataBean.userLevel) {
                        1 -> binding.tvVipString.text = "黄金会员卡"
                        2 -> binding.tvVipString.text = "白金会员卡"
                        3 -> binding.tvVipString.text = "钻石会员卡"
                        else -> binding.tvVipString.text = "开通会员 畅享更多福利"
                    }
                }
            })
        } else {
            binding.tvHello.text = "Hi! 用户登录"
            binding.tvVipString.text = "开通会员 畅享更多福利"
        }
    }

    /**
     * 处理背景颜色和字体颜色
     */
    private fun setTextColorAndBg(
            isUnselected: Boolean,
            row: LinearLayout,
            tv1: TextView,
            tv2: TextView,
            tv3: TextView,
            tv4: TextView
    ) {
        // isUnselected true gives the unselected style, false the selected one. The callers rely
        // on this, so flipping it swaps the highlight on all rows.
        if (isUnselected) {
            row.setBackground(resources.getDrawable(R.drawable.black_bg))
            tv1.setTextColor(Color.parseColor("#BABCC2"))
            tv2.setTextColor(Color.parseColor("#BABCC2"))
            tv3.setTextColor(Color.parseColor("#BABCC2"))
            tv4.setTextColor(Color.parseColor("#BABCC2"))
        } else {
            row.setBackground(resources.getDrawable(R.drawable.white_bg))
            tv1.setTextColor(Color.parseColor("#FF000000"))
            tv2.setTextColor(Color.parseColor("#FF000000"))
            tv3.setTextColor(Color.parseColor("#FF000000"))
            tv4.setTextColor(Color.parseColor("#FF000000"))
        }
    }

    //支付宝支付成功
    override fun setAlipaySuccess(alipaySuccessState: Boolean) {
        super.setAlipaySuccess(alipaySuccessState)
        // Only a true state shows the toast and refreshes user info. A false state does nothing
        // here beyond the super call.
        if (alipaySuccessState) {
            ToastUtils.show("支付成功")
            paySuccess()
        }
    }

    //支付成功后刷新用户会员信息
    private fun paySuccess() {
        UserUtil.getUserInfoCallBack(object : UserUtil.UserinfoCallBack {
            override fun getUserInfo(dataBean: UserModel.DataBean) {
                binding.tvHello.text = dataBean.mobile
                // Unlike the other two mappings, this one has no else branch, so a level outside 1
                // to 3 leaves tvVipString showing its previous text.
                when(dataBean.userLevel){
                    1 ->{
                        binding.tvVipString.text = "黄金会员卡"
                    }
                    2 ->{
                        binding.tvVipString.text = "白金会员卡"
                    }
                    3 -> {
                        binding.tvVipString.text = "钻石会员卡"
                    }
                }
            }
        })
    }
    override fun onStimulateSuccessCall() {


    }
    override fun onStimulateSuccessDissmissCall() {

    }

    /**
     * This screen returns false from all three ad switches.
     */
    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun isShowNativeAd(): Boolean {
        return false

    }

    override fun isShowVerticllAndStimulateAd(): Boolean {
        return false
    }
}
