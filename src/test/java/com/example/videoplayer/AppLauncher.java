package com.example.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import com.zalrotia.standin.AccountServer;

/**
 * "Starts the app" under Robolectric: launches the manifest's LAUNCHER activity, writes a screenshot
 * (-Dscreenshot=path, default target/screenshots/app.png) and prints the visible texts.
 * Not matched by surefire's default *Test pattern, so plain `mvn test` skips it.
 * It does the host's part only: grants storage as a user asked would, starts the account server
 * stand-in, and lets the media player know each file's duration.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Plain main: runs this class through JUnitCore (Robolectric needs its JUnit runner). */
    public static void main(String[] args) {
        // Timed from before JUnitCore starts, so the figure includes Robolectric's own startup.
        long t0 = System.nanoTime();
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.printf("AppLauncher finished in %.1fs, success=%s%n", (System.nanoTime() - t0) / 1e9, result.wasSuccessful());
        // Exit status 0 only when the test passed, so a calling script can tell a failed launch
        // apart.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Granted before the launch so the first screen finds storage already allowed and does not
        // open a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountServer.start();
        // Every data source reports a 60 000 ms duration and 0 ms preparation delay; without a
        // provider the shadow player has no info for a file it is handed.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Null when the manifest declares no LAUNCHER activity for this package.
        if (launch == null) throw new AssertionError("no LAUNCHER activity in manifest");
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launching " + cls.getName() + " (application " + ctx.getClass().getName() + ")");
        // setup() runs the activity through create, start and resume; the controller is closed
        // once the screenshot and texts are taken.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup()) {
            // Runs work still posted to the main looper, so the screenshot shows the settled
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            Bitmap bmp = ScreenUtil.drawDecor(activity);
            File png = ScreenUtil.writePng(bmp, System.getProperty("screenshot", "target/screenshots/app.png"));
            System.out.println("screenshot: " + png + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
            System.out.println("visible texts:");
            for (String t : ScreenUtil.visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("  " + t);
            }
        }
    }
}
