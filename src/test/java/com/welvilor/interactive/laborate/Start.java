/*
 * Walks the app's chain of screens under Robolectric to take pictures rather than to check
 * results. Each pass lets the screen settle, saves a PNG, types the login on LoginActivity when an
 * email is given, and builds whichever activity the screen started last; the walk ends when a
 * screen starts none. Native graphics and the fixed w360dp-h720dp size make each picture real
 * pixels at the same size on every run.
 */
package com.welvilor.interactive.laborate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.welvilor.interactive.laborate.activity.LoginActivity;
import com.welvilor.interactive.laborate.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubapi.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part. It runs the stand-in backend, launches SplashActivity as the
 * launcher does, opens each screen the app starts (typing the login given by -Dlaborate.email and
 * -Dlaborate.password into the login screen) and writes a picture of each to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

    @Test
    public void start() throws Exception {
        // The server is started but not reset, unlike in Screens.serverAtSeed.
        ApiServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (int n = 1; screen != null; n++) {
            settle();
            picture(screen, n);
            String email = System.getProperty("laborate.email");
            // Without laborate.email the fields are left empty and nothing is clicked.
            if (screen instanceof LoginActivity && email != null) {
                ((EditText) screen.findViewById(R.id.et_email)).setText(email);
                ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("laborate.password"));
                screen.findViewById(R.id.bt_login).performClick();
                settle();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The class is loaded from the intent's component name; asSubclass fails if it is not
            // an Activity.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets timers, requests and pictures finish. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 100 ms on the looper clock plus 50 ms of real sleep give about 4 s of app
        // time and 2 s of wall time to background threads.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The screen with the dialog it shows, if any, on top. */
    private static void picture(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 120 of 255 dims the screen behind the dialog, which is then drawn centred over
            // it.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names such as 1-SplashActivity.png keep the files in the order the screens came.
        FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
