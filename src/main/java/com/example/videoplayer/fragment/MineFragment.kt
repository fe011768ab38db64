/*
 * Builds the account page: the remaining use count, a set of rows that open screens or dialogs,
 * and the user's login and membership header. Profile data takes two routes: initData fetches it
 * and posts it on the userData bus channel, which initViewObservable observes and passes to
 * initLoginState, while a payment success fetches it again and calls initLoginState directly. The
 * use count lives in shared preferences under SHOW_STIMULATE_NUMBER_STRING, defaulting to 5. It is
 * redrawn on UPDATE_USETIMES events and rises after a stimulate ad is dismissed.
 */
package com.example.videoplayer.fragment

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.TimeUtils
import com.example.videoplayer.R
import com.example.videoplayer.activity.VipActivity
import com.example.videoplayer.databinding.FragmentMineBinding
import com.example.videoplayer.utils.JumpUtils
import com.example.videoplayer.utils.PerfectClickListener
import com.example.videoplayer.viewModel.MineViewModel
import com.example.videoplayer.widget.ZipPasswordDialog
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseFragment
import com.zalrotia.adcommon.bus.LiveDataBus
import com.zalrotia.adcommon.login.UserModel
import com.zalrotia.adcommon.login.UserUtil
import com.zalrotia.adcommon.ui.activity.FeedBackActivity
import com.zalrotia.adcommon.ui.activity.WebViewActivity
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils
import com.zalrotia.adcommon.view.SureDialog

import java.text.SimpleDateFormat

class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {

    /**
     * Host activity captured in initParam; the settings and market handlers dereference it with
     * !!, so they rely on initParam having run first.
     */
    private var act: Activity? = null

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mine
    }

    override fun initVariableId(): Int {
        return 7
    }

    override fun initParam() {
        super.initParam()
        act = activity
    }

    override fun initData() {
        super.initData()

        // The stored value must be an Int for this cast; 5 is used when nothing has been stored
        // yet.
        val useTimes = SharedPreferencesUtil.getParam(
            Contants.SHOW_STIMULATE_NUMBER_STRING, 5
        ) as Int
        // As in the later refreshes: unlimited for VIP users, else the count with a "次" suffix.
        binding.tvUseNum.text = if (SharedPreferencesUtil.isVip()) "无限次数" else useTimes.toString() + "次"

        binding.rllVip.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                JumpUtils.jump(
                    activity as AppCompatActivity, VipActivity::class.java,
                    null
                )
            }
        })

        binding.rllContact.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                com.zalrotia.adcommon.util.JumpUtils(context).jumpQQ(Contants.QQ)
            }
        })

        binding.rllRecord.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                JumpUtils.jump(
                    activity as AppCompatActivity, FeedBackActivity::class.java,
                    null
                )
            }
        })


        binding.rllPrivacy.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Passes the page heading and address to WebViewActivity as the title and url
                // extras.
                val intent: Intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("title", "隐私政策")
                intent.putExtra("url", Contants.YINSI_ZHENGCE)
                startActivity(intent)
            }
        })

        binding.rllUser.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val intent: Intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", "https://www.vendor.example/yonghu_xieyi.html")
                startActivity(intent)
            }
        })

        binding.rllSystem.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val intent = Intent()
                // Opens the system app-details page for this package, built from a package: URI of
                // the host activity's package name.
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", act!!.packageName, null)
                startActivity(intent)
            }
        })

        binding.zhuxiaoRl.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {

                // Account deletion is only offered to logged-in users; anyone else gets a
                // login-prompt toast instead.
                if (SharedPreferencesUtil.isLogin()) {
                    // The dialog is built on the first tap and kept in sureDialog, so later taps
                    // reuse the same instance and listener.
                    if (sureDialog == null)
                        sureDialog = SureDialog(
                            act,
                            "注销用户后,当前用户数据全部删除，且不可找回和恢复", "取消", "确定", "确定注销吗？"
                        )
                            .addItemListener(object : SureDialog.ItemListener {
                                override fun onClickSure() {
                                    // Confirming clears the user through UserUtil.UserClean;
                                    // cancelling does nothing.
                                    UserUtil.UserClean()
                                }

                                override fun onClickCanel() {

                                }
                            })

                    if (sureDialog != null) {
                        sureDialog!!.show()
                    }
                } else {
                    ToastUtils.show("请先登录")
                }

            }
        })

        binding.rllComment.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {


                // The market: URI is handled by whatever store app is installed; with none,
                // startActivity throws ActivityNotFoundException and the catch shows a no-market
                // toast.
                try {
                    val uri =
                        Uri.parse("market://details?id=" + act!!.packageName)
                    val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(marketIntent)
                } catch (e: Exception) {
                    ToastUtils.show("您的手机没有安装应用市场")
                }


            }
        })


        // When logged in, the header is not filled here: the profile is fetched and posted on the
        // userData channel, and the observer in initViewObservable draws it through
        // initLoginState.
        if (SharedPreferencesUtil.isLogin()) {

            UserUtil.getUserInfoCallBack(object : UserUtil.UserinfoCallBack {
                override fun getUserInfo(dataBean: UserModel.DataBean) {
                    LiveDataBus.get().with("userData", UserModel.DataBean::class.java)
                        .postValue(dataBean)
                }
            })

        } else {

            // Logged-out placeholder: the default icon and a tap-to-login label.
            binding.ivUserIcon.setImageResource(R.mipmap.user_icon)
            binding.tvUserName.setText("点击登录")

        }

        binding.rllAddUsenum.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Whatever isLock reports, the password dialog is shown, and confirming it
                // requests the stimulate ad through showStimulateAd without using the entered
                // password.
                UserUtil.getLockBoolean(object : UserUtil.getIslockListener {
                    override fun isLock(isLock: Boolean) {
                        ZipPasswordDialog()
                            .showAd(context, object : ZipPasswordDialog.OnConfirmListener {
                                override fun onConfirmClick(password: String?) {
                                    showStimulateAd()
                                }
                            })
                    }
                })
            }
        })

    }

    /**
     * Confirmation dialog for account deletion, created on first use and reused for later taps.
     */
    private var sureDialog: SureDialog? = null


    override fun initViewObservable() {
        super.initViewObservable()

        // Receives the profile posted from initData; a null value is ignored, so the header keeps
        // its last state.
        LiveDataBus.get().with("userData", UserModel.DataBean::class.java)
            .observe(this, Observer<UserModel.DataBean?> {
                if (it != null) {
                    initLoginState(it)
                }
            })

        // The event payload is not read: the count is re-read from preferences, so VIP users see
        // the unlimited label and others see the stored count, default 5.
        LiveDataBus.get().with("UPDATE_USETIMES")
            .observe(this, Observer<Any?> {
                if (SharedPreferencesUtil.isVip()) {
                    binding.tvUseNum.text = "无限次数"
                } else {
                    val useTimes = SharedPreferencesUtil.getParam(
                        Contants.SHOW_STIMULATE_NUMBER_STRING, 5
                    ) as Int
                    binding.tvUseNum.text = useTimes.toString() + "次"
                }
            })

    }

    /**
     * Redraws the header enablement and placeholder state through initUI for the new login state.
     */
    override fun setLoginState(loginState: Boolean) {
        super.setLoginState(loginState)

        initUI(loginState)

        viewModel.isLogin.set(!loginState)
    }

    /**
     * Each time the fragment becomes visible, the header is redrawn from the stored login flag, so
     * changes made on other screens show up; becoming hidden does nothing.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            if (SharedPreferencesUtil.isLogin()) {
                initUI(true)
            } else {
                initUI(false)
            }
        }
    }

    /**
     * Only toggles header enablement and placeholder images; the name and membership details come
     * from initLoginState.
     */
    private fun initUI(isLogin: Boolean) {
        if (isLogin) {
            // Name and icon are disabled while logged in, so they stop receiving taps.
            binding.tvUserName.isEnabled = false
            binding.ivUserIcon.isEnabled = false
            isFirst = true

            binding.ivUserIcon.setImageResource(R.mipmap.user_icon_cov)
        } else {

            binding.tvUserName.isEnabled = true
            binding.ivUserIcon.isEnabled = true
            binding.ivUserIcon.setImageResource(R.mipmap.user_icon)
            binding.tvUserName.setText("点击登陆")
            // The VIP panel is hidden on logout; only initLoginState makes it visible again.
            binding.llVip.visibility = View.GONE
        }
    }

    /**
     * After a successful payment, the profile is fetched again and drawn directly, so the new
     * level and expiry appear without going through the bus.
     */
    override fun setAlipaySuccess(alipaySuccessState: Boolean) {
        super.setAlipaySuccess(alipaySuccessState)
        if (alipaySuccessState) {

            UserUtil.getUserInfoCallBack(object : UserUtil.UserinfoCallBack {
                override fun getUserInfo(dataBean: UserModel.DataBean) {
                    initLoginState(dataBean)
                }

            })

        }
    }

    /**
     * Fills the header from the profile: the mobile number as the name, the member icon, and, for
     * VIP accounts only, the level badge and the expiry line.
     */
    private fun initLoginState(dataBean: UserModel.DataBean) {
        binding.tvUserName.setText(dataBean.mobile)
        binding.ivUserIcon.setImageResource(R.mipmap.user_icon_cov)

        if (SharedPreferencesUtil.isVip()) {
            binding.llVip.visibility = View.VISIBLE

            // Levels 1, 2 and 3 map to the gold, platinum and diamond badges and names; any other
            // value leaves the previous badge and name in place.
            if (dataBean.userLevel == 1) {
                binding.ivVipLevel.setImageDrawable(resources.getDrawable(R.drawable.huangjin_icon))
                binding.tvVipName.text = "黄金会员"
            } else if (dataBean.userLevel == 2) {

                binding.ivVipLevel.setImageDrawable(resources.getDrawable(R.drawable.baijin_icon))
                binding.tvVipName.text = "白金会员"

            } else if (dataBean.userLevel == 3) {
                binding.ivVipLevel.setImageDrawable(resources.getDrawable(R.drawable.zuanshi_icon))
                binding.tvVipName.text = "钻石会员"
            }

            // expireDate holds epoch milliseconds as text, which is parsed to Long and formatted
            // as a year-month-day date with an expiry suffix; an empty value hides the line
            // instead.
            if (TextUtils.isEmpty(dataBean.expireDate)) {
                binding.tvVipTime.setVisibility(View.GONE)
            } else {
                binding.tvVipTime.setVisibility(View.VISIBLE)
                binding.tvVipTime.setText(
                    TimeUtils.millis2String(
                        dataBean.expireDate.toLong(),
                        SimpleDateFormat("yyyy年MM月dd日")
                    ) + "到期"
                )
            }

        }

    }


    /**
     * Banner and native ads are off for this page; only the vertical and stimulate ads are
     * switched on.
     */
    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun isShowNativeAd(): Boolean {
        return false
    }

    override fun isShowVerticllAndStimulateAd(): Boolean {
        return true
    }

    /**
     * Nothing happens on ad success; the reward is granted when the ad is dismissed.
     */
    override fun onStimulateSuccessCall() {

    }

    override fun onStimulateSuccessDissmissCall() {
        // Runs for anyone who is not both logged in and VIP. The count grows by 2 but never past
        // 10: 5 becomes 7, 9 becomes min(11, 10) = 10, and at 10 or more nothing changes and no
        // toast is shown.
        if (!SharedPreferencesUtil.isLogin() || (!SharedPreferencesUtil.isVip())) {
            var frontTime = SharedPreferencesUtil.getParam(
                Contants.SHOW_STIMULATE_NUMBER_STRING, 5
            ) as Int
            if (frontTime < 10) {
                var newTime = frontTime + 2
                frontTime = Math.min(newTime, 10)
                binding.tvUseNum.text = frontTime.toString() + "次"
                // Persisting the new count keeps the label, the read in initData and the
                // UPDATE_USETIMES redraw in agreement.
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, frontTime)
                ToastUtils.show("恭喜您, 成功增加次数!")
            }
        }
    }
}
