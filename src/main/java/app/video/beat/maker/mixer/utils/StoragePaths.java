package app.video.beat.maker.mixer.utils;

import java.io.File;

/**
 * Folders the render reads from and writes to.
 */
public class StoragePaths {
    /**
     * Rendered videos go here, inside the templates' folder, which the cleanups of AddSongActivity
     * and SocialShareActivity leave in place. AddSongActivity deletes each video once it is saved.
     */
    public static String outputDir = VideoPaths.baseDir + "/.render";

    static {
        // ffmpeg does not create folders, so this one exists before any render.
        new File(outputDir).mkdirs();
    }

    /**
     * The templates' folder, ending with "/" so a template name can be appended.
     */
    public static String getAssetsDir() {
        return VideoPaths.baseDir + "/";
    }
}
