/*
 * Gathers title, artist, album, genre and year for one audio file path by querying the Android
 * MediaStore through the given Activity. The constructor seeds the title from the file name.
 * loadMetadata then finds the genre by searching each genre's member list for the path, and fills
 * the other fields from the media row whose DATA matches it. Any exception from the lookups is
 * swallowed, leaving whatever fields had already been set.
 */
package app.media;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Media;

import java.util.HashMap;

public class AudioFileInfo {
    public Uri genresUri = Genres.EXTERNAL_CONTENT_URI;
    public Activity activity = null;

    public String filePath = "";
    public String title = "";
    public String artist = "";
    public String album = "";
    public String genre = "";
    public int year = -1;

    /**
     * Takes the text between the last slash and the last dot, so /music/song.mp3 gives song.
     */
    public final String getFileNameWithoutExtension(String path) {
        return path.substring(
                path.lastIndexOf('/') + 1,
                path.lastIndexOf('.'));
    }

    public final void loadMetadata() {

        HashMap<String, String> genresMap = new HashMap<>();
        String[] genreQueryProjection = new String[] {Genres._ID,
                Genres.NAME};

        Cursor genreQueryCursor =
                activity.managedQuery(genresUri, genreQueryProjection, null, null, null);

        genreQueryCursor.moveToFirst();

        while (! genreQueryCursor.isAfterLast()) {
            genresMap.put(genreQueryCursor.getString(0), genreQueryCursor.getString(1));
            genreQueryCursor.moveToNext();
        }

        genre = "";
        // The first genre whose members include the path wins. HashMap iteration order is
        // unspecified, so a file in several genres may get any of them, and no match leaves genre
        // empty.
        for (String genreId : genresMap.keySet()) {
            Cursor cursor = activity.managedQuery(Uri.parse(
                            genresUri.toString()
                                    + "/" + genreId + "/members"),
                    new String[] {MediaStore.Audio.Media.DATA},
                    MediaStore.Audio.Media.DATA + " LIKE ?",
                    new String[] {filePath}, null);

            if (cursor.getCount() != 0) {
                genre = genresMap.get(genreId);
                break;
            }
        }

        Uri contentUri = Media.getContentUriForPath(filePath);
        Cursor cursor = activity.managedQuery(contentUri,
                new String [] {Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.YEAR, Media.DATA},
                Media.DATA + " LIKE ?",
                new String[] {filePath}, null);

        // With no matching media row, the title falls back to the file name and the other fields
        // are reset to their defaults.
        if (cursor.getCount() == 0) {
            this.title = getFileNameWithoutExtension(filePath);
            this.artist = "";
            this.album = "";
            this.year = -1;
        } else {

            cursor.moveToFirst();
            this.title = getColumnString(cursor, Media.TITLE);
            if (this.title == null || this.title.length() == 0) {
                this.title = this.getFileNameWithoutExtension(filePath);
            }
            // getColumnString turns empty text into null, so artist and album may end up null
            // here, unlike their empty-string defaults.
            this.artist = getColumnString(cursor, Media.ARTIST);
            this.album = getColumnString(cursor, Media.ALBUM);

            int yearColumn = cursor.getColumnIndexOrThrow(Media.YEAR);
            // A NULL year column maps to -1, the same value used when no row is found.
            Integer yearInt = cursor.isNull(yearColumn) ? null : cursor.getInt(yearColumn);

            this.year = yearInt != null? yearInt : -1;
        }
    }

    public final String getColumnString(Cursor cursor, String columnName) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        if (value == null || value.length() <= 0) return null;
        else return value;
    }

    public AudioFileInfo(Activity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
        title = this.getFileNameWithoutExtension(filePath);

        // The title was already set before this call, so a failed lookup still leaves a usable
        // name.
        try {
            loadMetadata();
        } catch (Exception e) {
            // error loading metadata
        }
    }
}
