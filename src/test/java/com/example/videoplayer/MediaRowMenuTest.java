/*
 * Robolectric tests for the row menu of the media lists: rename, delete, open with and add to
 * playlist. Each test opens MainActivity, waits for a list to show a scanned name, then taps a
 * row's more button and a label in the popup, answering any input dialog through its EditText and
 * confirm button. Views are found by their shown text through a breadth-first walk of the view
 * tree, and a tap climbs to the nearest clickable ancestor. The outcome is checked on disk, in the
 * list texts, in the started intents, in toasts and in the values stored through
 * SharedPreferencesUtil.
 */
package com.example.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.example.videoplayer.fragment.MainTabFragment;
import com.example.videoplayer.model.ChacheVideoModel;
import com.example.videoplayer.model.PlayListModel;
import com.google.gson.Gson;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaRowMenuTest {

    /**
     * Two files created before each test in the same Movies folder; a is 1000 bytes and b 2000
     * bytes.
     */
    private File a;
    private File b;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        a = TestHost.media("Movies/a.mp4", 1000, 5_000);
        b = TestHost.media("Movies/b.mp4", 2000, 6_000);
        // Granted before launch, so the first scan can list both files without a permission
        // prompt.
        TestHost.grantStorage();
    }

    // Rename: the file is renamed on disk, the row shows and plays it; a name already listed is refused.
    @Test
    public void renameRenamesFileAndRefusesDuplicate() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView list = shownList(c.get(), "b.mp4");
            menu(list, "a.mp4", "重命名");
            // Only the base name is typed; the rename keeps the .mp4 extension, giving c.mp4
            // beside the old file.
            confirmInput("c");
            File renamed = new File(a.getParentFile(), "c.mp4");
            assertTrue(renamed.exists());
            assertFalse(a.exists());
            assertTrue(texts(list).contains("c.mp4"));
            assertFalse(texts(list).contains("a.mp4"));
            // Tapping the renamed row must start the player with the new path, not the old one.
            assertEquals(renamed.getPath(), tapped(c.get(), list, "c.mp4"));

            menu(list, "c.mp4", "重命名");
            // Typing "b" would give b.mp4, which is already listed, so the rename is refused and
            // both files stay as they were.
            confirmInput("b");
            assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
            assertTrue(renamed.exists());
            assertTrue(b.exists());
            assertTrue(texts(list).contains("c.mp4"));
        }
    }

    // Delete: the row leaves the list, the file stays, and a rescan (refresh) keeps it out.
    @Test
    public void deleteIsRememberedByRescan() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView list = shownList(c.get(), "b.mp4");
            menu(list, "a.mp4", "删除");
            // Lets the looper run so the list update from the delete is applied before checking.
            TestHost.idle();
            assertFalse(texts(list).contains("a.mp4"));
            // Deleting from the list only hides the entry; the file stays on disk.
            assertTrue(a.exists());

            TestHost.media("Movies/d.mp4", 500, 1_000);
            c.get().findViewById(R.id.tv_refresh).performClick();
            // d.mp4 appearing shows the refresh scan has completed before the hidden row is
            // checked.
            TestHost.until(() -> texts(list).contains("d.mp4"));
            assertFalse(texts(list).contains("a.mp4"));
            assertTrue(texts(list).contains("b.mp4"));
        }
    }

    // On the Video and Music tabs: a taken name is refused, a renamed row plays the renamed
    // file, and rename and delete stay when the tab later loads from its cache; a picked file
    // without an extension can be renamed too.
    @Test
    public void videoAndMusicTabsRenameAndDeleteStayInCache() throws Exception {
        TestHost.media("Music/s.mp3", 800, 3_000);
        TestHost.media("Music/t.mp3", 800, 3_000);
        // Columns per tab: title, row to rename, other listed name, folder and extension.
        String[][] tabs = {{"视频", "a.mp4", "b.mp4", "Movies", ".mp4"}, {"音频", "s.mp3", "t.mp3", "Music", ".mp3"}};
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Waits on the All tab until the scan has reached the music files before switching
            // tabs.
            shownList(c.get(), "t.mp3");
            for (String[] tab : tabs) {
                RecyclerView list = tabList(c.get(), tab[0], tab[2]);
                // The storage root is the parent of a's Movies folder; the tab's folder sits
                // beside it.
                File dir = new File(a.getParentFile().getParentFile(), tab[3]);
                menu(list, tab[1], "重命名");
                // The first letter of the other name, e.g. "b", plus the extension gives an
                // existing file, so the refusal toast is expected.
                confirmInput(tab[2].substring(0, 1));
                assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
                assertTrue(new File(dir, tab[2]).exists());
                menu(list, tab[1], "重命名");
                confirmInput("r");
                File renamed = new File(dir, "r" + tab[4]);
                assertTrue(renamed.exists());
                // The renamed row is found by the typed name "r", and tapping it must start the
                // player with r plus the extension.
                assertEquals(renamed.getPath(), tapped(c.get(), list, "r"));
                // Deletes the other listed file so the second launch can check that the deletion
                // outlives the cache.
                menu(list, tab[2], "删除");
                TestHost.idle();
            }
        }
        // A file with no extension, created only after the first activity closed, so it is reached
        // through the picker rather than a scan.
        File tune = TestHost.media("Download/tune", 800, 3_000);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            for (String[] tab : tabs) {
                // The second launch must show the renamed row and not the deleted one on each tab.
                RecyclerView list = tabList(c.get(), tab[0], "r");
                assertFalse(texts(list).contains(tab[2]));
            }
            // The Music tab's add button opens the picker; the result is delivered straight back
            // with tune's file uri.
            mainTab(c.get()).getMusicFragment().getView().findViewById(R.id.tv_move_folder).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(c.get()).getNextStartedActivityForResult();
            shadowOf(c.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tune)));
            RecyclerView music = tabList(c.get(), "音频", "tune");
            menu(music, "tune", "重命名");
            confirmInput("song");
            // With no extension the typed name is used as is, giving a file named "song".
            assertTrue(new File(tune.getParentFile(), "song").exists());
        }
    }

    // Open with: an ACTION_VIEW of the file with its MIME type; with no app for the type, a toast.
    @Test
    public void openWithStartsViewerOrSaysNone() throws Exception {
        TestHost.media("Music/s.mp3", 800, 3_000);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView list = shownList(c.get(), "s.mp3");
            menu(list, "a.mp4", "打开方式");
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            // The MIME type follows the file: a.mp4 is opened as video/mp4 with a's path as data.
            assertEquals("video/mp4", started.getType());
            assertEquals(a.getPath(), started.getData().getPath());

            menu(list, "s.mp3", "打开方式");
            // For the mp3 row no activity may be started; only the toast is shown.
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            assertEquals("没有可以打开该文件的应用", ShadowToast.getTextOfLatestToast());
        }
    }

    // Add to playlist: create a playlist from the picker, then pick it and confirm; its stored rows gain the file.
    @Test
    public void addToNewThenPickedPlaylist() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView list = shownList(c.get(), "b.mp4");
            menu(list, "b.mp4", "添加到播放列表");
            // The picker popup offers creating a playlist; this opens the name dialog.
            tap(latestPopup(), "＋ 新建播放列表");
            TestHost.idle();
            Dialog create = ShadowDialog.getLatestDialog();
            ((EditText) create.findViewById(R.id.edit_name)).setText("收藏");
            // Confirms the dialog with the name entered above and waits for the creation toast.
            tap(create.getWindow().getDecorView(), "确定");
            TestHost.idle();
            assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

            menu(list, "b.mp4", "添加到播放列表");
            // The picker view is kept so both taps below go to the same popup after the looper has
            // run.
            View picker = latestPopup();
            TestHost.idle();
            tap(picker, "收藏");
            tap(picker, "完成");
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        }
        // Read after the activity closes: the playlist's rows are stored as JSON under the
        // playlist's name.
        ChacheVideoModel rows = new Gson().fromJson((String) SharedPreferencesUtil.getParam("收藏", ""), ChacheVideoModel.class);
        assertEquals(1, rows.getmData().size());
        assertEquals(b.getPath(), rows.getmData().get(0).getPath());
        PlayListModel lists = new Gson().fromJson((String) SharedPreferencesUtil.getParam("playList", ""), PlayListModel.class);
        assertEquals("收藏", lists.getmData().get(0).getName());
        // The list of playlists is stored as JSON under "playList"; the count for one added file
        // reads "1p".
        assertEquals("1p", lists.getmData().get(0).getNum());
    }

    /** The All tab's list once the scan shows the given name. */
    private static RecyclerView shownList(MainActivity activity, String name) throws Exception {
        // The All page's RecyclerView; waiting on a name makes sure the asynchronous scan has
        // bound its rows.
        RecyclerView list = mainTab(activity).getAllFragment().getView().findViewById(R.id.tab_rel);
        TestHost.until(() -> texts(list).contains(name));
        return list;
    }

    /** Taps the tab title and waits for its list to show name. */
    private static RecyclerView tabList(MainActivity activity, String title, String name) throws Exception {
        MainTabFragment tab = mainTab(activity);
        tap(tab.getView().findViewById(R.id.magic_indicator), title);
        // Any title other than the video one is treated as the Music page.
        Fragment page = "视频".equals(title) ? tab.getVideoFragment() : tab.getMusicFragment();
        RecyclerView list = page.getView().findViewById(R.id.tab_rel);
        TestHost.until(() -> texts(list).contains(name));
        return list;
    }

    /** Taps the row showing name; the path the player screen is started with. */
    private static String tapped(MainActivity activity, RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child row showing the name is clicked, then the path extra of the next started
            // activity is returned.
            if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performClick();
        }
        return shadowOf(activity).getNextStartedActivity().getStringExtra("path");
    }

    /**
     * The first MainTabFragment among the support fragments; the test fails without one.
     */
    private static MainTabFragment mainTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabFragment) return (MainTabFragment) f;
        }
        throw new AssertionError("no media library page");
    }

    /** Taps the more button of the row showing name, then the menu row with the given label. */
    private static void menu(RecyclerView list, String name, String item) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                // The first row showing the name is used; the popup it opens is then the latest
                // one.
                row.findViewById(R.id.iv_more).performClick();
                tap(latestPopup(), item);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    /** Types text into the open input dialog and confirms. */
    private static void confirmInput(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The first EditText in breadth-first order receives the text before the confirm label is
        // tapped.
        find(root, EditText.class).setText(text);
        tap(root, "确定");
        TestHost.idle();
    }

    private static View latestPopup() {
        // The most recently shown popup of the whole application, so it must be read right after
        // the tap that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Clicks the view showing text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        // Breadth-first, so the matching text nearest the root wins when several views show it.
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                View target = v;
                while (!target.hasOnClickListeners()) target = (View) target.getParent();
                target.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, so views in hidden pages or rows do not give false matches.
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Returns the first view of the type in breadth-first order, or fails.
        for (View v : all(root)) {
            if (type.isInstance(v)) return type.cast(v);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<View> all(View root) {
        // Breadth-first walk using the growing list as its own queue: the root first, then each
        // group's children appended as it is reached.
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) out.add(g.getChildAt(j));
            }
        }
        return out;
    }
}
