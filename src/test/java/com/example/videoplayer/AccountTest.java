/*
 * Robolectric tests that drive the account flow through real pages: the Mine tab of MainActivity,
 * login, VIP purchase, feedback, the web page and the privacy dialog, plus a check of
 * layout-to-binding mapping. login() signs in through UserUtil against AccountServer's answers and
 * waits for the stored login flag. Server answers and live-bus posts arrive later on the main
 * thread, so tests wait with TestHost.until and TestHost.idle before asserting. Started pages are
 * read as intents from the activity shadow rather than launched.
 */
package com.example.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.example.videoplayer.activity.LoginActivity;
import com.example.videoplayer.activity.VipActivity;
import com.example.videoplayer.fragment.MineFragment;
import com.zalrotia.adcommon.app.Contants;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.ui.activity.FeedBackActivity;
import com.zalrotia.adcommon.ui.activity.WebViewActivity;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.standin.AccountServer;
import com.zalrotia.standin.AdSdk;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used both as the login name and as the text expected in tv_user_name, so comparing against
     * it tells when the page shows the logged-in user.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
    }

    /**
     * The callbacks are left empty; success is detected by the preference flag instead, which
     * UserUtil.login sets only when the server answers code 0. A null dialog is allowed because
     * login checks it before dismissing.
     */
    private static void login() throws Exception {
        UserUtil.login(PHONE, "123456", new UserUtil.CallBack() {
            public void onSuccess() {}
            public void onFail() {}
            public void loginFial() {}
        }, null);
        // The answer is handled on the main thread after an io hop, so the flag is awaited rather
        // than read at once.
        TestHost.until(SharedPreferencesUtil::isLogin);
    }

    /**
     * Clicks the Mine tab and idles so the fragment transaction commits before the fragment list
     * is searched. It fails with an AssertionError if no MineFragment is attached.
     */
    private static View minePage(Activity main) {
        main.findViewById(R.id.setting_rb).performClick();
        TestHost.idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no mine page");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls check each row's
     * click in order.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test // The Mine page shows the logged-out state and uses left; its rows open their pages
    public void minePageRowsOpenTheirPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A QQ chat activity with a matching filter is registered so that JumpUtils finds a
        // handler and starts the chat intent instead of showing its toast.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Chat");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(qq);
        IntentFilter qqChat = new IntentFilter(Intent.ACTION_VIEW);
        // resolveActivity matches only filters with CATEGORY_DEFAULT, so without it the contact
        // row would toast instead.
        qqChat.addCategory(Intent.CATEGORY_DEFAULT);
        qqChat.addDataScheme("mqqwpa");
        pm.addIntentFilterForActivity(qq, qqChat);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            View mine = minePage(main);
            // A fresh state shows a use count of five.
            assertEquals("5次", text(mine, R.id.tv_use_num));
            assertEquals(View.GONE, mine.findViewById(R.id.tv_login_out).getVisibility());
            mine.findViewById(R.id.tv_user_name).performClick();
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
            mine.findViewById(R.id.rll_vip).performClick();
            assertEquals(VipActivity.class.getName(), started(main).getComponent().getClassName());
            mine.findViewById(R.id.rll_contact).performClick();
            // JumpUtils appends the number directly after "uin=", so the data string ends with
            // Contants.QQ.
            assertTrue(started(main).getDataString().endsWith("uin=" + Contants.QQ));
            mine.findViewById(R.id.rll_record).performClick();
            assertEquals(FeedBackActivity.class.getName(), started(main).getComponent().getClassName());
            mine.findViewById(R.id.rll_user).performClick();
            Intent web = started(main);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("用户协议", web.getStringExtra("title"));
            assertTrue(web.getStringExtra("url").endsWith("yonghu_xieyi.html"));
            mine.findViewById(R.id.rll_system).performClick();
            Intent settings = started(main);
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            assertEquals("package:" + app.getPackageName(), settings.getDataString());
            mine.findViewById(R.id.zhuxiao_rl).performClick();
            // While logged out the cancel row refuses with a toast and opens no dialog.
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // From here, starting an unresolvable intent throws. The store row must therefore
            // check resolution itself, and with no store app registered it falls to its toast.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            mine.findViewById(R.id.rll_comment).performClick();
            assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test // Account cancellation after confirmation logs the user out
    public void cancelAccountAfterConfirmation() throws Exception {
        login();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            View mine = minePage(c.get());
            // The name appears only after getUserInfo posts the user on the live bus.
            TestHost.until(() -> PHONE.equals(text(mine, R.id.tv_user_name)));
            mine.findViewById(R.id.zhuxiao_rl).performClick();
            // The newest dialog is the confirmation SureDialog; its title is read through the
            // window's decor view.
            Dialog sure = ShadowDialog.getLatestDialog();
            assertEquals("确定注销吗？", text(sure.getWindow().getDecorView(), R.id.title_tv));
            // Confirming calls UserUtil.UserClean. Its answer first clears the session (IS_LOGIN
            // false) and then shows the toast, so waiting for the flag alone is not enough.
            sure.findViewById(R.id.sure_tv).performClick();
            TestHost.until(() -> !SharedPreferencesUtil.isLogin());
            // Idling lets the toast and the postValue dispatches of the live bus run before the
            // page is checked.
            TestHost.idle();
            assertFalse(sure.isShowing());
            assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
            assertNotEquals(PHONE, text(mine, R.id.tv_user_name));
            assertEquals(View.GONE, mine.findViewById(R.id.tv_login_out).getVisibility());
        }
    }

    @Test // The Mine page shows a logged-in VIP user, and logout returns it to the logged-out state
    public void vipUserShownThenLogout() throws Exception {
        // Level 2 with an expiry later than the current time makes UserUtil.isVip true once the
        // user info is fetched after login.
        AccountServer.makeVip(PHONE, 2, 4102488000000L);
        login();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            View mine = minePage(c.get());
            TestHost.until(() -> PHONE.equals(text(mine, R.id.tv_user_name)));
            assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_vip).getVisibility());
            assertEquals("白金会员", text(mine, R.id.tv_vip_name));
            assertEquals("2100年01月01日到期", text(mine, R.id.tv_vip_time));
            View logout = mine.findViewById(R.id.tv_login_out);
            assertEquals(View.VISIBLE, logout.getVisibility());
            logout.performClick();
            // Logout goes through UserUtil.loginOut, whose answer clears the session and then
            // toasts.
            TestHost.until(() -> !SharedPreferencesUtil.isLogin());
            TestHost.idle();
            assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, logout.getVisibility());
            assertEquals(View.GONE, mine.findViewById(R.id.ll_vip).getVisibility());
            assertTrue(mine.findViewById(R.id.tv_user_name).isEnabled());
        }
    }

    @Test // A watched rewarded ad adds two uses
    public void rewardedAdAddsUses() throws Exception {
        AdSdk.setReward(true);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            View mine = minePage(c.get());
            mine.findViewById(R.id.rll_add_usenum).performClick();
            // The rewarded-ad prompt appears asynchronously, so the test waits for an AlertDialog
            // before pressing its positive button.
            TestHost.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idle();
            // Five uses plus the two granted by the ad give 7, both on the page and in the stored
            // count.
            assertEquals("7次", text(mine, R.id.tv_use_num));
            // Passing the Integer default 5 makes getParam read an int, so the boxed 7 compares
            // equal.
            assertEquals(7, SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 5));
            assertEquals("恭喜您, 成功增加次数!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test // The privacy dialog on first show: 不同意 closes the login page, 同意 keeps it and is remembered
    public void privacyDialogOnFirstShow() {
        Dialog first;
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // Right after setup the newest dialog is the privacy dialog.
            first = ShadowDialog.getLatestDialog();
            // 不同意 dismisses the dialog before canelClick, and that answer finishes the login page.
            first.findViewById(R.id.btn_exit).performClick();
            assertFalse(first.isShowing());
            assertTrue(c.get().isFinishing());
        }
        Dialog second;
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            second = ShadowDialog.getLatestDialog();
            // A refusal is not remembered, so a new launch shows a fresh dialog.
            assertTrue(second != first && second.isShowing());
            second.findViewById(R.id.btn_enter).performClick();
            assertFalse(second.isShowing());
            assertFalse(c.get().isFinishing());
        }
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // No new dialog appeared on the third launch, so the newest is still the second:
            // acceptance was stored.
            assertSame(second, ShadowDialog.getLatestDialog());
        }
    }

    @Test // Log in from the Mine page; the page then shows the user
    public void loginShowsUserOnMinePage() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            View mine = minePage(c.get());
            mine.findViewById(R.id.tv_user_name).performClick();
            // The login page is built from the intent the Mine page started, as a real tap would.
            try (ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class, started(c.get())).setup()) {
                LoginActivity login = lc.get();
                // The privacy dialog is accepted first so that the page underneath receives the
                // clicks.
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
                login.findViewById(R.id.agree_iv).performClick();
                ((EditText) login.findViewById(R.id.edit_phone)).setText(PHONE);
                ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
                View button = login.findViewById(R.id.tv_Login);
                // With the agreement ticked, a phone number and a six-digit password, the button
                // is enabled.
                assertTrue(button.isEnabled());
                button.performClick();
                // A successful login closes the login page, and this wait covers the server round
                // trip.
                TestHost.until(login::isFinishing);
                assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            }
            // The Mine page learns of the login through the live bus, not through the closed page.
            TestHost.until(() -> PHONE.equals(text(mine, R.id.tv_user_name)));
            assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_out).getVisibility());
        }
    }

    @Test // Choose a plan and pay; the stand-in answers unpaid, the user stays non-VIP
    public void vipPurchaseUnpaid() throws Exception {
        login();
        try (ActivityController<VipActivity> c = Robolectric.buildActivity(VipActivity.class).setup()) {
            VipActivity vip = c.get();
            // The greeting shows the phone number once the user info has reached the VIP page.
            TestHost.until(() -> PHONE.equals(text(vip.getWindow().getDecorView(), R.id.tv_hello)));
            vip.findViewById(R.id.layout_vip2).performClick();
            // Choosing the second plan turns its tv21 black and leaves tv11 gray.
            assertEquals(Color.BLACK, ((TextView) vip.findViewById(R.id.tv21)).getCurrentTextColor());
            assertEquals(Color.parseColor("#BABCC2"), ((TextView) vip.findViewById(R.id.tv11)).getCurrentTextColor());
            vip.findViewById(R.id.tv_pay).performClick();
            // An unpaid answer makes alipayOrder toast "支付未完成" without refetching the user, so
            // IS_VIP stays false.
            TestHost.until(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(SharedPreferencesUtil.isVip());
            assertEquals("开通会员 畅享更多福利", text(vip.getWindow().getDecorView(), R.id.tv_vip_string));
        }
    }

    @Test // Feedback refuses empty content, then submits and closes
    public void feedbackChecksAndSubmits() {
        try (ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup()) {
            FeedBackActivity page = c.get();
            TestHost.idle();
            // The form is found two parents above title_tv, and its children are used by index: 1
            // is the content field and 3 the submit button. Reordering activity_feedback changes
            // them.
            ViewGroup form = (ViewGroup) page.findViewById(R.id.title_tv).getParent().getParent();
            View submit = form.getChildAt(3);
            submit.performClick();
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
            ((EditText) form.getChildAt(1)).setText("播放时没有声音");
            submit.performClick();
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
            assertTrue(page.isFinishing());
        }
    }

    @Test // The privacy policy page shows its title, loads its URL, back closes it
    public void webPageShowsTitleAndUrl() {
        Intent open;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            minePage(c.get()).findViewById(R.id.rll_privacy).performClick();
            // The intent is kept after MainActivity closes and reused to build the web page.
            open = started(c.get());
        }
        try (ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, open).setup()) {
            WebViewActivity page = c.get();
            assertEquals("隐私政策", text(page.getWindow().getDecorView(), R.id.title_tv));
            // The privacy row passes Contants.YINSI_ZHENGCE as "url", and the WebView loads
            // exactly that.
            assertEquals(Contants.YINSI_ZHENGCE, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            page.findViewById(R.id.back_iv).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test // Rule: login checks run in order (agreement, empty fields, password length); only the first failing one shows
    public void loginChecksInOrder() {
        SharedPreferencesUtil.setParam(Contants.loginShow, false);
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = c.get();
            View button = login.findViewById(R.id.tv_Login);
            button.performClick();
            assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
            // Exactly one toast so far shows that nothing else toasted during setup.
            assertEquals(1, ShadowToast.shownToastCount());
            login.findViewById(R.id.agree_iv).performClick();
            button.performClick();
            assertEquals("请输入正确的手机号或密码", ShadowToast.getTextOfLatestToast());
            ((EditText) login.findViewById(R.id.edit_phone)).setText(PHONE);
            ((EditText) login.findViewById(R.id.edit_password)).setText("12345");
            // performClick ignores the enabled flag, so the next click still reaches the handler
            // and its length check.
            assertFalse(button.isEnabled());
            button.performClick();
            assertEquals("请输入至少六位数密码", ShadowToast.getTextOfLatestToast());
            // Three clicks gave three toasts: each click showed only its first failing check.
            assertEquals(3, ShadowToast.shownToastCount());
            TestHost.idle();
            // Idling first proves that no login request was sent in the background.
            assertFalse(SharedPreferencesUtil.isLogin());
            assertFalse(login.isFinishing());
        }
    }

    @Test // Rule: DataBindingUtil.bind maps each layout's root tag to its binding class; a wrong tag is refused
    public void layoutTagsMapToTheirBindings() {
        // The app theme is applied so that layouts using theme attributes inflate outside an
        // activity.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        FrameLayout parent = new FrameLayout(ctx);
        String layouts = "activity_add_play activity_base activity_feedback activity_login activity_main"
                + " activity_music_play activity_new_webview activity_play_list_details activity_video_play"
                + " activity_vip add_play_list_item comment_dialog dialog_privacy empty_view fragment_all"
                + " fragment_base fragment_main_tab fragment_mine fragment_music fragment_video"
                + " fragment_video_list item_play_list_detail main_tab_item net_error_view play_list_item"
                + " ploice_dialog sure_dialog";
        for (String name : layouts.split(" ")) {
            // Each layout id is looked up by name and inflated without attaching, so the root
            // keeps its layout tag.
            View root = inflater.inflate(ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName()), parent, false);
            StringBuilder cls = new StringBuilder();
            // Snake case becomes camel case, so "activity_feedback" yields "ActivityFeedback" and
            // with the suffix "ActivityFeedbackBinding", the class FeedBackActivity binds with.
            for (String part : name.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            assertEquals(cls + "Binding", DataBindingUtil.bind(root).getClass().getSimpleName());
        }
        View mine = inflater.inflate(R.layout.fragment_mine, parent, false);
        // A tag that names no known layout variant makes bind throw IllegalArgumentException
        // instead of returning a binding.
        mine.setTag("layout/fragment_mine_1");
        assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(mine));
    }
}
