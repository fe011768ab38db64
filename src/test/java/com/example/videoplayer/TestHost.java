package com.example.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import com.example.videoplayer.utils.PIPManager;
import com.zalrotia.standin.AccountServer;
import com.zalrotia.standin.AdSdk;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part that a phone gives for free, set up for each test. */
public final class TestHost {
    private TestHost() {}

    /** Media player durations, no free state from an earlier test, the account server. */
    public static void setUp() throws Exception {
        // Every data source reports 60 000 ms of playback with a preparation delay of 0 ms.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Clears the static singleton so a test never reuses the PIPManager left by an earlier
        // one.
        Field pip = PIPManager.class.getDeclaredField("instance");
        pip.setAccessible(true);
        pip.set(null, null);
        AdSdk.setReward(false);
        AccountServer.start();
    }

    /** What a user grants when the app asks for storage. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a media file of the given size under external storage; the scanner learns its duration. */
    public static File media(String relativePath, int bytes, long durationMs) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), relativePath);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is all zero bytes; only the size counts.
            out.write(new byte[bytes]);
        }
        // Metadata is keyed by this exact path string, with the duration as decimal milliseconds
        // (90000 for 90 s).
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return f;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first delivers results already posted, so the condition sees them on this
            // round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            // Gives background threads time to post: about 500 rounds of 20 ms before the 10 s
            // deadline.
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
