package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.video.beat.maker.mixer.utils.StoragePaths;
import app.video.beat.maker.mixer.utils.VideoPaths;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.robolectric.shadows.ShadowDialog;

/** Shared by the Robolectric tests: the local server, waiting for background work, and clean-up. */
public final class TestSupport {
    private TestSupport() {}

    /** Starts the local server once per JVM and points the app's three URLs at it. */
    public static String server() throws Exception {
        if (System.getProperty("server.video.url") == null) {
            LocalServer.start(0).pointAppHere();
        }
        return System.getProperty("server.video.url").replace("video/", "");
    }

    /** External storage is a new folder in each test: point the app's template folders at it. */
    public static File appFolder() {
        File app = new File(Environment.getExternalStorageDirectory(), "Photo Video Maker");
        VideoPaths.baseDir = app + "/.templates";
        StoragePaths.outputDir = VideoPaths.baseDir + "/.render";
        new File(StoragePaths.outputDir).mkdirs();
        return app;
    }

    /** Background work posts to the paused main looper: idle it until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of all TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static android.app.Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Glide and FileProvider keep static state that outlives a test's context. */
    public static void tearDown() throws Exception {
        Glide.tearDown();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
