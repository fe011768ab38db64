/*
 * Drives the video and audio player screens under Robolectric and checks what a user would see and
 * what reaches the media player. Each test builds an activity from an Intent, clicks views by id,
 * lets the main looper run, then asserts on view text, dialogs, toasts, shared preferences and the
 * latest media source opened. The media info provider installed in setUp records every DataSource
 * the shadowed MediaPlayer opens, so "what is playing" means the last entry of that list.
 * SpeedShadow captures the playback speed requested on any MediaPlayer. The floating-window tests
 * also read a free-use counter kept in shared preferences.
 */
package com.example.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.example.videoplayer.activity.MusicPlayActivity;
import com.example.videoplayer.activity.VideoPlayActivity;
import com.example.videoplayer.model.VideoInfo;
import com.example.videoplayer.utils.PIPManager;
import com.example.videoplayer.view.ListIjkVideoView;
import com.zalrotia.adcommon.app.Contants;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.standin.AccountServer;
import com.zalrotia.standin.AdSdk;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The Config installs SpeedShadow in place of the stock MediaPlayer shadow for every test in this
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.SpeedShadow.class)
public class PlaybackTest {

    /**
     * Overrides only setPlaybackParams; all other MediaPlayer behaviour still comes from
     * ShadowMediaPlayer, so the requested speed can be read back without touching the player
     * instance.
     */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Static, so it outlives a single test; setUp resets it to 1f before each one.
         */
        static float speed;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Only the speed is kept; any other fields of the params are dropped.
            speed = params.getSpeed();
        }
    }

    /**
     * Every source the shadow player was asked to open, in order. playing() reads the last entry,
     * and comparing sizes before and after shows whether a new open happened.
     */
    private final List<DataSource> opened = new ArrayList<>();
    /**
     * The three media files from setUp; index 0, 1, 2 matches a.mp4, b.mp4, c.mp4 and their list
     * positions.
     */
    private final List<File> files = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        // The provider is asked for media info on each open, so recording here captures each play.
        // Every source reports 60 000 ms with zero preparation delay, which the "1:00" total time
        // and the 59 900 drag in end() rely on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        // Reset here because the static field would otherwise carry the speed set by an earlier
        // test.
        SpeedShadow.speed = 1f;
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            // Only the order of these files matters to the tests below.
            files.add(TestHost.media("Movies/" + name, 100, 60_000));
        }
    }

    /**
     * Builds the extras a list screen would send: the whole list plus the chosen item's path, name
     * and index, so next and previous can step through it. The position must be 0..2.
     */
    private Intent listIntent(int position) {
        ArrayList<VideoInfo> list = new ArrayList<>();
        for (File f : files) {
            VideoInfo info = new VideoInfo();
            info.setName(f.getName());
            info.setPath(f.getPath());
            list.add(info);
        }
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.DATA, list)
                .putExtra(VideoPlayActivity.PATH, list.get(position).getPath())
                .putExtra(VideoPlayActivity.NAME, list.get(position).getName())
                .putExtra(VideoPlayActivity.POSTION, position);
    }

    private ActivityController<VideoPlayActivity> play(int position) {
        // setup() runs the activity through create, start and resume; idle then lets posted work
        // run so playback has begun before any assert.
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, listIntent(position)).setup();
        TestHost.idle();
        return c;
    }

    private DataSource playing() {
        // Throws if no source has been opened yet.
        return opened.get(opened.size() - 1);
    }

    private DataSource source(File f) {
        // Builds the same DataSource the player gets for a file Uri, so equality with playing()
        // tells which file was opened.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles after the click so handlers posted by the click run before the caller asserts.
        TestHost.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListIjkVideoView player() {
        // The player is reached through the PIPManager singleton, so the activity and the floating
        // window share one instance.
        return PIPManager.getInstance().getIjkVideoView();
    }

    private static void chooseItem(int which) {
        // Clicks row `which` of the latest AlertDialog's list, passing the index both as position
        // and as id.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, which, which);
        TestHost.idle();
    }

    private static void drag(Activity a, int position) {
        SeekBar bar = a.findViewById(R.id.seek_progress);
        // Replays a real drag: the start and stop tracking callbacks wrap the progress change, so
        // code that seeks only on stop sees it. Progress is in milliseconds, e.g. 30 000 is shown
        // as "0:30".
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(position);
        drag.onStopTrackingTouch(bar);
        TestHost.idle();
    }

    private static int uses() {
        // Remaining free floating-window uses; 5 when nothing is stored, which is why tests that
        // never touch the counter expect 5.
        return (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 5);
    }

    // The tapped item plays; play/pause, seek, next/previous, full-screen title and back act on it.
    @Test
    public void playsListFromTappedItemWithControls() {
        // Starts at position 1 so both a next and a previous item exist.
        try (ActivityController<VideoPlayActivity> c = play(1)) {
            VideoPlayActivity a = c.get();
            assertEquals("b.mp4", text(a, R.id.tv_title));
            assertEquals(source(files.get(1)), playing());
            assertTrue(player().isPlaying());

            click(a, R.id.iv_play);
            assertFalse(player().isPlaying());
            click(a, R.id.iv_play);
            assertTrue(player().isPlaying());

            drag(a, 30_000);
            // 30 000 of 60 000 ms; the delta of 100 allows for small drift in the reported
            // position.
            assertEquals(30_000, player().getCurrentPosition(), 100);
            assertEquals("0:30", text(a, R.id.tv_curr_time));
            assertEquals("1:00", text(a, R.id.tv_total_time));

            // Next goes from index 1 to 2; then two presses of previous step 2 to 1 to 0, landing
            // on a.mp4.
            click(a, R.id.iv_next);
            assertEquals(source(files.get(2)), playing());
            assertEquals("c.mp4", text(a, R.id.tv_ctrl_title));
            click(a, R.id.iv_last);
            click(a, R.id.iv_last);
            assertEquals(source(files.get(0)), playing());
            assertEquals("a.mp4", text(a, R.id.tv_ctrl_title));
            assertTrue(player().isPlaying());

            // tv_full shows the top bar ll_top; the control bar's back button only hides it, while
            // iv_back finishes the activity.
            click(a, R.id.tv_full);
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_top).getVisibility());
            click(a, R.id.iv_ctrl_back);
            assertEquals(View.GONE, a.findViewById(R.id.ll_top).getVisibility());
            assertFalse(a.isFinishing());
            click(a, R.id.iv_back);
            assertTrue(a.isFinishing());
        }
    }

    // The speed picker reaches the player, the picture size picker reshapes the picture.
    @Test
    public void speedAndPictureSize() {
        try (ActivityController<VideoPlayActivity> c = play(0)) {
            VideoPlayActivity a = c.get();
            click(a, R.id.tv_speed);
            // The speed dialog's fourth option; its label is checked before clicking, and choosing
            // it must set speed 2 on the player and close the dialog.
            TextView fastest = ShadowDialog.getLatestDialog().findViewById(R.id.four_rb);
            assertEquals("完全加速", fastest.getText().toString());
            fastest.performClick();
            TestHost.idle();
            assertEquals(2f, SpeedShadow.speed, 0f);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Feeds a 640×480 video size straight to the player so the size choices have a native
            // aspect to work from.
            player().onVideoSizeChanged(null, 640, 480);
            SurfaceView surface = findSurface(a.findViewById(R.id.player));
            click(a, R.id.tv_size);
            // Item 1 is expected to force 16:9: height equals width*9/16 with integer division.
            // Item 0 restores the native 640×480. Each idleFor(100 ms) lets delayed layout work
            // run.
            chooseItem(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(surface.getWidth() > 0);
            assertEquals(surface.getWidth() * 9 / 16, surface.getHeight());
            click(a, R.id.tv_size);
            chooseItem(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(640, surface.getWidth());
            assertEquals(480, surface.getHeight());
        }
    }

    /**
     * Depth-first search that returns the first SurfaceView under v, or null. The loop condition
     * re-checks instanceof, so leaf views skip the loop.
     */
    private static SurfaceView findSurface(View v) {
        if (v instanceof SurfaceView) return (SurfaceView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SurfaceView found = findSurface(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // Another app's "open with" (ACTION_VIEW video/*) reaches the player and plays that file.
    @Test
    public void playsFileOpenedByAnotherApp() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(files.get(2)), "video/*");
        // Checks that the manifest filter resolves this intent to VideoPlayActivity before the
        // activity is built with it directly.
        assertEquals(VideoPlayActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        try (ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, view).setup()) {
            TestHost.idle();
            assertEquals(source(files.get(2)), playing());
            assertTrue(player().isPlaying());
        }
    }

    // A VIP (logged in through the account server) gets the floating window; the screen closes.
    @Test
    public void vipOpensFloatingWindow() throws Exception {
        // The login callbacks ignore the outcome; instead the test hands isVip to TestHost.until,
        // so playback starts only once the VIP flag is stored.
        AccountServer.makeVip("13800000000", 1, 0);
        UserUtil.login("13800000000", "123456", new UserUtil.CallBack() {
            public void onSuccess() {}
            public void onFail() {}
            public void loginFial() {}
        }, null);
        TestHost.until(SharedPreferencesUtil::isVip);
        try (ActivityController<VideoPlayActivity> c = play(0)) {
            click(c.get(), R.id.tv_float);
            assertTrue(PIPManager.getInstance().isStartFloatWindow());
            assertTrue(c.get().isFinishing());
            assertTrue(player().isPlaying());
            // The VIP path leaves the counter at its default of 5.
            assertEquals(5, uses());
        }
    }

    // Rule: free uses cost one each; at 0 the ad is offered, a rewarded ad adds 5, and the window opens again.
    @Test
    public void freeUsesRunOutThenRewardedAdAddsFive() {
        // With overlay permission granted and the counter at 1, the first open spends the last
        // use.
        ShadowSettings.setCanDrawOverlays(true);
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 1);
        try (ActivityController<VideoPlayActivity> c = play(0)) {
            click(c.get(), R.id.tv_float);
            assertTrue(PIPManager.getInstance().isStartFloatWindow());
            assertTrue(c.get().isFinishing());
            assertEquals(0, uses());
        }
        try (ActivityController<VideoPlayActivity> c = play(0)) {
            VideoPlayActivity a = c.get();
            // In the new screen the window flag reads false again, so the following tap is a fresh
            // attempt at 0 uses.
            assertFalse(PIPManager.getInstance().isStartFloatWindow());
            click(a, R.id.tv_float);
            assertEquals("免费次数已用完", ShadowToast.getTextOfLatestToast());
            assertFalse(PIPManager.getInstance().isStartFloatWindow());
            assertEquals(0, uses());
            // The offer is the latest dialog. setReward(true) before pressing its positive button
            // makes the ad report a reward, raising the counter from 0 to 5; the next open spends
            // one, leaving 4.
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            AdSdk.setReward(true);
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestHost.idle();
            assertEquals(5, uses());
            click(a, R.id.tv_float);
            assertTrue(PIPManager.getInstance().isStartFloatWindow());
            assertEquals(4, uses());
        }
    }

    // Rule: without the overlay permission the floating window asks for it (request 1) and spends nothing.
    @Test
    public void floatingWindowAsksForOverlayPermission() {
        // Overlay permission is never granted here, so the tap must ask for it instead of opening
        // the window.
        try (ActivityController<VideoPlayActivity> c = play(0)) {
            VideoPlayActivity a = c.get();
            click(a, R.id.tv_float);
            assertFalse(PIPManager.getInstance().isStartFloatWindow());
            assertFalse(a.isFinishing());
            assertEquals(5, uses());
            // The activity must start the overlay settings screen for result with request code 1;
            // after granting, the result is delivered back and a toast is expected.
            ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(1, ask.requestCode);
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, null);
            assertEquals("权限授予成功，可开启悬浮窗", ShadowToast.getTextOfLatestToast());
        }
    }

    // Rule: what follows the end of an item for each play order of the controller.
    @Test
    public void playOrderDecidesWhatFollowsTheEnd() {
        // Starts on the last item (index 2). In the default order its end opens nothing and
        // playback stops.
        try (ActivityController<VideoPlayActivity> c = play(2)) {
            VideoPlayActivity a = c.get();
            int before = opened.size();
            end(a);
            assertEquals(before, opened.size());
            assertFalse(player().isPlaying());

            // Previous moves to b; its end opens c, the next item.
            click(a, R.id.iv_last);
            end(a);
            assertEquals(source(files.get(2)), playing());

            // Order item 1: the end reopens the same file, one new open, still c.
            click(a, R.id.tv_order);
            chooseItem(1);
            before = opened.size();
            end(a);
            assertEquals(before + 1, opened.size());
            assertEquals(source(files.get(2)), playing());

            // Order item 3: the end of c wraps around to a.
            click(a, R.id.tv_order);
            chooseItem(3);
            end(a);
            assertEquals(source(files.get(0)), playing());

            // Order item 2: only a new open and continued playback are checked, not which file.
            click(a, R.id.tv_order);
            chooseItem(2);
            before = opened.size();
            end(a);
            assertEquals(before + 1, opened.size());
            assertTrue(player().isPlaying());
        }
    }

    private static void end(Activity a) {
        // Drags to 100 ms before the 60 000 ms end, then runs 500 ms of looper time, past the end
        // so completion fires.
        drag(a, 59_900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // The audio screen shows title, type and times, plays, follows a drag, rewinds at the end, stops on leaving; it plays without a name too.
    @Test
    public void playsAudioAndRewindsAtTheEnd() throws Exception {
        // The audio screen uses its own MediaPlayer, exposed through getMediaPlayer, not the
        // shared PIP player.
        File song = TestHost.media("Music/song.mp3", 100, 60_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class)
                .putExtra(MusicPlayActivity.PATH, song.getPath())
                .putExtra(MusicPlayActivity.NAME, "song.mp3")
                .putExtra(MusicPlayActivity.POSTION, 0);
        try (ActivityController<MusicPlayActivity> c = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup()) {
            MusicPlayActivity a = c.get();
            assertEquals("song.mp3", text(a, R.id.tv_title));
            // tv_type shows the file extension without the dot.
            assertEquals("mp3", text(a, R.id.tv_type));
            assertEquals("0:00", text(a, R.id.tv_s));
            assertEquals("1:00", text(a, R.id.tv_e));
            assertTrue(a.getMediaPlayer().isPlaying());

            SeekBar bar = a.findViewById(R.id.seek_bar);
            // Advances 10 s of looper time; progress is in ms, so the bar must reach 10 000 and
            // the text "0:10".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TestHost.until(() -> bar.getProgress() >= 10_000 && "0:10".equals(text(a, R.id.tv_s)));
            // Progress is set and only stop tracking is called, so the seek must happen on stop.
            bar.setProgress(45_000);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            TestHost.until(() -> "0:45".equals(text(a, R.id.tv_s)));

            // From 45 s, 16 more seconds pass the 60 s end; on completion the text and bar go back
            // to 0 and playback stops.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            TestHost.until(() -> "0:00".equals(text(a, R.id.tv_s)));
            assertEquals(0, bar.getProgress());
            assertFalse(a.getMediaPlayer().isPlaying());

            click(a, R.id.iv_back);
            // After leaving and tearing down, a real 700 ms sleep and an isIdle check show no
            // repeating progress update is still posted to the main looper.
            c.pause().stop().destroy();
            TestHost.idle();
            Thread.sleep(700);
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        }
        // The same intent without a name must still start playback.
        intent.removeExtra(MusicPlayActivity.NAME);
        try (ActivityController<MusicPlayActivity> c = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup()) {
            assertTrue(c.get().getMediaPlayer().isPlaying());
        }
    }

    // Rule: a rewarded ad on the mine page adds 2 uses, never past 10.
    @Test
    public void mineRewardedAdAddsTwoUpToTen() throws Exception {
        // Counter starts at 7; each reward adds 2 but caps at 10, so 7 to 9 to 10.
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 7);
        AdSdk.setReward(true);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            // setting_rb switches the main screen to the mine page that holds rll_add_usenum.
            click(a, R.id.setting_rb);
            for (int expected : new int[]{9, 10}) {
                // A real 1.1 s sleep spaces the taps more than a second apart.
                Thread.sleep(1100);
                click(a, R.id.rll_add_usenum);
                // Waits for the offer dialog to show, then confirms it; tv_use_num shows the count
                // followed by a suffix.
                TestHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                TestHost.idle();
                assertEquals(expected, uses());
                assertEquals(expected + "次", text(a, R.id.tv_use_num));
            }
        }
    }
}
