package app.model.video;

import b.c.c.b0.a_2;
import b.c.c.b0.c_2;

import java.util.List;

/**
 * Holds the list under the "video" key. It stays null when nothing sets it.
 */
public class VideoListResponse {

    @c_2("video")
    @a_2
    public List<SongItem> videos = null;

}
