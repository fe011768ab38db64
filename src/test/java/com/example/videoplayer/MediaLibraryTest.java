/*
 * Robolectric tests that drive MainActivity's media library through its visible controls. Each
 * test starts the activity, finds the MainTabFragment among the support fragments, and reaches its
 * three pages (all, video, music) and their MainTabAdapter lists through index-based helpers.
 * Files are placed in storage with TestHost.media before or during a run, and storage is granted
 * up front or by answering the activity's permission request. Scans finish asynchronously, so
 * results are awaited with TestHost.until rather than checked at once. State shared across calls
 * is the files on disk, the "config" preferences and the static time of the last sort tap.
 */
package com.example.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.example.videoplayer.adapter.MainTabAdapter;
import com.example.videoplayer.fragment.MainTabFragment;
import com.example.videoplayer.model.VideoInfo;
import java.io.File;
import java.text.SimpleDateFormat;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

    /**
     * Runs before every test, so each one starts from whatever host state TestHost.setUp
     * establishes instead of the previous test's files or grants.
     */
    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
    }

    @Test // The bottom radio group switches the three pages; a second back press within 2 s exits.
    public void pagesAndDoubleBackExit() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            ViewPager pager = a.findViewById(R.id.main_viewpager);
            assertEquals(0, pager.getCurrentItem());
            a.findViewById(R.id.video_list_rb).performClick();
            assertEquals(1, pager.getCurrentItem());
            a.findViewById(R.id.setting_rb).performClick();
            assertEquals(2, pager.getCurrentItem());
            a.findViewById(R.id.meitiku_rb).performClick();
            assertEquals(0, pager.getCurrentItem());
            // The first press only shows the hint toast and must leave the activity running; the
            // second press comes straight after, inside the 2 s window, and finishes it.
            a.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    @Test // Each tab scans storage and lists name, size and date; empty view when none; refresh rescans; the list is cached and shown once on each visit.
    public void tabsScanRefreshAndCache() throws Exception {
        TestHost.grantStorage();
        TestHost.media("Download/notes.txt", 10, 0);
        try (ActivityController<MainActivity> c = start()) {
            MainTabFragment t = tabs(c.get());
            // notes.txt is not media, so the scan finds nothing; the "allPath" key appearing in
            // the "config" preferences is what signals that the first scan has finished before the
            // empty view is checked.
            TestHost.until(() -> prefs().contains("allPath"));
            assertEquals(View.VISIBLE, page(t, 0).getView().findViewById(R.id.ll_empty).getVisibility());
            File a = TestHost.media("Movies/a.mp4", 1536, 1000);
            // Pins the modification time so the date column is predictable; the pattern is parsed
            // in the default time zone, matching the text the row is expected to show.
            a.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05").getTime());
            TestHost.media("Music/b.mp3", 3 * 1024 * 1024, 1000);
            t.getView().findViewById(R.id.tv_refresh).performClick();
            TestHost.until(() -> list(t, 0).getItemCount() == 2);
            assertEquals(View.GONE, page(t, 0).getView().findViewById(R.id.ll_empty).getVisibility());
            // Row texts come out in layout order (name, size, date); 1536 bytes / 1024 = 1.5,
            // shown as "1.5KB".
            assertEquals(List.of("a.mp4", "1.5KB", "2024-01-02 03:04:05"), rowTexts(page(t, 0).getView(), "a.mp4"));
            // 3 * 1024 * 1024 bytes is exactly 3 MB, so the size column reads "3.0MB".
            assertEquals("3.0MB", rowTexts(page(t, 0).getView(), "b.mp3").get(1));
            tab(t, 1);
            // The Video tab keeps only the mp4 and the Music tab only the mp3 from the same
            // storage.
            TestHost.until(() -> names(list(t, 1)).equals(List.of("a.mp4")));
            tab(t, 2);
            TestHost.until(() -> names(list(t, 2)).equals(List.of("b.mp3")));
        }
        // c.mp4 is added after the first activity closed; the next launch still lists only a and
        // b, so its first list comes from the cache, not a fresh scan.
        TestHost.media("Movies/c.mp4", 100, 1000);
        try (ActivityController<MainActivity> c = start()) {
            MainTabFragment t = tabs(c.get());
            assertEquals(List.of("a.mp4", "b.mp3"), sorted(names(list(t, 0))));
            // Visiting every tab twice must not append the cached rows again.
            for (int i : new int[] {1, 2, 0, 1, 2, 0}) tab(t, i);
            assertEquals(List.of("a.mp4", "b.mp3"), sorted(names(list(t, 0))));
            assertEquals(List.of("a.mp4"), names(list(t, 1)));
            assertEquals(List.of("b.mp3"), names(list(t, 2)));
            t.getView().findViewById(R.id.tv_refresh).performClick();
            // Only an explicit refresh rescans, which picks up c.mp4 and gives 3 rows.
            TestHost.until(() -> list(t, 0).getItemCount() == 3);
        }
    }

    @Test // The sort popup reorders the list of the tab on screen.
    public void sortPopupReordersShownTab() throws Exception {
        TestHost.grantStorage();
        TestHost.media("a.mp4", 3000, 1000);
        TestHost.media("b.mp4", 1000, 1000);
        TestHost.media("c.mp3", 2000, 1000);
        try (ActivityController<MainActivity> c = start()) {
            MainTabFragment t = tabs(c.get());
            TestHost.until(() -> list(t, 0).getItemCount() == 3);
            // Sizes are a 3000, b 1000 and c 2000 bytes, so largest first gives a, c, b.
            PopupWindow popup = sort(t, R.id.tv_sizeBig);
            assertFalse(popup.isShowing());
            TestHost.until(() -> names(list(t, 0)).equals(List.of("a.mp4", "c.mp3", "b.mp4")));
        }
    }

    @Test // The add button asks for storage, then opens the picker; each picked file (file or content uri) is added once.
    public void addThroughPickerAfterPermission() throws Exception {
        File a = TestHost.media("Download/a.mp4", 1000, 1000);
        File b = TestHost.media("Download/b.mp3", 2000, 1000);
        // Registers the provider under the "media" authority so the content uri picked below
        // resolves through it; its query answers with b's path in the _data column.
        MediaStoreHost store = Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        store.data = b.getPath();
        try (ActivityController<MainActivity> c = start()) {
            MainActivity act = c.get();
            // Denies the request made at launch, so the add button has to ask again before opening
            // the picker.
            answerPermissions(act, PackageManager.PERMISSION_DENIED);
            View add = page(tabs(act), 0).getView().findViewById(R.id.tv_move_folder);
            add.performClick();
            // The low 16 bits hold the code the requester used; a request made from a support
            // Fragment carries extra high bits.
            assertEquals(112, answerPermissions(act, PackageManager.PERMISSION_GRANTED) & 0xffff);
            pick(act, Uri.fromFile(a));
            add.performClick();
            // This content uri is resolved through MediaStoreHost to b's file, so the list should
            // show b.mp3 after a.mp4.
            pick(act, Uri.parse("content://media/external/audio/media/7"));
            assertEquals(List.of("a.mp4", "b.mp3"), names(list(tabs(act), 0)));
        }
    }

    @Test // Rule: a tab shown without storage asks for it and loads its list once the user grants it.
    public void eachTabLoadsOnceStorageIsGranted() throws Exception {
        TestHost.media("v.mp4", 100, 1000);
        TestHost.media("m.mp3", 100, 1000);
        try (ActivityController<MainActivity> c = start()) {
            MainActivity act = c.get();
            MainTabFragment t = tabs(act);
            for (int i = 0; i <= 2; i++) {
                final int tab = i;
                // Revoking storage before each tab makes every tab hit the missing-permission path
                // on its own.
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Tab 0 is already on screen at launch, so only the other two are switched to.
                if (tab > 0) tab(t, tab);
                assertEquals(500, answerPermissions(act, PackageManager.PERMISSION_GRANTED) & 0xffff);
                // The All tab lists both v.mp4 and m.mp3; the Video and Music tabs list one file
                // each.
                TestHost.until(() -> list(t, tab).getItemCount() == (tab == 0 ? 2 : 1));
            }
        }
    }

    @Test // Rule: the Video and Music tabs' add buttons open a picker of their own kind and add the picked file once.
    public void videoAndMusicTabsAddPickedFile() throws Exception {
        TestHost.grantStorage();
        TestHost.media("v.mp4", 100, 1000);
        TestHost.media("m.mp3", 100, 1000);
        try (ActivityController<MainActivity> c = start()) {
            MainActivity act = c.get();
            MainTabFragment t = tabs(act);
            // Index 0 is unused because the loop covers only tabs 1 and 2.
            String[] types = {null, "video/*", "audio/*"};
            String[] found = {null, "v.mp4", "m.mp3"};
            String[] picked = {null, "w.mp4", "n.mp3"};
            for (int i = 1; i <= 2; i++) {
                tab(t, i);
                MainTabAdapter list = list(t, i);
                TestHost.until(() -> list.getItemCount() == 1);
                File file = TestHost.media("Download/" + picked[i], 100, 1000);
                page(t, i).getView().findViewById(R.id.tv_move_folder).performClick();
                assertEquals(types[i], shadowOf(act).peekNextStartedActivityForResult().intent.getType());
                pick(act, Uri.fromFile(file));
                // The file found by the scan stays first and the picked file is appended after it,
                // once.
                assertEquals(List.of(found[i], picked[i]), names(list));
            }
        }
    }

    @Test // Rule: scanners match the extension after the last dot ignoring case and walk all sub-folders (All: video+audio, Video: video, Music: audio); a deleted entry stays hidden in later scans.
    public void scannerFilterAndDeleteList() throws Exception {
        TestHost.grantStorage();
        TestHost.media("Movies/Trip/Day1/Clip.MP4", 100, 1000);
        TestHost.media("Movies/b.mkv", 100, 1000);
        TestHost.media("Music/Song.Mp3", 100, 1000);
        TestHost.media("Music/Live/x.flac", 100, 1000);
        // Dots in folder names and extra dots in file names check that only the part after the
        // last dot counts.
        TestHost.media("Movies/my.trip/clip.part.mp4", 100, 1000);
        TestHost.media("Music/v1.0/a.b.mp3", 100, 1000);
        // The txt and jpg files are not media, so 6 of the 8 files are listed.
        TestHost.media("Docs/readme.txt", 100, 0);
        TestHost.media("Docs/cover.jpg", 100, 0);
        try (ActivityController<MainActivity> c = start()) {
            MainTabFragment t = tabs(c.get());
            MainTabAdapter all = list(t, 0);
            TestHost.until(() -> all.getItemCount() == 6);
            // Natural String order puts upper case before lower case, so "Clip.MP4" and "Song.Mp3"
            // come before "a.b.mp3".
            assertEquals(List.of("Clip.MP4", "Song.Mp3", "a.b.mp3", "b.mkv", "clip.part.mp4", "x.flac"), sorted(names(all)));
            rowView(page(t, 0).getView(), "b.mkv").findViewById(R.id.iv_more).performClick();
            // The row's more button opens a popup; the latest popup window is that menu, and its
            // delete row is tapped.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rll_delete).performClick();
            // The row disappears at once, with no wait for a rescan.
            assertFalse(names(all).contains("b.mkv"));
            t.getView().findViewById(R.id.tv_refresh).performClick();
            TestHost.until(() -> all.getItemCount() == 5);
            assertFalse(names(all).contains("b.mkv"));
            tab(t, 1);
            // b.mkv would make three videos; the deletion made on the All tab also hides it here,
            // leaving 2.
            TestHost.until(() -> list(t, 1).getItemCount() == 2);
            assertEquals(List.of("Clip.MP4", "clip.part.mp4"), sorted(names(list(t, 1))));
            tab(t, 2);
            TestHost.until(() -> list(t, 2).getItemCount() == 3);
            assertEquals(List.of("Song.Mp3", "a.b.mp3", "x.flac"), sorted(names(list(t, 2))));
        }
    }

    @Test // Rule: the Video and Music tabs' sort options give CollSortUtils' orders (正序 oldest first, 倒序 newest first, 大小 largest first, 小大 smallest first).
    public void sortOptionsOrderEachTab() throws Exception {
        TestHost.grantStorage();
        for (String ext : new String[] {".mp4", ".mp3"}) {
            // Ages in seconds: 2 is oldest (3000 s), then 1 (2000 s), then 3 (1000 s); sizes are 1
            // 300, 3 200 and 2 100 bytes, which gives the four expected orders below.
            media("1" + ext, 300, 2_000);
            media("2" + ext, 100, 3_000);
            media("3" + ext, 200, 1_000);
        }
        try (ActivityController<MainActivity> c = start()) {
            MainTabFragment t = tabs(c.get());
            TestHost.until(() -> list(t, 0).getItemCount() == 6);
            for (int i = 1; i <= 2; i++) {
                tab(t, i);
                MainTabAdapter list = list(t, i);
                String ext = i == 1 ? ".mp4" : ".mp3";
                TestHost.until(() -> list.getItemCount() == 3);
                sortAndWait(t, R.id.tv_order, list, "2" + ext, "1" + ext, "3" + ext);
                sortAndWait(t, R.id.tv_reverseOrder, list, "3" + ext, "1" + ext, "2" + ext);
                sortAndWait(t, R.id.tv_sizeBig, list, "1" + ext, "3" + ext, "2" + ext);
                sortAndWait(t, R.id.tv_sizeSmall, list, "2" + ext, "3" + ext, "1" + ext);
            }
        }
    }

    /**
     * Minimal content provider standing in for the media store: every query returns one row with a
     * single _data column holding data, and writes change nothing.
     */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Path returned by every query; null until the test sets it.
         */
        String data;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {data});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds MainActivity and runs it through create, start and resume.
     */
    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The media library page is the first MainTabFragment in the support fragment manager; without
     * one the test fails.
     */
    private static MainTabFragment tabs(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabFragment) return (MainTabFragment) f;
        }
        throw new AssertionError("no media library page");
    }

    /**
     * The same "config" preferences the app writes its scan results to, read from the application
     * context.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Makes the file with TestHost and backdates its modification time: ageSeconds 2000 gives now
     * minus 2 000 000 ms.
     */
    private static void media(String name, int bytes, long ageSeconds) throws Exception {
        TestHost.media(name, bytes, 1000).setLastModified(System.currentTimeMillis() - ageSeconds * 1000);
    }

    /**
     * Row names in the adapter's current data order, which is what the sort checks compare.
     */
    private static List<String> names(MainTabAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (VideoInfo v : adapter.getData()) names.add(v.getName());
        return names;
    }

    /**
     * Sorts a copy in natural order (null comparator), so checks ignore the scan order and the
     * adapter data stays untouched.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy;
    }

    /**
     * Maps 0, 1 and 2 to the All, Video and Music pages; any other number gives the Music page.
     */
    private static Fragment page(MainTabFragment t, int tab) {
        return tab == 0 ? t.getAllFragment() : tab == 1 ? t.getVideoFragment() : t.getMusicFragment();
    }

    private static MainTabAdapter list(MainTabFragment t, int tab) {
        return tab == 0 ? t.getAllFragment().getMainTabAdapter()
                : tab == 1 ? t.getVideoFragment().getMainTabAdapter() : t.getMusicFragment().getMainTabAdapter();
    }

    /**
     * Finds the shown title text for the index, climbs to the nearest ancestor with a click
     * listener, clicks it and lets the looper run.
     */
    private static void tab(MainTabFragment t, int tab) {
        View v = findText(t.getView(), new String[] {"所有", "视频", "音频"}[tab]);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        TestHost.idle();
    }

    /**
     * Time of the last sort tap; static, so the spacing also holds across tests run in the same
     * JVM.
     */
    private static long lastSort;

    private static PopupWindow sort(MainTabFragment t, int option) throws InterruptedException {
        // Keeps at least 1100 ms between sort taps: last tap at 1000 and now 1500 sleeps 600 ms,
        // any later time sleeps 0.
        Thread.sleep(Math.max(0, lastSort + 1100 - System.currentTimeMillis()));
        lastSort = System.currentTimeMillis();
        t.getView().findViewById(R.id.iv_sort).performClick();
        // The popup is read from the fragment after the sort button click and must be showing
        // before an option is tapped.
        PopupWindow popup = t.getPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(option).performClick();
        return popup;
    }

    /**
     * Taps the option, then waits until the adapter's names are exactly the given order.
     */
    private static void sortAndWait(MainTabFragment t, int option, MainTabAdapter list, String... order)
            throws InterruptedException {
        sort(t, option);
        TestHost.until(() -> names(list).equals(Arrays.asList(order)));
    }

    /**
     * Depth-first search for a shown TextView whose text equals text; contentEquals compares any
     * CharSequence, styled or not.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the list at 480 x 800 so the RecyclerView creates its row views as
     * children; only rows that fit that height can be found.
     */
    private static View rowView(View page, String name) {
        RecyclerView list = page.findViewById(R.id.tab_rel);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Visible non-empty texts of the named row, in view-tree order.
     */
    private static List<String> rowTexts(View page, String name) {
        List<String> texts = new ArrayList<>();
        collect(rowView(page, name), texts);
        return texts;
    }

    /**
     * Depth-first, parent before children, skipping hidden and empty TextViews so blank
     * placeholders do not shift the expected positions.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Answers the activity's latest permission request with result and returns its request code.
     */
    private static int answerPermissions(Activity act, int result) {
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        // Confirms the request really started the system permission screen before answering it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
        // A grant is also applied to the shadow application, so later permission checks agree with
        // the answer.
        if (result == PackageManager.PERMISSION_GRANTED) TestHost.grantStorage();
        // Two results are given, one for each of the two storage permissions requested.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, req.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result, result});
        // "@android:requestPermissions:" is the identifier Activity uses for permission results,
        // so this reaches the activity's onRequestPermissionsResult as if the system dialog had
        // answered.
        shadowOf(act).internalCallDispatchActivityResult("@android:requestPermissions:", req.requestCode, Activity.RESULT_OK, answer);
        return req.requestCode;
    }

    /**
     * Consumes the next started-for-result intent, checks it is a content picker, returns the uri
     * as a successful result and lets the looper run.
     */
    private static void pick(Activity act, Uri picked) {
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestHost.idle();
    }
}
