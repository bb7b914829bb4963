package app.video.beat.maker.mixer.utils;

import android.os.Environment;

/**
 * Where the templates live, and the files of the template opened last.
 */
public class VideoPaths {
    /**
     * Each template is unpacked into its own folder here.
     */
    public static String baseDir = Environment.getExternalStorageDirectory() + "/Photo Video Maker/.templates";
    // The files of the template opened last: its preview, its config, its thumbnail and its
    // encrypted background.
    public static String videoPath;
    public static String videoJson;
    public static String videoThumb;
    public static String logger;
}
