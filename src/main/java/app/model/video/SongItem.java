package app.model.video;

import b.c.c.b0.a_2;
import b.c.c.b0.c_2;

/**
 * One song in a video list. Each field carries its key string in an annotation.
 */
public class SongItem {

    @c_2("songname")
    @a_2
    public String songName;
    @c_2("songthumb")
    @a_2
    public String songThumb;
    @c_2("songvideofile")
    @a_2
    public String songVideoFile;

}
