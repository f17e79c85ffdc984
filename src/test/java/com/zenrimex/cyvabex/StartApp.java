/*
 * Walks the app from its launcher activity through at most five screens under Robolectric, with
 * native graphics so drawing yields real pixels. Each screen's activity is built, set up and given
 * an idle main looper, then its decor view is drawn to a PNG and its visible texts are written to
 * a matching .txt. The next screen is the next activity started by that activity, or failing that
 * by the Application. The walk ends when neither started one with an explicit component.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): launches the launcher activity from the
 * real manifest and Application, follows each activity it starts, and writes a PNG screenshot and the
 * visible texts of every screen reached to target/start/.
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The output folder can be moved with the system property start.out.
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            String name0 = intent.getComponent().getClassName();
            // a launcher alias (activity-alias) names its class in targetActivity
            String target = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
            // When the component is an activity-alias, targetActivity holds the real class and the
            // alias name would not load.
            Class<? extends Activity> cls = Class.forName(target != null ? target : name0)
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs work the activity posted during setup so the drawing and texts reflect it.
            ShadowLooper.idleMainLooper();
            // Prefixing the screen number keeps the files in visit order.
            String name = screen + "-" + cls.getSimpleName();
            View root = activity.getWindow().getDecorView();
            System.out.println("start: screen " + screen + ": " + cls.getName());
            write(out, name, root);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    private static void write(File dir, String name, View root) throws Exception {
        // A view that was never laid out reports 0, so a 1080x1920 canvas stands in.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, name + ".txt"), StandardCharsets.UTF_8.name())) {
            collectTexts(root, texts);
        }
        System.out.println("start: wrote " + new File(dir, name + ".png") + " and .txt");
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE hides its whole subtree, and empty
     * texts are skipped.
     */
    private static void collectTexts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
