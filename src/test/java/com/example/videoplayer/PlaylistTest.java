/*
 * Tests the playlist page of the main screen and the playlist details screen under Robolectric.
 * State lives in shared preferences as Gson JSON: the playlist index under "playList" as a
 * PlayListModel, and each playlist's videos under the playlist's own name as a ChacheVideoModel;
 * the "delete" and "allPath" keys are read the same way. Each test seeds storage with
 * savePlaylists or saveVideos, drives views, dialogs and popups, and then checks both the
 * RecyclerView rows and the decoded storage. The rows helper forces a layout so view holders exist
 * before row() reads them.
 */
package com.example.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.example.videoplayer.activity.PlayListDetailsActivity;
import com.example.videoplayer.activity.VideoPlayActivity;
import com.example.videoplayer.fragment.MainTabFragment;
import com.example.videoplayer.fragment.VideoListFragment;
import com.example.videoplayer.model.ChacheVideoModel;
import com.example.videoplayer.model.PlayListInfo;
import com.example.videoplayer.model.PlayListModel;
import com.example.videoplayer.model.VideoInfo;
import com.example.videoplayer.utils.Rxutil;
import com.google.gson.Gson;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
    }

    /**
     * Builds a stored playlist with fixed time, count and size text; hasPassword follows whether
     * password is non-null.
     */
    private static PlayListInfo list(String name, String password) {
        PlayListInfo p = new PlayListInfo();
        p.setName(name);
        p.setTime("2024-01-01 10:00");
        p.setNum("0p");
        p.setSize("0MB");
        p.setHasPassword(password != null);
        p.setPassword(password);
        return p;
    }

    /**
     * Overwrites the whole "playList" entry; argument order becomes row order.
     */
    private static void savePlaylists(PlayListInfo... lists) {
        PlayListModel m = new PlayListModel();
        m.setmData(new ArrayList<>(Arrays.asList(lists)));
        SharedPreferencesUtil.setParam("playList", new Gson().toJson(m));
    }

    private static List<PlayListInfo> playlists() {
        // Assumes the entry exists; it decodes the stored JSON fresh on each call, so it reflects
        // the latest save.
        return new Gson().fromJson((String) SharedPreferencesUtil.getParam("playList", ""), PlayListModel.class).getmData();
    }

    /**
     * Sets both the display size from Rxutil.showFileSize and the raw byte length, so row text and
     * total-size checks each have their input.
     */
    private static VideoInfo video(File f) {
        VideoInfo v = new VideoInfo();
        v.setName(f.getName());
        v.setPath(f.getAbsolutePath());
        v.setSize(Rxutil.showFileSize(f.length()));
        v.setTureSize(f.length());
        v.setTime(Rxutil.getFileTime(f.getPath()));
        v.setLongTime(60_000);
        return v;
    }

    /**
     * The key is the playlist name, so renaming a playlist must move this entry.
     */
    private static void saveVideos(String key, VideoInfo... videos) {
        ChacheVideoModel m = new ChacheVideoModel();
        m.setmData(new ArrayList<>(Arrays.asList(videos)));
        SharedPreferencesUtil.setParam(key, new Gson().toJson(m));
    }

    /**
     * Names in stored order, for order-sensitive equality checks.
     */
    private static List<String> names(String key) {
        List<String> out = new ArrayList<>();
        for (VideoInfo v : new Gson().fromJson((String) SharedPreferencesUtil.getParam(key, ""), ChacheVideoModel.class).getmData()) {
            out.add(v.getName());
        }
        return out;
    }

    /**
     * Switches to the playlist tab, then clears recorded started activities so later
     * getNextStartedActivity calls see only what the test triggers.
     */
    private static ActivityController<MainActivity> playlistPage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.video_list_rb).performClick();
        TestHost.idle();
        shadowOf(c.get()).clearNextStartedActivities();
        return c;
    }

    /**
     * Returns the first attached fragment of the type, or fails the test.
     */
    private static <T extends Fragment> T fragment(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Measures at exactly 1080×4000 and lays out, so the RecyclerView binds holders for its rows;
     * the 4000 px height keeps every row of these small lists on screen. Without this,
     * findViewHolderForAdapterPosition finds no holder.
     */
    private static RecyclerView rows(View root, int id) {
        TestHost.idle();
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Throws if the row at that position has no bound holder.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins every TextView's text depth-first, each followed by "|", so a row with a title and a
     * count gives "title|count|" and a contains check matches whole texts.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String rowTexts(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        // One line per row, in adapter order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) sb.append(texts(row(rv, i))).append('\n');
        return sb.toString();
    }

    /**
     * First EditText found depth-first under v, or null.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Fills the latest AlertDialog's first EditText and presses its positive button.
     */
    private static void answer(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(d.getWindow().getDecorView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    /**
     * Opens the row's more menu, then its edit entry; the edit dialog is then the latest one.
     */
    private static Dialog editDialog(RecyclerView rv, int position) {
        row(rv, position).findViewById(R.id.iv_more).performClick();
        TestHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_editList).performClick();
        TestHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * The extras the details screen reads: playlist title, its index, no password and the size
     * text "0MB".
     */
    private static ActivityController<PlayListDetailsActivity> details(String title, int position) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayListDetailsActivity.class)
                .putExtra("title", title).putExtra("position", position)
                .putExtra("isHasPassword", false).putExtra("size", "0MB");
        return Robolectric.buildActivity(PlayListDetailsActivity.class, i).setup();
    }

    /**
     * The details row menu is a PopupWindow, not a dialog, so it is fetched from the application
     * shadow.
     */
    private static void detailsMenu(RecyclerView rv, int position, int item) {
        row(rv, position).findViewById(R.id.iv_more).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(item).performClick();
        TestHost.idle();
    }

    /** 新建 with a typed name adds a playlist row and stores it. */
    @Test
    public void createPlaylist() {
        try (ActivityController<MainActivity> c = playlistPage()) {
            VideoListFragment f = fragment(c.get(), VideoListFragment.class);
            f.getView().findViewById(R.id.new_tv).performClick();
            TestHost.idle();
            answer("周末");
            RecyclerView rv = rows(f.getView(), R.id.rec_play_list);
            assertEquals(1, rv.getAdapter().getItemCount());
            // The message argument prints all rows on failure; a new playlist row must show its
            // name and the count text "0p".
            assertTrue(rowTexts(rv), rowTexts(rv).contains("周末|") && rowTexts(rv).contains("0p|"));
            assertEquals("周末", playlists().get(0).getName());
            assertFalse(playlists().get(0).isHasPassword());
        }
    }

    /** 编辑 shows check boxes; ticked playlists are deleted from screen and storage; a tick from an earlier edit is gone. */
    @Test
    public void editModeDeletesTickedPlaylists() {
        // Three stored playlists; only the middle one should survive.
        savePlaylists(list("甲", null), list("乙", null), list("丙", null));
        try (ActivityController<MainActivity> c = playlistPage()) {
            View page = fragment(c.get(), VideoListFragment.class).getView();
            // Enter edit, tick row 1, leave edit, enter again; the first tick must be cleared, so
            // ticking rows 0 and 2 deletes everything but the middle one.
            page.findViewById(R.id.edit_tv).performClick();
            row(rows(page, R.id.rec_play_list), 1).performClick();
            page.findViewById(R.id.edit_tv).performClick();
            page.findViewById(R.id.edit_tv).performClick();
            RecyclerView rv = rows(page, R.id.rec_play_list);
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_delete).getVisibility());
            assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.checkbox).getVisibility());
            row(rv, 0).performClick();
            row(rv, 2).performClick();
            page.findViewById(R.id.tv_delete).performClick();
            rv = rows(page, R.id.rec_play_list);
            assertEquals("乙|", texts(row(rv, 0).findViewById(R.id.title)));
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals(View.GONE, page.findViewById(R.id.tv_delete).getVisibility());
            assertEquals(1, playlists().size());
            assertEquals("乙", playlists().get(0).getName());
        }
    }

    /** The row menu renames (a taken name refused, the video list follows), in edit mode too, and deletes. */
    @Test
    public void rowMenuRenamesAndDeletes() throws Exception {
        // One 2048-byte file stored under the first playlist's name, so the rename must carry it
        // to the new key.
        VideoInfo v = video(TestHost.media("Movies/a.mp4", 2048, 60_000));
        savePlaylists(list("甲", null), list("乙", null));
        saveVideos("甲", v);
        try (ActivityController<MainActivity> c = playlistPage()) {
            View page = fragment(c.get(), VideoListFragment.class).getView();
            page.findViewById(R.id.edit_tv).performClick();
            RecyclerView rv = rows(page, R.id.rec_play_list);
            Dialog d = editDialog(rv, 0);
            // Renaming to the other playlist's name is refused with a toast and the dialog stays
            // open for a second attempt.
            type(d, R.id.edit_name, "乙");
            d.findViewById(R.id.tv_confirm).performClick();
            assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
            type(d, R.id.edit_name, "旅行");
            d.findViewById(R.id.tv_confirm).performClick();
            TestHost.idle();
            assertFalse(d.isShowing());
            rv = rows(page, R.id.rec_play_list);
            assertEquals("旅行|", texts(row(rv, 0).findViewById(R.id.title)));
            assertEquals("旅行", playlists().get(0).getName());
            // The video list is read under the new name, proving storage moved with the rename.
            assertEquals(Arrays.asList("a.mp4"), names("旅行"));

            // Deleting the second row through the menu leaves the renamed playlist alone on screen
            // and in storage.
            row(rv, 1).findViewById(R.id.iv_more).performClick();
            TestHost.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.rll_delete).performClick();
            TestHost.idle();
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, rows(page, R.id.rec_play_list).getAdapter().getItemCount());
            assertEquals(1, playlists().size());
            assertEquals("旅行", playlists().get(0).getName());
        }
    }

    /** Tapping a public playlist opens its details with the extras the details screen reads; the page shown again lists each playlist once. */
    @Test
    public void openPublicPlaylist() {
        savePlaylists(list("甲", null), list("乙", null));
        try (ActivityController<MainActivity> c = playlistPage()) {
            // Switching to another tab and back must not add duplicate rows: the count stays 2.
            c.get().findViewById(R.id.meitiku_rb).performClick();
            c.get().findViewById(R.id.video_list_rb).performClick();
            TestHost.idle();
            RecyclerView rv = rows(fragment(c.get(), VideoListFragment.class).getView(), R.id.rec_play_list);
            assertEquals(2, rv.getAdapter().getItemCount());
            // Tapping row 1 starts details with its title, position 1 and no password.
            row(rv, 1).performClick();
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(PlayListDetailsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("乙", started.getStringExtra("title"));
            assertEquals(1, started.getIntExtra("position", -1));
            assertFalse(started.getBooleanExtra("isHasPassword", true));
        }
    }

    /** Rule: a password set in the edit dialog is required on open (a wrong one refused) and cleared when made public under the same name; the next dialog starts empty. */
    @Test
    public void playlistPasswordSetRequiredAndClearedWhenPublic() {
        savePlaylists(list("甲", null), list("乙", null));
        try (ActivityController<MainActivity> c = playlistPage()) {
            View page = fragment(c.get(), VideoListFragment.class).getView();
            RecyclerView rv = rows(page, R.id.rec_play_list);
            Dialog d = editDialog(rv, 0);
            type(d, R.id.edit_name, "私房");
            // iv_drop reveals the password area; confirming with an empty password is refused.
            d.findViewById(R.id.iv_drop).performClick();
            assertEquals(View.VISIBLE, d.findViewById(R.id.ll_passWord).getVisibility());
            d.findViewById(R.id.tv_confirm).performClick();
            assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
            type(d, R.id.edit_password, "1234");
            d.findViewById(R.id.tv_confirm).performClick();
            TestHost.idle();
            assertTrue(playlists().get(0).isHasPassword());
            assertEquals("1234", playlists().get(0).getPassword());
            assertEquals("私房", playlists().get(0).getName());

            rv = rows(page, R.id.rec_play_list);
            // The second dialog's name field is expected empty, so confirming is refused with a
            // title prompt; dismissing leaves that playlist unchanged, so values from the earlier
            // dialog do not carry over.
            d = editDialog(rv, 1);
            d.findViewById(R.id.iv_drop).performClick();
            type(d, R.id.edit_password, "5678");
            d.findViewById(R.id.tv_confirm).performClick();
            assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
            d.dismiss();
            TestHost.idle();
            assertEquals("乙", playlists().get(1).getName());
            assertFalse(playlists().get(1).isHasPassword());

            rv = rows(page, R.id.rec_play_list);
            assertEquals(2, rv.getAdapter().getItemCount());
            // The protected row asks for a password: a wrong one gives a toast and starts nothing,
            // the right one starts details with isHasPassword true.
            row(rv, 0).performClick();
            TestHost.idle();
            answer("0000");
            assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            row(rv, 0).performClick();
            TestHost.idle();
            answer("1234");
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("私房", started.getStringExtra("title"));
            assertTrue(started.getBooleanExtra("isHasPassword", false));

            // Confirming the same name without opening the password area makes the playlist public
            // with an empty stored password, so the next tap opens it directly.
            d = editDialog(rv, 0);
            type(d, R.id.edit_name, "私房");
            d.findViewById(R.id.tv_confirm).performClick();
            TestHost.idle();
            assertFalse(playlists().get(0).isHasPassword());
            assertEquals("", playlists().get(0).getPassword());
            row(rows(page, R.id.rec_play_list), 0).performClick();
            TestHost.idle();
            started = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("私房", started.getStringExtra("title"));
            assertFalse(started.getBooleanExtra("isHasPassword", true));
        }
    }

    /** The details list shows its files, their count and the total size. */
    @Test
    public void detailsShowCountAndTotalSize() throws Exception {
        // 1 572 864 and 2 621 440 bytes are 1.5 and 2.5 × 1 048 576, so the total of 4 194 304
        // bytes shows as 4.0MB and the first row as 1.5MB.
        saveVideos("甲", video(TestHost.media("Movies/a.mp4", 1_572_864, 60_000)),
                video(TestHost.media("Movies/b.mp4", 2_621_440, 60_000)));
        try (ActivityController<PlayListDetailsActivity> c = details("甲", 0)) {
            PlayListDetailsActivity a = c.get();
            assertEquals("甲", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("2", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
            assertEquals("4.0MB", ((TextView) a.findViewById(R.id.tv_size)).getText().toString());
            String shown = rowTexts(rows(a.getWindow().getDecorView(), R.id.rec_play_list_details));
            assertTrue(shown, shown.contains("a.mp4|") && shown.contains("1.5MB|") && shown.contains("b.mp4|"));
        }
    }

    /** 编辑 / 完成 with ticked files deletes them from the playlist. */
    @Test
    public void detailsEditModeDeletes() throws Exception {
        // Three files; ticking row 1 (b.mp4) and deleting must restore the edit label, hide the
        // delete button and keep a and c in stored order.
        saveVideos("甲", video(TestHost.media("Movies/a.mp4", 2048, 60_000)),
                video(TestHost.media("Movies/b.mp4", 2048, 60_000)), video(TestHost.media("Music/c.mp3", 2048, 60_000)));
        try (ActivityController<PlayListDetailsActivity> c = details("甲", 0)) {
            PlayListDetailsActivity a = c.get();
            TextView edit = a.findViewById(R.id.edit_tv);
            edit.performClick();
            assertEquals("完成", edit.getText().toString());
            RecyclerView rv = rows(a.getWindow().getDecorView(), R.id.rec_play_list_details);
            assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.checkbox).getVisibility());
            row(rv, 1).performClick();
            a.findViewById(R.id.delete_rb).performClick();
            assertEquals("编辑", edit.getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.delete_rb).getVisibility());
            rv = rows(a.getWindow().getDecorView(), R.id.rec_play_list_details);
            assertEquals(2, rv.getAdapter().getItemCount());
            assertFalse(rowTexts(rv).contains("b.mp4|"));
            assertEquals(Arrays.asList("a.mp4", "c.mp3"), names("甲"));
        }
    }

    /** The row menu renames (a taken name refused), deletes and removes from the list. */
    @Test
    public void detailsRowMenu() throws Exception {
        // b is kept as a File to check later that its file stays on disk.
        File b = TestHost.media("Movies/b.mp4", 2048, 60_000);
        saveVideos("甲", video(TestHost.media("Movies/a.mp4", 2048, 60_000)), video(b), video(TestHost.media("Music/c.mp3", 2048, 60_000)));
        try (ActivityController<PlayListDetailsActivity> c = details("甲", 0)) {
            View root = c.get().getWindow().getDecorView();
            RecyclerView rv = rows(root, R.id.rec_play_list_details);
            // Renaming row 0 to b.mp4 is refused as taken; the second rename succeeds without
            // changing stored order.
            detailsMenu(rv, 0, R.id.rll_rename);
            answer("b.mp4");
            assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
            detailsMenu(rv, 0, R.id.rll_rename);
            answer("开场.mp4");
            assertEquals(Arrays.asList("开场.mp4", "b.mp4", "c.mp3"), names("甲"));
            assertTrue(rowTexts(rows(root, R.id.rec_play_list_details)).contains("开场.mp4|"));

            // Deleting row 1 (b.mp4) removes it from the playlist and records it under the
            // "delete" key.
            detailsMenu(rows(root, R.id.rec_play_list_details), 1, R.id.rll_delete);
            assertEquals(Arrays.asList("开场.mp4", "c.mp3"), names("甲"));
            assertEquals(Arrays.asList("b.mp4"), names("delete"));

            // rll_open_model on row 1, now c.mp3, removes it from the playlist but leaves the
            // "delete" list unchanged; b.mp4 still exists on disk.
            detailsMenu(rows(root, R.id.rec_play_list_details), 1, R.id.rll_open_model);
            assertEquals(Arrays.asList("开场.mp4"), names("甲"));
            assertEquals(Arrays.asList("b.mp4"), names("delete"));
            rv = rows(root, R.id.rec_play_list_details);
            assertEquals(1, rv.getAdapter().getItemCount());
            assertTrue(b.exists());
        }
    }

    /** Tapping a file plays it in VideoPlayActivity with the whole list from that position. */
    @Test
    public void detailsTapPlays() throws Exception {
        VideoInfo a = video(TestHost.media("Movies/a.mp4", 2048, 60_000));
        VideoInfo b = video(TestHost.media("Movies/b.mp4", 2048, 60_000));
        saveVideos("甲", a, b);
        try (ActivityController<PlayListDetailsActivity> c = details("甲", 0)) {
            // Tapping row 1 must start the player with that file's path, position 1 and the full
            // two-item list as DATA.
            row(rows(c.get().getWindow().getDecorView(), R.id.rec_play_list_details), 1).performClick();
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(b.getPath(), started.getStringExtra(VideoPlayActivity.PATH));
            assertEquals(1, started.getIntExtra(VideoPlayActivity.POSTION, -1));
            assertEquals(2, ((List<?>) started.getSerializableExtra(VideoPlayActivity.DATA)).size());
        }
    }

    /** Rule: the total adds the files' bytes across KB and MB rows and rounds half up to one decimal. */
    @Test
    public void detailsTotalAcrossUnitsRoundsHalfUp() throws Exception {
        // 512 000 bytes shows as 500.0KB (÷1024) and 1 572 864 as 1.5MB; together 2 084 864 bytes
        // ≈ 1.988MB, shown as 2.0MB.
        saveVideos("混合", video(TestHost.media("Music/a.mp3", 512_000, 60_000)),
                video(TestHost.media("Movies/b.mp4", 1_572_864, 60_000)));
        // 1 310 720 bytes is exactly 1.25MB, so half up gives 1.3MB where half even would give
        // 1.2MB.
        saveVideos("半", video(TestHost.media("Movies/c.mp4", 1_310_720, 60_000)));
        try (ActivityController<PlayListDetailsActivity> c = details("混合", 0)) {
            String shown = rowTexts(rows(c.get().getWindow().getDecorView(), R.id.rec_play_list_details));
            assertTrue(shown, shown.contains("500.0KB|") && shown.contains("1.5MB|"));
            assertEquals("2.0MB", ((TextView) c.get().findViewById(R.id.tv_size)).getText().toString());
        }
        try (ActivityController<PlayListDetailsActivity> c = details("半", 1)) {
            assertEquals("1.3MB", ((TextView) c.get().findViewById(R.id.tv_size)).getText().toString());
        }
    }

    /** Rule: after a delete inside a playlist the All tab lists every other file and caches that list ("allPath"). */
    @Test
    public void allTabKeepsOtherFilesAfterPlaylistDelete() throws Exception {
        // Storage access is granted and three files are made on disk, two of them stored in a
        // playlist.
        TestHost.grantStorage();
        VideoInfo a = video(TestHost.media("Movies/a.mp4", 2048, 60_000));
        VideoInfo b = video(TestHost.media("Movies/b.mp4", 2048, 60_000));
        TestHost.media("Music/c.mp3", 2048, 60_000);
        saveVideos("甲", a, b);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The All tab of the main screen's tab fragment must first list all three files.
            View all = fragment(main.get(), MainTabFragment.class).getAllFragment().getView();
            TestHost.until(() -> rows(all, R.id.tab_rel).getAdapter().getItemCount() == 3);
            try (ActivityController<PlayListDetailsActivity> c = details("甲", 0)) {
                // Deleting the first file from the playlist through the details menu must also
                // drop it from the All tab once that screen closes.
                detailsMenu(rows(c.get().getWindow().getDecorView(), R.id.rec_play_list_details), 0, R.id.rll_delete);
            }
            TestHost.until(() -> rows(all, R.id.tab_rel).getAdapter().getItemCount() == 2);
            String shown = rowTexts(rows(all, R.id.tab_rel));
            assertTrue(shown, shown.contains("b.mp4|") && shown.contains("c.mp3|") && !shown.contains("a.mp4|"));
            // The All list is cached under "allPath" with the two other files, while the deleted
            // one still exists on disk.
            List<String> cached = names("allPath");
            assertEquals(2, cached.size());
            assertTrue(cached.containsAll(Arrays.asList("b.mp4", "c.mp3")));
            assertTrue(new File(a.getPath()).exists());
        }
    }
}
