/*
 * Runs the nested Session test with JUnitCore, prints the trace of each failure to standard error
 * and exits with 0 on success, 1 otherwise. Session finds the launcher activity from the package's
 * launch intent, starts it, runs the main looper for two simulated seconds, draws the decor view
 * into a bitmap written as a PNG, then walks the view tree printing the visible texts.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would, under Robolectric (not part of the test suite): the
 * launcher activity from the launcher intent, the main looper run, then a PNG of the screen
 * (path printed) and the texts on it. Run by ./run.
 */
public final class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status lets the calling script tell a failed start from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes drawing produce real pixels, and the qualifiers fix a 360 by 640
     * dp screen at xhdpi, that is 720 by 1280 pixels at a density factor of two.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass throws ClassCastException if the launcher names a class that is not an
            // Activity.
            Class<? extends Activity> type =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            // idleFor advances the simulated clock, so work posted with delays of up to two
            // seconds runs before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            View root = activity.getWindow().getDecorView();
            // Sized from the decor view's laid-out size; Bitmap.createBitmap throws if either size
            // is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The start.png system property overrides the output path; a relative path resolves
            // against the working directory.
            File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream below throws instead.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + type.getName() + " (" + launcher + ")");
            System.out.println("Screen: " + png);
            System.out.println("Texts on screen:");
            printTexts(root);
        }

        /**
         * Depth-first walk in drawing order; a view that is INVISIBLE or GONE is skipped along
         * with its whole subtree, and empty texts are not printed, while buttons, being TextViews,
         * print their labels.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
