// Stand-in for the ad SDK behind BaseActivity/BaseFragment's banner and rewarded ads (no ad SDK
// is served). It shows nothing; a rewarded ad grants its reward and closes only after a test's
// own call to setReward(true).
package com.zalrotia.standin;

import android.app.Activity;

public final class AdSdk {

    public interface RewardListener {
        /** the user earned the reward */
        void onReward();

        /** the ad was closed */
        void onClose();
    }

    private static boolean reward;

    private AdSdk() {
    }

    /** Test hook: whether rewarded ads grant their reward (false by default). */
    public static void setReward(boolean grant) {
        reward = grant;
    }

    /** Banner ad: nothing to show. */
    public static void showBanner(Activity activity) {
    }

    /** Rewarded ad: with no ad to play nothing happens, unless a test has set a reward. */
    public static void showRewardAd(Activity activity, RewardListener listener) {
        if (reward) {
            listener.onReward();
            listener.onClose();
        }
    }
}
