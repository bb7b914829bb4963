/*
 * Prints the launcher activity's visible view tree after setup, indented by depth, with each
 * view's id name and text where it has them.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;

/**
 * The README's start command: starts the local server, launches the manifest's launcher activity
 * under Robolectric and prints what its screen holds. Not part of the test suite (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The server must be up before the activity starts, since Home waits on content fetched
        // from it.
        System.out.println("local server: " + TestSupport.server());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The launcher comes from the manifest's launch intent, so whatever activity is declared
        // there is built; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        if (activity instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) activity;
            // Only Home is waited on, until its ad placeholder holds a child, so the fetched list
            // is on screen before printing.
            TestSupport.idleUntil("the app list", () -> home.adPlaceholder != null && home.adPlaceholder.getChildCount() > 0);
        }
        System.out.println("launched " + launcher.getName() + "; its screen:");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // View.NO_ID is -1, so views without an id get no name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level down adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
