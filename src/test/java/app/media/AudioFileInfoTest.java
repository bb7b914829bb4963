/*
 * Tests that AudioFileInfo reads a song's tags from a fake provider registered under the "media"
 * authority, and that a path the provider does not know gets a title from its file name instead.
 * The provider answers three kinds of query: the genre list, one genre's members and the audio
 * media table. Each query matches only when the first selection argument is the known song path.
 * The genre comes out as "Pop" only if AudioFileInfo asks each genre for its members, since only
 * genre 2 lists the song.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Audio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFileInfoTest {
    /**
     * Path the provider recognises in selection arguments; any other path gets empty cursors.
     */
    static final String SONG = "/sdcard/Music/sunny.mp3";

    /** Knows one song, in the second of two genres. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Values in the rows below are positional, so they must follow the order of the
            // columns AudioFileInfo asks for, and MatrixCursor.addRow throws if the count differs.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the first selection argument is compared, and a query with no arguments never
            // matches.
            boolean known = args != null && SONG.equals(args[0]);
            if (uri.equals(Audio.Genres.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[] {"1", "Rock"});
                cursor.addRow(new Object[] {"2", "Pop"});
            } else if (uri.getPath().endsWith("/genres/2/members") && known) {
                cursor.addRow(new Object[] {SONG});
            } else if (uri.getPath().endsWith("/audio/media") && known) {
                cursor.addRow(new Object[] {7, "Sunny Day", "The Band", "Summer", 2019, SONG});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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

    @Test
    public void metadataComesFromMediaStoreOrElseTheTitleFromTheFileName() {
        // MediaStore Uris use the "media" authority, so registering the provider under it routes
        // the Audio queries here.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioFileInfo known = new AudioFileInfo(activity, SONG);
        assertEquals("Sunny Day|The Band|Summer|Pop|2019",
                known.title + "|" + known.artist + "|" + known.album + "|" + known.genre + "|" + known.year);
        AudioFileInfo unknown = new AudioFileInfo(activity, "/sdcard/Music/rainy.day.mp3");
        // For "rainy.day.mp3" the expected title is "rainy.day": only the last extension is
        // dropped. Genre and artist are empty strings and the year is -1, so the joined string
        // reads "rainy.day|||-1".
        assertEquals("rainy.day|||-1", unknown.title + "|" + unknown.genre + "|" + unknown.artist + "|" + unknown.year);
    }
}
