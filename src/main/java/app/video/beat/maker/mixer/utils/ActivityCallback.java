package app.video.beat.maker.mixer.utils;

/**
 * Marks the screens that build a video from a template.
 */
public interface ActivityCallback {
}
