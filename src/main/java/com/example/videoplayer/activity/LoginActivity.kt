/*
 * A login screen that checks phone and password input, tracks the user's consent to the
 * agreements, and calls UserUtil.login. On start it may show a privacy dialog: accepting stores a
 * flag so the dialog is skipped later, and cancelling closes the screen. The login button is
 * enabled while both fields are filled and the password has at least six characters, and onClick
 * repeats the consent and length checks before logging in. A touch listener on the password
 * field's right icon toggles between masked and visible text, and the link texts open agreement
 * pages in WebViewActivity.
 */
package com.example.videoplayer.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.example.videoplayer.R
import com.example.videoplayer.databinding.ActivityLoginBinding
import com.example.videoplayer.utils.JumpUtils
import com.example.videoplayer.utils.PerfectClickListener
import com.example.videoplayer.utils.T
import com.gyf.immersionbar.ImmersionBar
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseActivity
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.login.UserUtil
import com.zalrotia.adcommon.ui.activity.WebViewActivity
import com.zalrotia.adcommon.util.SecretDialogUtil
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils
import com.zalrotia.adcommon.view.SecretInterface

class LoginActivity : BaseActivity<ActivityLoginBinding, BaseViewModel>(), View.OnClickListener,
    SecretInterface {
    /**
     * False means the password is masked; it is flipped by taps on the right icon.
     */
    private var isPasswordVisible: Boolean = false
    /**
     * Starts false every time the screen is created, so the user must tick the box before onClick
     * lets a login through.
     */
    private var isAgree: Boolean = false
    /**
     * Assigned in initData before showPrivacyIfNeeded runs, and null until then.
     */
    private var secretDialogUtil: SecretDialogUtil? = null
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login
    }

    override fun initVariableId(): Int {
        return 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()

        // 是否展示隐私协议
        secretDialogUtil = SecretDialogUtil(this)
        // Must come after the helper is assigned, since showPrivacyIfNeeded only acts through a
        // non-null secretDialogUtil.
        showPrivacyIfNeeded()


        binding.ivBack.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)

        ImmersionBar.with(this)
            .reset()
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .init()

        // isAgree is still false here, because only the click listener set below changes it, so
        // the normal icon is shown.
        if (isAgree) {
            binding.agreeIv.setImageResource(R.mipmap.agree_login_select)
        } else {
            binding.agreeIv.setImageResource(R.mipmap.agree_login_normal)
        }

        //输入密码
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Example: phone "138" and password "12345" (length 5) keep the button disabled,
                // and typing a sixth character enables it. The watcher is attached to the password
                // field only, so the check runs when the password changes.
                if (!TextUtils.isEmpty(binding.editPhone.text.toString())
                    && !TextUtils.isEmpty(s.toString()) && binding.editPassword.text.toString().length >= 6
                ) {
                    binding.tvLogin.isEnabled = true
                    binding.tvLogin.background = resources.getDrawable(R.drawable.shape_login_y)
                    binding.tvLogin.setTextColor(Color.WHITE)
                } else {
                    binding.tvLogin.isEnabled = false
                    binding.tvLogin.background = resources.getDrawable(R.drawable.shape_login_n)
                    binding.tvLogin.setTextColor(resources.getColor(R.color.color_CCCCCC))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        //---------预览密码的操作------------------------------------
        val drawables = binding.editPassword.compoundDrawables
        // The closed-eye icon is taken from index 2 of the compound drawables, which are ordered
        // left, top, right, bottom, so index 2 is the right-hand icon.
        val drawableEyeOpen = resources.getDrawable(R.drawable.xianshi_icon)
        val drawableEyeClose = drawables[2]

        // setCompoundDrawables draws each drawable with the bounds it already has, so the open
        // icon is given the closed icon's bounds.
        drawableEyeOpen.bounds = drawables[2].bounds
        binding.editPassword.setOnTouchListener { v, event ->
            val drawable = binding.editPassword.compoundDrawables[2]
            //如果右边没有图片，不再处理
            if (drawable == null) return@setOnTouchListener false
            //如果不是抬起事件，不再处理
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            // Only a release inside the right icon's area counts. For example, with width 600,
            // paddingRight 20 and an icon 48 wide, x must be above 532.
            if (event.x > binding.editPassword.width - binding.editPassword.paddingRight - drawable.intrinsicWidth) {
                if (isPasswordVisible) {
                    isPasswordVisible = false
                    // The icon and the transformation method are swapped together, so the icon
                    // always matches whether the text is masked.
                    binding.editPassword.setCompoundDrawables(null, null, drawableEyeClose, null)
                    //密码不可见
                    binding.editPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                } else {
                    isPasswordVisible = true
                    binding.editPassword.setCompoundDrawables(null, null, drawableEyeOpen, null)
                    //密码可见
                    binding.editPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }
            }
            // Returning false lets the EditText still handle the touch itself, such as placing the
            // cursor and taking focus.
            false
        }
        //---------预览密码的操作------------------------------------

        //用户协议
        binding.yonghuXieyiTv.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Passes the page title and address as the "title" and "url" extras that
                // WebViewActivity is started with.
                val webIntent = Intent(this@LoginActivity, WebViewActivity::class.java)
                webIntent.putExtra("title", "用户协议")
                webIntent.putExtra("url", "http://www.agreement-site.example/yonghu_xieyi.html")
                startActivity(webIntent)
            }

        })

        //隐私政策
        binding.yinsiZhengceTv.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val webIntent = Intent(this@LoginActivity, WebViewActivity::class.java)
                webIntent.putExtra("title", "隐私政策")
                webIntent.putExtra("url", Contants.YINSI_ZHENGCE)
                startActivity(webIntent)
            }
        })

        //同意协议
        binding.agreeIv.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Each tap flips isAgree and swaps the icon to match it.
                if (isAgree) {
                    binding.agreeIv.setImageResource(R.mipmap.agree_login_normal)
                    isAgree = false
                } else {
                    binding.agreeIv.setImageResource(R.mipmap.agree_login_select)
                    isAgree = true
                }
            }
        })

    }

    override fun onClick(v: View?) {
        // The views registered with this listener in initData are iv_back and tv_Login.
        when (v!!.id) {
            R.id.iv_back -> {
                JumpUtils.exitActivity(this)
            }
            R.id.tv_Login -> {
                // Checks run in this order: consent, then both fields non-empty, then password
                // length. The first check that fails shows its message and returns.
                if (!isAgree) {
                    ToastUtils.show("请先同意用户协议和隐私政策")
                    return
                }
                if (TextUtils.isEmpty(binding.editPassword.text.toString()) || TextUtils.isEmpty(binding.editPhone.text.toString())) {
                    T.showShort("请输入正确的手机号或密码")
                    return
                }

                if (binding.editPassword.text.toString().length < 6) {
                    T.showShort("请输入至少六位数密码")
                    return
                }


                // On success it shows a message, hides the soft keyboard using the decor view's
                // window token, and finishes. onFail and loginFial leave the screen as it is.
                UserUtil.login(binding.editPhone.text.toString(),
                    binding.editPassword.text.toString(), object : UserUtil.CallBack {
                        @SuppressLint("ServiceCast")
                        override fun onSuccess() {
                            T.showShort("登录成功")
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                            imm as InputMethodManager
                            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                            finish()
                        }

                        override fun onFail() {

                        }

                        override fun loginFial() {


                        }
                    }, null)
            }
        }


    }

    override fun isShowBannerAd(): Boolean {
        return false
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

    private fun showPrivacyIfNeeded() {
        // Defaults to true, so the dialog appears on first use until sureClick stores false.
        val shouldShowPrivacy =
            SharedPreferencesUtil.getParam(Contants.loginShow, true) as Boolean

        if (shouldShowPrivacy) {
            secretDialogUtil?.let { it.showPrivacy(this, getString(R.string.app_name)) }
        }

    }

    /**
     * Declining the privacy dialog closes the login screen.
     */
    override fun canelClick() {
        finish()
    }

    /**
     * Accepting stores false, so later calls to showPrivacyIfNeeded skip the dialog.
     */
    override fun sureClick() {
        SharedPreferencesUtil.setParam(Contants.loginShow, false)
    }

    override fun xieyiClick() {
        val webIntent = Intent(this, WebViewActivity::class.java)
        webIntent.putExtra("title", "用户协议")
        webIntent.putExtra("url", "https://www.agreement-site.example/yonghu_xieyi.html")
        startActivity(webIntent)
    }

    /**
     * Opens the same privacy page as the yinsiZhengceTv link, this time from inside the dialog.
     */
    override fun yinsiClick() {
        val webIntent = Intent(this, WebViewActivity::class.java)
        webIntent.putExtra("title", "隐私政策")
        webIntent.putExtra("url", Contants.YINSI_ZHENGCE)
        startActivity(webIntent)
    }
}
