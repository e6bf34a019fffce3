/*
 * Boots the app under Robolectric with native graphics, then inspects its launcher screen. The
 * package manager's launch intent selects the activity class, and setup() runs it through
 * start-up. Idling the main looper lets posted and delayed work run. The decor view is then walked
 * for visible text and drawn into a bitmap the size of the window.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone does, not a test: `mvn -B test -Dtest=StartApp`. It installs two
 * apps, starts the manifest's launcher activity, runs its timeline, prints the texts on the
 * screen and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The device start and both installs finish before the activity is built, so their effects
        // are already in place when its start-up code runs.
        AppTest.startDevice();
        AppTest.install("com.example.chess", "Chess Master");
        AppTest.install("com.example.mail", "Mail");
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity exists, and the next
        // line would then throw NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Only main-looper tasks due within four seconds run here; later ones stay queued and are
        // absent from the printout and the PNG.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // createBitmap throws IllegalArgumentException if the decor view has a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a missing target folder
        // makes the stream fail to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/home.png");
    }

    /**
     * Robolectric draws no frames, so the view animations are cleared to show where they end.
     */
    private static void printTexts(View view) {
        view.clearAnimation();
        // isShown is false when this view or any ancestor is not visible, so a hidden group prunes
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Texts print depth-first, in child index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
