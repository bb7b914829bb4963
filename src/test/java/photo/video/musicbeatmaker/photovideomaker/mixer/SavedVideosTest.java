/*
 * A Robolectric test of the saved-videos grid: it places three empty files in the app's "My Video"
 * folder, then checks the listing order, that the temp file is removed, what the share screen
 * receives when a cell is tapped, the rebuild on resume and the back control.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.*;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.*;

import android.content.Intent;
import android.widget.GridView;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.MySavedVideoActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.SocialShareActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    @Test
    public void listsNewestNameFirstDropsTempRebuildsOnResumeAndTapOpensShare() throws Exception {
        // Only the file names matter; the files stay empty.
        File dir = new File(appFolder(), "My Video"), a = new File(dir, "a.mp4"), b = new File(dir, "B.mp4"), t = new File(dir, "c_temp.mp4");
        dir.mkdirs();
        for (File f : new File[] {a, b, t}) f.createNewFile();
        var c = Robolectric.buildActivity(MySavedVideoActivity.class).setup();
        MySavedVideoActivity list = c.get();
        GridView grid = list.findViewById(R.id.gridview);
        // "c_temp.mp4" is left out of the grid and also deleted from disk, which the assertion
        // below confirms.
        assertEquals(2, grid.getAdapter().getCount());
        // The static list holds "B.mp4" before "a.mp4".
        assertEquals(java.util.List.of(b.getPath(), a.getPath()), MySavedVideoActivity.videoPaths);
        assertFalse(t.exists());

        grid.getAdapter().getView(0, null, grid).performClick();
        Intent i = nextStarted(list);
        assertEquals(SocialShareActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(b.getPath(), i.getStringExtra("videopath"));
        // Share is opened with isDelete true, so the share screen offers deletion.
        assertTrue(i.getBooleanExtra("isDelete", false));

        b.delete();
        // Removing a file and cycling through pause and resume rebuilds the grid from disk,
        // leaving one cell.
        c.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
        list.findViewById(R.id.ivback).performClick();
        assertTrue(list.isFinishing());
    }
}
